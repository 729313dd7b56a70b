/*
 * Gives the app's screens a shared base that sets the locale, system UI flags and back handling,
 * and draws a window background that is either a still wallpaper or a muted, looping video. The
 * backdrop index comes from Setting. For a video row, the URL is read from the stored
 * "backdrop_list_rows" text, the file is downloaded once on a worker thread into app storage, and
 * it is then played by a MediaPlayer on a SurfaceView placed behind the content. Download,
 * progress and player events come back through the static forward methods and the helper tasks.
 * Stale callbacks are dropped by comparing them with the current row, the current player or a
 * generation counter. Errors, stalls and prepare timeouts are retried within counted limits; past
 * those limits the video is marked failed and the still wallpaper returns. Resume allows and
 * restarts playback, while pause, stop and destroy tear it down.
 */
package com.valraria.android.tv.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.catvod.net.OkHttp;
import com.valraria.android.tv.App;
import com.valraria.android.tv.R;
import com.valraria.android.tv.lvdou.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;

import me.jessyan.autosize.AutoSizeCompat;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityRunnable;
import unnamed.BackdropDownloadTask;
import unnamed.DelayedResumeTask;
import unnamed.DispatchRunnable;
import unnamed.MessageHelper;
import unnamed.PlayerErrorListener;
import unnamed.PlayerRecoverTask;
import unnamed.PrepareTimeoutTask;
import unnamed.RefreshEvent;
import unnamed.Setting;
import unnamed.VideoSizeForwarder;
import unnamed.WallpaperDrawables;
import unnamed.WallpaperFiles;

