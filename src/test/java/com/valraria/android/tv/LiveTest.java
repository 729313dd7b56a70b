/*
 * Exercises live TV through four routes: the settings' source picker, the live screen reached from
 * the home, a boot-time start into live, and LiveFetchTask posting into a LiveViewModel. The
 * screen tests build activities with Robolectric, find rows by their exact text with row, and use
 * Host.idleUntil to wait for asynchronous loads. The fetch test runs tasks directly, handing them
 * a single-thread executor owned by the test instance. The live_index preference carries the
 * chosen source between the picker, the live screen and the assertions.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Prefers;
import com.google.gson.JsonParser;
import com.valraria.android.tv.bean.Channel;
import com.valraria.android.tv.bean.Epg;
import com.valraria.android.tv.bean.Live;
import com.valraria.android.tv.exception.ExtractException;
import com.valraria.android.tv.impl.Callback;
import com.valraria.android.tv.player.Players;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.activity.LiveActivity;
import com.valraria.android.tv.ui.activity.SettingActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandIns;
import unnamed.LifecycleRunner;
import unnamed.LiveFetchTask;
import unnamed.LiveViewModel;
import unnamed.VodConfigLoader;

/**
 * Live TV: the live source picker of the settings (LiveDialog, LifecycleRunner 8), starting on
 * the live screen (LifecycleRunner 7), the live screen's data (LiveFetchTask 0), and from the
 * home: a source's groups and channels, a channel playing with its guide, a source that fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveTest {
    /**
     * Servers for the current test, replaced in every setUp.
     */
    private StandIns servers;
    /**
     * JUnit makes a new instance for each test, so each test gets its own single worker thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        servers = Host.servers();
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts any fetch still running before the servers it may be reading from
        // are stopped.
        executor.shutdownNow();
        servers.stop();
    }

    @Test
    public void thePickerOpensOnTheSourceInUseAndAPickOpensTheLiveScreen() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        row(root, "直播源").performClick();
        // No config has been loaded yet, so the picker shows a failure message that no cached
        // config exists instead of a list.
        assertTrue(Host.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("配置加载失败，且没有缓存配置"));
        ShadowDialog.getLatestDialog().dismiss();

        try (InputStream in = new URL(servers.configUrl()).openStream()) {
            new VodConfigLoader().parseConfig(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(), new Callback() {
            });
        }
        // With index 1 stored, the picker has to open with the second source selected.
        Prefers.put("live_index", 1);
        row(root, "直播源").performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Lets the list view apply its selection before the selection is read.
        Host.idle(50);
        assertEquals(1, picker.getListView().getSelectedItemPosition());
        picker.getListView().performItemClick(null, 0, 0);
        // The default of 1 makes this check fail if the pick never wrote 0.
        assertEquals(0, Prefers.getInt("live_index", 1));
        Intent live = shadowOf(settings).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());

        LiveActivity screen = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        // Compares the first three visible texts in view order: the screen's header and then the
        // sources' names.
        assertEquals(List.of("直播", "新闻直播", "体育直播"), Host.visibleTexts(screen.getWindow().getDecorView()).subList(0, 3));
    }

    @Test
    public void liveFromTheHomeShowsTheFirstSourcesGroupsAndChannels() {
        View root = open().getWindow().getDecorView();
        row(root, "新闻直播").performClick();
        // containsAll ignores order. It has to be waited for because the groups and channels load
        // asynchronously.
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(root).containsAll(List.of("综合新闻", "新闻一台", "新闻二台", "城市频道", "都市生活")), 10000));
    }

    @Test
    public void aChannelClickPlaysItWithItsGuideAndOneWithNoAddressLeavesBoth() {
        LiveActivity live = open();
        View root = live.getWindow().getDecorView();
        // The channel row exists only after the source loads, so the test waits for it before
        // clicking.
        assertTrue(Host.idleUntil(() -> row(root, "新闻二台") != null, 10000));
        row(root, "新闻二台").performClick();
        // Players is taken once, so later checks look at the same player instance.
        Players players = live.getPlayers();
        // A position above 500 shows that playback has moved forward, not just started.
        assertTrue(Host.idleUntil(() -> players.getUrl().endsWith("/play_live_2.mp4") && players.get().isPlaying() && players.getPosition() > 500, 10000));
        // The guide line joins the channel name with each programme's time and title.
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(root).contains("新闻二台 08:00 新闻二台早间报道 12:00 新闻二台午间报道 19:00 新闻二台晚间报道"), 5000));

        // A channel with no address says so; the one playing stays, with its guide.
        row(root, "空白台").performClick();
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(root).contains("频道没有播放地址：空白台"), 5000));
        // One more second of idling gives any stray switch time to happen before the playing URL
        // and guide are checked again.
        Host.idle(1000);
        assertTrue(players.getUrl().endsWith("/play_live_2.mp4") && players.get().isPlaying());
        assertTrue(Host.visibleTexts(root).contains("新闻二台 08:00 新闻二台早间报道 12:00 新闻二台午间报道 19:00 新闻二台晚间报道"));
    }

    @Test
    public void aSourceWhoseAddressAnswers404ShowsTheFailure() {
        View root = open().getWindow().getDecorView();
        row(root, "体育直播").performClick();
        // The source named here answers 404, so the failure is expected to show the HTTP status.
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(root).contains("直播源加载失败：HTTP 404"), 10000));
        assertFalse(Host.visibleTexts(root).contains("新闻一台"));
        // live_index stays 1, the failing source's position in the list, so the choice is kept
        // even though loading failed.
        assertEquals(1, Prefers.getInt("live_index", 0));
    }

    /** Home, then its 直播: the live screen's views. */
    private static LiveActivity open() {
        HomeActivity home = Host.home();
        home.findViewById(R.id.live).performClick();
        // The live screen is built from the intent the home recorded, just as the home would start
        // it.
        return Robolectric.buildActivity(LiveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void bootingIntoLiveOpensTheLiveScreenOnce() {
        Prefers.put("boot_live", true);
        new LifecycleRunner(null, 7).run();
        // The flag is cleared once used, so the next boot would not open live again.
        assertFalse(Prefers.getBoolean("boot_live"));
        Intent live = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // An activity started from the application context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((live.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void eachFetchPostsItsDataOrAnEmptyOneAndAnExtractErrorAsTheChannel() {
        LiveViewModel model = new LiveViewModel();
        Live live = new Live();
        Epg epg = new Epg();
        Channel channel = new Channel();
        // Kinds 0, 1 and 2 post into live, epg and channel, as the assertions below check.
        fetch(model, 0, () -> live);
        fetch(model, 1, () -> epg);
        fetch(model, 2, () -> channel);
        Host.idle(50);
        // assertSame requires the exact object each callable returned.
        assertSame(live, model.live.getValue());
        assertSame(epg, model.epg.getValue());
        assertSame(channel, model.channel.getValue());

        fetch(model, 0, () -> {
            throw new ExtractException("源已失效");
        });
        Host.idle(50);
        // An ExtractException on kind 0 posts a new, empty Live and also replaces the channel
        // value.
        assertNotNull(model.live.getValue());
        assertTrue(live != model.live.getValue());
        assertTrue(channel != model.channel.getValue());
        Channel failed = model.channel.getValue();
        fetch(model, 2, () -> {
            throw new IllegalStateException("broken");
        });
        Host.idle(50);
        // Any other exception on kind 2 still replaces the channel value with a new one.
        assertTrue(failed != model.channel.getValue());

        // A fetch cancelled before it starts posts nothing.
        LiveViewModel cancelled = new LiveViewModel();
        // The interrupt flag is set before run, so the task finds itself cancelled before it
        // starts.
        Thread.currentThread().interrupt();
        new LiveFetchTask(cancelled, 0, executor, (Callable<Live>) () -> live, 0).run();
        // run must have cleared the flag. Thread.interrupted() clears it too, so the test thread
        // is not left interrupted.
        assertFalse(Thread.interrupted());
        Host.idle(50);
        assertNull(cancelled.live.getValue());
    }

    private void fetch(LiveViewModel model, int kind, Callable<?> callable) {
        new LiveFetchTask(model, kind, executor, callable, 0).run();
    }

    private static TextView row(View view, String text) {
        // Matches the whole text with contentEquals, unlike JoinsTest's prefix match, and does not
        // check isShown, so a hidden row can be returned as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
