package com.valraria.android.tv.player;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The video player of the app (media3 ExoPlayer); the danmaku timer follows its position.
 */
public class Players {
    private final ExoPlayer player;

    public Players(Context context) {
        player = new ExoPlayer.Builder(context).build();
    }

    /** The playback position in ms. */
    public long getPosition() {
        return player.getCurrentPosition();
    }
}
