/*
 * Takes a masked single line and, on the keyboard's done action or Enter, passes the trimmed text
 * to save. save stores it under "pass", reports whether the password was set or cleared, and
 * closes the dialog.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Prefers;

import unnamed.EditorActionRouter;
import unnamed.ToastUtil;

/**
 * The app password (setting "pass"): what is typed becomes the password; empty clears it.
 */
public class PassDialog {
    private final Activity activity;
    private AlertDialog dialog;

    private PassDialog(Activity activity) {
        this.activity = activity;
    }

    public static PassDialog create(Activity activity) {
        return new PassDialog(activity);
    }

    public void show() {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        // The field starts empty, so confirming without typing clears the password.
        input.setHint("留空清除密码");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new EditorActionRouter(this, 1));
        dialog = new AlertDialog.Builder(activity).setTitle("密码").setView(input).show();
    }

    /** The keyboard's done action (or Enter) takes what was typed. */
    public static boolean onEditorAction(PassDialog self, TextView view, int actionId, KeyEvent event) {
        // Enter counts only on release. The event is null when the soft keyboard's action triggers
        // the call.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) return false;
        // Because of the trim, a password of only spaces clears it, and outer spaces are never
        // kept.
        self.save(view.getText().toString().trim());
        return true;
    }

    private void save(String text) {
        Prefers.put("pass", text);
        ToastUtil.show(text.isEmpty() ? "密码已清除" : "密码已设置");
        dialog.dismiss();
    }
}
