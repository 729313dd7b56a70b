package com.valraria.android.tv.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The play address(es) of a Result. In JSON it is the plain "url" string.
 */
@JsonAdapter(Url.Adapter.class)
public class Url {

    private final List<String> values = new ArrayList<>();

    public static Url create() {
        return new Url();
    }

    public Url add(String value) {
        values.add(value);
        return this;
    }

    /**
     * The address to play: the first one added, or "" when there is none.
     */
    public String v() {
        return values.isEmpty() || values.get(0) == null ? "" : values.get(0);
    }

    /**
     * Reads the JSON string into a Url and writes a Url back as its address.
     */
    public static final class Adapter extends TypeAdapter<Url> {

        @Override
        public void write(JsonWriter out, Url url) throws IOException {
            if (url == null) out.nullValue();
            else out.value(url.v());
        }

        @Override
        public Url read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return Url.create().add(in.nextString());
        }
    }
}
