package com.valraria.android.tv.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valraria.android.tv.impl.Callback;

import unnamed.VodConfigLoader;

/**
 * The live TV sources ("lives") of the loaded VOD config.
 */
public class LiveActivity extends ListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getListTitle() {
        return "直播";
    }

    @Override
    public void initView() {
        VodConfigLoader loader = new VodConfigLoader();
        loader.loadCache(new Callback() {
            @Override
            public void success() {
                JsonArray lives = loader.config.has("lives") ? loader.config.getAsJsonArray("lives") : new JsonArray();
                if (lives.size() == 0) showStatus("暂无直播源");
                for (JsonElement live : lives) addRow(live.getAsJsonObject().get("name").getAsString(), null);
            }

            @Override
            public void error(String msg) {
                showStatus(msg);
            }
        });
    }
}
