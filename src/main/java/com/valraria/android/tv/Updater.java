package com.valraria.android.tv;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

/**
 * An available app update: its version, notes, download address and size, offered to the user in
 * a prompt whose confirm opens the download address.
 */
public class Updater {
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
}
