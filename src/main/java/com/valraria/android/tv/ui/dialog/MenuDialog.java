/*
 * Shows the four entries as a plain list, sends a pick through open to the matching screen, and
 * posts a step after show. requestInitialFocus needs the dialog that show sets, and returns early
 * without it.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.valraria.android.tv.App;
import com.valraria.android.tv.ui.activity.HistoryActivity;
import com.valraria.android.tv.ui.activity.LiveActivity;
import com.valraria.android.tv.ui.activity.SearchActivity;
import com.valraria.android.tv.ui.activity.SettingActivity;

import unnamed.LifecycleRunner;

/**
 * The menu of the app's screens (search, history, live, settings); the first entry has the focus
 * when it opens.
 */
public class MenuDialog {
    private static final String[] ITEMS = {"搜索", "历史", "直播", "设置"};

    private final Activity activity;
    private AlertDialog dialog;

    private MenuDialog(Activity activity) {
        this.activity = activity;
    }

    public static MenuDialog create(Activity activity) {
        return new MenuDialog(activity);
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity).setTitle("菜单").setItems(ITEMS, (d, which) -> open(which)).show();
        App.post(new LifecycleRunner(this, 11));
    }

    /**
     * which is the list position in ITEMS: 0 is search, 1 is history, 2 is live, and any other
     * value falls through to settings.
     */
    private void open(int which) {
        if (which == 0) SearchActivity.start(activity);
        else if (which == 1) HistoryActivity.start(activity);
        else if (which == 2) LiveActivity.start(activity);
        else activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /** Puts the focus on the first entry. */
    public static void requestInitialFocus(MenuDialog menu) {
        if (menu.dialog == null) return;
        // The list itself takes the focus before row 0 is selected, so the remote's D-pad starts
        // on the first entry.
        menu.dialog.getListView().requestFocus();
        menu.dialog.getListView().setSelection(0);
    }
}
