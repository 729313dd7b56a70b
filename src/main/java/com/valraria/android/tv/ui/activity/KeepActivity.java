/*
 * Reads the kept vods with Keep.get on App.execute and, back through App.post, lists each by name
 * with a row that starts VideoActivity on the vod's own site key, id, name and picture.
 */
package com.valraria.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.valraria.android.tv.App;
import com.valraria.android.tv.bean.Keep;

import java.util.List;

/**
 * The kept vods (收藏), the latest kept first; a row opens the vod in the video screen.
 */
public class KeepActivity extends ListActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, KeepActivity.class));
    }

    @Override
    public String getListTitle() {
        return "我的收藏";
    }

    @Override
    public void initView() {
        App.execute(() -> {
            List<Keep> items = Keep.get();
            App.post(() -> show(items));
        });
    }

    private void show(List<Keep> items) {
        // The status is set for an empty list only; the loop then adds no rows.
        if (items.isEmpty()) showStatus("暂无收藏");
        for (Keep item : items) addRow(item.getVodName(), view -> VideoActivity.start(this, item.getSiteKey(), item.getVodId(), item.getVodName(), item.getVodPic()));
    }
}
