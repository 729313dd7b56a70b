package com.valraria.android.tv.bean;

/**
 * A live channel as the live screen loads it. A failed load gives a Channel carrying the error
 * message (error), or an empty one.
 */
public class Channel {

    private String msg;

    public static Channel error(String msg) {
        Channel channel = new Channel();
        channel.msg = msg;
        return channel;
    }
}
