/*
 * Shows a Material alert dialog with a slider that sets the danmu alpha on the host activity. The
 * activity doubles as the callback, so it must implement DanmuAlphaCallback or the constructor
 * throws ClassCastException. show displays the dialog, loads the saved alpha from
 * BackdropSettings, then attaches listeners. The listeners reach applyAlpha and dismissOnEnter
 * through the static bridge methods.
 */
package com.valraria.android.tv.ui.dialog;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.valraria.android.tv.databinding.DialogDanmuAlphaBinding;
import com.valraria.android.tv.impl.DanmuAlphaCallback;

import unnamed.BackdropSettings;
import unnamed.KeyUtils;
import unnamed.SliderChangeListener;
import unnamed.SliderKeyListener;

public class DanmuAlphaDialog {

    private final DanmuAlphaCallback callback;
    private final DialogDanmuAlphaBinding binding;
    private final AlertDialog dialog;

    public DanmuAlphaDialog(FragmentActivity activity) {
        this.callback = (DanmuAlphaCallback) activity;
        this.binding = DialogDanmuAlphaBinding.inflate(LayoutInflater.from(activity));
        this.dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
    }

    public static DanmuAlphaDialog create(FragmentActivity activity) {
        return new DanmuAlphaDialog(activity);
    }

    private void initDialog() {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * The order matters: initView sets the slider before initEvent adds the change listener, so
     * the loaded value is not echoed back to the callback.
     */
    public void show() {
        initDialog();
        initView();
        initEvent();
    }

    private void initView() {
        binding.slider.setValue(BackdropSettings.getDanmuAlpha());
    }

    private void initEvent() {
        binding.slider.addOnChangeListener(new SliderChangeListener(this, 1));
        binding.slider.setOnKeyListener(new SliderKeyListener(this, 1));
    }

    public static boolean onEnterKey(DanmuAlphaDialog alphaDialog, View view, int keyCode, KeyEvent event) {
        return alphaDialog.dismissOnEnter(view, keyCode, event);
    }

    public static void onSliderChanged(DanmuAlphaDialog alphaDialog, Slider slider, float value, boolean fromUser) {
        alphaDialog.applyAlpha(slider, value, fromUser);
    }

    private void applyAlpha(Slider slider, float value, boolean fromUser) {
        // The cast truncates toward zero, e.g. 42.7 becomes 42.
        callback.setDanmuAlpha((int) value);
    }

    private boolean dismissOnEnter(View view, int keyCode, KeyEvent event) {
        // Returns true only for an Enter key, so that key is consumed. Other keys return false and
        // fall through to the slider's own handling, such as arrow steps.
        boolean enter = KeyUtils.isEnterKey(event);
        if (enter) dialog.dismiss();
        return enter;
    }
}
