package com.valraria.android.tv.bean;

/**
 * A live channel as the live screen loads it: its name and play address. A failed load gives a
 * Channel carrying the error message (error), or an empty one.
 */
public class Channel {

    private String name = "";
    private String url = "";
    private String msg;

    public Channel() {
    }

    public Channel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public static Channel error(String msg) {
        Channel channel = new Channel();
        channel.msg = msg;
        return channel;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /** The error message of a failed load, or null. */
    public String getMsg() {
        return msg;
    }
}
