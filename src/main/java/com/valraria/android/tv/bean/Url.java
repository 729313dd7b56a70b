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
 * The play address(es) of a Result. In JSON it is the plain "url" string, or an array of name and
 * address pairs, one a quality: ["高清", "http://...", "标清", "http://..."].
 */
@JsonAdapter(Url.Adapter.class)
public class Url {

    private final List<String> values = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    public static Url create() {
        return new Url();
    }

    public Url add(String value) {
        values.add(value);
        return this;
    }

    /** A quality of the given name and address. */
    public Url add(String name, String value) {
        names.add(name);
        return add(value);
    }

    /** The names of the qualities, at the index of their address; empty for a plain address. */
    public List<String> getNames() {
        return names;
    }

    /** The address at index, "" past the last. */
    public String v(int index) {
        return index < values.size() ? values.get(index) : "";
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
            if (in.peek() == JsonToken.STRING) return Url.create().add(in.nextString());
            Url url = Url.create();
            in.beginArray();
            while (in.hasNext()) {
                String name = in.nextString();
                if (in.hasNext()) url.add(name, in.nextString());
            }
            in.endArray();
            return url;
        }
    }
}
