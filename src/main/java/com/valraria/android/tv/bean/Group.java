package com.valraria.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of channels of a live source (a "group,#genre#" line and the channels below it).
 */
public class Group {

    private final String name;
    private final List<Channel> channel = new ArrayList<>();

    public Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Channel> getChannel() {
        return channel;
    }
}
