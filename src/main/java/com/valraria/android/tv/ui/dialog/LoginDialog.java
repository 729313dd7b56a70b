/*
 * Builds a two-field form in an AlertDialog and wires its sign-in button straight to login. login
 * checks the input, posts the credentials with the app's id, sign and mark through OkGo, and
 * parses the answer with Gson. Only an answer whose code is 1 is stored with Hawk and closes the
 * dialog; every other outcome shows a toast and leaves the form open.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.lvdou.HawkUser;
import com.valraria.android.tv.lvdou.Utils;
import com.valraria.android.tv.lvdou.bean.AdmUser;

import unnamed.AndroidUtils;
import unnamed.DialogKeyRouter;
import unnamed.ToastUtil;

/**
 * Sign-in to the admin account: account and password go to the admin API (api/user/login); the
 * user it answers with ({"code": 1, "data": {"userinfo"}}) is kept as the signed-in user
 * ("adm_user", which HawkUser reads).
 */
public class LoginDialog {
    private final Activity activity;
    /**
     * Assigned in show and read by login, so login must not run before show.
     */
    private EditText account;
    private EditText password;

    private LoginDialog(Activity activity) {
        this.activity = activity;
    }

    public static LoginDialog create(Activity activity) {
        return new LoginDialog(activity);
    }

    /** Shows the sign-in; the dialog closes on a sign-in, a cancel or back. */
    public AlertDialog show() {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtils.dpToPx(16);
        form.setPadding(pad, pad, pad, 0);
        account = new EditText(activity);
        account.setHint("账号");
        account.setSingleLine(true);
        form.addView(account);
        password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(password);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(form)
                .setPositiveButton("登录", null)
                .setNegativeButton("取消", null)
                .setOnKeyListener(new DialogKeyRouter(this, 1))
                .show();
        // The button was created with a null listener and gets its own click handler only after
        // show, when getButton can return it. A handler set this way is not followed by
        // AlertDialog's automatic dismiss, so a failed sign-in keeps the form and what was typed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> login(dialog));
        return dialog;
    }

    private void login(AlertDialog dialog) {
        String name = account.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so leading or trailing spaces are sent
        // as typed.
        String pass = password.getText().toString();
        String api = Utils.getApi("api/user/login");
        // An empty API address is reported as a plain sign-in failure rather than as missing
        // input.
        if (name.isEmpty() || pass.isEmpty() || api.isEmpty()) {
            ToastUtil.show(api.isEmpty() ? "登录失败" : "请输入账号和密码");
            return;
        }
        OkGo.<String>post(api)
                .params("account", name)
                .params("password", pass)
                .params("app_id", Utils.getAppId())
                .params("sign", Utils.dataSign(Utils.getAppId() + Utils.getAppMark()))
                .params("mark", HawkUser.mark())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AdmUser user;
                        try {
                            // Malformed JSON throws and is turned into null, so it takes the same
                            // failure path as a missing code or a code other than 1.
                            user = new Gson().fromJson(response.body(), AdmUser.class);
                        } catch (Exception e) {
                            user = null;
                        }
                        if (user == null || user.getCode() != 1) {
                            // Shows the server's own msg when one is present, otherwise the
                            // generic failure text.
                            ToastUtil.show(user == null || user.getMsg() == null ? "登录失败" : user.getMsg());
                            return;
                        }
                        Hawk.put("adm_user", user);
                        ToastUtil.show("登录成功");
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.show("登录失败");
                    }
                });
    }

    /** Back closes the sign-in; other keys go to the form. */
    public static boolean onDialogKey(LoginDialog login, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the release of back; every other key, and the press of back, go on to the
        // dialog.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
        dialog.dismiss();
        return true;
    }
}
