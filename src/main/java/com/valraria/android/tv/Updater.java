package com.valraria.android.tv;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.valraria.android.tv.lvdou.HawkAdm;
import com.valraria.android.tv.lvdou.bean.Adm;

import unnamed.ActionRunnable;
import unnamed.LaunchTask;

/**
 * An available app update: its version, notes, download address and size, offered to the user in
 * a prompt whose confirm opens the download address. The admin config names the newest version.
 */
public class Updater {
    private static final Updater instance = new Updater();

    private String version = "";
    private String notes = "";
    private String url = "";
    private String size = "";

    /** Takes the update's details and offers it. */
    public static void showUpdate(Updater updater, Activity activity, String version, String notes, String url, String size) {
        updater.version = version;
        updater.notes = notes;
        updater.url = url;
        updater.size = size;
        showPrompt(updater, activity);
    }

    /** Offers the update in a dialog: confirm opens the download, cancel closes it. */
    public static void showPrompt(Updater updater, Activity activity) {
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + updater.version)
                .setMessage(updater.notes + (updater.size.isEmpty() ? "" : "\n大小：" + updater.size))
                .setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updater.url))))
                .setNegativeButton("以后再说", null)
                .setOnKeyListener((dialog, keyCode, event) -> onDialogKey(updater, dialog, keyCode, event))
                .show();
    }

    /** Back closes the prompt; other keys go to the dialog. */
    public static boolean onDialogKey(Updater updater, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
        dialog.dismiss();
        return true;
    }

    /**
     * Offers the update the stored admin config names when its version is newer than the app's
     * (versionName); an update already taken in is offered again with its details.
     */
    public static void check(Activity activity) {
        Adm.DataBean data = HawkAdm.getSiteConfig();
        Adm.DataBean.AppConfigBean config = data == null ? null : data.getApp_config();
        if (config == null || config.getApp_version() == null || !isNewer(config.getApp_version(), versionName(activity))) return;
        if (config.getApp_version().equals(instance.version)) App.post(new ActionRunnable(instance, activity, 27));
        else App.post(new LaunchTask(instance, activity, config.getApp_version(), text(config.getUpdate_notes()), text(config.getUpdate_url()), text(config.getUpdate_size())));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String versionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether version is newer than current, compared number by number ("1.10" > "1.9"). */
    static boolean isNewer(String version, String current) {
        String[] a = version.trim().split("\\."), b = current == null ? new String[0] : current.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
