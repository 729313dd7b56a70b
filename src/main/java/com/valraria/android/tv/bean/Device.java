package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the Device table: a device, identified by its uuid.
 */
@Entity
public class Device {

    @NonNull
    @PrimaryKey
    private String uuid = "";
}
