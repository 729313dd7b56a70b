package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.valraria.android.tv.impl.ParseCallback;
import com.valraria.android.tv.ui.custom.CustomWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A web parse: a play page opened in hidden web views (webViews) that look for the play address,
 * and the callback told what they found. A parse that finds nothing within 15 s reports an error.
 * Runs on the main thread.
 */
public class WebViewHolder {
    private static final long TIMEOUT = 15000;

    public final ArrayList<CustomWebView> webViews = new ArrayList<>();
    public ParseCallback callback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new LifecycleRunner(this, 16);

    /** Stops the parse before and opens url (with headers) for the play source from of site key. */
    public void parse(String key, String from, HashMap<String, String> headers, String url, String click, ParseCallback callback) {
        stop();
        this.callback = callback;
        handler.post(new LaunchTask(this, key, from, headers, url, click));
        handler.postDelayed(timeout, TIMEOUT);
    }

    /** A web view found the address: the callback hears it once and the parse stops. */
    public void onParseSuccess(Map<String, String> headers, String url, String from) {
        ParseCallback found = callback;
        stop();
        if (found != null) found.onParseSuccess(headers, url, from);
    }

    /** Ends the parse: the timeout is dropped and the web views are stopped and released. */
    public void stop() {
        handler.removeCallbacks(timeout);
        for (CustomWebView view : webViews) {
            view.stopLoading();
            view.destroy();
        }
        webViews.clear();
        callback = null;
    }
}
