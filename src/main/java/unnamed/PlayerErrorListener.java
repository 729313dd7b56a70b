package unnamed;

import android.media.MediaPlayer;

import com.valraria.android.tv.ui.base.BaseActivity;

import java.io.File;

/**
 * The backdrop player's error listener: passes the error, with the player it was set on and its
 * file, to BaseActivity and returns its answer (true: handled). Its one kind is 0.
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final BaseActivity activity;
    public final MediaPlayer player;
    public final File file;

    public PlayerErrorListener(BaseActivity activity, MediaPlayer player, File file, int kind) {
        this.activity = activity;
        this.player = player;
        this.file = file;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return BaseActivity.forwardHandleBackdropPlayerError(activity, player, file, mp, what, extra);
    }
}
