package com.valraria.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;
import com.valraria.android.tv.R;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.databinding.ActivityVideoBinding;
import com.valraria.android.tv.impl.DanmuAlphaCallback;
import com.valraria.android.tv.impl.DanmuLineCallback;
import com.valraria.android.tv.impl.DanmuSizeCallback;
import com.valraria.android.tv.ui.base.BaseActivity;
import com.valraria.android.tv.ui.dialog.DanmuAlphaDialog;
import com.valraria.android.tv.ui.dialog.DanmuLineDialog;
import com.valraria.android.tv.ui.dialog.DanmuSizeDialog;
import com.valraria.android.tv.ui.dialog.DescDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.AndroidUtils;
import unnamed.BackdropSettings;
import unnamed.CategoryViewModel;
import unnamed.ImageUrls;
import unnamed.SiteHolder;
import unnamed.VideoEvent;

/**
 * The video screen of one vod of a site: shows what it was started with, then the vod's detail as
 * the site answers it. Its buttons open the description and the danmaku settings (alpha, line
 * count, size), which it stores and applies; a user who has not paid sees the trial-end overlay.
 */
public class VideoActivity extends BaseActivity implements DanmuAlphaCallback, DanmuLineCallback, DanmuSizeCallback {
    private ActivityVideoBinding binding;
    private Site site;
    private Vod vod;

    public static void start(Activity activity, String key, String id, String name, String pic) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("pic", pic);
        activity.startActivity(intent);
    }

    /** The vod's site is known: its detail is loaded from that site off the main thread. */
    public static void onSiteResult(VideoActivity activity, Site site, String id) {
        App.execute(() -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("ac", "detail");
                params.put("ids", id);
                Result result = CategoryViewModel.normalizeResult(site, Result.fromType(site.getType(), CategoryViewModel.callSite(site, params, false)));
                if (!result.getList().isEmpty()) App.post(() -> activity.setDetail(result.getList().get(0)));
            } catch (Exception e) {
                App.post(() -> onTextResult(activity, activity.getKey(), e.getMessage()));
            }
        });
    }

    /** A text result for the vod of the given site key: shown in the description. */
    public static void onTextResult(VideoActivity activity, String key, String text) {
        if (!key.equals(activity.getKey()) || text == null) return;
        activity.binding.content.setText(text);
    }

    /** A player event about the vod of the given site key: its text is shown to the user. */
    public static void onVideoEvent(VideoActivity activity, VideoEvent event, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public String getKey() {
        return getIntent().getStringExtra("key");
    }

    public String getId() {
        return getIntent().getStringExtra("id");
    }

    public Vod getVod() {
        return vod;
    }

    @Override
    public ViewBinding getBinding() {
        return binding = ActivityVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.name.setText(getIntent().getStringExtra("name"));
        // The layout hides the poster's frame; the vod's picture is shown beside the player.
        binding.fengmianContainer.setVisibility(View.VISIBLE);
        Glide.with(this).load(ImageUrls.resolve(getIntent().getStringExtra("pic"))).into(binding.fengmian);
        site = SiteHolder.instance.find(getKey());
        binding.site.setText(site.getName());
        binding.danmaku.setAlpha(BackdropSettings.getDanmuAlpha() / 100f);
        addButton(R.string.danmu_alpha, view -> DanmuAlphaDialog.create(this).show());
        addButton(R.string.danmu_line, view -> DanmuLineDialog.create(this).show());
        addButton(R.string.danmu_size, view -> DanmuSizeDialog.create(this).show());
        checkTrial();
        onSiteResult(this, site, getId());
    }

    @Override
    public void initEvent() {
        binding.desc.setOnClickListener(view -> showDesc());
    }

    /**
     * No billing exists, so no user has paid: the trial is all a user gets, and nothing plays past
     * it. A user who has not paid sees the trial-end overlay over the player and the VIP button.
     */
    private void checkTrial() {
        boolean paid = isPaid();
        binding.tryEndsOverlay.getRoot().setVisibility(paid ? View.GONE : View.VISIBLE);
        binding.toVip.setVisibility(paid ? View.GONE : View.VISIBLE);
    }

    /** Whether the user has paid for VIP: there is no billing, so the answer is always no. */
    private boolean isPaid() {
        return false;
    }

    /** The vod's details once loaded; before that, the description text shown so far. */
    private void showDesc() {
        if (vod != null) DescDialog.show(this, site.getName(), vod);
        else DescDialog.show(this, binding.content.getText());
    }

    /**
     * Adds a button to the row of action buttons (the layout has none for the danmaku settings),
     * styled as the others.
     */
    private void addButton(int resId, View.OnClickListener listener) {
        TextView button = new TextView(this, null, 0, R.style.TvButton);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AndroidUtils.dpToPx(36));
        params.setMarginStart(AndroidUtils.dpToPx(6));
        params.setMarginEnd(AndroidUtils.dpToPx(6));
        button.setText(resId);
        button.setOnClickListener(listener);
        binding.row1.addView(button, params);
    }

    /** Stores the danmaku alpha (percent) and applies it to the danmaku layer. */
    @Override
    public void setDanmuAlpha(int alpha) {
        Prefers.put("danmu_alpha", alpha);
        binding.danmaku.setAlpha(alpha / 100f);
    }

    /** Stores the danmaku line count, which the danmaku layer reads when it lays out danmaku. */
    @Override
    public void setDanmuLine(int line) {
        Prefers.put("danmu_line", line);
    }

    /** Stores the danmaku text size (scale), which the danmaku layer reads when it draws danmaku. */
    @Override
    public void setDanmuSize(float size) {
        Prefers.put("danmu_size", size);
    }

    private void setDetail(Vod item) {
        vod = item;
        binding.name.setText(item.getVodName());
        if (!item.getVodPic().isEmpty()) Glide.with(this).load(ImageUrls.resolve(item.getVodPic())).into(binding.fengmian);
        binding.remark.setText(item.getVodRemarks());
        binding.year.setText(item.getVodYear());
        binding.area.setText(item.getVodArea());
        binding.type.setText(item.getTypeName());
        binding.actor.setText(item.getVodActor());
        binding.director.setText(item.getVodDirector());
        binding.content.setText(item.getVodContent());
    }
}
