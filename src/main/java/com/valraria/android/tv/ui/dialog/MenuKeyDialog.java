package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;
import com.valraria.android.tv.ui.activity.SearchActivity;
import com.valraria.android.tv.ui.activity.SettingActivity;

import unnamed.LifecycleRunner;

/**
 * Chooses what the remote's menu key opens (setting "menu_key": 0 the menu, 1 settings, 2
 * search); the current choice has the focus when it opens.
 */
public class MenuKeyDialog {
    public static final String[] CHOICES = {"菜单", "设置", "搜索"};

    private final Activity activity;
    private AlertDialog dialog;

    private MenuKeyDialog(Activity activity) {
        this.activity = activity;
    }

    public static MenuKeyDialog create(Activity activity) {
        return new MenuKeyDialog(activity);
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("菜单键")
                .setSingleChoiceItems(CHOICES, Prefers.getInt("menu_key", 0), (d, which) -> {
                    Prefers.put("menu_key", which);
                    d.dismiss();
                })
                .show();
        App.post(new LifecycleRunner(this, 12));
    }

    /** The remote's menu key on a screen: opens what "menu_key" names. */
    public static void onMenuKey(Activity activity) {
        int choice = Prefers.getInt("menu_key", 0);
        if (choice == 1) activity.startActivity(new Intent(activity, SettingActivity.class));
        else if (choice == 2) SearchActivity.start(activity);
        else MenuDialog.create(activity).show();
    }

    /** Puts the focus on the current choice. */
    public static void requestInitialFocus(MenuKeyDialog menuKey) {
        if (menuKey.dialog == null) return;
        menuKey.dialog.getListView().requestFocus();
        menuKey.dialog.getListView().setSelection(Prefers.getInt("menu_key", 0));
    }
}
