package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.valraria.android.tv.App;
import com.valraria.android.tv.lvdou.Utils;
import com.valraria.android.tv.server.Server;

import unnamed.DialogKeyRouter;
import unnamed.LifecycleRunner;

/**
 * A short notice about the app: its version, the admin API address and the local server address.
 * It closes by itself after 5 s, or at once on back or OK.
 */
public class InfoDialog {
    private static final long SHOW_TIME = 5000;

    private final Activity activity;
    private AlertDialog dialog;

    private InfoDialog(Activity activity) {
        this.activity = activity;
    }

    public static InfoDialog create(Activity activity) {
        return new InfoDialog(activity);
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("关于")
                .setMessage("版本：" + version() + "\n管理地址：" + Utils.getApi("") + "\n本机服务：" + Server.get().getAddress(""))
                .setOnKeyListener(new DialogKeyRouter(this, 0))
                .show();
        App.post(new LifecycleRunner(this, 3), SHOW_TIME);
    }

    private String version() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Back or OK closes the notice at once; other keys go to the dialog. */
    public static boolean onDialogKey(InfoDialog info, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) return false;
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) return false;
        dialog.dismiss();
        return true;
    }

    /** The timed close: dismisses the notice if it is still showing. */
    public static void dismissDelayed(InfoDialog info) {
        if (info.dialog != null && info.dialog.isShowing()) info.dialog.dismiss();
    }
}
