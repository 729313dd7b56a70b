package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The weather widget's config from the admin API (api/weather/getConfig), requested by
 * MaintenanceTask and taken by WeatherConfigCallback.
 */
public final class WeatherConfig {

    /** Whether the config has arrived since the last request went out. */
    public static final AtomicBoolean loaded = new AtomicBoolean(false);

    /** Run on the main thread each time a config has arrived (the home's weather widget). */
    public static Runnable listener;

    private WeatherConfig() {
    }

    public static void logError(String msg) {
        Log.e("WeatherConfig", msg);
    }
}
