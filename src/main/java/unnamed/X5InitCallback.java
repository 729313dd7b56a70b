package unnamed;

import android.util.Log;

import com.github.catvod.utils.Prefers;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Told how the X5 web kernel's start-up went. When the X5 view cannot start, web parsing falls
 * back to the system WebView (setting "parse_webview" 0).
 */
public class X5InitCallback implements QbSdk.PreInitCallback {

    @Override
    public void onCoreInitFinished() {
        Log.d("X5Init", "core init finished");
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        Log.d("X5Init", "view init finished, x5 " + isX5);
        if (!isX5) Prefers.put("parse_webview", 0);
    }
}
