/*
 * Covers playback helpers: the danmaku timer following a Players' ExoPlayer, the video screen's
 * handling of dispatched results and its loading overlay, the app's message toasts, and the web
 * kernel fallback. Most tests call the unnamed runnables and tasks directly with a kind number,
 * then check what changed in views, toasts, preferences or the timer. Servers are created per test
 * in setUp. The video screen test first loads the site config from them into the shared
 * SiteHolder.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import com.github.catvod.utils.Prefers;
import com.google.gson.JsonParser;
import com.valraria.android.tv.player.Players;
import com.valraria.android.tv.ui.activity.VideoActivity;
import com.valraria.android.tv.ui.custom.ProgressLayout;
import com.valraria.android.tv.widget.GifProgressView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandIns;
import unnamed.ActionRunnable;
import unnamed.DispatchRunnable;
import unnamed.LifecycleRunner;
import unnamed.MaintenanceTask;
import unnamed.MessageHelper;
import unnamed.SiteHolder;
import unnamed.ToastUtil;
import unnamed.VideoEvent;

/**
 * Playback: the danmaku clock follows the player (ActionRunnable 15), the video screen takes
 * results for its vod (DispatchRunnable 17 to 19) and shows its loading animation (LifecycleRunner
 * 22), the user messages (ActionRunnable 11,
 * MaintenanceTask 3) and the X5 web kernel's start-up (MaintenanceTask 7).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlaybackTest {
    /**
     * Servers for the current test, replaced in every setUp.
     */
    private StandIns servers;

    @Before
    public void setUp() {
        servers = Host.servers();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void theDanmakuClockTakesThePlayersPositionWhenItRuns() throws Exception {
        Players players = new Players(App.get());
        // Reads Players' private player field by reflection so the test can seek the ExoPlayer
        // directly.
        Field field = Players.class.getDeclaredField("player");
        field.setAccessible(true);
        ExoPlayer player = (ExoPlayer) field.get(players);
        try {
            DanmakuTimer timer = new DanmakuTimer();
            Runnable follow = new ActionRunnable(players, timer, 15);
            player.seekTo(42000);
            follow.run();
            // Each run copies the player's current position into the timer: 42000 after the first
            // seek, then 43500, so the position is read again on every run.
            assertEquals(42000, timer.currMillisecond);
            player.seekTo(43500);
            follow.run();
            assertEquals(43500, timer.currMillisecond);
        } finally {
            // Released in finally so the player is freed even when an assertion fails.
            player.release();
        }
    }

    @Test
    public void theVideoScreenTakesResultsForItsOwnVodOnly() throws Exception {
        try (InputStream in = new URL(servers.configUrl()).openStream()) {
            SiteHolder.instance.load(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        // The key "unknown" is not a site in the config. The screen starts with only an id and a
        // name.
        Intent intent = new Intent(App.get(), VideoActivity.class).putExtra("key", "unknown").putExtra("id", "1202").putExtra("name", "北城往事");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.content);
        // Lets the screen finish its start-up work before results are dispatched.
        Host.idle(200);

        new DispatchRunnable(activity, "unknown", (Object) "第2集 已更新", 17).run();
        // Kind 17 with the screen's own key sets the content text.
        assertEquals("第2集 已更新", content.getText().toString());
        new DispatchRunnable(activity, "hongguo", (Object) "别的站点", 17).run();
        new DispatchRunnable(activity, "unknown", (Object) null, 17).run();
        // A different key or a null value both leave the text as it was.
        assertEquals("第2集 已更新", content.getText().toString());

        new DispatchRunnable(activity, "unknown", (Object) new VideoEvent("播放出错，正在重试"), 18).run();
        // Kind 18 shows the event's message as a toast.
        assertEquals("播放出错，正在重试", ShadowToast.getTextOfLatestToast());

        // Once the vod's site is known, its detail is loaded from there.
        new DispatchRunnable(activity, "1202", SiteHolder.instance.find("hongguo"), 19).run();
        assertTrue(Host.idleUntil(() -> activity.getVod() != null, 10000));
        // The detail loads asynchronously, and its name must match the one in the intent.
        assertEquals("北城往事", activity.getVod().getVodName());

        // The screen's root lays the loading animation over its content.
        View parent = content;
        while (!(parent instanceof ProgressLayout)) parent = (View) parent.getParent();
        ProgressLayout root = (ProgressLayout) parent;
        int children = root.getChildCount();
        new LifecycleRunner(root, 22).run();
        new LifecycleRunner(root, 22).run();
        // Kind 22 run twice adds only one child, so the overlay is never added twice.
        assertEquals(children + 1, root.getChildCount());
        View progress = root.getChildAt(root.getChildCount() - 1);
        assertTrue(progress instanceof GifProgressView);
        assertTrue(progress.isShown());
    }

    @Test
    public void aMessageShowsEvenIfDismissedAtOnceAndTheMessagesCanBeTakenAway() {
        MessageHelper.show("视频背景加载失败，已回退壁纸");
        MessageHelper.dismiss();
        // The first dismiss comes before the message has been shown, and the message must still
        // appear after idling.
        Host.idle(50);
        Toast message = ShadowToast.getLatestToast();
        assertEquals("视频背景加载失败，已回退壁纸", ShadowToast.getTextOfLatestToast());
        // The message uses the long duration.
        assertEquals(Toast.LENGTH_LONG, message.getDuration());
        assertFalse(shadowOf(message).isCancelled());
        MessageHelper.dismiss();
        // A dismiss after the message is shown cancels it.
        assertTrue(shadowOf(message).isCancelled());

        ToastUtil.show("已切换到 蓝莓影视");
        Toast toast = ShadowToast.getLatestToast();
        new MaintenanceTask(3).run();
        // MaintenanceTask kind 3 cancels a toast shown through ToastUtil.
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void anX5KernelThatCannotStartLeavesWebParsingToTheSystemWebView() {
        Prefers.put("parse_webview", 1);
        new MaintenanceTask(7).run();
        // Kind 7 must set parse_webview to 0 when the kernel cannot start. The default of 1 means
        // an unset value does not pass.
        assertTrue(Host.idleUntil(() -> Prefers.getInt("parse_webview", 1) == 0, 10000));
    }
}
