package com.valraria.android.tv.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valraria.android.tv.ui.base.BaseActivity;

import unnamed.AndroidUtils;

/**
 * The user's account screen: the account's details and its picture (avatar or login code).
 */
public class UserActivity extends BaseActivity {
    private ImageView image;
    private TextView info;

    /** Shows the account's name, id, group and expiry, and the note under them. */
    public static void showUserInfo(UserActivity activity, String name, String id, String group, String expiry, String note) {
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
        root.addView(image, new LinearLayout.LayoutParams(AndroidUtils.dpToPx(160), AndroidUtils.dpToPx(160)));
        info = new TextView(this);
        info.setTextColor(Color.WHITE);
        info.setTextSize(18);
        info.setPadding(pad, 0, 0, 0);
        root.addView(info);
        return () -> root;
    }
}
