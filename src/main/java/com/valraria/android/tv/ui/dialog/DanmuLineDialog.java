/*
 * Shows a Material alert dialog with a slider that sets how many danmu lines the host activity
 * reserves. The activity is cast to DanmuLineCallback, so an activity without that interface makes
 * the constructor throw ClassCastException. show displays the dialog, loads the stored count from
 * Prefers, then attaches listeners. Slider changes reach applyLine and key events reach
 * dismissOnEnter through the static bridge methods.
 */
package com.valraria.android.tv.ui.dialog;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.github.catvod.utils.Prefers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.valraria.android.tv.databinding.DialogDanmuLineBinding;
import com.valraria.android.tv.impl.DanmuLineCallback;

import unnamed.KeyUtils;
import unnamed.SliderChangeListener;
import unnamed.SliderKeyListener;

public class DanmuLineDialog {

    private final DanmuLineCallback callback;
    private final DialogDanmuLineBinding binding;
    private final AlertDialog dialog;

    public DanmuLineDialog(FragmentActivity activity) {
        this.callback = (DanmuLineCallback) activity;
        this.binding = DialogDanmuLineBinding.inflate(LayoutInflater.from(activity));
        this.dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
    }

    public static DanmuLineDialog create(FragmentActivity activity) {
        return new DanmuLineDialog(activity);
    }

    private void initDialog() {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * The initial value is set before the change listener exists, so opening the dialog does not
     * call setDanmuLine.
     */
    public void show() {
        initDialog();
        initView();
        initEvent();
    }

    private void initView() {
        // Reads the stored count, defaulting to 3, and clamps it to 1..15. A stored 0 shows as 1,
        // and a stored 20 as 15.
        int reserveLines = Math.max(Prefers.getInt("danmu_line", 3), 1);
        binding.slider.setValue(Math.min(reserveLines, 15));
    }

    private void initEvent() {
        binding.slider.addOnChangeListener(new SliderChangeListener(this, 2));
        binding.slider.setOnKeyListener(new SliderKeyListener(this, 2));
    }

    public static boolean onEnterKey(DanmuLineDialog lineDialog, View view, int keyCode, KeyEvent event) {
        return lineDialog.dismissOnEnter(view, keyCode, event);
    }

    public static void onSliderChanged(DanmuLineDialog lineDialog, Slider slider, float value, boolean fromUser) {
        lineDialog.applyLine(slider, value, fromUser);
    }

    private void applyLine(Slider slider, float value, boolean fromUser) {
        // Truncates the float to an int, e.g. 4.0 becomes 4 and 4.9 also becomes 4.
        callback.setDanmuLine((int) value);
    }

    private boolean dismissOnEnter(View view, int keyCode, KeyEvent event) {
        // Consumes and dismisses only on Enter. Any other key returns false, so the slider still
        // handles it.
        boolean enter = KeyUtils.isEnterKey(event);
        if (enter) dialog.dismiss();
        return enter;
    }
}
