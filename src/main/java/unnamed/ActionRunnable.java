/*
 * Holds one deferred action: the int type picked at construction decides which single call run()
 * makes on target and argument, so one class can serve as many small callbacks posted for later.
 * All three fields are final and set only in the constructor, and run() only reads them, so a
 * single instance can be run more than once with the same effect each time. Work ranges from
 * weather and toast updates to file writes, danmaku timer sync, promise and cache callbacks, font
 * delivery and activity UI steps.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.TransactionExecutor;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.valraria.android.tv.App;
import com.valraria.android.tv.Updater;
import com.valraria.android.tv.player.Players;
import com.valraria.android.tv.ui.activity.SearchActivity;
import com.valraria.android.tv.ui.activity.UserActivity;
import com.valraria.android.tv.ui.custom.MiniWeatherManager;
import com.valraria.quickjs.utils.Module;

import java.io.File;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

import org.chromium.base.Callback;
import org.chromium.base.Promise;
import org.chromium.base.task.SequencedTaskRunnerImpl;

/**
 * Each type makes one static call with target and argument cast to that case's types. A mismatched
 * pair fails with ClassCastException when run, not when built. Unlisted types do nothing.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Picks the switch case; a value with no case, such as 0, makes run() return without doing
     * anything.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, argument, type; nothing is checked here, so a wrong pairing
     * only shows up when run() casts.
     */
    public ActionRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case ends in return, so no case falls through into the next.
        switch (this.type) {
            case 3:
                // The order is reversed here: the Consumer is the target and the listener is the
                // argument.
                ((Consumer) this.target).accept(this.argument);
                return;
            case 4:
                MiniWeatherManager.handleWeather((MiniWeatherManager) this.target, (String) this.argument);
                return;
            case 5:
                MiniWeatherManager.handleReceiver((MiniWeatherManager) this.target, (BroadcastReceiver) this.argument);
                return;
            case 6:
                MiniWeatherManager.handleError((MiniWeatherManager) this.target, (Exception) this.argument);
                return;
            case 7:
                // The target is the destination file and the argument is the raw bytes to write to
                // it.
                Module.writeFile((File) this.target, (byte[]) this.argument);
                return;
            case 11:
                MessageHelper messageHelper = (MessageHelper) this.target;
                String text = (String) this.argument;
                // Calling getClass() throws NullPointerException at once if the helper is null,
                // before any toast is built.
                messageHelper.getClass();
                try {
                    // Duration 1 is Toast.LENGTH_LONG; the toast is kept on the helper's toast
                    // field so it stays reachable after this call.
                    messageHelper.toast = Toast.makeText(App.get(), text, 1);
                    messageHelper.toast.show();
                    return;
                } catch (Exception e) {
                    // Any failure while building or showing the toast is logged under the Notify
                    // tag instead of escaping the runnable.
                    ExceptionLogger.log(e, new StringBuilder("显示Toast失败: "), "Notify");
                    return;
                }
            case 15:
                // The player's current position is read first and then pushed into the danmaku
                // timer, so overlay comments track playback.
                long position = ((Players) this.target).getPosition();
                ((DanmakuTimer) this.argument).update(position);
                return;
            case 18:
                Promise.notifyCallback((Callback) this.target, this.argument);
                return;
            case 19:
                ((RemovalListener) this.target).onRemoval((RemovalNotification) this.argument);
                return;
            case 20:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 21:
                SearchActivity.onKeyword((SearchActivity) this.target, (String) this.argument);
                return;
            case 22:
                // The target runner receives the argument runnable to run in its sequence.
                SequencedTaskRunnerImpl.runInSequence((SequencedTaskRunnerImpl) this.target, (Runnable) this.argument);
                return;
            case 27:
                Updater.showPrompt((Updater) this.target, (Activity) this.argument);
                return;
            case 28:
                // The argument bitmap is handed to the activity to display.
                UserActivity.showImage((UserActivity) this.target, (Bitmap) this.argument);
                return;
        }
    }
}
