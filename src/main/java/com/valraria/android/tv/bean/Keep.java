package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the Keep table: a video the user kept (favourite), identified by its key.
 */
@Entity
public class Keep {

    @NonNull
    @PrimaryKey
    private String key = "";
}
