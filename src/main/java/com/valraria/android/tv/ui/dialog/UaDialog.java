/*
 * Shows a one-line field prefilled with the saved "ua" value. On the keyboard's done action or
 * Enter, the trimmed text goes to save, which stores it, reports whether it was saved or reset,
 * and closes the dialog.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Prefers;

import unnamed.EditorActionRouter;
import unnamed.ToastUtil;

/**
 * The User-Agent setting ("ua") the app's web requests are made with; empty means the default.
 */
public class UaDialog {
    private final Activity activity;
    private AlertDialog dialog;

    private UaDialog(Activity activity) {
        this.activity = activity;
    }

    public static UaDialog create(Activity activity) {
        return new UaDialog(activity);
    }

    public void show() {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("留空使用默认");
        // Because the field is prefilled, clearing it and confirming is how the default is
        // restored.
        input.setText(Prefers.getString("ua"));
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new EditorActionRouter(this, 4));
        dialog = new AlertDialog.Builder(activity).setTitle("User-Agent").setView(input).show();
    }

    /** The keyboard's done action (or Enter) takes what was typed. */
    public static boolean onEditorAction(UaDialog self, TextView view, int actionId, KeyEvent event) {
        // Enter counts only on release, and the event is null when the soft keyboard's action
        // triggers the call.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) return false;
        self.save(view.getText().toString().trim());
        return true;
    }

    private void save(String text) {
        // Only trimmed text is stored, so a value of just spaces is stored as empty.
        Prefers.put("ua", text);
        ToastUtil.show(text.isEmpty() ? "已恢复默认 User-Agent" : "User-Agent 已保存");
        dialog.dismiss();
    }
}
