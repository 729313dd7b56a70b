package unnamed;

import android.media.MediaPlayer;

import com.valraria.android.tv.ui.base.BaseActivity;

import java.io.File;

/**
 * Posted 2.5 s after a backdrop player error: hands the player, its position at the error and
 * its file to BaseActivity, which decides whether it stalled and rebuilds it.
 */
public final class PlayerRecoverTask implements Runnable {
    public final BaseActivity activity;
    public final MediaPlayer player;
    public final long position;
    public final File file;

    public PlayerRecoverTask(BaseActivity activity, MediaPlayer player, long position, File file) {
        this.activity = activity;
        this.player = player;
        this.position = position;
        this.file = file;
    }

    @Override
    public final void run() {
        BaseActivity.forwardBackdropStalled(activity, player, position, file);
    }
}
