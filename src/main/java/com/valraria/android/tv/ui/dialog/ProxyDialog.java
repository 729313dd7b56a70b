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
 * The HTTP proxy (setting "proxy", "host:port"). It is applied at once as the http(s).proxyHost/Port
 * system properties, which Java networking and OkHttp's default proxy selector read; empty turns
 * the proxy off.
 */
public class ProxyDialog {
    private final Activity activity;
    private AlertDialog dialog;

    private ProxyDialog(Activity activity) {
        this.activity = activity;
    }

    public static ProxyDialog create(Activity activity) {
        return new ProxyDialog(activity);
    }

    public void show() {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("主机:端口，留空不用代理");
        input.setText(Prefers.getString("proxy"));
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new EditorActionRouter(this, 2));
        dialog = new AlertDialog.Builder(activity).setTitle("代理").setView(input).show();
    }

    /** The keyboard's done action (or Enter) takes what was typed. */
    public static boolean onEditorAction(ProxyDialog self, TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) return false;
        self.save(view.getText().toString().trim());
        return true;
    }

    private void save(String text) {
        int colon = text.lastIndexOf(':');
        String host = colon > 0 ? text.substring(0, colon) : "";
        String port = colon > 0 ? text.substring(colon + 1) : "";
        if (!text.isEmpty() && (host.isEmpty() || !port.matches("\\d+"))) {
            ToastUtil.show("请输入 主机:端口");
            return;
        }
        Prefers.put("proxy", text);
        apply(text);
        ToastUtil.show(text.isEmpty() ? "代理已关闭" : "代理已设置");
        dialog.dismiss();
    }

    /** Applies a proxy "host:port" (the app's start and a restore do too); empty turns it off. */
    public static void apply(String text) {
        int colon = text.lastIndexOf(':');
        String host = colon > 0 ? text.substring(0, colon) : "";
        String port = colon > 0 ? text.substring(colon + 1) : "";
        for (String scheme : new String[]{"http", "https"}) {
            if (host.isEmpty()) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            } else {
                System.setProperty(scheme + ".proxyHost", host);
                System.setProperty(scheme + ".proxyPort", port);
            }
        }
    }
}
