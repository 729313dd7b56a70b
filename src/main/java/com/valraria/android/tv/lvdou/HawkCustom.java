package com.valraria.android.tv.lvdou;

import com.orhanobut.hawk.Hawk;

import java.util.Collections;
import java.util.Map;

/**
 * The admin's custom config: a map of named values kept in Hawk under "custom_config".
 */
public class HawkCustom {

    private static final HawkCustom instance = new HawkCustom();

    public static HawkCustom get() {
        return instance;
    }

    /** The value stored for key, or fallback when it is missing or empty. */
    public String getConfig(String key, String fallback) {
        Map<String, String> config = Hawk.get("custom_config", Collections.emptyMap());
        String value = config.get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }
}
