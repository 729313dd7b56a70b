package com.valraria.android.tv.lvdou;

import android.util.Log;

import com.github.catvod.net.OkHttp;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.App;
import com.valraria.android.tv.lvdou.bean.Adm;
import com.valraria.android.tv.lvdou.impl.AdmCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * The admin config (home banners, app settings) from the admin API "api/index/config", kept in
 * Hawk under "adm". Loading it also stores the backdrop rows the backdrop and the picker read:
 * "backdrop_list_rows" (the non-blank lines of app_config.backdrop_list) and "backdrop_count",
 * and the admin's values "backdrop_lock" and "custom_config".
 */
public class HawkAdm {

    private static final HawkAdm instance = new HawkAdm();

    public static HawkAdm get() {
        return instance;
    }

    /**
     * The app config of the stored admin config, or null before one was loaded.
     */
    public static Adm.DataBean getSiteConfig() {
        Adm adm = Hawk.get("adm", null);
        return adm == null ? null : adm.getData();
    }

    /** The home banners of the stored admin config, or null before one was loaded. */
    public static List<Adm.DataBean.HomeConfigBean> getHomeConfig() {
        Adm.DataBean data = getSiteConfig();
        return data == null ? null : data.getHome_config();
    }

    /**
     * Fetches the admin config on a worker thread; an answer with code 1 and data is stored and
     * then reported to callback.
     */
    public void load(AdmCallback callback) {
        App.execute(() -> {
            try (Response response = OkHttp.newCall(Utils.getApi("api/index/config")).execute()) {
                String body = Utils.dataDecryption(response.body().string(), "后台配置", false);
                Adm adm = new Gson().fromJson(body, Adm.class);
                if (adm == null || adm.getCode() != 1 || adm.getData() == null) {
                    Log.e("HawkAdm", "admin config refused: " + body);
                    return;
                }
                Hawk.put("adm", adm);
                saveBackdropRows(adm.getData().getApp_config());
                saveAdminValues(adm.getData().getApp_config());
                callback.success();
            } catch (Exception e) {
                Log.e("HawkAdm", "admin config load failed: " + e);
            }
        });
    }

    /** The admin's backdrop lock ("backdrop_lock") and custom config ("custom_config"), as their readers name them. */
    private static void saveAdminValues(Adm.DataBean.AppConfigBean config) {
        Hawk.put("backdrop_lock", config != null && config.getBackdrop_lock() == 1);
        Hawk.put("custom_config", config == null || config.getCustom_config() == null ? new HashMap<String, String>() : new HashMap<>(config.getCustom_config()));
    }

    private static void saveBackdropRows(Adm.DataBean.AppConfigBean config) {
        String text = config == null || config.getBackdrop_list() == null ? "" : config.getBackdrop_list();
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) if (!line.trim().isEmpty()) lines.add(line.trim());
        Hawk.put("backdrop_list_rows", String.join("\n", lines));
        Hawk.put("backdrop_count", lines.size());
    }
}
