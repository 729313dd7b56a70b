/*
 * Drives the wallpaper picker dialog under Robolectric on a landscape TV configuration, against
 * the servers that setUp starts through Host.servers() and tearDown stops. Each test opens the
 * picker in one of two ways: from the home's wallpaper button, or through WallPickerDialog.create
 * on a HistoryActivity. It then reads the RecyclerView cards by their visible texts, clicks them,
 * and polls with Host.idleUntil for the asynchronous results: the saved backdrop index, files in
 * the activity's files directory, toasts and the window background. HalfServedVideo runs a local
 * HttpServer that holds back half of a video, so download progress can be observed.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.catvod.utils.Prefers;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valraria.android.tv.lvdou.HawkAdm;
import com.valraria.android.tv.ui.activity.HistoryActivity;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.dialog.WallPickerDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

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
import unnamed.Setting;

/**
 * The wallpaper picker (WallPickerDialog) with the backdrop rows of the stand-in admin
 * config and the six local slots, and its ConfirmDialog for clearing downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WallPickerTest {
    /**
     * Created anew in setUp and stopped in tearDown; its file URLs feed fetch, and lockBackdrop
     * changes the config it serves.
     */
    private StandIns servers;
    /**
     * Each activity built by start() is recorded here so tearDown can end it; the home returned by
     * Host.home() is not added.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Cleared at the start of each test, since this static field would otherwise keep its
        // value from an earlier test run in the same JVM.
        Setting.state.cached = null;
        servers = Host.servers();
    }

    @After
    public void tearDown() {
        // Takes each activity through pause, stop and destroy in that order, before the servers it
        // may still be calling are stopped.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        servers.stop();
    }

    /**
     * Covers a picture row: picking it closes the picker at once, while the index, the user-set
     * flag and the downloaded picture arrive later.
     */
    @Test
    public void theHomeWallpaperButtonOpensThePickerAndAPictureCardBecomesTheBackdrop() {
        HomeActivity home = Host.home();
        home.findViewById(R.id.homepifu).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.wall_recycler);
        // Nine cards: the three backdrop rows loaded by the home, then the six local slots at
        // positions 3 to 8.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(List.of("视频", "未下载", "下载", "流光"), texts(card(list, 0)));
        assertEquals(List.of("暮色"), texts(card(list, 1)));
        assertEquals(List.of("视频", "未下载", "下载", "星空"), texts(card(list, 2)));
        // Position 3, the first local slot, carries the selected mark before any pick is made.
        assertEquals(List.of("✓ 已选择", "本地1"), texts(card(list, 3)));
        assertEquals(List.of("本地6"), texts(card(list, 8)));

        card(list, 1).performClick();
        assertFalse(picker.isShowing());
        // Rows map to backdrop indexes from 10 upward: row 1 gives 11, and its picture is saved as
        // wallpaper_11.
        assertTrue(Host.idleUntil(() -> Setting.getBackdropIndex() == 11, 10000));
        assertTrue(Hawk.get("backdrop_user_set", false));
        // The row's picture, downloaded to the slot's wallpaper file, is the home's background.
        assertTrue(new File(home.getFilesDir(), "wallpaper_11").length() > 0);
        Drawable background = home.getWindow().getDecorView().getBackground();
        Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
        assertEquals("192x108", bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Serves one real video row, half held back, and one row whose file answers 404.
     */
    @Test
    public void aVideoCardDownloadsWithProgressThenIsPickedAndAFailedDownloadCanBeRetried() throws IOException {
        try (HalfServedVideo video = new HalfServedVideo()) {
            // Its admin answers nothing, so the picker's refresh keeps these rows.
            Prefers.put("api_url", video.url(""));
            // Each row is a "url|name|" line and rows are joined by newlines; row 0 is clip.mp4
            // and row 1 is gone.mp4, which the server answers with 404.
            Hawk.put("backdrop_list_rows", video.url("clip.mp4") + "|片段|\n" + video.url("gone.mp4") + "|失踪|");
            HistoryActivity activity = start();
            Dialog picker = showPicker(activity);
            RecyclerView list = picker.findViewById(R.id.wall_recycler);
            assertEquals(List.of("视频", "未下载", "下载", "片段"), texts(card(list, 0)));

            card(list, 1).performClick();
            // The failed download reports a toast and leaves the card in its not-downloaded state.
            assertTrue(Host.idleUntil(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertEquals(List.of("视频", "未下载", "下载", "失踪"), texts(card(list, 1)));
            // The failure leaves no temporary .tmp file behind for row 1.
            assertFalse(new File(activity.getFilesDir(), "backdrop_row_1.mp4.tmp").exists());
            assertTrue(picker.isShowing());
            card(list, 1).performClick();
            // The retry fails again; the second failure is the second toast shown in this test.
            assertTrue(Host.idleUntil(() -> ShadowToast.shownToastCount() == 2, 10000));
            assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());

            card(list, 0).performClick();
            // 50 is half of the download: the server has flushed 4096 of its declared 8192 bytes
            // and is now waiting on its gate.
            assertTrue(Host.idleUntil(() -> {
                ProgressBar bar = card(list, 0).findViewById(R.id.wall_progress);
                return bar.isShown() && bar.getProgress() == 50;
            }, 10000));
            // While the progress bar is shown, the card's download button is hidden.
            assertFalse(card(list, 0).findViewById(R.id.wall_download).isShown());
            // A click during the download is refused with a toast, and the picker stays open.
            card(list, 0).performClick();
            assertEquals("下载中，请稍后…", ShadowToast.getTextOfLatestToast());
            assertTrue(picker.isShowing());

            // Opening the gate lets the server write the last 4096 bytes; the finished download
            // then picks the row and closes the picker.
            video.release();
            assertTrue(Host.idleUntil(() -> !picker.isShowing(), 10000));
            // 8192 means both halves arrived, and the .tmp name is gone once the file is complete.
            assertEquals(8192, new File(activity.getFilesDir(), "backdrop_row_0.mp4").length());
            assertFalse(new File(activity.getFilesDir(), "backdrop_row_0.mp4.tmp").exists());
            assertEquals(10, Setting.getBackdropIndex());
            // The screen behind takes the picked video up.
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(Host.idleUntil(() -> content.getChildAt(0) instanceof SurfaceView, 3000));
        }
    }

    /**
     * With the backdrop locked, row 0 is refused while the index stays 11, and row 1, matching
     * that saved index 11, is still accepted.
     */
    @Test
    public void aLockedBackdropHidesTheLocalSlotsAndRefusesAnyOtherSlot() throws IOException {
        servers.lockBackdrop();
        loadBackdropRows();
        Setting.putBackdropIndex(11);
        HistoryActivity activity = start();
        // Row 0's video is already in place, so the refusal cannot come from a missing download.
        Files.write(new File(activity.getFilesDir(), "backdrop_row_0.mp4").toPath(), fetch("backdrop_1.mp4"));
        Dialog picker = showPicker(activity);
        RecyclerView list = picker.findViewById(R.id.wall_recycler);
        // Only the three rows are listed; the local slots are hidden.
        assertEquals(3, list.getAdapter().getItemCount());

        card(list, 0).performClick();
        assertEquals("背景由后台统一设置，无法切换", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals(11, Setting.getBackdropIndex());

        card(list, 1).performClick();
        assertFalse(picker.isShowing());
        assertTrue(Hawk.get("backdrop_user_set", false));
    }

    /**
     * Counts the downloaded videos, asks for confirmation, deletes nothing on cancel and
     * everything on confirm, and only toasts when nothing is left.
     */
    @Test
    public void clearingDownloadsAsksFirstThenDeletesTheVideos() throws IOException {
        loadBackdropRows();
        HistoryActivity activity = start();
        File first = new File(activity.getFilesDir(), "backdrop_row_0.mp4");
        File third = new File(activity.getFilesDir(), "backdrop_row_2.mp4");
        // Two of the three rows get their video files, which is the count the confirm dialog
        // reports.
        Files.write(first.toPath(), fetch("backdrop_1.mp4"));
        Files.write(third.toPath(), fetch("backdrop_3.mp4"));
        Dialog picker = showPicker(activity);
        RecyclerView list = picker.findViewById(R.id.wall_recycler);
        // A downloaded row drops its not-downloaded and download labels.
        assertEquals(List.of("视频", "流光"), texts(card(list, 0)));

        picker.findViewById(R.id.wall_clear).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(picker, confirm);
        // Lets the confirm dialog lay out before its visible texts are read.
        Host.idle(100);
        assertEquals(List.of("清空已下载", "确定删除 2 个已下载的视频背景吗？ 可释放存储空间，下次使用时将重新下载。", "取消", "清空"),
                Host.visibleTexts(confirm.getWindow().getDecorView()));
        // Cancel closes only the confirm dialog, and both files stay.
        click(confirm, "取消");
        assertFalse(confirm.isShowing());
        assertTrue(first.exists() && third.exists());

        picker.findViewById(R.id.wall_clear).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        click(again, "清空");
        // The toast gives the number of deleted files, 2, and the space freed.
        assertTrue(Host.idleUntil(() -> "已清空 2 个视频，释放 8KB".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(first.exists() || third.exists());
        assertTrue(picker.isShowing());
        // The picker stays open and row 0 is redrawn as not downloaded.
        assertEquals(List.of("视频", "未下载", "下载", "流光"), texts(card(list, 0)));

        picker.findViewById(R.id.wall_clear).performClick();
        assertEquals("暂无已下载的视频背景", ShadowToast.getTextOfLatestToast());
        // With nothing downloaded, no new dialog opens: the latest dialog is still the earlier
        // confirm.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    /**
     * When the picker opens before any rows are loaded, it starts with the six local slots and
     * grows to nine once it has fetched the rows from the server itself.
     */
    @Test
    public void thePickerRefreshesItsRowsFromTheServer() {
        HistoryActivity activity = start();
        Dialog picker = showPicker(activity);
        RecyclerView list = picker.findViewById(R.id.wall_recycler);
        // Nothing loaded yet: only the local slots.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 9, 10000));
        assertEquals(List.of("视频", "未下载", "下载", "流光"), texts(card(list, 0)));
    }

    /**
     * setup() runs create, start and resume; the controller is kept for tearDown, and the 100 ms
     * idle runs the startup work posted to the looper.
     */
    private HistoryActivity start() {
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class).setup();
        screens.add(screen);
        Host.idle(100);
        return screen.get();
    }

    private static Dialog showPicker(HistoryActivity activity) {
        // The picker is read back through ShadowDialog as the latest dialog shown.
        WallPickerDialog.create(activity).show();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills Hawk "backdrop_list_rows" from the admin config, as the home does at its start. */
    private static void loadBackdropRows() {
        // An AtomicBoolean makes the flag set by the load callback visible to the polling loop,
        // whatever thread runs the callback.
        AtomicBoolean loaded = new AtomicBoolean();
        HawkAdm.get().load(() -> loaded.set(true));
        assertTrue(Host.idleUntil(loaded::get, 10000));
    }

    private byte[] fetch(String name) throws IOException {
        // Reads a whole file from the servers' file URL, so a real video can be written into a
        // row's slot file.
        try (InputStream in = new URL(servers.fileUrl(name)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The card at position, scrolled into view. */
    private static View card(RecyclerView list, int position) {
        // RecyclerView binds holders only for positions in view, and
        // findViewHolderForAdapterPosition stays null until layout runs, hence the scroll and then
        // the poll for up to 3 s.
        list.scrollToPosition(position);
        assertTrue(Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View card) {
        return Host.visibleTexts(card);
    }

    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so each hit is checked for the
        // exact text before it is clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (((TextView) view).getText().toString().equals(text)) view.performClick();
    }

    /**
     * Serves "clip.mp4", 8 KB whose second half is sent only after release(), so a download's
     * progress can be seen; any other path is missing.
     */
    private static final class HalfServedVideo implements AutoCloseable {
        /**
         * Opened once by release(); with a count of 1, every request for clip.mp4 from then on
         * sends its second half straight away.
         */
        private final CountDownLatch gate = new CountDownLatch(1);
        /**
         * A cached pool keeps a request blocked on the gate from holding up the others, such as
         * the 404 answers for gone.mp4.
         */
        private final ExecutorService executor = Executors.newCachedThreadPool();
        private final HttpServer server;

        HalfServedVideo() throws IOException {
            // Port 0 lets the system choose a free port, which url() reads back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
        }

        void release() {
            gate.countDown();
        }

        private void handle(HttpExchange exchange) throws IOException {
            try {
                if (!exchange.getRequestURI().getPath().equals("/clip.mp4")) {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] half = new byte[4096];
                // Declares the full 8192 bytes so the client can compute progress: 4096 of 8192
                // gives 50.
                exchange.sendResponseHeaders(200, 2L * half.length);
                OutputStream out = exchange.getResponseBody();
                out.write(half);
                // Flushed so the first half reaches the client while the handler waits on the
                // gate.
                out.flush();
                // Waits at most 30 s; if the wait times out, the second half is still written.
                gate.await(30, TimeUnit.SECONDS);
                out.write(half);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, for example when shutdownNow interrupts a handler
                // that is still waiting.
                Thread.currentThread().interrupt();
            } finally {
                // The exchange is closed on every path, including the 404 and an interrupt.
                exchange.close();
            }
        }

        @Override
        public void close() {
            // The gate is released first so no handler is left waiting while the server and its
            // pool shut down.
            release();
            server.stop(0);
            executor.shutdownNow();
        }
    }
}
