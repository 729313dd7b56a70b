/*
 * Builds DispatchRunnable, LifecycleRunner and DialogKeyListener objects directly with their case
 * numbers, runs them, and checks what each one changed: home fragment cards and text, the home
 * sections and video backdrop, a downloaded file, and a WatchEngine room callback. The extra home
 * fragments are added to HomeActivity's content with commitNow, so their views exist before run()
 * writes to them. The download is handed to App.execute and reports through DownloadCallback, so
 * its test waits with Host.idleUntil until an outcome arrives.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Style;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.databinding.FragmentHomeBinding;
import com.valraria.android.tv.lvdou.WatchEngine;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.fragment.HomeFragment3;
import com.valraria.android.tv.ui.fragment.HomeFragment4;
import com.valraria.android.tv.ui.fragment.HomeFragment5;
import com.valraria.android.tv.ui.fragment.HomeFragment6;
import com.valraria.android.tv.ui.fragment.VodFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import stubs.server.StandIns;
import unnamed.DialogKeyListener;
import unnamed.DispatchRunnable;
import unnamed.DownloadCallback;
import unnamed.LifecycleRunner;

/**
 * The results DispatchRunnable hands on: category results to the home screens (cases 7 to 10 and
 * 23), the home's video backdrop (6), a file download (0) and a watch-together answer (the
 * default case); and the home's own steps (LifecycleRunner 1 and 2, DialogKeyListener 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class DispatchTest {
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
    public void aCategoryResultReplacesWhatEachHomeScreenShows() {
        HomeActivity home = Host.home();
        HomeFragment6 ui6 = Host.homeFragment(home);
        // Five vods: HomeFragment6 keeps the third to fifth as its cards, while the other home
        // fragments list all five under a heading.
        Result result = Result.fromJson("{\"list\": [" + vod("1", "一") + "," + vod("2", "二") + "," + vod("3", "三") + ","
                + vod("4", "四") + "," + vod("5", "五") + "]}");
        com.valraria.android.tv.bean.Class type = Result.type("{\"type_id\": \"2\", \"type_name\": \"电视剧\"}");
        // Case 7, given a result and its category, replaces ui6's loaded videos.
        new DispatchRunnable(ui6, 7, result, type).run();
        List<String> cards = new ArrayList<>();
        for (Vod vod : ui6.getLoadedVideos()) cards.add(vod.getVodName());
        assertEquals(List.of("三", "四", "五"), cards);

        HomeFragment3 third = add(home, new HomeFragment3());
        HomeFragment4 fourth = add(home, new HomeFragment4());
        HomeFragment5 fifth = add(home, new HomeFragment5());
        VodFragment vods = add(home, new VodFragment());
        new DispatchRunnable(third, 8, result, type).run();
        new DispatchRunnable(fourth, 9, result, type).run();
        // Case 10 takes a site key instead of a category, and that key becomes the heading.
        new DispatchRunnable(fifth, result, "hongguo", 10).run();
        // Case 23 takes a vod list and a Style; only the first two vods are passed, and no heading
        // line appears.
        new DispatchRunnable(vods, 23, result.getList().subList(0, 2), new Style()).run();
        // The fragment text is the heading line followed by one line for each vod name.
        assertEquals("电视剧\n一\n二\n三\n四\n五", text(third));
        assertEquals("电视剧\n一\n二\n三\n四\n五", text(fourth));
        assertEquals("hongguo\n一\n二\n三\n四\n五", text(fifth));
        assertEquals("一\n二", text(vods));
    }

    @Test
    public void theHomeRebuildsItsSectionsPlaysItsVideoBackdropAndItsInputClosesOnEnter() {
        HomeActivity home = Host.home();
        LinearLayout sections = home.findViewById(R.id.ui6_bottom_sections);
        // Section texts from before the rebuild, compared afterwards to show that none were lost.
        List<String> texts = Host.visibleTexts(sections);
        // Clipping is switched on first, so that the rebuild turning it off can be seen.
        sections.setClipChildren(true);
        new LifecycleRunner(Host.homeFragment(home), 1).run();
        assertFalse(sections.getClipChildren());
        assertEquals(texts, Host.visibleTexts(sections));
        FragmentHomeBinding classic = FragmentHomeBinding.inflate(home.getLayoutInflater());
        // Measured and laid out at 960×540 so that no layout is pending; case 2 must then request
        // a new one.
        classic.getRoot().measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        classic.getRoot().layout(0, 0, 960, 540);
        assertFalse(classic.getRoot().isLayoutRequested());
        new LifecycleRunner(classic, 2).run();
        assertTrue(classic.getRoot().isLayoutRequested());

        VideoView video = home.findViewById(R.id.videoView);
        ImageView cover = home.findViewById(R.id.cover);
        // Starts from the opposite state, so case 6 visibly hides the cover and shows and starts
        // the video.
        cover.setVisibility(View.VISIBLE);
        video.setVisibility(View.GONE);
        new DispatchRunnable(home, 6, video, cover).run();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(ShadowVideoView.START, ((ShadowVideoView) shadowOf(video)).getCurrentVideoState());

        HomeFragment3 third = add(home, new HomeFragment3());
        EditText input = new EditText(home);
        AlertDialog dialog = new AlertDialog.Builder(home).setView(input).show();
        // Case 0 listener: a letter key is not consumed and leaves the dialog open, while
        // ACTION_UP of DPAD_CENTER is consumed and dismisses the dialog.
        DialogKeyListener keys = new DialogKeyListener(third, input, dialog, 0);
        assertFalse(keys.onKey(input, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(dialog.isShowing());
        assertTrue(keys.onKey(input, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDownloadWritesTheFileOrTellsWhyItFailed() throws Exception {
        // Target file under files/downloads; the callback collects either the written File or the
        // failure message.
        File file = new File(App.get().getFilesDir(), "downloads/backdrop_1.mp4");
        List<Object> outcome = new ArrayList<>();
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onSuccess(File written) {
                outcome.add(written);
            }

            @Override
            public void onFailure(Exception e) {
                outcome.add(e.getMessage());
            }
        };
        App.execute(new DispatchRunnable(servers.fileUrl("backdrop_1.mp4"), 0, file, callback));
        assertTrue(Host.idleUntil(() -> !outcome.isEmpty(), 10000));
        assertEquals(List.of(file), outcome);
        // The written bytes must equal what a direct fetch of the same URL returns.
        assertArrayEquals(fetch(servers.fileUrl("backdrop_1.mp4")), Files.readAllBytes(file.toPath()));

        outcome.clear();
        App.execute(new DispatchRunnable(servers.fileUrl("missing.bin"), 0, new File(file.getParent(), "missing.bin"), callback));
        assertTrue(Host.idleUntil(() -> !outcome.isEmpty(), 10000));
        // A 404 fails with the status code in its message and leaves no file behind.
        assertEquals(List.of("下载失败，HTTP状态码: 404"), outcome);
        assertFalse(new File(file.getParent(), "missing.bin").exists());
    }

    @Test
    public void aWatchTogetherAnswerReachesItsCallbackWithTheRoomOrTheError() {
        List<String> heard = new ArrayList<>();
        // Records the room id when a state arrives, or the engine's last error when the state is
        // null.
        WatchEngine.Callback callback = (state, err) -> heard.add(state == null ? "error " + err : "room " + state.roomId);
        WatchEngine.RoomState room = new WatchEngine.RoomState();
        room.roomId = "8848";
        // Case 24 passes the state and the callback; a null state is reported with getLastError().
        new DispatchRunnable(WatchEngine.get(), 24, callback, room).run();
        new DispatchRunnable(WatchEngine.get(), 24, callback, null).run();
        assertEquals(List.of("room 8848", "error " + WatchEngine.get().getLastError()), heard);
        // An answer nobody waits for is dropped.
        new DispatchRunnable(WatchEngine.get(), 24, null, room).run();
    }

    private static String vod(String id, String name) {
        return "{\"vod_id\": \"" + id + "\", \"vod_name\": \"" + name + "\"}";
    }

    /**
     * Adds the fragment over the activity's content synchronously, so requireView() works straight
     * away.
     */
    private static <T extends Fragment> T add(HomeActivity home, T fragment) {
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(Fragment fragment) {
        // The root view of these fragments is a single TextView holding all their lines.
        return ((TextView) fragment.requireView()).getText().toString();
    }

    /**
     * Reads the whole body at url, for comparison with the downloaded file.
     */
    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
