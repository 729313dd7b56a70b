package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A video site from the config (key, name, api, type, header, playUrl). The Site table keeps the
 * site keys; the other fields come from the config only. A Site without a key is the empty site.
 */
@Entity
public class Site {

    @NonNull
    @PrimaryKey
    @SerializedName("key")
    private String key = "";
    @Ignore
    @SerializedName("name")
    private String name;
    @Ignore
    @SerializedName("api")
    private String api;
    @Ignore
    @SerializedName("type")
    private int type;
    @Ignore
    @SerializedName("header")
    private JsonElement header;
    @Ignore
    @SerializedName("playUrl")
    private String playUrl;
    @Ignore
    @SerializedName("searchable")
    private Integer searchable;

    @NonNull
    public String getKey() {
        return key == null ? "" : key;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getApi() {
        return api == null ? "" : api;
    }

    public int getType() {
        return type;
    }

    public JsonElement getHeader() {
        return header;
    }

    /**
     * The header object as name/value pairs for an HTTP request; empty when there is none.
     */
    public Map<String, String> getHeaders() {
        return headers(header);
    }

    /** A header object as name/value pairs; empty when it is none. */
    public static HashMap<String, String> headers(JsonElement header) {
        HashMap<String, String> headers = new HashMap<>();
        if (header == null || !header.isJsonObject()) return headers;
        JsonObject object = header.getAsJsonObject();
        for (String name : object.keySet()) headers.put(name, object.get(name).getAsString());
        return headers;
    }

    public String getPlayUrl() {
        return playUrl == null ? "" : playUrl;
    }

    /** Whether the site may be searched: so unless the config says "searchable": 0. */
    public boolean isSearchable() {
        return searchable == null || searchable != 0;
    }

    public boolean isEmpty() {
        return getKey().isEmpty();
    }
}
