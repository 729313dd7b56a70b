/*
 * Each call to show builds a new binding and a new Dialog and replaces the ones held in the
 * fields, so those fields stay null until show has run. The digit buttons add to joinCode, delete
 * removes the last character, and cancel only closes the dialog. Join trims the code, closes the
 * dialog and then passes the code to the callback.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.valraria.android.tv.databinding.DialogWatchJoinBinding;

import unnamed.ToastUtil;

/**
 * Room number entry for joining a watch-together room: a number pad with delete, cancel and join.
 * Join hands the typed number on and refuses an empty one.
 */
public class WatchJoinDialog {

    public interface Callback {
        void onJoin(String roomId);
    }

    private final Activity activity;
    private final Callback callback;
    private DialogWatchJoinBinding binding;
    private Dialog dialog;

    private WatchJoinDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static WatchJoinDialog create(Activity activity, Callback callback) {
        return new WatchJoinDialog(activity, callback);
    }

    public void show() {
        binding = DialogWatchJoinBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        TextView[] numbers = {binding.btnNumber0, binding.btnNumber1, binding.btnNumber2, binding.btnNumber3, binding.btnNumber4, binding.btnNumber5, binding.btnNumber6, binding.btnNumber7, binding.btnNumber8, binding.btnNumber9};
        for (int i = 0; i < numbers.length; i++) {
            // Each pass makes its own String, so every lambda appends its own digit: index 7 is
            // btnNumber7, which appends "7".
            String digit = String.valueOf(i);
            numbers[i].setOnClickListener(v -> binding.joinCode.append(digit));
        }
        binding.btnDelete.setOnClickListener(v -> {
            CharSequence code = binding.joinCode.getText();
            // The length check stops an empty code from calling subSequence(0, -1), which would
            // throw.
            if (code.length() > 0) binding.joinCode.setText(code.subSequence(0, code.length() - 1));
        });
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        binding.btnJoin.setOnClickListener(v -> join());
        dialog.show();
        // Focus is asked for after dialog.show(), once the content view is attached.
        binding.btnNumber1.requestFocus();
    }

    private void join() {
        // The text is trimmed first, so text that is only whitespace counts as empty and is
        // refused.
        String roomId = binding.joinCode.getText().toString().trim();
        if (roomId.isEmpty()) {
            ToastUtil.show("请输入房间号");
            return;
        }
        // The dialog closes before the callback runs, so the callback can open other screens over
        // a closed dialog.
        dialog.dismiss();
        callback.onJoin(roomId);
    }
}
