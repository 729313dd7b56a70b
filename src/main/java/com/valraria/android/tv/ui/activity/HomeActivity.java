package com.valraria.android.tv.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewbinding.ViewBinding;

import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;
import com.valraria.android.tv.Updater;
import com.valraria.android.tv.bean.History;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.databinding.ActivityHomeBinding;
import com.valraria.android.tv.impl.Callback;
import com.valraria.android.tv.lvdou.HawkAdm;
import com.valraria.android.tv.lvdou.WatchEngine;
import com.valraria.android.tv.ui.base.BaseActivity;
import com.valraria.android.tv.ui.custom.MiniWeatherManager;
import com.valraria.android.tv.ui.dialog.MenuKeyDialog;
import com.valraria.android.tv.ui.dialog.SiteDialog;
import com.valraria.android.tv.ui.dialog.WallPickerDialog;
import com.valraria.android.tv.ui.dialog.WatchTogetherDialog;
import com.valraria.android.tv.ui.fragment.HomeFragment6;

import java.util.HashMap;
import java.util.List;

import unnamed.CategoryViewModel;
import unnamed.DispatchRunnable;
import unnamed.SiteHolder;
import unnamed.ToastUtil;
import unnamed.VodConfigLoader;

/**
 * The launcher: loads the admin config (banners), then the VOD config (the sites, setting
 * "config_url") and the current site's home Result, which it hands to the UI6 home fragment. Its
 * title picks the site; its toolbar opens search, history, the kept vods, live, ranking, the wallpaper picker,
 * watch together and the settings ("我的").
 */
public class HomeActivity extends BaseActivity implements WatchTogetherDialog.Host {
    /** The current site's home: its categories and recommended list; null until loaded. */
    public Result mResult;
    private ActivityHomeBinding binding;
    private HomeFragment6 fragment;
    private final VodConfigLoader loader = new VodConfigLoader();
    private boolean configRequested;
    /** The key of the site whose home was last asked for. */
    private String homeSite;

    /** A home video backdrop is ready: it replaces the cover image and plays. */
    public static void onVideoBackdrop(HomeActivity activity, VideoView video, ImageView cover) {
        cover.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        video.start();
    }

    @Override
    public ViewBinding getBinding() {
        return binding = ActivityHomeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        fragment = new HomeFragment6();
        binding.pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    @Override
    public void initEvent() {
        binding.title.setOnClickListener(view -> SiteDialog.create(this).show());
        binding.search.setOnClickListener(view -> SearchActivity.start(this));
        binding.history.setOnClickListener(view -> HistoryActivity.start(this));
        binding.keep.setOnClickListener(view -> KeepActivity.start(this));
        binding.live.setOnClickListener(view -> LiveActivity.start(this));
        binding.ranking.setOnClickListener(view -> startActivity(new Intent(this, RankingActivity.class)));
        binding.homepifu.setOnClickListener(view -> WallPickerDialog.create(this).show());
        binding.user.setOnClickListener(view -> startActivity(new Intent(this, SettingNavActivity.class)));
        binding.watchTogether.setOnClickListener(view -> WatchTogetherDialog.create(this, this).show());
        MiniWeatherManager weather = new MiniWeatherManager(this, binding.miniWeatherLocation, binding.miniWeatherTemp);
        binding.miniWeatherSettings.setOnClickListener(view -> weather.showCityInput());
        weather.start(binding.miniWeather);
        // The banners come from the admin config; the home waits for it at most 3 s.
        HawkAdm.get().load(() -> App.post(() -> {
            Updater.check(this);
            loadConfig();
        }));
        App.post(this::loadConfig, 3000);
    }

    private void loadConfig() {
        if (configRequested || isFinishing()) return;
        configRequested = true;
        App.execute(new DispatchRunnable(loader, Prefers.getString("config_url"), new Callback() {
            @Override
            public void success() {
                SiteHolder.instance.load(loader.config);
                loadHome();
            }

            @Override
            public void error(String msg) {
                ToastUtil.show(msg);
            }
        }, 21));
    }

    /**
     * Loads the current site's home off the main thread and hands it to the fragment; what the
     * fragment shows of the site before is dropped.
     */
    public void loadHome() {
        Site site = SiteHolder.instance.current();
        homeSite = site.getKey();
        binding.title.setText(site.getName());
        fragment.showLoading();
        App.execute(() -> {
            Result result;
            try {
                result = CategoryViewModel.normalizeResult(site, Result.fromType(site.getType(), CategoryViewModel.callSite(site, new HashMap<>(), false)));
            } catch (Exception e) {
                result = new Result();
            }
            Result home = result;
            App.post(() -> {
                // A site switched meanwhile makes this result stale.
                if (!site.getKey().equals(SiteHolder.instance.current().getKey())) return;
                mResult = home;
                fragment.addVideo(home);
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A site switched elsewhere (the settings' site row) while the home was away: its home loads.
        if (homeSite != null && !homeSite.equals(SiteHolder.instance.current().getKey())) loadHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU) return super.onKeyDown(keyCode, event);
        MenuKeyDialog.onMenuKey(this);
        return true;
    }

    @Override
    public void onWatchCreate(boolean followMine, WatchTogetherDialog dialog) {
        // The room is made for the vod in front of the user: the last watched, else the first card.
        History history = fragment.getLatestHistory();
        List<Vod> videos = fragment.getLoadedVideos();
        if (history == null && videos.isEmpty()) {
            ToastUtil.show("没有可以一起看的视频");
            return;
        }
        String key = history != null ? history.getSiteKey() : videos.get(0).getSite().getKey();
        String id = history != null ? history.getVodId() : videos.get(0).getVodId();
        String name = history != null ? history.getVodName() : videos.get(0).getVodName();
        String pic = history != null ? history.getVodPic() : videos.get(0).getVodPic();
        double position = history != null ? Math.max(0, history.getPosition()) / 1000.0 : 0;
        WatchEngine.get().create(key, id, name, pic, "", "", position, false, "", "", (state, err) -> {
            if (state == null) {
                ToastUtil.show(err == null ? "创建失败" : err);
                return;
            }
            WatchEngine.get().startPolling(dialog);
            dialog.refreshMode();
        });
    }

    @Override
    public void onWatchJoined(WatchEngine.RoomState firstSnap, WatchTogetherDialog dialog) {
        WatchEngine.get().startPolling(dialog);
        VideoActivity.start(this, firstSnap.siteKey, firstSnap.vodId, firstSnap.vodName, firstSnap.vodPic);
    }

    @Override
    public void onWatchLeft(WatchTogetherDialog dialog) {
        dialog.dismiss();
    }
}
