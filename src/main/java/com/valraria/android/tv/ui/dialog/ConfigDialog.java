/*
 * Takes a config address from a one-line field on the keyboard's done action or Enter and passes
 * it to save. save stores the address, sets the shared loading flag and runs a VodConfigLoader
 * through App.execute. On success the loaded config goes to SiteHolder and the dialog closes; on
 * failure only the message is shown and the dialog stays open for another try.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;
import com.valraria.android.tv.impl.Callback;

import unnamed.DispatchRunnable;
import unnamed.EditorActionRouter;
import unnamed.LoadingHolder;
import unnamed.ResetCallback;
import unnamed.SiteHolder;
import unnamed.ToastUtil;
import unnamed.VodConfigLoader;

/**
 * The VOD config address (setting "config_url"). A new address is saved and its config loaded
 * at once; the loaded sites become the app's sites. A second entry while it loads is refused.
 */
public class ConfigDialog {
    private final Activity activity;
    /**
     * One holder is shared by every save call of this dialog. While its loading flag is true,
     * further entries are ignored.
     */
    private final LoadingHolder state = new LoadingHolder();
    private AlertDialog dialog;

    private ConfigDialog(Activity activity) {
        this.activity = activity;
    }

    public static ConfigDialog create(Activity activity) {
        return new ConfigDialog(activity);
    }

    public void show() {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("配置地址");
        // The field is prefilled with the saved address, so confirming unchanged text loads the
        // same config again.
        input.setText(Prefers.getString("config_url"));
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new EditorActionRouter(this, 0));
        dialog = new AlertDialog.Builder(activity).setTitle("点播配置").setView(input).show();
    }

    /** The keyboard's done action (or Enter) takes what was typed. */
    public static boolean onEditorAction(ConfigDialog self, TextView view, int actionId, KeyEvent event) {
        // Enter counts only when the key is released, so one press of the key does not save twice.
        // The event can be null when the soft keyboard's action triggers the call, hence the null
        // check.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) return false;
        self.save(view.getText().toString().trim());
        return true;
    }

    private void save(String text) {
        if (state.loading) return;
        if (text.isEmpty()) {
            ToastUtil.show("请输入配置地址");
            return;
        }
        // The address is stored before loading starts, so it stays saved even when the load fails.
        Prefers.put("config_url", text);
        state.loading = true;
        VodConfigLoader loader = new VodConfigLoader();
        App.execute(new DispatchRunnable(loader, text, new ResetCallback(state, new Callback() {
            @Override
            public void success() {
                SiteHolder.instance.load(loader.config);
                ToastUtil.show("配置已更新");
                dialog.dismiss();
            }

            @Override
            public void error(String msg) {
                ToastUtil.show(msg);
            }
        }), 21));
    }
}
