/*
 * Reads the signed-in user from HawkUser; with none it shows a sign-in dialog and reruns initView
 * once that dialog closes with a user. With a user, it posts a LaunchTask carrying the account
 * details and fetches the avatar on a background thread, posting an ActionRunnable with the
 * decoded bitmap back.
 */
package com.valraria.android.tv.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.catvod.net.OkHttp;
import com.valraria.android.tv.App;
import com.valraria.android.tv.lvdou.HawkUser;
import com.valraria.android.tv.lvdou.Utils;
import com.valraria.android.tv.lvdou.bean.AdmUser;
import com.valraria.android.tv.ui.base.BaseActivity;
import com.valraria.android.tv.ui.dialog.LoginDialog;

import okhttp3.Response;

import unnamed.ActionRunnable;
import unnamed.AndroidUtils;
import unnamed.LaunchTask;

/**
 * The user's account screen: the account's details and its picture (avatar or login code). It
 * shows the signed-in user (HawkUser) and loads the avatar; signed out, it offers the sign-in.
 */
public class UserActivity extends BaseActivity {
    private ImageView image;
    private TextView info;

    /** Shows the account's name, id, group and expiry, and the note under them. */
    public static void showUserInfo(UserActivity activity, String name, String id, String group, String expiry, String note) {
        // The note gets its own line only when it is neither null nor empty.
        activity.info.setText("用户：" + name + "\nID：" + id + "\n会员：" + group + "\n到期：" + expiry + (note == null || note.isEmpty() ? "" : "\n" + note));
    }

    public static void showImage(UserActivity activity, Bitmap bitmap) {
        activity.image.setImageBitmap(bitmap);
    }

    @Override
    public ViewBinding getBinding() {
        LinearLayout root = new LinearLayout(this);
        int pad = AndroidUtils.dpToPx(24);
        root.setPadding(pad, pad, pad, pad);
        image = new ImageView(this);
        // The picture has a fixed 160dp square.
        root.addView(image, new LinearLayout.LayoutParams(AndroidUtils.dpToPx(160), AndroidUtils.dpToPx(160)));
        info = new TextView(this);
        info.setTextColor(Color.WHITE);
        info.setTextSize(18);
        info.setPadding(pad, 0, 0, 0);
        root.addView(info);
        return () -> root;
    }

    @Override
    public void initView() {
        // Null means no one is signed in.
        AdmUser.DataBean.UserinfoBean user = HawkUser.userInfo();
        if (user == null) {
            info.setText("未登录");
            // Signed in there, the screen shows the user.
            LoginDialog.create(this).show().setOnDismissListener(dialog -> {
                // Closing the dialog without signing in leaves the screen showing that no one is
                // signed in.
                if (HawkUser.userInfo() != null) initView();
            });
            return;
        }
        // Passes the same five values showUserInfo takes, in its order; a missing group or expiry
        // becomes "-" and the note is empty.
        App.post(new LaunchTask(this, user.getNickname(), String.valueOf(user.getId()), orDash(user.getGroup()), orDash(user.getExpire()), ""));
        String avatar = Utils.getAdminUrl(user.getAvatar());
        // Without an avatar address no request is made and the picture stays empty.
        if (avatar == null || avatar.isEmpty()) return;
        App.execute(() -> {
            // The network call runs on a background thread and the response is closed by
            // try-with-resources.
            try (Response response = OkHttp.newCall(avatar).execute()) {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // A body that does not decode to an image gives null and is not posted; any
                // failure is ignored.
                if (bitmap != null) App.post(new ActionRunnable(this, bitmap, 28));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Null and empty text both become "-".
     */
    private static String orDash(String text) {
        return text == null || text.isEmpty() ? "-" : text;
    }
}
