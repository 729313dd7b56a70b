/*
 * Forwards MediaPlayer video-size changes, with the player and the new dimensions, to a static
 * BaseActivity handler.
 */
package unnamed;

import android.media.MediaPlayer;

import com.valraria.android.tv.ui.base.BaseActivity;

public final class VideoSizeForwarder implements MediaPlayer.OnVideoSizeChangedListener {
    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        BaseActivity.ignoreVideoInfo(mp, width, height);
    }
}
