/*
 * Robolectric tests for WallpaperDrawables.apply and the backdrop HistoryActivity draws: which
 * picture the window background ends up with, and how a video row is downloaded, played on a
 * SurfaceView placed first in the content view, rebuilt after errors and given up for the
 * wallpaper. Every MediaPlayer the screen creates is recorded in order through ShadowMediaPlayer's
 * create listener, so a test can reach players rebuilt after an error. createSurface stands in for
 * the window system: players are looked up only after it has told the surface callbacks. Time is
 * moved with the main looper's clock, through idleFor or Host's waits, so delays such as the
 * rebuild pause or the prepare timeout run without real waiting.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.lvdou.HawkAdm;
import com.valraria.android.tv.ui.activity.HistoryActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.StandIns;
import unnamed.Setting;
import unnamed.WallpaperDrawables;
import unnamed.WallpaperFiles;

/**
 * The wallpaper and the video backdrop BaseActivity draws behind every screen
 * (HistoryActivity hosts it here), with the backdrop rows of the stand-in admin config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BackdropTest {
    private StandIns servers;
    /**
     * Every screen started, so tearDown can take each one through pause, stop and destroy.
     */
    private final List<ActivityController<HistoryActivity>> screens = new ArrayList<>();
    /**
     * Players in creation order: index 0 is the first, later ones are rebuilds.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Surfaces made by createSurface, released in tearDown.
     */
    private final List<Surface> surfaces = new ArrayList<>();

    @Before
    public void setUp() {
        // Reset before each test so nothing cached by an earlier test carries over.
        Setting.state.cached = null;
        servers = Host.servers();
        // Set before any screen starts, so no player is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        for (ActivityController<HistoryActivity> screen : screens) screen.pause().stop().destroy();
        for (Surface surface : surfaces) surface.release();
        // Cleared so the listener does not record players of later tests into this instance.
        ShadowMediaPlayer.setCreateListener(null);
        servers.stop();
    }

    @Test
    public void aWallpaperIndexShowsItsFileAndAPickReappliesIt() throws IOException {
        // Each test picture has its own size, so "30x17" can only come from the file of slot 3 and
        // not from a bundled drawable; the index is set before start so the screen shows it when
        // created.
        picture(WallpaperFiles.wallpaperFile(3), 30, 17);
        Setting.putBackdropIndex(3);
        HistoryActivity activity = start();
        assertEquals("30x17", wallSize(activity));

        // Slot 4 has no file of its own: the bundled picture of that name.
        WallpaperDrawables.apply(4);
        // No rows are loaded, so imageUrl yields "" and apply selects at once; the check needs no
        // idling.
        assertEquals(R.drawable.wallpaper_4, wallRes(activity));
    }

    @Test
    public void aMissingWallpaperFallsBackToTheRowThumbnailACachedRowPictureOrWallpaperOne() throws IOException {
        HistoryActivity activity = start();
        // Index 11 stands for row 1, so its thumbnail "backdrop_row_1.jpg" is what slot 11 shows
        // while wallpaper_11 is missing.
        picture(new File(activity.getFilesDir(), "backdrop_row_1.jpg"), 40, 23);
        WallpaperDrawables.apply(11);
        assertEquals("40x23", wallSize(activity));

        File cached = WallpaperFiles.wallpaperFile(13);
        picture(cached, 50, 29);
        // With no thumbnail for its row, slot 12 shows the picture in the wallpaper file of index
        // 13.
        WallpaperDrawables.apply(12);
        assertEquals("50x29", wallSize(activity));

        assertTrue(cached.delete());
        WallpaperDrawables.apply(12);
        // Once that file is deleted, the bundled wallpaper_1 is shown.
        assertEquals(R.drawable.wallpaper_1, wallRes(activity));

        // A downloaded video row without a thumbnail gets one from its first frame.
        File video = new File(activity.getFilesDir(), "backdrop_row_0.mp4");
        Files.write(video.toPath(), fetch("clip.mp4"));
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        WallpaperDrawables.apply(10);
        // Waits for the thumbnail to be written, then for the window background to show it.
        assertTrue(Host.idleUntil(() -> new File(activity.getFilesDir(), "backdrop_row_0.jpg").length() > 0, 10000));
        assertTrue(Host.idleUntil(() -> "64x36".equals(wallSize(activity)), 3000));
    }

    @Test
    public void aVideoRowDownloadsWithProgressThenPlaysMutedAndLoopingBehindTheContent() {
        loadBackdropRows();
        HistoryActivity activity = start();
        File video = new File(activity.getFilesDir(), "backdrop_row_0.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 100));

        WallpaperDrawables.apply(10);
        // The download shows a progress dialog before any idling.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(Host.idleUntil(() -> surface(activity) != null, 10000));
        assertEquals(4096, video.length());
        assertFalse(new File(activity.getFilesDir(), "backdrop_video_0.mp4.tmp").exists());
        assertEquals(100, progress.getProgress());
        // The message carries the same percentage as the progress bar.
        assertEquals("视频背景加载中 100%", shadowOf(progress).getMessage().toString());

        createSurface(surface(activity));
        // One player exists once the surface has been created.
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        assertTrue(Host.idleUntil(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED, 5000));
        assertFalse(progress.isShowing());
        assertEquals(DataSource.toDataSource(video.getAbsolutePath()), shadowOf(player).getDataSource());
        // Both channels at zero volume and looping, so the backdrop stays silent and repeats.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(player).getRightVolume(), 0f);
        assertTrue(player.isLooping());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The video surface is the first of three children, below the other two.
        assertTrue("behind the dim and the screen", content.getChildAt(0) instanceof SurfaceView && content.getChildCount() == 3);

        // The first frame drawn clears the wallpaper so the video shows through.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        Drawable background = activity.getWindow().getDecorView().getBackground();
        // Transparent rather than a wallpaper drawable, so the video beneath shows through.
        assertTrue(background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.TRANSPARENT);
    }

    @Test
    public void aFailedDownloadOrPlaybackFallsBackToTheWallpaperWithTheMessage() {
        Hawk.put("backdrop_list_rows", servers.apiUrl() + "missing.mp4|缺失|");
        HistoryActivity activity = start();
        WallpaperDrawables.apply(10);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.idleUntil(() -> "视频背景加载失败，已回退壁纸".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(progress.isShowing());
        // No surface is added, and the bundled wallpaper_1 stays.
        assertNull(surface(activity));
        assertEquals(R.drawable.wallpaper_1, wallRes(activity));

        // The real rows: the download works, but the player cannot open the file.
        loadBackdropRows();
        File video = new File(activity.getFilesDir(), "backdrop_row_0.mp4");
        // Prepared after 3000 ms, so the error below comes in before the video plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 3000));
        WallpaperDrawables.apply(10);
        assertTrue(Host.idleUntil(() -> surface(activity) != null, 10000));
        createSurface(surface(activity));
        MediaPlayer player = players.get(0);
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        assertTrue(Host.idleUntil(() -> "视频背景播放失败，已回退壁纸".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertNull(surface(activity));
        // END means the failed player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(R.drawable.wallpaper_1, wallRes(activity));
    }

    @Test
    public void anErrorWhilePlayingRebuildsThePlayerAndAPrepareThatHangsIsGivenUp() throws IOException {
        loadBackdropRows();
        HistoryActivity activity = start();
        File video = new File(activity.getFilesDir(), "backdrop_row_0.mp4");
        // With the file already present apply starts the video without a download, so the surface
        // exists at once.
        Files.write(video.toPath(), fetch("backdrop_1.mp4"));
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), media);
        WallpaperDrawables.apply(10);
        SurfaceView first = surface(activity);
        createSurface(first);
        MediaPlayer broken = players.get(0);
        // 200 ms passes the 100 ms preparation delay, so the player has started.
        idleFor(200);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(broken).getState());

        shadowOf(broken).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // 2600 ms is enough for the screen to drop the broken player and put a new surface in
        // place.
        idleFor(2600);
        SurfaceView second = surface(activity);
        assertNotNull(second);
        assertNotSame(first, second);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(broken).getState());
        createSurface(second);
        idleFor(200);
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        // A rebuild that works shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // The next rebuild never prepares: after 5 s the video is given up, the wallpaper stays.
        media.setPreparationDelay(-1);
        shadowOf(players.get(1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        idleFor(2600);
        createSurface(surface(activity));
        assertEquals(3, players.size());
        // After 5000 ms the hung prepare is given up: surface removed, player released, wallpaper
        // kept.
        idleFor(5000);
        assertNull(surface(activity));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
        assertEquals(R.drawable.wallpaper_1, wallRes(activity));
    }

    @Test
    public void aVideoThatKeepsFailingAfterItPreparedIsGivenUpForTheWallpaper() throws IOException {
        loadBackdropRows();
        HistoryActivity activity = start();
        File video = new File(activity.getFilesDir(), "backdrop_row_0.mp4");
        Files.write(video.toPath(), fetch("backdrop_1.mp4"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 100));
        WallpaperDrawables.apply(10);
        // Each rebuilt player prepares and plays, then fails again.
        for (int i = 0; i < 40 && surface(activity) != null; i++) {
            createSurface(surface(activity));
            idleFor(200);
            shadowOf(players.get(players.size() - 1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            idleFor(2600);
        }
        assertNull(surface(activity));
        assertEquals("视频背景播放失败，已回退壁纸", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.wallpaper_1, wallRes(activity));
    }

    @Test
    public void aFailedDownloadWhileAVideoPlaysClosesItsDialogAndKeepsTheVideo() {
        Hawk.put("backdrop_list_rows", servers.fileUrl("backdrop_1.mp4") + "||\n" + servers.apiUrl() + "missing.mp4||");
        HistoryActivity activity = start();
        File video = new File(activity.getFilesDir(), "backdrop_row_0.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 100));
        WallpaperDrawables.apply(10);
        assertTrue(Host.idleUntil(() -> surface(activity) != null, 10000));
        createSurface(surface(activity));
        MediaPlayer player = players.get(0);
        assertTrue(Host.idleUntil(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED, 5000));

        // Row 1's download fails: its dialog closes, the toast lacks the fallback text, and the
        // playing video is kept.
        WallpaperDrawables.apply(11);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.idleUntil(() -> !progress.isShowing(), 10000));
        assertEquals("视频背景加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    private HistoryActivity start() {
        // setup takes the screen through create, start and resume; the short idle runs the work
        // that posts.
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class).setup();
        screens.add(screen);
        Host.idle(100);
        return screen.get();
    }

    /** Fills Hawk "backdrop_list_rows" from the admin config, as the home does at its start. */
    private static void loadBackdropRows() {
        AtomicBoolean loaded = new AtomicBoolean();
        // The callback runs once the admin config, with its backdrop rows, has been stored.
        HawkAdm.get().load(() -> loaded.set(true));
        assertTrue(Host.idleUntil(loaded::get, 10000));
    }

    private byte[] fetch(String name) throws IOException {
        try (InputStream in = new URL(servers.fileUrl(name)).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock on, running every task that falls due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A PNG of that size (each test picture has its own) at file. */
    private static void picture(File file, int width, int height) throws IOException {
        // A blank picture; only its size matters to the checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** The size of the picture the window background shows, or null when it shows none. */
    private static String wallSize(Activity activity) {
        Drawable background = activity.getWindow().getDecorView().getBackground();
        if (!(background instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static int wallRes(Activity activity) {
        // The resource the background was inflated from, used to tell which bundled wallpaper
        // shows.
        return shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId();
    }

    /** The backdrop video's surface: the first child of the content view, or null. */
    private static SurfaceView surface(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the backdrop surface always being inserted at index 0 of the content view.
        return content.getChildAt(0) instanceof SurfaceView ? (SurfaceView) content.getChildAt(0) : null;
    }

    /** What the window system does once a SurfaceView's surface exists: tells its callbacks. */
    private void createSurface(SurfaceView view) {
        // A real Surface backed by a texture, handed to the callbacks as the created surface.
        Surface live = new Surface(new SurfaceTexture(0));
        surfaces.add(live);
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return live;
            }
        };
        // Iterates over a copy, so a callback that adds or removes callbacks during surfaceCreated
        // cannot break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) callback.surfaceCreated(holder);
    }
}
