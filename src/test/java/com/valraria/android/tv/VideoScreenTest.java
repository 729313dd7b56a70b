/*
 * Exercises VideoActivity against the StandIns servers: detail loading, episodes, lines and
 * qualities, remote keys, the trial limit that stops play, history and keep records, the danmaku
 * slider dialogs, DescDialog and WebDialog. Servers start before and stop after each test, and
 * some tests stop them midway to reach the failure paths. Most tests first open HomeActivity or
 * call loadConfig so the sites are known. A VideoActivity is then built from the intent
 * VideoActivity.start sends. Playback is checked through getPlayers(), by the url ending and
 * isPlaying, while Host.idle, Host.idleUntil or idleFor advance the main looper.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.catvod.utils.Prefers;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.valraria.android.tv.bean.History;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.impl.Callback;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.activity.KeepActivity;
import com.valraria.android.tv.ui.activity.VideoActivity;
import com.valraria.android.tv.ui.custom.CustomWebView;
import com.valraria.android.tv.ui.dialog.DescDialog;
import com.valraria.android.tv.ui.dialog.WebDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandIns;
import unnamed.DispatchRunnable;
import unnamed.SiteHolder;
import unnamed.VodConfigLoader;

/** The video screen a home card opens, its play, keys, trial, history and keep, its dialogs, and WebDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VideoScreenTest {
    /**
     * Servers from Host.servers(), stopped after each test and, in some tests, earlier.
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
    public void aHomeCardPlaysItsEpisodesUntilTheTrialEndsAndTheHistoryCardShowsWhereItStopped() {
        HomeActivity home = Host.home();
        RecyclerView grid = home.findViewById(R.id.ui6_cards);
        // Adapter position 1 of the card grid is the card whose name extra is checked below.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("快乐厨房", intent.getStringExtra("name"));

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();
        ImageView picture = activity.findViewById(R.id.fengmian);
        // Detail and picture load asynchronously, so each gets its own wait of up to 10000 ms.
        assertTrue("the detail loads", Host.idleUntil(() -> activity.getVod() != null, 10000));
        assertTrue("the picture loads", Host.idleUntil(() -> picture.getDrawable() != null, 10000));
        List<String> texts = Host.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("快乐厨房", "红果影视", "更新至第3期", "2015", "大陆", "综艺",
                "林海", "刘洋,周宁", "《快乐厨房》是2015年的大陆综艺，由林海执导，刘洋、周宁主演。", "默认线路", "第1期", "第2期", "第3期")));
        // The played url is matched by its ending: the vod id, then _1.mp4 for the first episode.
        String id = intent.getStringExtra("id");
        assertTrue("episode 1 plays", Host.idleUntil(() -> playing(activity, id + "_1.mp4"), 10000));

        RecyclerView episodes = activity.findViewById(R.id.episodeHori);
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Also waits until more than 1500 ms have played, so the history written on pause has a
        // position to resume from.
        assertTrue("episode 2 plays", Host.idleUntil(() -> playing(activity, id + "_2.mp4") && activity.getPlayers().getPosition() > 1500, 10000));
        // Nobody has paid: the trial (60 s in the admin config) has not ended yet.
        assertFalse(activity.findViewById(R.id.tryEndsOverlay).isShown());
        // Pausing and stopping are followed by the history check: episode 1 is the second episode,
        // counted from 0, with its position past 1500 ms.
        controller.pause().stop();
        History history = History.find("hongguo", id);
        assertEquals(1, history.getEpisode());
        assertTrue(history.getPosition() > 1500);
        // The screen is destroyed before a new home is built, and that home has to show the
        // history card.
        controller.destroy();
        HomeActivity again = Host.home();
        assertTrue(Host.idleUntil(() -> Host.homeFragment(again).getLatestHistory() != null, 5000));
        assertTrue(Host.visibleTexts(again.findViewById(R.id.ui6_cards)).contains("快乐厨房"));

        // Resumed from the history card, it goes on from there and stops when the trial ends.
        again.findViewById(R.id.ui6_cards).findViewWithTag("ui6_history").performClick();
        VideoActivity resumed = open(shadowOf(again).getNextStartedActivity());
        assertTrue(Host.idleUntil(() -> playing(resumed, id + "_2.mp4"), 10000));
        // The resumed play starts at least at the saved position, not from 0.
        assertTrue(resumed.getPlayers().getPosition() >= history.getPosition());
        // Advancing the main looper 60 s reaches the 60 s trial; the overlay then shows and
        // playback has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(Host.idleUntil(() -> resumed.findViewById(R.id.tryEndsOverlay).isShown(), 5000));
        assertFalse(resumed.getPlayers().isPlaying());
    }

    @Test
    public void aKeptVodIsListedUnderTheHomesKeepAndAnAddressThatCannotPlaySaysSo() {
        HomeActivity home = Host.home();
        VideoActivity activity = open("hongguo", "1202", "北城往事");
        assertTrue(Host.idleUntil(() -> playing(activity, "1202_1.mp4"), 10000));
        // Keeping the vod on the video screen is then checked from the home's keep button, whose
        // KeepActivity lists the name.
        activity.findViewById(R.id.keep).performClick();
        home.findViewById(R.id.keep).performClick();
        Activity keeps = Robolectric.buildActivity(KeepActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(keeps.getWindow().getDecorView()).contains("北城往事"), 5000));

        // With the servers stopped, the second episode's address cannot play and a toast says so.
        servers.stop();
        ((RecyclerView) activity.findViewById(R.id.episodeHori)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Host.idleUntil(() -> "播放地址无效".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aFilmsQualitiesFullScreenAndChangeOfSourceWorkInTheChosenPlayerView() {
        Host.home();
        // render 1 selects the texture view; the checks below see it shown and the surface view
        // hidden.
        Prefers.put("render", 1);
        VideoActivity activity = open("hongguo", "1102", "长夜将明");
        assertTrue(Host.idleUntil(() -> playing(activity, "1102_hd.mp4"), 10000));
        assertTrue(activity.findViewById(R.id.texture).isShown());
        assertFalse(activity.findViewById(R.id.surface).isShown());
        RecyclerView qualities = activity.findViewById(R.id.quality);
        // Qualities are listed in the order checked here. The first plays on opening, and position
        // 1 switches to the other url.
        assertEquals(List.of("高清", "标清"), Host.visibleTexts(qualities));
        qualities.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Host.idleUntil(() -> playing(activity, "1102_sd.mp4"), 10000));

        View video = activity.findViewById(R.id.video), root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.full_screen).performClick();
        Host.idle(100);
        // In full screen the video view is as wide as the window; back shrinks it again instead of
        // finishing the activity.
        assertEquals(root.getWidth(), video.getWidth());
        activity.getOnBackPressedDispatcher().onBackPressed();
        Host.idle(100);
        assertTrue(video.getWidth() < root.getWidth());
        assertFalse(activity.isFinishing());

        // change1 leads to a started VideoActivity for lanmei 2102 and finishes this one; the wait
        // allows for the lookup to take time.
        activity.findViewById(R.id.change1).performClick();
        assertTrue(Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals("lanmei", other.getStringExtra("key"));
        assertEquals("2102", other.getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLineClickOnlyShowsItsEpisodesAndTheHistoryKeepsTheLineThatPlays() {
        Host.home();
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent("hongguo", "1204", "春风十里")).setup();
        VideoActivity activity = controller.get();
        // Waits for more than 1000 ms of play so there is a position to save.
        assertTrue(Host.idleUntil(() -> playing(activity, "1204_1.mp4") && activity.getPlayers().getPosition() > 1000, 10000));
        RecyclerView lines = activity.findViewById(R.id.flag);
        assertEquals(List.of("默认线路", "备用线路"), Host.visibleTexts(lines));
        // Clicking the second line lists its episodes without playing them, so the history still
        // names the default line and episode 0.
        lines.findViewHolderForAdapterPosition(1).itemView.performClick();
        controller.pause();
        History history = History.find("hongguo", "1204");
        assertEquals("默认线路", history.getVodFlag());
        assertEquals(0, history.getEpisode());
    }

    @Test
    public void leavingTheScreenPausesThePlayerAndAnEpisodeResolvedMeanwhileDoesNotStart() {
        Host.home();
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent("hongguo", "1205", "长街旧梦")).setup();
        VideoActivity activity = controller.get();
        assertTrue(Host.idleUntil(() -> playing(activity, "1205_1.mp4"), 10000));
        ((RecyclerView) activity.findViewById(R.id.episodeHori)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Pausing right after the click leaves the second episode resolving meanwhile. Once its
        // url is set, it stays paused below 500 ms even after 1500 ms more.
        controller.pause();
        assertFalse(activity.getPlayers().isPlaying());
        assertTrue(Host.idleUntil(() -> activity.getPlayers().getUrl().endsWith("1205_2.mp4"), 10000));
        Host.idle(1500);
        assertFalse(activity.getPlayers().isPlaying());
        assertTrue(activity.getPlayers().getPosition() < 500);
    }

    @Test
    public void theRemotesKeysPauseAndSeekThePlayerButNotPastTheTrial() {
        Host.home();
        VideoActivity activity = open("hongguo", "1206", "江南烟雨");
        assertTrue(Host.idleUntil(() -> playing(activity, "1206_1.mp4"), 10000));
        // The play/pause key toggles: the first press pauses, the second resumes.
        key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(activity.getPlayers().isPlaying());
        key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(activity.getPlayers().isPlaying());

        // On the player, the first centre key shows its controls and the next one pauses.
        PlayerView player = activity.findViewById(R.id.surface);
        // The player view takes focus first, so the centre keys below reach it rather than another
        // view.
        assertTrue(player.requestFocusFromTouch());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isControllerFullyVisible());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.getPlayers().isPlaying());
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.getPlayers().isPlaying());

        // Fast forward goes 15 s at a time: the fourth passes the 60 s trial, which stops it there.
        for (int i = 0; i < 3; i++) key(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        // Three 15 s steps put the position at 45000 ms or more, still short of the 60 s trial.
        assertTrue(activity.getPlayers().getPosition() >= 45000);
        assertFalse(activity.findViewById(R.id.tryEndsOverlay).isShown());
        key(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertTrue(activity.findViewById(R.id.tryEndsOverlay).isShown());
        assertFalse(activity.getPlayers().isPlaying());
        // Once the trial has ended, play/pause no longer restarts playback.
        key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(activity.getPlayers().isPlaying());
    }

    /**
     * True only when the players exist, the url ends with end, and the underlying player reports
     * playing. The null check lets it be polled before the players are set up.
     */
    private static boolean playing(VideoActivity activity, String end) {
        return activity.getPlayers() != null && activity.getPlayers().getUrl().endsWith(end) && activity.getPlayers().get().isPlaying();
    }

    @Test
    public void aSiteThatDoesNotAnswerLeavesTheCardsNameAndSaysWhy() {
        // The sites are loaded before the servers stop, so the site is known but its detail
        // request fails.
        loadConfig();
        servers.stop();
        VideoActivity activity = open("hongguo", "1201", "云中书院");
        TextView content = activity.findViewById(R.id.content);
        // The content view gets a reason text, the name stays as the intent gave it, and no vod is
        // set.
        assertTrue(Host.idleUntil(() -> content.getText().length() > 0, 10000));
        assertEquals("云中书院", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertNull(activity.getVod());
    }

    @Test
    public void eachDanmakuDialogMovesItsValueAndTheScreenAppliesIt() {
        loadConfig();
        // Stored values: alpha 40 shows as a view alpha of 0.4, and a line count of 20 is beyond
        // what the slider shows.
        Prefers.put("danmu_alpha", 40);
        Prefers.put("danmu_line", 20);
        VideoActivity activity = open("hongguo", "1201", "云中书院");
        View danmaku = activity.findViewById(R.id.danmaku);
        assertEquals(0.4f, danmaku.getAlpha(), 0.001f);

        Slider alpha = openDialog(activity, "弹幕透明度");
        assertEquals(40f, alpha.getValue(), 0f);
        // One right step moves alpha to 41; it is stored at once and applied as 0.41.
        key(alpha, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(41, Prefers.getInt("danmu_alpha", 0));
        assertEquals(0.41f, danmaku.getAlpha(), 0.001f);
        assertEnterCloses(alpha);

        // A stored count beyond the slider shows clamped, and showing it stores nothing.
        Slider line = openDialog(activity, "弹幕行数");
        assertEquals(15f, line.getValue(), 0f);
        assertEquals(20, Prefers.getInt("danmu_line", 0));
        // One left step from the shown 15 gives 14, which is then stored.
        key(line, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(14, Prefers.getInt("danmu_line", 0));
        assertEnterCloses(line);

        Slider size = openDialog(activity, "弹幕大小");
        // With nothing stored, the size slider starts at 1.0; two right steps store 1.2.
        assertEquals(1.0f, size.getValue(), 0f);
        key(size, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(size, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1.2f, Prefers.getFloat("danmu_size", 0), 0f);
        assertEnterCloses(size);
    }

    @Test
    public void theDescriptionDialogShowsTheLabelledFields() {
        loadConfig();
        VideoActivity activity = open("hongguo", "1201", "云中书院");
        assertTrue(Host.idleUntil(() -> activity.getVod() != null, 10000));
        activity.findViewById(R.id.desc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each field row carries its label and a full-width colon; the name row has no label.
        assertEquals(List.of("云中书院", "来源：红果影视", "年份：2020", "地区：大陆", "类型：电视剧", "导演：郑言", "主演：孙悦,王芳",
                "简介：《云中书院》是2020年的大陆电视剧，由郑言执导，孙悦、王芳主演。"), Host.visibleTexts(dialog.getWindow().getDecorView()));

        // An empty field is left out; a description keeps what follows its first label.
        Vod vod = new Gson().fromJson(new Gson().toJson(Map.of("vod_name", "无名", "vod_year", "2001",
                "vod_content", "<p>剧情：一个 故事</p>")), Vod.class);
        DescDialog.show(activity, "蓝莓影视", vod);
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(List.of("无名", "来源：蓝莓影视", "年份：2001", "简介：一个故事"), Host.visibleTexts(second.getWindow().getDecorView()));
    }

    @Test
    public void aWebDialogShowsTheWebViewAndBlanksItsPageWhenClosed() {
        loadConfig();
        VideoActivity activity = open("hongguo", "1201", "云中书院");
        CustomWebView view = CustomWebView.create(activity);
        String page = servers.fileUrl("page.html");
        view.loadUrl(page);
        WebDialog.create(view).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(view.isShown());
        dialog.dismiss();
        Host.idle(100);
        // Dismissed through the Dialog it shows, the web view ends up having loaded about:blank.
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());

        // Closed by the app itself, the page is left as it is.
        CustomWebView kept = CustomWebView.create(activity);
        kept.loadUrl(page);
        // show() returns the WebDialog itself, and it is closed through that object's dismiss.
        WebDialog web = WebDialog.create(kept).show();
        web.dismiss();
        Host.idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page, shadowOf(kept).getLastLoadedUrl());
    }

    /** Loads the VOD config the way HomeActivity does, so that the sites are known. */
    private void loadConfig() {
        VodConfigLoader loader = new VodConfigLoader();
        // A one-element array lets the callback, which runs later, set the flag that the wait
        // polls.
        boolean[] loaded = {false};
        // The loader runs through App.execute with the stored config url; on success,
        // loader.config goes into SiteHolder.
        App.execute(new DispatchRunnable(loader, Prefers.getString("config_url"), new Callback() {
            @Override
            public void success() {
                SiteHolder.instance.load(loader.config);
                loaded[0] = true;
            }
        }, 21));
        assertTrue(Host.idleUntil(() -> loaded[0], 10000));
    }

    private static VideoActivity open(String key, String id, String name) {
        return open(intent(key, id, name));
    }

    private static Intent intent(String key, String id, String name) {
        // A HomeActivity that is built but not set up is enough to capture the intent
        // VideoActivity.start sends.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        VideoActivity.start(home, key, id, name, "");
        return shadowOf(home).getNextStartedActivity();
    }

    private static VideoActivity open(Intent intent) {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Idles 100 ms so queued start-up work runs before the test reads the screen.
        Host.idle(100);
        return activity;
    }

    /** Clicks the screen's button with that text and returns the slider of the dialog it shows. */
    private static Slider openDialog(VideoActivity activity, String button) {
        // Clicks each touchable in row1 whose text equals the button label.
        for (View view : activity.findViewById(R.id.row1).getTouchables()) {
            if (view instanceof TextView && button.contentEquals(((TextView) view).getText())) view.performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(button, dialog.isShowing());
        // Each of these dialogs is expected to hold its slider under R.id.slider.
        Slider slider = dialog.findViewById(R.id.slider);
        assertNotNull(slider);
        return slider;
    }

    /**
     * Sends the down and up pair straight to the view, without idling afterwards.
     */
    private static void key(View view, int code) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** A key of the remote, as the window hands it to the screen. */
    private static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // Unlike the view overload, this one idles 100 ms so the key's effects show before the
        // next assertion.
        Host.idle(100);
    }

    private static void assertEnterCloses(Slider slider) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A centre key on the slider is what closes its dialog.
        key(slider, KeyEvent.KEYCODE_DPAD_CENTER);
        Host.idle(50);
        assertFalse(dialog.isShowing());
    }
}
