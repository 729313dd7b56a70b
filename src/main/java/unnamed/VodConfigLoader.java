package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.impl.Callback;

/**
 * Applies the VOD config: parseConfig takes a loaded config as the current one and caches it, and
 * loadCache applies the cached one when the remote config could not be loaded.
 */
public final class VodConfigLoader {
    private static final String CACHE_KEY = "vod_config";

    /** The config last applied, or null before the first. */
    public JsonObject config;

    public void parseConfig(JsonObject config, Callback callback) {
        this.config = config;
        Hawk.put(CACHE_KEY, config.toString());
        callback.success();
    }

    public void loadCache(Callback callback) {
        String cached = Hawk.get(CACHE_KEY, "");
        if (cached.isEmpty()) {
            callback.error("配置加载失败，且没有缓存配置");
            return;
        }
        parseConfig(JsonParser.parseString(cached).getAsJsonObject(), callback);
    }
}
