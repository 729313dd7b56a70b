package com.valraria.android.tv.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;
import com.valraria.android.tv.ui.base.BaseActivity;

import unnamed.AndroidUtils;
import unnamed.LifecycleRunner;
import unnamed.SiteHolder;

/**
 * The settings index: a row for each settings screen (general, playback, account) with a summary
 * of what it holds, read again whenever the screen is back in front.
 */
public class SettingNavActivity extends BaseActivity {
    private static final String[] PLAYERS = {"系统", "EXO", "IJK"};

    private LinearLayout rows;
    private TextView general;
    private TextView playback;

    @Override
    public ViewBinding getBinding() {
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtils.dpToPx(24);
        rows.setPadding(pad, pad, pad, pad);
        general = row(SettingActivity.class);
        playback = row(ConfigurationActivity.class);
        row(UserActivity.class).setText("账号");
        return () -> rows;
    }

    private TextView row(Class<?> screen) {
        return ListActivity.addRowTo(rows, view -> startActivity(new Intent(this, screen)));
    }

    @Override
    public void onResume() {
        super.onResume();
        App.post(new LifecycleRunner(this, 27));
    }

    /** Shows each screen's summary: the current site, and the player in use. */
    public static void refreshNav(SettingNavActivity activity) {
        if (activity.general == null) return;
        String site = SiteHolder.instance.current().getName();
        activity.general.setText("基本设置 · 站点：" + (site.isEmpty() ? "未加载" : site));
        activity.playback.setText("播放设置 · 播放器：" + PLAYERS[Prefers.getInt("player", 0) % PLAYERS.length]);
    }
}
