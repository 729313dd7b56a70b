/*
 * Packs up to three arguments and a case number into a Runnable, so that many different deferred
 * actions can be posted to handlers and executors through one class. run switches on the case
 * number and casts the fields back to the types that case expects. Most cases forward to a static
 * callback on an activity, fragment, web view or observable. Case 0 downloads a file, and case 21
 * fetches a JSON config with retries. Case 21 then re-posts itself as case 22 so that parsing runs
 * wherever App.post delivers it.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.room.QueryInterceptorDatabase;

import com.github.catvod.utils.Json;
import com.github.catvod.utils.Path;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.valraria.android.tv.App;
import com.valraria.android.tv.api.Decoder;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Style;
import com.valraria.android.tv.lvdou.WatchEngine;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.activity.VideoActivity;
import com.valraria.android.tv.ui.base.BaseActivity;
import com.valraria.android.tv.ui.custom.CustomWebView;
import com.valraria.android.tv.ui.fragment.HomeFragment;
import com.valraria.android.tv.ui.fragment.HomeFragment3;
import com.valraria.android.tv.ui.fragment.HomeFragment4;
import com.valraria.android.tv.ui.fragment.HomeFragment5;
import com.valraria.android.tv.ui.fragment.VodFragment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.chromium.base.Callback;
import org.chromium.base.ObservableSupplierImpl;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch of run. The three object fields carry no types of their own, so their
     * contents must match what that branch casts them to.
     */
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The String goes to first, the leading object to second and the other to third. Cases 10 and
     * 17 to 19 read this layout.
     */
    public DispatchRunnable(Object obj, Object obj2, String str, int caseId) {
        this.caseId = caseId;
        this.second = obj;
        this.third = obj2;
        this.first = str;
    }

    /**
     * Keeps the arguments in the order given: first, second, third. Cases 22 and the default read
     * this layout.
     */
    public DispatchRunnable(Object obj, int caseId, Object obj2, Object obj3) {
        this.caseId = caseId;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * The file goes to second and the player to third, which matches the casts in case 2.
     */
    public DispatchRunnable(BaseActivity baseActivity, MediaPlayer mediaPlayer, File file) {
        this.caseId = 2;
        this.first = baseActivity;
        this.third = mediaPlayer;
        this.second = file;
    }

    /**
     * Same field placement as the first constructor, with the String in first, but a different
     * argument order.
     */
    public DispatchRunnable(Object obj, String str, Object obj2, int caseId) {
        this.caseId = caseId;
        this.second = obj;
        this.first = str;
        this.third = obj2;
    }

    @Override
    public final void run() {
        // Any caseId not listed below falls through to the default branch.
        switch (this.caseId) {
            case 0:
                String url = (String) this.first;
                File file = (File) this.second;
                DownloadCallback callback = (DownloadCallback) this.third;
                // Results go back through this handler instead of being delivered directly, so the
                // callback runs on the handler's thread and not on the thread doing the download.
                final Handler handler = MainThread.handler;
                try {
                    // execute() blocks for up to the 30-second connect and read timeouts, so this
                    // case needs to run off the UI thread.
                    Response response = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        final File written = Path.write(file, response.body().bytes());
                        // Mode 1 of CallbackRunnable carries the written file, and mode 2 on the
                        // error path carries the exception.
                        handler.post(new CallbackRunnable(callback, written, 1));
                        return;
                    }
                    // A non-2xx response is closed and then turned into an exception that holds
                    // the status code. The catch below reports that exception like any network or
                    // write failure.
                    response.close();
                    throw new Exception("\u4E0B\u8F7D\u5931\u8D25\uFF0CHTTP\u72B6\u6001\u7801: " + response.code());
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new CallbackRunnable(callback, e, 2));
                }
                return;
            case 2:
                BaseActivity.forwardPlayBackdropFile((BaseActivity) this.first, (MediaPlayer) this.third, (File) this.second);
                return;
            case 4:
                CustomWebView.loadWithHeaders((CustomWebView) this.second, (Map) this.third, (String) this.first);
                return;
            case 6:
                HomeActivity.onVideoBackdrop((HomeActivity) this.first, (VideoView) this.second, (ImageView) this.third);
                return;
            case 7:
                HomeFragment.onClassResult((HomeFragment) this.first, (Result) this.second, (com.valraria.android.tv.bean.Class) this.third);
                return;
            case 8:
                HomeFragment3.onClassResult((HomeFragment3) this.first, (Result) this.second, (com.valraria.android.tv.bean.Class) this.third);
                return;
            case 9:
                HomeFragment4.onClassResult((HomeFragment4) this.first, (Result) this.second, (com.valraria.android.tv.bean.Class) this.third);
                return;
            case 10:
                HomeFragment5.onResult((HomeFragment5) this.second, (Result) this.third, (String) this.first);
                return;
            case 11:
                ObservableSupplierImpl.notifyObserver((ObservableSupplierImpl) this.first, this.second, (Callback) this.third);
                return;
            case 17:
                VideoActivity.onTextResult((VideoActivity) this.second, (String) this.first, (String) this.third);
                return;
            case 18:
                VideoActivity.onVideoEvent((VideoActivity) this.second, (VideoEvent) this.third, (String) this.first);
                return;
            case 19:
                VideoActivity.onSiteResult((VideoActivity) this.second, (Site) this.third, (String) this.first);
                return;
            case 21:
                VodConfigLoader loader = (VodConfigLoader) this.second;
                String configUrl = (String) this.first;
                com.valraria.android.tv.impl.Callback configCallback = (com.valraria.android.tv.impl.Callback) this.third;
                // Counts finished attempts. With three attempts, the loop sleeps twice, about 4
                // seconds in total, before giving up.
                int attempt = 0;
                // Up to three attempts; an empty response is retried, a malformed one falls back to the cache
                while (attempt < 3) {
                    try {
                        String json = Decoder.getJson(configUrl);
                        // A null or empty body skips the parse and goes straight to the retry
                        // step.
                        if (json != null && !json.isEmpty()) {
                            JsonElement parsed = Json.parse(json);
                            if (parsed == null || !parsed.isJsonObject()) {
                                Log.w("VodConfig", "JSON格式不正确，使用缓存配置");
                                // A body that parses to a non-object ends the loop at once without
                                // retrying, and falls back to the cached configuration below.
                                break;
                            } else {
                                // Re-posts as case 22 with loader, parsed JSON and callback in
                                // first, second and third, the layout case 22 reads.
                                App.post(new DispatchRunnable((Object) loader, 22, parsed, (Object) configCallback));
                                return;
                            }
                        }
                    } catch (Throwable th) {
                        // Exceptions are logged with the attempt number, from 1 to 3, and then
                        // retried.
                        Log.w("VodConfig", "配置加载失败，重试 " + (attempt + 1) + "/3: " + th.getMessage());
                    }
                    attempt++;
                    // No sleep follows the last attempt, so failure is reported without a further
                    // delay.
                    if (attempt < 3) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag that was cleared by catching the
                            // exception, then stops retrying and uses the fallback.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
                // Reached after three failed attempts, a malformed body, or an interrupt. All
                // three lead to the same DeferredTask.
                App.post(new DeferredTask(loader, configCallback, 3));
                return;
            case 22:
                ((VodConfigLoader) this.first).parseConfig(((JsonElement) this.second).getAsJsonObject(), (com.valraria.android.tv.impl.Callback) this.third);
                return;
            case 23:
                VodFragment.showItems((VodFragment) this.first, (List) this.second, (Style) this.third);
                return;
            default:
                ((WatchEngine) this.first).notifyResult((WatchEngine.Callback) this.second, (WatchEngine.RoomState) this.third);
                return;
        }
    }
}
