/*
 * Runnable that performs one app maintenance action, picked by an int code: cancel the current
 * toast, end the process, reset the X5 browser core through QbSdk, or request the weather
 * configuration again. Each run does exactly one action and returns. The only shared state it
 * touches is the WeatherConfig.loaded flag, which the weather branch clears.
 */
package unnamed;

import com.valraria.android.tv.App;
import com.valraria.android.tv.Updater;
import com.valraria.android.tv.lvdou.HawkUser;
import com.valraria.android.tv.lvdou.Utils;
import com.valraria.android.tv.ui.activity.SettingNavActivity;
import com.valraria.android.tv.ui.fragment.HomeFragment3;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MaintenanceTask implements Runnable {
    public final int action;

    public MaintenanceTask(int action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Values 3, 6 and 7 are explicit. Any other value, including negatives, runs the weather
        // configuration request.
        switch (this.action) {
            case 3:
                ToastUtil.cancel();
                return;
            case 6:
                // System.exit(0) terminates the JVM, so the return after it is never reached.
                System.exit(0);
                return;
            case 7:
                HashMap map = new HashMap();
                // The settings map is applied first, then any running download is stopped, then
                // the environment is reinitialised with App.get() as context. X5InitCallback
                // receives the outcome.
                map.put("use_private_classloader", true);
                QbSdk.initTbsSettings(map);
                TbsDownloader.stopDownload();
                QbSdk.initX5Environment(App.get(), new X5InitCallback());
                return;
            default:
                // A null or empty result means no URL could be built for the weather config path.
                String api = Utils.getApi("api/weather/getConfig");
                if (api != null && !api.isEmpty()) {
                    // The flag is cleared before the request is sent, and WeatherConfigCallback
                    // handles the response. The request is tagged "weather_config_retry". Its sign
                    // parameter is Utils.dataSign over app id followed by app mark, and the app
                    // mark, app id and user mark are sent as separate parameters.
                    WeatherConfig.loaded.set(false);
                    ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(api).tag("weather_config_retry")).params("sign", Utils.dataSign(Utils.getAppId() + Utils.getAppMark()), new boolean[0])).params("apk_mark", Utils.getAppMark(), new boolean[0])).params("app_id", Utils.getAppId(), new boolean[0])).params("mark", HawkUser.mark(), new boolean[0])).headers("User-Agent", "ClaudeAgent/1.0")).execute(new WeatherConfigCallback());
                } else {
                    // Only logs an error, without throwing, so a missing API address leaves
                    // nothing else done on this run.
                    WeatherConfig.logError("重试构建API URL失败");
                }
                return;
        }
    }
}
