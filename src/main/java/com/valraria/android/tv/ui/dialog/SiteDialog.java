/*
 * Lists the sites SiteHolder holds and marks the one whose key equals the current site's. A pick
 * goes to select, which reloads the cached config through VodConfigLoader, writes the chosen key
 * as "home", parses it again and hands it back to SiteHolder. It then tells HomeActivity to reload
 * if that is the calling screen.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.valraria.android.tv.App;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.impl.Callback;
import com.valraria.android.tv.ui.activity.HomeActivity;

import java.util.List;

import unnamed.LifecycleRunner;
import unnamed.SiteHolder;
import unnamed.ToastUtil;
import unnamed.VodConfigLoader;

/**
 * The site picker: the sites of the loaded VOD config, the current one marked and in view.
 * Picking one makes it the home site of the cached config and the current site, and the home
 * screen loads it.
 */
public class SiteDialog {
    private final Activity activity;
    private AlertDialog dialog;
    /**
     * Stays 0 when no site key matches the current one, so the first site is marked.
     */
    private int current;

    private SiteDialog(Activity activity) {
        this.activity = activity;
    }

    public static SiteDialog create(Activity activity) {
        return new SiteDialog(activity);
    }

    public void show() {
        List<Site> sites = SiteHolder.instance.getSites();
        String[] names = new String[sites.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sites.get(i).getName();
            if (sites.get(i).getKey().equals(SiteHolder.instance.current().getKey())) current = i;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("站点");
        if (names.length == 0) builder.setMessage("暂无站点");
        else builder.setSingleChoiceItems(names, current, (d, which) -> {
            d.dismiss();
            // Indexes the same captured list the names came from, so the position matches the name
            // that was picked.
            select(sites.get(which));
        });
        dialog = builder.show();
        App.post(new LifecycleRunner(this, 28));
    }

    private void select(Site site) {
        VodConfigLoader loader = new VodConfigLoader();
        loader.loadCache(new Callback() {
            @Override
            public void success() {
                loader.config.addProperty("home", site.getKey());
                // With an empty callback, nothing here waits on or reacts to the parse.
                loader.parseConfig(loader.config, new Callback() {
                });
                SiteHolder.instance.load(loader.config);
                ToastUtil.show("已切换到 " + site.getName());
                // Other screens keep their content; only the home screen is told to reload.
                if (activity instanceof HomeActivity) ((HomeActivity) activity).loadHome();
            }

            @Override
            public void error(String msg) {
                // A failed cache read leaves the site unchanged and shows the message.
                ToastUtil.show(msg);
            }
        });
    }

    /** Brings the current site into view. */
    public static void scrollToCurrent(SiteDialog site) {
        if (site.dialog != null && site.dialog.getListView() != null) site.dialog.getListView().setSelection(site.current);
    }
}
