/*
 * Offers to download and install the X5 web core through QbSdk. show() builds a non-cancelable
 * dialog; confirm starts an X5TbsDownloader into a cache file, which reports back through
 * progress, error and success. An error shows a toast, sets parse_webview to 0 and closes the
 * dialog. On success, if QbSdk cannot already load X5, the file is installed as a local core;
 * parse_webview is set to 1 either way.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Path;
import com.github.catvod.utils.Prefers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valraria.android.tv.App;
import com.valraria.android.tv.databinding.DialogX5webviewBinding;
import com.valraria.android.tv.lvdou.HawkCustom;
import com.valraria.android.tv.server.Server;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import unnamed.TbsCallbackHolder;
import unnamed.TbsListenerAdapter;
import unnamed.ToastUtil;
import unnamed.X5DownloadListener;
import unnamed.X5TbsDownloader;

public class X5WebViewDialog implements X5DownloadListener {

    /**
     * Set on the first confirm and never reset, so repeated clicks start only one download.
     */
    private boolean confirm;
    private DialogX5webviewBinding binding;
    private AlertDialog dialog;
    private Activity activity;

    public X5WebViewDialog(Activity activity) {
        this.activity = activity;
        this.confirm = false;
    }

    public static X5WebViewDialog create(Activity activity) {
        return new X5WebViewDialog(activity);
    }

    public void show() {
        binding = DialogX5webviewBinding.inflate(LayoutInflater.from(activity));
        binding.confirm.setOnClickListener(this::confirm);
        binding.cancel.setOnClickListener(this::cancel);
        dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).setCancelable(false).create();
        dialog.show();
    }

    private void dismiss() {
        try {
            if (dialog != null) dialog.dismiss();
        } catch (Exception ignored) { }
    }

    private void confirm(View v) {
        if (confirm) return;
        confirm = true;
        binding.confirm.setEnabled(false);
        // Any earlier file at the cache path is removed before downloading.
        if (getFile().exists()) getFile().delete();
        new X5TbsDownloader(getTbs(), getFile(), this).start();
    }

    private void cancel(View v) {
        dismiss();
    }

    /**
     * Static entry points that forward to the private click handlers.
     */
    public static void confirmClicked(X5WebViewDialog dialog, View v) {
        dialog.confirm(v);
    }

    public static void cancelClicked(X5WebViewDialog dialog, View v) {
        dialog.cancel(v);
    }

    private String getTbs() {
        // A copy in Path.tv() is served through the local Server address; otherwise the configured
        // x5_tbs_armeabi_v7a URL is used, with the server's x5.tbs.apk address as the fallback.
        if (new File(Path.tv(), "x5.tbs.apk").exists()) return Server.get().getAddress("/file/TV/x5.tbs.apk");
        return HawkCustom.get().getConfig("x5_tbs_armeabi_v7a", Server.get().getAddress("x5.tbs.apk"));
    }

    private File getFile() {
        return Path.cache("x5.tbs.apk");
    }

    @Override
    public void progress(int rate) {
        // Shows the rate on the confirm button, for example 57 becomes "57%".
        binding.confirm.setText(String.format(Locale.getDefault(), "%1$d%%", rate ));
    }

    @Override
    public void error(String msg) {
        ToastUtil.show(msg);
        Prefers.put("parse_webview", 0);
        dismiss();
    }

    @Override
    public void success(File file) {
        dismiss();
        if (!QbSdk.canLoadX5(App.get())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_private_classloader", true);
            QbSdk.initTbsSettings(map);
            TbsCallbackHolder cb = new TbsCallbackHolder();
            QbSdk.setTbsListener(new TbsListenerAdapter(cb));
            // 64 位设备与 32 位设备使用不同的内核版本号
            int version = 46914;
            // Any supported ABI whose name contains "64" selects the other version, not just the
            // primary ABI.
            for (String abi : Build.SUPPORTED_ABIS) {
                if (abi.contains("64")) {
                    version = 46279;
                    break;
                }
            }
            // QbSdk is reset before the downloaded file is installed as the local core.
            QbSdk.reset(App.get());
            QbSdk.installLocalTbsCore(App.get(), version, Path.cache("x5.tbs.apk").getAbsolutePath());
        }
        Prefers.put("parse_webview", 1);
    }
}
