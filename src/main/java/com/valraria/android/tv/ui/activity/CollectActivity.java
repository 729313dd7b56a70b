/*
 * Searches every site held by SiteHolder for the intent's keyword in parallel, each on App.execute
 * with SiteCallable asking for page "1". It lists each reply's vods as rows tagged with the site
 * name, in the order the replies come back. Two counters, changed only in show, decide when to say
 * nothing was found.
 */
package com.valraria.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.valraria.android.tv.App;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Vod;

import unnamed.SiteCallable;
import unnamed.SiteHolder;

/**
 * The videos every site finds for a keyword (first result page of each), collected in one list;
 * a row opens the vod on its own site.
 */
public class CollectActivity extends ListActivity {
    /**
     * Sites whose reply has not yet been shown; it starts at the site count and show lowers it
     * once per site, failed ones included.
     */
    private int pending;
    private int found;

    public static void start(Activity activity, String keyword) {
        activity.startActivity(new Intent(activity, CollectActivity.class).putExtra("keyword", keyword));
    }

    @Override
    public String getListTitle() {
        return "搜索：" + getIntent().getStringExtra("keyword");
    }

    @Override
    public void initView() {
        String keyword = getIntent().getStringExtra("keyword");
        // With no sites no reply will ever arrive, so the empty status is shown here at once.
        pending = SiteHolder.instance.getSites().size();
        if (pending == 0) showStatus("暂无内容");
        for (Site site : SiteHolder.instance.getSites()) {
            App.execute(() -> {
                Result result;
                try {
                    result = (Result) new SiteCallable(null, site, keyword, "1").call();
                } catch (Exception e) {
                    result = new Result();
                }
                Result siteResult = result;
                App.post(() -> show(site, siteResult));
            });
        }
    }

    private void show(Site site, Result result) {
        for (Vod vod : result.getList()) {
            found++;
            addRow(vod.getVodName() + "  [" + site.getName() + "]", view -> VideoActivity.start(this, site.getKey(), vod.getVodId(), vod.getVodName(), vod.getVodPic()));
        }
        if (--pending == 0 && found == 0) showStatus("没有找到相关内容");
    }
}
