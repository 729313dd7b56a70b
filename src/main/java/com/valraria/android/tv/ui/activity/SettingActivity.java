/*
 * Builds the settings rows in getBinding; rows kept in fields show a value that refreshSettings
 * writes, and the rest carry a fixed label. Each row opens its dialog or screen. onResume and
 * regained window focus both hand App.post a LifecycleRunner, and the storage row's permission
 * answer goes to onPermissionResult, which refreshes the rows again.
 */
package com.valraria.android.tv.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.catvod.utils.Prefers;
import com.permissionx.guolindev.PermissionX;
import com.valraria.android.tv.App;
import com.valraria.android.tv.ui.base.BaseActivity;
import com.valraria.android.tv.ui.dialog.ConfigDialog;
import com.valraria.android.tv.ui.dialog.InfoDialog;
import com.valraria.android.tv.ui.dialog.LanguageDialog;
import com.valraria.android.tv.ui.dialog.LiveDialog;
import com.valraria.android.tv.ui.dialog.LoginDialog;
import com.valraria.android.tv.ui.dialog.MallDialog;
import com.valraria.android.tv.ui.dialog.MenuDialog;
import com.valraria.android.tv.ui.dialog.MenuKeyDialog;
import com.valraria.android.tv.ui.dialog.PassDialog;
import com.valraria.android.tv.ui.dialog.ProxyDialog;
import com.valraria.android.tv.ui.dialog.SiteDialog;
import com.valraria.android.tv.ui.dialog.UaDialog;
import com.valraria.android.tv.ui.dialog.X5WebViewDialog;

import java.util.List;

import unnamed.AndroidUtils;
import unnamed.ForwardingListener;
import unnamed.LifecycleRunner;
import unnamed.Setting;
import unnamed.SiteHolder;
import unnamed.ToastUtil;

/**
 * The settings screen: one row per setting showing its value, each opening the dialog that changes
 * it; the menu key opens the menu. Values are read again whenever the screen is back in front.
 */
public class SettingActivity extends BaseActivity {
    /**
     * Used both to request the permission and to show whether it is granted.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Indexed by Setting.getLanguage(), so that value must stay within 0 to 2.
     */
    private static final String[] LANGUAGES = {"English", "简体中文", "繁體中文"};

    private LinearLayout rows;
    private TextView config;
    private TextView site;
    private TextView proxy;
    private TextView ua;
    private TextView pass;
    private TextView language;
    private TextView menuKey;
    private TextView storage;

    @Override
    public ViewBinding getBinding() {
        ScrollView scroll = new ScrollView(this);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtils.dpToPx(24);
        rows.setPadding(pad, pad, pad, pad);
        scroll.addView(rows);
        TextView title = new TextView(this);
        title.setText("设置");
        title.setTextSize(24);
        title.setTextColor(Color.WHITE);
        rows.addView(title);
        // Rows kept in fields have no text here; refreshSettings fills them with the current
        // value.
        config = row(view -> ConfigDialog.create(this).show());
        site = row(view -> SiteDialog.create(this).show());
        row(view -> LiveDialog.create(this).show()).setText("直播源");
        proxy = row(view -> ProxyDialog.create(this).show());
        ua = row(view -> UaDialog.create(this).show());
        pass = row(view -> PassDialog.create(this).show());
        language = row(view -> LanguageDialog.create(this).show());
        menuKey = row(view -> MenuKeyDialog.create(this).show());
        row(view -> LoginDialog.create(this).show()).setText("账号登录");
        row(view -> MallDialog.create(this).show()).setText("会员商城");
        // The storage row asks for the permission; the answer goes through a ForwardingListener.
        storage = row(view -> PermissionX.init(this).permissions(STORAGE).request(new ForwardingListener(this, 0)));
        row(view -> InfoDialog.create(this).show()).setText("关于");
        row(view -> startActivity(new Intent(this, ConfigurationActivity.class))).setText("更多设置");
        row(view -> X5WebViewDialog.create(this).show()).setText("X5内核");
        return () -> scroll;
    }

    /**
     * All rows share the list screens' look by going through ListActivity.addRowTo.
     */
    private TextView row(View.OnClickListener click) {
        return ListActivity.addRowTo(rows, click);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted rather than run at once, so the work runs after onResume returns.
        App.post(new LifecycleRunner(this, 26));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A dialog closing gives the focus back: its change is shown.
        if (hasFocus) App.post(new LifecycleRunner(this, 26));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the menu key is taken; other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_MENU) return super.onKeyDown(keyCode, event);
        MenuDialog.create(this).show();
        return true;
    }

    /** Shows every setting's current value on its row. */
    public static void refreshSettings(SettingActivity activity) {
        // Returns when the rows are not built yet, which a refresh before getBinding would meet.
        if (activity.config == null) return;
        String url = Prefers.getString("config_url");
        activity.config.setText("点播配置：" + (url.isEmpty() ? "未设置" : url));
        // An empty name of the current site shows as not loaded.
        String current = SiteHolder.instance.current().getName();
        activity.site.setText("站点：" + (current.isEmpty() ? "未加载" : current));
        String proxy = Prefers.getString("proxy");
        activity.proxy.setText("代理：" + (proxy.isEmpty() ? "不使用" : proxy));
        String ua = Prefers.getString("ua");
        activity.ua.setText("User-Agent：" + (ua.isEmpty() ? "默认" : ua));
        // The password itself is never shown, only whether one is stored.
        activity.pass.setText("密码：" + (Prefers.getString("pass").isEmpty() ? "未设置" : "已设置"));
        activity.language.setText("语言：" + LANGUAGES[Setting.getLanguage()]);
        // The stored menu_key indexes MenuKeyDialog.CHOICES directly, with no wrap.
        activity.menuKey.setText("菜单键：" + MenuKeyDialog.CHOICES[Prefers.getInt("menu_key", 0)]);
        activity.storage.setText("存储权限：" + (PermissionX.isGranted(activity, STORAGE) ? "已授权" : "未授权"));
    }

    /** The storage permission request's answer is told and shown on its row. */
    public static void onPermissionResult(SettingActivity activity, boolean allGranted, List grantedList, List deniedList) {
        // The denied list is shown through its toString form.
        ToastUtil.show(allGranted ? "已获得存储权限" : "未获得权限：" + deniedList);
        refreshSettings(activity);
    }
}
