/*
 * Reads the watch history with History.get on App.execute, then builds one row per entry through
 * App.post, showing the name and minutes watched; an empty list shows the empty status.
 */
package com.valraria.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.valraria.android.tv.App;
import com.valraria.android.tv.bean.History;

import java.util.List;

/**
 * The watch history, newest first; a row resumes its vod in the video screen.
 */
public class HistoryActivity extends ListActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
    }

    @Override
    public String getListTitle() {
        return "播放历史";
    }

    @Override
    public void initView() {
        App.execute(() -> {
            List<History> items = History.get();
            App.post(() -> show(items));
        });
    }

    private void show(List<History> items) {
        if (items.isEmpty()) showStatus("暂无观看记录");
        for (History item : items) {
            // Position is in ms, clamped at 0 and floored to whole minutes: 185000 ms reads 观看3分钟.
            String text = item.getVodName() + "  观看" + Math.max(0L, item.getPosition()) / 60000L + "分钟";
            addRow(text, view -> VideoActivity.start(this, item.getSiteKey(), item.getVodId(), item.getVodName(), item.getVodPic()));
        }
    }
}
