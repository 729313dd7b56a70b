package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the Live table: a live TV source, identified by its name.
 */
@Entity
public class Live {

    @NonNull
    @PrimaryKey
    private String name = "";
}
