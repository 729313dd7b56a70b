package com.valraria.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The programme guide of a live channel as the live screen loads it, one programme a line; a
 * failed load gives an empty one.
 */
public class Epg {

    private final List<String> list = new ArrayList<>();

    public static Epg objectFrom(String text) {
        Epg epg = new Epg();
        for (String line : text.split("\n")) if (!line.trim().isEmpty()) epg.list.add(line.trim());
        return epg;
    }

    public List<String> getList() {
        return list;
    }
}
