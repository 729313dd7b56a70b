/*
 * Opens the dialog with a loading message and keeps it in a field. loadMall, which needs show to
 * have set that field, requests the plan list with OkGo. It replaces the message with the text
 * plans builds from the response, or with a failure text when there is no API address or the
 * request fails.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valraria.android.tv.App;
import com.valraria.android.tv.lvdou.HawkUser;
import com.valraria.android.tv.lvdou.Utils;

import unnamed.LifecycleRunner;

/**
 * The member shop: the plans the admin API lists (api/mall/getList: {"code": 1, "data": [{"name",
 * "price"}]}), one a line. It only shows them; nothing can be bought from here.
 */
public class MallDialog {
    private final Activity activity;
    private AlertDialog dialog;

    private MallDialog(Activity activity) {
        this.activity = activity;
    }

    public static MallDialog create(Activity activity) {
        return new MallDialog(activity);
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity).setTitle("会员商城").setMessage("正在加载…").show();
        // Posted after dialog is set; loadMall writes into that field and would fail on null.
        App.post(new LifecycleRunner(this, 9));
    }

    /** Requests the plans and shows them, or why they could not be loaded. */
    public static void loadMall(MallDialog mall) {
        String api = Utils.getApi("api/mall/getList");
        if (api.isEmpty()) {
            mall.dialog.setMessage("商城加载失败");
            return;
        }
        OkGo.<String>get(api)
                .params("app_id", Utils.getAppId())
                .params("sign", Utils.dataSign(Utils.getAppId() + Utils.getAppMark()))
                .params("mark", HawkUser.mark())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mall.dialog.setMessage(plans(response.body()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mall.dialog.setMessage("商城加载失败");
                    }
                });
    }

    /**
     * Turns the response into the dialog text. For example,
     * {"code":1,"data":[{"name":"Month","price":"30"}]} gives "Month  ¥30": one line per plan,
     * with the last newline trimmed. An empty data array gives the no-plans text.
     */
    private static String plans(String body) {
        try {
            JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
            // A code other than 1 shows the server's msg when the answer has one.
            if (answer.get("code").getAsInt() != 1) return answer.has("msg") ? answer.get("msg").getAsString() : "商城加载失败";
            StringBuilder text = new StringBuilder();
            for (JsonElement item : answer.getAsJsonArray("data")) {
                JsonObject plan = item.getAsJsonObject();
                text.append(plan.get("name").getAsString()).append("  ¥").append(plan.get("price").getAsString()).append('\n');
            }
            return text.length() == 0 ? "暂无商品" : text.toString().trim();
        } catch (Exception e) {
            return "商城加载失败";
        }
    }
}
