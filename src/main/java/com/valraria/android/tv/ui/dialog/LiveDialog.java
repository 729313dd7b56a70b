/*
 * Reads the cached VOD config through VodConfigLoader.loadCache and builds the picker from its
 * "lives" array. On success the dialog and the clamped index are kept in fields, which
 * scrollToCurrent then uses. A failed read shows only the error message.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Prefers;
import com.google.gson.JsonArray;
import com.valraria.android.tv.App;
import com.valraria.android.tv.impl.Callback;
import com.valraria.android.tv.ui.activity.LiveActivity;

import unnamed.LifecycleRunner;
import unnamed.VodConfigLoader;

/**
 * The live source picker: the "lives" of the loaded VOD config, the one in use (setting
 * "live_index") marked and in view. Picking one makes it the source in use and opens the live
 * screen.
 */
public class LiveDialog {
    private final Activity activity;
    private AlertDialog dialog;
    private int current;

    private LiveDialog(Activity activity) {
        this.activity = activity;
    }

    public static LiveDialog create(Activity activity) {
        return new LiveDialog(activity);
    }

    public void show() {
        VodConfigLoader loader = new VodConfigLoader();
        loader.loadCache(new Callback() {
            @Override
            public void success() {
                JsonArray lives = loader.config.has("lives") ? loader.config.getAsJsonArray("lives") : new JsonArray();
                String[] names = new String[lives.size()];
                for (int i = 0; i < names.length; i++) names[i] = lives.get(i).getAsJsonObject().get("name").getAsString();
                // Clamps the saved index to the list. With 3 lives and live_index 5, current is
                // min(5, 2) = 2; with no lives it is 0.
                current = Math.min(Prefers.getInt("live_index", 0), Math.max(0, names.length - 1));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("直播源");
                // With no entries the dialog shows a message and has no list, which is why
                // scrollToCurrent checks getListView for null.
                if (names.length == 0) builder.setMessage("暂无直播源");
                else builder.setSingleChoiceItems(names, current, (d, which) -> {
                    Prefers.put("live_index", which);
                    d.dismiss();
                    LiveActivity.start(activity);
                });
                dialog = builder.show();
                // Posted only after show has returned and the dialog field is set.
                App.post(new LifecycleRunner(LiveDialog.this, 8));
            }

            @Override
            public void error(String msg) {
                dialog = new AlertDialog.Builder(activity).setTitle("直播源").setMessage(msg).show();
            }
        });
    }

    /** Brings the source in use into view. */
    public static void scrollToCurrent(LiveDialog live) {
        if (live.dialog != null && live.dialog.getListView() != null) live.dialog.getListView().setSelection(live.current);
    }
}
