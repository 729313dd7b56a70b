/*
 * Shows a Material alert dialog with a slider that sets the danmu text size on the host activity.
 * The constructor casts the activity to DanmuSizeCallback, so the activity must implement it. show
 * displays the dialog, sets the slider from BackdropSettings, and only then adds the change and
 * key listeners. Because of that order, the initial value is never forwarded. Listener events
 * reach applySize and dismissOnEnter through the static bridge methods.
 */
package com.valraria.android.tv.ui.dialog;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.valraria.android.tv.databinding.DialogDanmuSizeBinding;
import com.valraria.android.tv.impl.DanmuSizeCallback;

import unnamed.BackdropSettings;
import unnamed.KeyUtils;
import unnamed.SliderChangeListener;
import unnamed.SliderKeyListener;

public class DanmuSizeDialog {

    private final DanmuSizeCallback callback;
    private final DialogDanmuSizeBinding binding;
    private final AlertDialog dialog;

    public DanmuSizeDialog(FragmentActivity activity) {
        this.callback = (DanmuSizeCallback) activity;
        this.binding = DialogDanmuSizeBinding.inflate(LayoutInflater.from(activity));
        this.dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
    }

    public static DanmuSizeDialog create(FragmentActivity activity) {
        return new DanmuSizeDialog(activity);
    }

    private void initDialog() {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public void show() {
        initDialog();
        initView();
        initEvent();
    }

    private void initView() {
        binding.slider.setValue(BackdropSettings.getDanmuSize());
    }

    private void initEvent() {
        binding.slider.addOnChangeListener(new SliderChangeListener(this, 3));
        binding.slider.setOnKeyListener(new SliderKeyListener(this, 3));
    }

    public static boolean onEnterKey(DanmuSizeDialog sizeDialog, View view, int keyCode, KeyEvent event) {
        return sizeDialog.dismissOnEnter(view, keyCode, event);
    }

    public static void onSliderChanged(DanmuSizeDialog sizeDialog, Slider slider, float value, boolean fromUser) {
        sizeDialog.applySize(slider, value, fromUser);
    }

    private void applySize(Slider slider, float value, boolean fromUser) {
        // Rounds to two decimals before forwarding: 1.236 * 100 is 123.6, which rounds to 124 and
        // gives 1.24.
        callback.setDanmuSize((float) (Math.round(value * 100.0) / 100.0));
    }

    private boolean dismissOnEnter(View view, int keyCode, KeyEvent event) {
        // Returns true only for Enter, after dismissing the dialog. Other keys return false and
        // reach the slider's default handling.
        boolean enter = KeyUtils.isEnterKey(event);
        if (enter) dialog.dismiss();
        return enter;
    }
}
