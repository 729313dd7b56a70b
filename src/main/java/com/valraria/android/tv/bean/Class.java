package com.valraria.android.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One category of a site ("class" in the site API). The home flag marks the entry that stands for
 * the site's home page rather than a real category.
 */
public class Class {

    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("home")
    private boolean home;

    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public boolean isHome() {
        return home;
    }
}