/**
 * Subclasses supply the view binding. The hook methods below have defaults that a subclass
 * overrides to change back handling, the wallpaper, the dim layer or the video behaviour.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Layer added behind the content by addBackdropDim; stays null when the dim is disabled or the
     * content root is missing.
     */
    private View mBackdropDim = null;
    private SurfaceView mBackdropSurfaceView = null;
    private MediaPlayer mBackdropPlayer = null;
    /**
     * Local path or URL of the current video, empty when none. onResume counts a non-empty value,
     * a player and an attached surface together as a video still alive.
     */
    private String mBackdropVideoUrl = "";
    /**
     * Row of the current video, or -1 after removal. It is set before a download starts, so
     * download callbacks can tell whether their row is still wanted.
     */
    private int mBackdropVideoIndex = -1;
    /**
     * Set by the prepared listener. Error recovery in place is tried only after prepare, and the
     * five-second timeout fails the video while this is still false.
     */
    private boolean mBackdropPrepared = false;
    /**
     * Once set, a non-forced applyBackdropVideo returns before playing or downloading. A forced
     * call and the video-row branch of onResume clear it.
     */
    private boolean mBackdropPlayFailed = false;
    /**
     * Error recoveries tried after prepare, capped at 30 in handleBackdropPlayerError.
     */
    private int mBackdropRecover = 0;
    /**
     * Stall rebuilds that came less than 4000 ms after the previous one. More than 20 in a row
     * makes the video give up.
     */
    private int mBackdropShortLives = 0;
    private long mBackdropLastReplayAt = 0;
    /**
     * Mediaserver-death retries, capped at 4 and cleared when a player prepares.
     */
    private int mBackdropServerDiedRetry = 0;
    /**
     * True while the window background has been made transparent for the video. Removal and
     * surface destruction use it to put the wallpaper back.
     */
    private boolean mBackdropWallCleared = false;
    /**
     * Raised on every new surface and on every removal. A surface callback or prepare timeout
     * carrying an older value does nothing.
     */
    private int mBackdropGen = 0;
    /**
     * True between onResume and onPause; playback and downloads start only while it is set.
     */
    private boolean mBackdropResumed = false;
    /**
     * Dialog shown only for forced downloads; null when not shown or when it could not be created.
     */
    private ProgressDialog mBackdropProgress = null;
    /**
     * The root of this binding becomes the content view in onCreate, before the dim and backdrop
     * views are added to the same content root.
     */
    public abstract ViewBinding getBinding();

    public void initView() {
    }

    public void initEvent() {
    }

    /**
     * Called from the registered back callback, which runs only when handleBack returned true at
     * registration.
     */
    public void onBackPress() {
    }

    /**
     * Read once in setBackCallback as the enabled state of the callback. With false, the
     * dispatcher skips the callback and the default back behaviour runs instead of onBackPress.
     */
    public boolean handleBack() {
        return false;
    }

    public void onTimeChanged() {
    }

    /**
     * Returning false makes setWall do nothing, so the window keeps its theme background.
     */
    public boolean customWall() {
        return true;
    }

    /**
     * Returning false means no dim layer is created, and setBackdropDimVisible then does nothing.
     */
    public boolean backdropDimEnabled() {
        return true;
    }

    /**
     * Returning true makes applyBackdropVideo tear down any video instead of playing one.
     */
    public boolean disableBackdropVideo() {
        return false;
    }

    /**
     * When video is disabled and the chosen backdrop is a video row, true replaces the window
     * background with the first local wallpaper.
     */
    public boolean useLocalWallWhenDisabled() {
        return false;
    }

    public boolean isGone(View view) {
        return view.getVisibility() == View.GONE;
    }

    public boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Refreshes every item, but only when the RecyclerView is not in a layout pass, because
     * notifying then throws. In that case the refresh is dropped, not queued.
     */
    public void notifyItemChanged(RecyclerView view, RecyclerView.Adapter<?> adapter) {
        if (!view.isComputingLayout()) adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public void notifyItemChanged(RecyclerView view, ArrayObjectAdapter adapter) {
        if (!view.isComputingLayout()) adapter.notifyArrayItemRangeChanged(0, adapter.size());
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Every resource lookup goes through AutoSize's global density conversion first; if that
     * throws, the resources are returned unchanged.
     */
    @Override
    public Resources getResources() {
        return hackResources(super.getResources());
    }

    private Resources hackResources(Resources resources) {
        try {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources);
        } catch (Exception ignored) {
        }
        return resources;
    }

    /**
     * The dim goes in at index 0 of the content root, behind the binding root. A backdrop
     * SurfaceView added later at index 0 sits behind the dim.
     */
    public void addBackdropDim() {
        try {
            if (!backdropDimEnabled()) return;
            android.view.ViewGroup root = findViewById(android.R.id.content);
            if (root == null) return;
            mBackdropDim = new View(this);
            mBackdropDim.setBackgroundColor(0x4D000000);
            root.addView(mBackdropDim, 0);
        } catch (Exception ignored) {
        }
    }

    public void setBackdropDimVisible(boolean visible) {
        if (mBackdropDim != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            try {
                mBackdropDim.setVisibility(visibility);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A forced call comes from the refresh event and may show a progress dialog; a non-forced call
     * only schedules a background download. Any exception logs and removes the video.
     */
    public void applyBackdropVideo(boolean force) {
        try {
            // Disabled screens drop any running video first, then may swap a video-row wallpaper
            // for the first local one.
            if (disableBackdropVideo()) {
                removeBackdropVideo();
                if (useLocalWallWhenDisabled() && isRemoteVideoWall()) applyLocalFirstWall();
                return;
            }
            // Nothing starts while paused. onResume schedules a later call once the activity is
            // resumed.
            if (!mBackdropResumed) return;
            if (force) mBackdropPlayFailed = false;
            int idx = Setting.getBackdropIndex();
            // The stored list has one row per line, with fields split by "|"; the first field is
            // the candidate URL.
            String rows = Hawk.get("backdrop_list_rows", "");
            String url = "";
            boolean video = false;
            String[] list = (rows != null && !rows.trim().isEmpty()) ? rows.split("\n") : new String[0];
            int row = Utils.getBackdropRow(idx);
            if (row >= 0 && row < list.length) {
                String[] cols = list[row].trim().split("\\|");
                String candidate = cols.length > 0 ? cols[0].trim() : "";
                // A first field shorter than 8 characters, or one Utils.isBackdropVideo rejects,
                // is treated as not a video.
                if (candidate.length() >= 8 && Utils.isBackdropVideo(candidate)) {
                    url = candidate;
                    video = true;
                }
            }
            // A wallpaper row, or a row index outside the list, removes any playing video and
            // keeps the still wallpaper.
            if (!video || url.isEmpty()) {
                removeBackdropVideo();
                return;
            }
            int total = list.length;
            // The failure flag is checked only after row selection, so switching to a non-video
            // row still removes the video even after a failure.
            if (mBackdropPlayFailed) return;
            // The cached file is named after the row: row 3 is stored as backdrop_row_3.mp4 in the
            // files directory.
            File local = new File(getFilesDir(), "backdrop_row_" + row + ".mp4");
            boolean downloaded = local.exists() && local.length() > 0;
            // The row is recorded even when only a download starts, so onBackdropDownloaded can
            // match its row against it.
            mBackdropVideoIndex = row;
            mBackdropVideoUrl = downloaded ? local.getAbsolutePath() : url;
            // A cached file plays at once, with the error and stall counts cleared first.
            if (downloaded) {
                resetBackdropRecovery();
                playBackdropFile(local);
            } else if (!sBackdropDownloading.contains(row)) {
                // A forced call shows the dialog and starts downloading now. Otherwise a
                // BackdropDownloadTask is posted to the main thread after 1200 ms.
                if (force) {
                    try { MessageHelper.attach(this); } catch (Exception ignored) {}
                    showBackdropProgress();
                    startBackdropDownload(row, url);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new BackdropDownloadTask(this, row, url, 0), 1200);
                }
            }
        } catch (Exception e) {
            Log.e("BD", "video apply fail: " + e);
            removeBackdropVideo();
        }
    }

    /**
     * The dialog can be cancelled by the user. If creating it throws, the field stays null and
     * progress updates are skipped.
     */
    private void showBackdropProgress() {
        try {
            mBackdropProgress = new ProgressDialog(this);
            mBackdropProgress.setMessage("\u89c6\u9891\u80cc\u666f\u52a0\u8f7d\u4e2d...");
            mBackdropProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mBackdropProgress.setMax(100);
            mBackdropProgress.setCancelable(true);
            mBackdropProgress.show();
        } catch (Exception ignored) {
            mBackdropProgress = null;
        }
    }

    /**
     * The static forward methods give helper task classes a way into this activity's private
     * methods.
     */
    public static void forwardUpdateBackdropProgress(BaseActivity self, int percent) { self.updateBackdropProgress(percent); }

    /**
     * Out-of-range values are clamped, so 130 shows as 100 and -5 as 0. The dialog changes only
     * while it is showing.
     */
    private void updateBackdropProgress(int percent) {
        int v = percent < 0 ? 0 : (percent > 100 ? 100 : percent);
        if (mBackdropProgress != null && mBackdropProgress.isShowing()) {
            mBackdropProgress.setProgress(v);
            mBackdropProgress.setMessage("\u89c6\u9891\u80cc\u666f\u52a0\u8f7d\u4e2d " + v + "%");
        }
    }

    /**
     * The field is cleared after dismissing, so later progress posts for the same download are
     * ignored.
     */
    private void dismissBackdropProgress() {
        if (mBackdropProgress != null) {
            try { mBackdropProgress.dismiss(); } catch (Exception ignored) {}
            mBackdropProgress = null;
        }
    }

    /**
     * Rows with a download in flight, shared by every instance and synchronized because workers
     * remove entries. It keeps two downloads of one row from running at once.
     */
    private static final java.util.Set<Integer> sBackdropDownloading = java.util.Collections.synchronizedSet(new HashSet<>());

    public static void forwardDownloadBackdropVideo(BaseActivity self, int idx, String url) { self.downloadBackdropVideo(idx, url); }

    /**
     * Returns without starting a worker when the finished file already exists, or when add reports
     * the row is already present. Only the first caller for a row runs a worker, and that worker
     * removes the row in its finally block.
     */
    private void startBackdropDownload(int idx, String url) {
        try {
            File done = new File(getFilesDir(), "backdrop_row_" + idx + ".mp4");
            if (done.exists() && done.length() > 0) return;
            if (!sBackdropDownloading.add(idx)) return;
        } catch (Exception ignored) {
            return;
        }
        App.execute(new BackdropDownloadTask(this, idx, url, 1));
    }

    // Runs on a worker thread; downloads into a temp file and renames it once complete.
    private void downloadBackdropVideo(int idx, String url) {
        File done = new File(getFilesDir(), "backdrop_row_" + idx + ".mp4");
        // The temporary name differs from the final one, so a partial file never passes the
        // existence checks done on backdrop_row_N.mp4.
        File tmp = new File(getFilesDir(), "backdrop_video_" + idx + ".mp4.tmp");
        try {
            if (done.exists() && done.length() > 0) return;
            Response response = OkHttp.newCall(url).execute();
            // A non-success status or a missing body closes the response and posts an
            // ActivityRunnable back with the row; no file is written.
            if (!response.isSuccessful() || response.body() == null) {
                Log.e("BD", "video download http " + response.code() + " " + url);
                response.close();
                App.post(new ActivityRunnable(this, idx, 1));
                return;
            }
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream()) {
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[32768];
                    int last = -1;
                    long written = 0;
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        written += read;
                        // contentLength is -1 when the size is unknown, and then no progress is
                        // posted.
                        if (total > 0) {
                            // The 100L keeps the product in long arithmetic. For example,
                            // 5,000,000 bytes written of 20,000,000 gives 25.
                            int percent = (int) (100L * written / total);
                            // A progress post goes out only when the whole percent changes, so
                            // there are at most about 101 posts per file.
                            if (percent != last) {
                                App.post(new ActivityRunnable(this, percent, 2));
                                last = percent;
                            }
                        }
                    }
                }
            }
            response.close();
            // The file counts as done only if the temporary file is non-empty and the rename
            // succeeds. Otherwise it is deleted and a different ActivityRunnable code is posted.
            if (tmp.exists() && tmp.length() > 0 && tmp.renameTo(done)) {
                if (BD_DBG) Log.d("BD", "video downloaded: " + done.getAbsolutePath() + " size=" + done.length());
                App.post(new ActivityRunnable(this, idx, 3));
            } else {
                tmp.delete();
                App.post(new ActivityRunnable(this, idx, 4));
            }
        } catch (Exception e) {
            Log.e("BD", "video download fail: " + e);
            tmp.delete();
            App.post(new ActivityRunnable(this, idx, 5));
        } finally {
            // Runs on every path, including the early return for an existing file, so the row can
            // be downloaded again later.
            sBackdropDownloading.remove(idx);
        }
    }

    private void onBackdropDownloadFailed(int idx) {
        try {
            // A failure for a row that is no longer current is ignored; while another video plays,
            // the progress closes and the failure is told, and that video stays.
            if (mBackdropVideoIndex != idx) return;
            try {
                if (mBackdropPlayer != null && mBackdropPlayer.isPlaying()) { dismissBackdropProgress(); MessageHelper.show("\u89c6\u9891\u80cc\u666f\u52a0\u8f7d\u5931\u8d25"); return; }
            } catch (Exception ignored) {
            }
            // Setting the flag stops non-forced calls from retrying this row until a forced call
            // or onResume clears it.
            mBackdropPlayFailed = true;
            dismissBackdropProgress();
            try { MessageHelper.show("\u89c6\u9891\u80cc\u666f\u52a0\u8f7d\u5931\u8d25\uff0c\u5df2\u56de\u9000\u58c1\u7eb8"); } catch (Exception ignored) {}
            removeBackdropVideo();
        } catch (Exception ignored) {
        }
    }

    /**
     * All three entry points lead to the same handler.
     */
    public static void forwardBackdropDownloadFailedLate(BaseActivity self, int idx) { self.onBackdropDownloadFailed(idx); }

    public static void forwardBackdropDownloadFailedStart(BaseActivity self, int idx) { self.onBackdropDownloadFailed(idx); }

    public static void forwardBackdropDownloadFailed(BaseActivity self, int idx) { self.onBackdropDownloadFailed(idx); }

    private static final boolean BD_DBG = true;

    public static void forwardBackdropDownloaded(BaseActivity self, int idx) { self.onBackdropDownloaded(idx); }

    private void onBackdropDownloaded(int idx) {
        try {
            // Hands an ActivityRunnable for this row to a worker first, whether or not the row is
            // still current.
            App.execute(new ActivityRunnable(this, idx, 6));
            // Plays only if this row is still the one wanted and the activity is resumed;
            // otherwise it just closes the dialog.
            if (mBackdropVideoIndex == idx && mBackdropResumed) {
                File videoFile = new File(getFilesDir(), "backdrop_row_" + idx + ".mp4");
                if (!videoFile.exists() || videoFile.length() <= 0) {
                    dismissBackdropProgress();
                    return;
                }
                // A player already showing this exact local path is left running instead of being
                // restarted.
                if (mBackdropPlayer != null && mBackdropVideoUrl.equals(videoFile.getAbsolutePath())) {
                    dismissBackdropProgress();
                    return;
                }
                mBackdropVideoUrl = videoFile.getAbsolutePath();
                resetBackdropRecovery();
                playBackdropFile(videoFile);
            } else {
                dismissBackdropProgress();
            }
        } catch (Exception ignored) {
        }
    }

    public static void forwardGenerateBackdropThumb(BaseActivity self, int idx) { self.genBackdropThumb(idx); }

    /**
     * The follow-up ActivityRunnable is posted only when a thumbnail exists or was just written.
     */
    public static void forwardGenerateThumbAndRefresh(BaseActivity self, int idx) { if (self.genBackdropThumb(idx)) App.post(new ActivityRunnable(self, idx, 7)); }

    /**
     * Returns true when the row's JPEG already exists or is written now. It returns false when
     * there is no video, no frame can be decoded, or anything throws. The retriever is released in
     * every case.
     */
    private boolean genBackdropThumb(int idx) {
        try {
            java.io.File video = new java.io.File(getFilesDir(), "backdrop_row_" + idx + ".mp4");
            if (!video.exists() || video.length() <= 0) return false;
            java.io.File jpg = new java.io.File(getFilesDir(), "backdrop_row_" + idx + ".jpg");
            // An existing thumbnail is reused and never regenerated, even if the video changed.
            if (jpg.exists() && jpg.length() > 0) return true;
            android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
            try {
                mmr.setDataSource(video.getAbsolutePath());
                // Takes the sync frame nearest the start of the video.
                android.graphics.Bitmap bitmap = mmr.getFrameAtTime(0, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap == null) return false;
                // Wide frames are scaled to 720 pixels across with the aspect kept. A 1920x1080
                // frame becomes 720x405, and Math.max keeps an extremely wide frame at least 1
                // pixel high.
                if (bitmap.getWidth() > 720) {
                    int scaledHeight = Math.max(1, bitmap.getHeight() * 720 / bitmap.getWidth());
                    android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(bitmap, 720, scaledHeight, true);
                    bitmap.recycle();
                    bitmap = scaled;
                }
                java.io.FileOutputStream out = new java.io.FileOutputStream(jpg);
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 82, out);
                out.close();
                bitmap.recycle();
                return true;
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Applies the row's thumbnail only if it exists and the setting still points at that row,
     * which is backdrop index row + 10. For example, row 2 needs index 12.
     */
    private void applyRowWallpaper(int idx) {
        try {
            File jpg = new File(getFilesDir(), "backdrop_row_" + idx + ".jpg");
            if (!jpg.exists() || jpg.length() <= 0) return;
            if (Setting.getBackdropIndex() != idx + 10) return;
            Window window = getWindow();
            android.graphics.drawable.Drawable drawable = android.graphics.drawable.Drawable.createFromPath(jpg.getAbsolutePath());
            WallpaperDrawables.prepare(drawable);
            window.setBackgroundDrawable(drawable);
        } catch (Exception ignored) {
        }
    }

    public static void forwardApplyBackdropWallpaper(BaseActivity self, int idx) { self.applyRowWallpaper(idx); }

    public static void forwardApplyBackdropVideo(BaseActivity self, int idx, String url) { self.applyBackdropVideoRow(idx, url); }

    /**
     * Starts the row's download only while resumed, with video enabled, and with the setting still
     * pointing at that row.
     */
    private void applyBackdropVideoRow(int idx, String url) {
        try {
            if (!mBackdropResumed) return;
            if (disableBackdropVideo()) return;
            if (Setting.getBackdropIndex() - 10 != idx) return;
            startBackdropDownload(idx, url);
        } catch (Exception ignored) {
        }
    }

    public static void forwardPlayBackdropFile(BaseActivity self, MediaPlayer player, File file) { self.replayBackdropFile(player, file); }

    /**
     * Does nothing once a newer player has replaced the one that scheduled the replay.
     */
    private void replayBackdropFile(MediaPlayer player, File file) {
        if (mBackdropPlayer != player) return;
        playBackdropFile(file);
    }

    public static void forwardBackdropStalled(BaseActivity self, MediaPlayer mp, long lastPos, File file) { self.handleBackdropStall(mp, lastPos, file); }

    /**
     * The position is re-read and compared with lastPos to tell a real stall from a transient one;
     * a failed read counts as a stall.
     */
    private void handleBackdropStall(MediaPlayer player, long lastPos, File file) {
        if (mBackdropPlayer != player) return;
        long pos = -1;
        boolean playing = false;
        try {
            pos = player.getCurrentPosition();
            playing = player.isPlaying();
        } catch (Exception ignored) {
            pos = -1;
        }
        // Forward progress of more than 800 ms means the error was transient. For example, lastPos
        // 10000 and pos 11200 while playing clears both counters and returns.
        if (playing && lastPos >= 0 && pos > lastPos + 800) {
            Log.w("BD", "video still playing (pos " + lastPos + "->" + pos + "), ignore transient error");
            mBackdropRecover = 0;
            mBackdropShortLives = 0;
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Rebuilds less than 4000 ms apart add to the count, and a longer gap resets it to zero.
        if (now - mBackdropLastReplayAt < 4000) mBackdropShortLives++;
        else mBackdropShortLives = 0;
        mBackdropLastReplayAt = now;
        // The 21st quick rebuild in a row gives up, shows a message and falls back to the
        // wallpaper.
        if (mBackdropShortLives > 20) {
            Log.e("BD", "video chain keeps breaking x" + mBackdropShortLives + ", fallback to wallpaper");
            mBackdropPlayFailed = true;
            dismissBackdropProgress();
            try { MessageHelper.show("\u89c6\u9891\u80cc\u666f\u64ad\u653e\u5931\u8d25\uff0c\u5df2\u56de\u9000\u58c1\u7eb8"); } catch (Exception ignored) {}
            removeBackdropVideo();
            return;
        }
        Log.w("BD", "video stalled (pos " + lastPos + "->" + pos + " playing=" + playing + "), rebuild chain (shortLives=" + mBackdropShortLives + ")");
        // This player is stopped and released directly. playBackdropFile then builds a new surface
        // and player under a new generation without clearing the counts.
        mBackdropPrepared = false;
        try { player.stop(); } catch (Exception ignored) {}
        try { player.release(); } catch (Exception ignored) {}
        playBackdropFile(file);
    }

    public static boolean forwardHandleBackdropPlayerError(BaseActivity self, MediaPlayer player, File file, MediaPlayer mp, int what, int extra) {
        return self.handleBackdropPlayerError(player, file, mp, what, extra);
    }

    /**
     * Returns true on every path, so MediaPlayer treats the error as handled and does not call a
     * completion listener.
     */
    private boolean handleBackdropPlayerError(MediaPlayer player, File file, MediaPlayer mp, int what, int extra) {
        if (mBackdropPlayer != player) return true;
        Log.e("BD", "video error: what=" + what + " extra=" + extra + " file=" + file.getAbsolutePath());
        // Mediaserver deaths retry with a delay of 8000 ms times the count, capped at 30000. That
        // gives 8, 16, 24 and then 30 seconds, and the fifth death gives up.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            if (mBackdropServerDiedRetry >= 4) {
                Log.e("BD", "mediaserver keeps dying, fallback to wallpaper");
                mBackdropPlayFailed = true;
                dismissBackdropProgress();
                try { MessageHelper.show("\u89c6\u9891\u80cc\u666f\u64ad\u653e\u5931\u8d25\uff0c\u5df2\u56de\u9000\u58c1\u7eb8"); } catch (Exception ignored) {}
                removeBackdropVideo();
                return true;
            }
            mBackdropServerDiedRetry++;
            long sdDelay = Math.min(8000L * mBackdropServerDiedRetry, 30000L);
            Log.w("BD", "mediaserver died, retry in " + sdDelay + "ms (#" + mBackdropServerDiedRetry + ")");
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, player, file), sdDelay);
            return true;
        }
        // After a successful prepare, up to 30 recoveries are scheduled, each 2500 ms later with
        // the position read now. An error before prepare, or past the cap, fails the video.
        if (mBackdropPrepared && mBackdropRecover < 30) {
            mBackdropRecover++;
            long pos = -1;
            try {
                pos = player.getCurrentPosition();
            } catch (Exception ignored) {
            }
            new Handler(Looper.getMainLooper()).postDelayed(new PlayerRecoverTask(this, player, pos, file), 2500);
            return true;
        }
        mBackdropPlayFailed = true;
        try { MessageHelper.dismiss(); } catch (Exception ignored) {}
        dismissBackdropProgress();
        try { MessageHelper.show("\u89c6\u9891\u80cc\u666f\u64ad\u653e\u5931\u8d25\uff0c\u5df2\u56de\u9000\u58c1\u7eb8"); } catch (Exception ignored) {}
        removeBackdropVideo();
        return true;
    }

    /**
     * Uses the stored first wallpaper file when it is non-empty, and the bundled wallpaper_1
     * otherwise, including when anything throws.
     */
    private void applyLocalFirstWall() {
        try {
            File jpg = WallpaperFiles.wallpaperFile(1);
            if (jpg.exists() && jpg.length() > 0) {
                Window window = getWindow();
                android.graphics.drawable.Drawable drawable = android.graphics.drawable.Drawable.createFromPath(jpg.getAbsolutePath());
                WallpaperDrawables.prepare(drawable);
                window.setBackgroundDrawable(drawable);
            } else getWindow().setBackgroundDrawableResource(R.drawable.wallpaper_1);
        } catch (Exception e) {
            try { getWindow().setBackgroundDrawableResource(R.drawable.wallpaper_1); } catch (Exception ignored) {}
        }
    }

    /**
     * Uses the same row parsing as applyBackdropVideo, without touching playback. Indexes below 10
     * are never video rows, and any exception counts as false.
     */
    public boolean isRemoteVideoWall() {
        try {
            int idx = Setting.getBackdropIndex();
            if (idx < 10) return false;
            String rows = Hawk.get("backdrop_list_rows", "");
            if (rows == null || rows.trim().isEmpty()) return false;
            String[] list = rows.split("\n");
            int row = Utils.getBackdropRow(idx);
            if (row < 0 || row >= list.length) return false;
            String[] cols = list[row].trim().split("\\|");
            String candidate = cols.length > 0 ? cols[0].trim() : "";
            return candidate.length() >= 8 && Utils.isBackdropVideo(candidate);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * A new backdrop file starts its error and stall counts from zero; the rebuilds that recovery
     * makes of the same file keep them, so their limits are reached.
     */
    private void resetBackdropRecovery() {
        mBackdropRecover = 0;
        mBackdropShortLives = 0;
        mBackdropLastReplayAt = 0;
    }

    /**
     * Tears down the old player and surface, then builds a new surface whose callbacks start the
     * player. A five-second prepare timeout is scheduled for the new generation.
     */
    private void playBackdropFile(File file) {
        try {
            if (file == null || !file.exists() || file.length() <= 0) return;
            android.view.ViewGroup root = findViewById(android.R.id.content);
            if (root == null) return;
            if (BD_DBG) Log.d("BD", "playBackdropFile " + file.getAbsolutePath() + " size=" + file.length());
            // The old player and surface go first, so at most one backdrop player and one surface
            // exist at a time.
            releaseBackdropPlayer();
            if (mBackdropSurfaceView != null) {
                try {
                    root.removeView(mBackdropSurfaceView);
                } catch (Exception ignored) {
                }
                mBackdropSurfaceView = null;
            }
            mBackdropPrepared = false;
            final int gen = ++mBackdropGen;
            mBackdropSurfaceView = new SurfaceView(this);
            // The surface starts at 1x1. fillBackdropVideo resizes it once the first frame
            // renders, so nothing shows before then.
            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(1, 1);
            mBackdropSurfaceView.setLayoutParams(lp);
            // The surface is kept out of focus, so D-pad focus stays on the screen's own views.
            mBackdropSurfaceView.setFocusable(false);
            mBackdropSurfaceView.setFocusableInTouchMode(false);
            root.addView(mBackdropSurfaceView, 0);
            mBackdropSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    // A surface from an older generation must not start a player.
                    if (gen != mBackdropGen) return;
                    startBackdropPlayer(file, holder.getSurface());
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                    // If the current surface goes away while the window is transparent, the
                    // wallpaper is put back, so the background is not left empty.
                    if (mBackdropWallCleared && gen == mBackdropGen) {
                        mBackdropWallCleared = false;
                        try {
                            setWall();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            SurfaceHolder surfaceHolder = mBackdropSurfaceView.getHolder();
            // A surface that is already valid starts the player now; otherwise surfaceCreated
            // starts it.
            if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                startBackdropPlayer(file, surfaceHolder.getSurface());
            }
            new Handler(Looper.getMainLooper()).postDelayed(new PrepareTimeoutTask(this, gen, file, 0), 5000);
        } catch (Exception e) {
            Log.e("BD", "video play fail: " + e);
            removeBackdropVideo();
        }
    }

    public static void forwardBackdropPrepareTimeout(BaseActivity self, int gen, File file) { self.onBackdropPrepareTimeout(gen, file); }

    /**
     * Acts only for its own generation. Removal or a rebuild raises the generation, which voids
     * earlier timeouts.
     */
    private void onBackdropPrepareTimeout(int gen, File file) {
        if (gen != mBackdropGen) return;
        if (!mBackdropPrepared) {
            Log.e("BD", "video prepare timeout: " + file.getAbsolutePath());
            mBackdropPlayFailed = true;
            dismissBackdropProgress();
            removeBackdropVideo();
        }
    }

    /**
     * The player is stored in mBackdropPlayer before setup, so every listener can check that it is
     * still the current one. Playback is muted and looping.
     */
    private void startBackdropPlayer(File file, Surface surface) {
        if (surface == null) return;
        try {
            final MediaPlayer player = new MediaPlayer();
            mBackdropPlayer = player;
            player.setSurface(surface);
            player.setDataSource(file.getAbsolutePath());
            player.setVolume(0f, 0f);
            player.setLooping(true);
            player.setOnVideoSizeChangedListener(new VideoSizeForwarder());
            // On the first rendered frame, the surface is resized to cover the screen and the
            // window background is made transparent, so the video shows behind the content.
            player.setOnInfoListener((mp, what, extra) -> {
                if (mBackdropPlayer != player) return false;
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    try {
                        fillBackdropVideo(mp);
                    } catch (Exception ignored) {
                    }
                    try {
                        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                        mBackdropWallCleared = true;
                    } catch (Exception ignored) {
                    }
                }
                return false;
            });
            // A successful prepare clears the mediaserver retry count, closes any message and
            // dialog, crops to fill and starts playback.
            player.setOnPreparedListener(mp -> {
                if (mBackdropPlayer != player) return;
                mBackdropPrepared = true;
                mBackdropServerDiedRetry = 0;
                if (BD_DBG) Log.d("BD", "prepared: " + file.getAbsolutePath() + " " + mp.getVideoWidth() + "x" + mp.getVideoHeight());
                try { MessageHelper.dismiss(); } catch (Exception ignored) {}
                dismissBackdropProgress();
                try {
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                } catch (Exception ignored) {
                }
                try {
                    player.start();
                } catch (Exception ignored) {
                }
            });
            player.setOnErrorListener(new PlayerErrorListener(this, player, file, 0));
            // Prepares asynchronously, so the main thread is not blocked. The result arrives at
            // the prepared listener or the error listener.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("BD", "video start fail: " + e);
            removeBackdropVideo();
        }
    }

    private void releaseBackdropPlayer() {
        if (mBackdropPlayer != null) {
            try {
                mBackdropPlayer.stop();
            } catch (Exception ignored) {
            }
            try {
                mBackdropPlayer.release();
            } catch (Exception ignored) {
            }
            mBackdropPlayer = null;
        }
    }

    /**
     * Sizes the surface to cover the screen with the aspect kept, centred, and overflowing on one
     * axis. For example, a 1920x1080 video on a 1280x800 screen has ratio 1.78 > 1.6, so the
     * height is 800 and the width 1422, with 71 pixels past each side.
     */
    private void fillBackdropVideo(MediaPlayer mp) {
        try {
            int vw = mp.getVideoWidth();
            int vh = mp.getVideoHeight();
            if (vw <= 0 || vh <= 0 || mBackdropSurfaceView == null) return;
            android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
            int sw = dm.widthPixels;
            int sh = dm.heightPixels;
            if (sw <= 0 || sh <= 0) return;
            float vr = (float) vw / vh;
            float sr = (float) sw / sh;
            int tw;
            int th;
            if (vr > sr) {
                th = sh;
                tw = (int) (sh * vr);
            } else {
                tw = sw;
                th = (int) (sw / vr);
            }
            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(tw, th);
            lp.gravity = android.view.Gravity.CENTER;
            mBackdropSurfaceView.setLayoutParams(lp);
        } catch (Exception ignored) {
        }
    }

    public static void ignoreVideoInfo(MediaPlayer mp, int width, int height) {}

    /**
     * The enabled state is fixed at registration from handleBack(), so a later change in what
     * handleBack returns has no effect.
     */
    private void setBackCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(handleBack()) {
            @Override
            public void handleOnBackPressed() {
                onBackPress();
            }
        });
    }

    /**
     * Chooses a stored wallpaper for the current index, trying fallbacks when that file is
     * missing. It ends with a drawable resource when no file is usable.
     */
    private void setWall() {
        try {
            if (!customWall()) return;
            int idx = Setting.getBackdropIndex();
            File file = WallpaperFiles.wallpaperFile(idx);
            if (!file.exists() || file.length() <= 0) {
                // For video rows, the row's thumbnail stands in, so index 13 uses
                // backdrop_row_3.jpg.
                if (idx >= 10) {
                    int row = idx - 10;
                    File thumb = new File(getFilesDir(), "backdrop_row_" + row + ".jpg");
                    if (thumb.exists() && thumb.length() > 0) file = thumb;
                    else {
                        File video = new File(getFilesDir(), "backdrop_row_" + row + ".mp4");
                        // With a cached video but no thumbnail, an ActivityRunnable for the row is
                        // run on a worker. Meanwhile the first existing wallpaper among indexes 10
                        // to 41, or else index 1, is used.
                        if (video.exists() && video.length() > 0) App.execute(new ActivityRunnable(this, row, 0));
                        File any = null;
                        for (int k = 0; k < 32 && any == null; k++) {
                            File candidate = WallpaperFiles.wallpaperFile(10 + k);
                            if (candidate.exists() && candidate.length() > 0) any = candidate;
                        }
                        if (any == null) any = WallpaperFiles.wallpaperFile(1);
                        if (any.exists() && any.length() > 0) file = any;
                    }
                }
            }
            if (file.exists() && file.length() > 0) {
                Window window = getWindow();
                android.graphics.drawable.Drawable drawable = android.graphics.drawable.Drawable.createFromPath(file.getAbsolutePath());
                WallpaperDrawables.prepare(drawable);
                window.setBackgroundDrawable(drawable);
            } else {
                String imgName = file.getName();
                int id = App.get().getResources().getIdentifier(imgName, "drawable", App.get().getPackageName());
                if (id == 0) id = R.drawable.wallpaper_1;
                getWindow().setBackgroundDrawableResource(id);
            }
        } catch (Exception e) {
            getWindow().setBackgroundDrawableResource(R.drawable.wallpaper_1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        // Language 0 is English, 1 Simplified Chinese, 2 Traditional Chinese, and any other value
        // falls back to English.
        int lang = Setting.getLanguage();
        final Locale locale = lang == 0 ? Locale.ENGLISH : lang == 1 ? Locale.SIMPLIFIED_CHINESE : lang == 2 ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
        res.getConfiguration().locale = locale;
        // The locale must be updated before setContentView, so the inflated views use it.
        res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
        setContentView(getBinding().getRoot());
        // Registration enables onRefreshEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The same flags are set again on configuration changes and when focus returns.
        getWindow().getDecorView().setSystemUiVisibility(4871);
        setBackCallback();
        // The dim is added before any surface, so a surface later inserted at index 0 ends up
        // behind it.
        addBackdropDim();
        setWall();
        // Apart from the disabled path, this returns at once because the activity is not yet
        // resumed; playback really begins from onResume.
        applyBackdropVideo(false);
        initView();
        initEvent();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().getDecorView().setSystemUiVisibility(4871);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(4871);
    }

    @Override
    public void onPause() {
        // The resumed flag is cleared before removal, so pending delayed tasks and download
        // callbacks cannot start a new player while paused.
        super.onPause();
        mBackdropResumed = false;
        removeBackdropVideo();
    }

    /**
     * Does nothing unless the activity is still resumed when the delayed task runs.
     */
    public static void forwardReapplyBackdropOnResume(BaseActivity self) { if (self.mBackdropResumed) self.applyBackdropVideo(false); }

    @Override
    public void onResume() {
        super.onResume();
        mBackdropResumed = true;
        // A player, a non-empty URL and an attached surface together mean the video can simply
        // continue.
        boolean alive = mBackdropPlayer != null && !mBackdropVideoUrl.isEmpty() && mBackdropSurfaceView != null && mBackdropSurfaceView.getParent() != null;
        if (alive) {
            try {
                if (!mBackdropPlayer.isPlaying()) mBackdropPlayer.start();
            } catch (Exception ignored) {}
        } else if (Setting.getBackdropIndex() >= 10) {
            mBackdropPlayFailed = false;
            mBackdropVideoUrl = "";
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedResumeTask(this, 3), 250);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A finishing activity is left for onDestroy to clean up.
        if (!isFinishing()) removeBackdropVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Type 7 drops the cached setting state, redraws the wallpaper and forces the video, which
        // clears the failure flag. Other types are ignored.
        if (event.type == 7) {
            Setting.state.cached = null;
            setWall();
            applyBackdropVideo(true);
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeBackdropVideo();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Can be called at any time, including when nothing is playing. Each step catches its own
     * failures.
     */
    public void removeBackdropVideo() {
        try {
            // The wallpaper is restored before the surface is removed, so the window is not left
            // transparent. The flag is cleared first, so surfaceDestroyed does not restore it a
            // second time.
            if (mBackdropWallCleared) {
                mBackdropWallCleared = false;
                try { setWall(); } catch (Exception ignored) {}
            }
            releaseBackdropPlayer();
            if (mBackdropSurfaceView != null) {
                android.view.ViewGroup root = findViewById(android.R.id.content);
                if (root != null) root.removeView(mBackdropSurfaceView);
            }
            MessageHelper.dismiss();
        } catch (Exception ignored) {}
        dismissBackdropProgress();
        // Raising the generation voids pending timeouts and surface callbacks. Resetting the index
        // to -1 makes download callbacks for the old row do nothing.
        mBackdropGen++;
        mBackdropPrepared = false;
        mBackdropSurfaceView = null;
        mBackdropVideoUrl = "";
        mBackdropVideoIndex = -1;
    }

}
