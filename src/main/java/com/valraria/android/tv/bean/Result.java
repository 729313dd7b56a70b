package com.valraria.android.tv.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A site API answer: categories ("class") and videos ("list") for home and category pages, or the
 * play fields (url, flag, parse, header, playUrl) for a play request. Lists are never null.
 */
public class Result {

    private static final Gson GSON = new Gson();

    @SerializedName("class")
    private List<Class> types;
    @SerializedName("list")
    private List<Vod> list;
    @SerializedName("url")
    private Url url;
    @SerializedName("flag")
    private String flag;
    @SerializedName("parse")
    private int parse;
    @SerializedName("header")
    private JsonElement header;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("key")
    private String key;

    /**
     * Parses a site answer; text that is empty or not a JSON object gives an empty Result.
     */
    public static Result fromJson(String json) {
        try {
            Result result = GSON.fromJson(json, Result.class);
            return result == null ? new Result() : result;
        } catch (Exception e) {
            return new Result();
        }
    }

    /**
     * Parses the answer of a site of the given type. Every site type the project serves answers
     * in JSON, so all types parse the same way.
     */
    public static Result fromType(int type, String content) {
        return fromJson(content);
    }

    /**
     * The category a link in a description stands for, from its JSON ({"type_id", "type_name"}).
     * DescDialog puts it on the link text as a span.
     */
    public static Class type(String json) {
        return GSON.fromJson(json, Class.class);
    }

    public List<Class> getTypes() {
        if (types == null) types = new ArrayList<>();
        return types;
    }

    public List<Vod> getList() {
        if (list == null) list = new ArrayList<>();
        return list;
    }

    public Url getUrl() {
        return url == null ? Url.create() : url;
    }

    public void setUrl(Url url) {
        this.url = url;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setParse(int parse) {
        this.parse = parse;
    }

    public int getParse() {
        return parse;
    }

    /** The header object as name/value pairs for the player's requests; empty when there is none. */
    public HashMap<String, String> getHeaders() {
        return Site.headers(header);
    }

    public void setHeader(JsonElement header) {
        this.header = header;
    }

    public String getPlayUrl() {
        return playUrl == null ? "" : playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
