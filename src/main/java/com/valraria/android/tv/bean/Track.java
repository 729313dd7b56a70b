package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the Track table: the track choice stored for one video, identified by the video's key.
 */
@Entity
public class Track {

    @NonNull
    @PrimaryKey
    private String key = "";
}
