package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the Config table: a config address, identified by the address.
 */
@Entity
public class Config {

    @NonNull
    @PrimaryKey
    private String url = "";
}
