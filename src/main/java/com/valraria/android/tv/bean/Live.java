package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the Live table: a live TV source, identified by its name. As a "lives" entry of the VOD
 * config it also names its address (url) and programme guide (epg, an address where "{name}"
 * stands for the channel's name); loaded, it holds its groups of channels.
 */
@Entity
public class Live {

    @NonNull
    @PrimaryKey
    private String name = "";
    @Ignore
    private String url = "";
    @Ignore
    private String epg = "";
    @Ignore
    private transient List<Group> groups = new ArrayList<>();

    @NonNull
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getEpg() {
        return epg == null ? "" : epg;
    }

    public List<Group> getGroups() {
        return groups;
    }

    /**
     * Reads the source's text, the plain form: a "group,#genre#" line starts a group and each
     * "name,url" line is a channel of the group above it (or of a group without a name).
     */
    public Live parse(String text) {
        for (String line : text.split("\n")) {
            String[] part = line.trim().split(",", 2);
            if (part.length < 2) continue;
            if (part[1].trim().equals("#genre#")) groups.add(new Group(part[0].trim()));
            else {
                if (groups.isEmpty()) groups.add(new Group(""));
                groups.get(groups.size() - 1).getChannel().add(new Channel(part[0].trim(), part[1].trim()));
            }
        }
        return this;
    }
}
