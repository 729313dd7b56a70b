package com.valraria.android.tv.lvdou;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import unnamed.ImageUrls;

/**
 * The corner logo of a home banner: the admin's logo image (or its icon), described by the logo
 * text; hidden when the banner has neither image nor icon.
 */
public final class HomeVodConfig {

    private HomeVodConfig() {
    }

    public static void setLogo(ImageView logo, String text, String image, String icon) {
        String source = !TextUtils.isEmpty(image) ? image : icon;
        if (TextUtils.isEmpty(source)) {
            logo.setVisibility(View.GONE);
            return;
        }
        logo.setVisibility(View.VISIBLE);
        logo.setContentDescription(text);
        Glide.with(logo).load(ImageUrls.resolve(Utils.getAdminUrl(source))).into(logo);
    }
}
