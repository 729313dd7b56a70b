/*
 * Wraps the given view in a Material AlertDialog on App.activity(), sized to 80% of the screen
 * height and width with no dimming. The view must also be a DialogInterface.OnDismissListener. It
 * hears dismissals made by the user, but dismiss() detaches it first, so closing through this
 * class does not notify it.
 */
package com.valraria.android.tv.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valraria.android.tv.App;

import unnamed.AndroidUtils;

public class WebDialog {

    private final AlertDialog dialog;

    public WebDialog(View view) {
        this.dialog = new MaterialAlertDialogBuilder(App.activity()).setView(view).create();
        // The cast throws ClassCastException at construction if the view is not a listener.
        this.dialog.setOnDismissListener((DialogInterface.OnDismissListener) view);
    }

    public static WebDialog create(View view) {
        return new WebDialog(view);
    }

    private void initDialog() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (AndroidUtils.getDisplayMetrics().heightPixels * 0.8f);
        lp.width = (int) (AndroidUtils.getDisplayMetrics().widthPixels * 0.8f);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setDimAmount(0f);
        dialog.show();
    }

    public void dismiss() {
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }

    public WebDialog show() {
        initDialog();
        return this;
    }
}
