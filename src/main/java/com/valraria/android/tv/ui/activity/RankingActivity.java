/*
 * Fetches the weekly top 50 from the admin API, decrypts and parses the answer, and adds one
 * numbered row per entry that opens VideoActivity on the entry's site key and vod id. The request
 * is tagged with the activity so onDestroy can cancel it.
 */
package com.valraria.android.tv.ui.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valraria.android.tv.lvdou.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ranking list of the admin API; a row opens its vod on the site the ranking names.
 */
public class RankingActivity extends ListActivity {

    @Override
    public String getListTitle() {
        return "排行榜";
    }

    @Override
    public void initView() {
        OkGo.<String>get(Utils.getApi("api/ranking/getRankingList")).tag(this).params("type", "weekly").params("limit", "50").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                show(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                showStatus("排行榜加载失败");
            }
        });
    }

    private void show(String body) {
        try {
            // The body is decrypted before parsing; a missing "data" object leaves rankings null
            // and shows the empty status.
            JSONObject data = new JSONObject(Utils.dataDecryption(body, "排行榜数据", false)).optJSONObject("data");
            JSONArray rankings = data == null ? null : data.optJSONArray("rankings");
            if (rankings == null || rankings.length() == 0) showStatus("暂无内容");
            // The null check in the loop condition lets a missing list skip the loop after the
            // status is shown.
            for (int i = 0; rankings != null && i < rankings.length(); i++) {
                JSONObject item = rankings.getJSONObject(i);
                String name = item.optString("vod_name");
                // Rows count from 1, so index 0 reads "1. name"; each click captures its own item.
                addRow((i + 1) + ". " + name, view -> VideoActivity.start(this, item.optString("site_key"), item.optString("vod_id"), name, item.optString("vod_pic")));
            }
        } catch (Exception e) {
            // Bad JSON or decryption failure shows the same text as a network error.
            showStatus("排行榜加载失败");
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request so its callback cannot add rows to a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
