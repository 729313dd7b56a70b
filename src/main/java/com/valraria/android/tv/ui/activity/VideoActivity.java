package com.valraria.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.media3.common.Player;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;
import com.valraria.android.tv.R;
import com.valraria.android.tv.bean.History;
import com.valraria.android.tv.bean.Keep;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Url;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.databinding.ActivityVideoBinding;
import com.valraria.android.tv.impl.DanmuAlphaCallback;
import com.valraria.android.tv.impl.DanmuLineCallback;
import com.valraria.android.tv.impl.DanmuSizeCallback;
import com.valraria.android.tv.impl.ParseCallback;
import com.valraria.android.tv.lvdou.HawkAdm;
import com.valraria.android.tv.lvdou.WatchEngine;
import com.valraria.android.tv.player.Players;
import com.valraria.android.tv.ui.base.BaseActivity;
import com.valraria.android.tv.ui.custom.CustomHorizontalGridView;
import com.valraria.android.tv.ui.dialog.DanmuAlphaDialog;
import com.valraria.android.tv.ui.dialog.DanmuLineDialog;
import com.valraria.android.tv.ui.dialog.DanmuSizeDialog;
import com.valraria.android.tv.ui.dialog.DescDialog;
import com.valraria.android.tv.ui.dialog.MallDialog;
import com.valraria.android.tv.ui.dialog.WatchTogetherDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AndroidUtils;
import unnamed.BackdropSettings;
import unnamed.CategoryViewModel;
import unnamed.DispatchRunnable;
import unnamed.ErrorEvent;
import unnamed.ImageUrls;
import unnamed.PlayUrlResolver;
import unnamed.SiteCallable;
import unnamed.SiteHolder;
import unnamed.ToastUtil;
import unnamed.VideoEvent;

/**
 * The video screen of one vod of a site: shows what it was started with, then the vod's detail as
 * the site answers it, its play lines and the chosen line's episodes. An episode's address is
 * resolved through its site (SiteCallable kind 1, a web parse where it needs one) and played in
 * the player (the "render" setting picks the surface or texture view, "scale" the picture's
 * fit); it resumes the vod's History, which it keeps saved while playing. A user who has not paid
 * watches each episode for the admin config's trial length, then the trial-end overlay stops it.
 * The player takes the remote's keys through its own controls; leaving the screen pauses it.
 * Its buttons keep the vod (收藏), give the player the whole window (全屏), switch to the vod on
 * another site (换源), open the member shop, the description and the danmaku settings (alpha,
 * line count, size), which it stores and applies. In a watch-together room (一起看) the host's
 * player reports its episode, position and play state, a member's player follows the room, and
 * the member bar shows who is in it.
 */
public class VideoActivity extends BaseActivity implements DanmuAlphaCallback, DanmuLineCallback, DanmuSizeCallback, ParseCallback, WatchTogetherDialog.Host, WatchEngine.Listener {
    private static final int[] RESIZE = {AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM};
    private ActivityVideoBinding binding;
    private Site site;
    private Vod vod;
    private Players players;
    private PlayerView playerView;
    private final TextAdapter flags = new TextAdapter(this::setFlag);
    private final TextAdapter episodes = new TextAdapter(index -> play(index, 0));
    private final TextAdapter qualities = new TextAdapter(this::setQuality);
    /** The chosen play line's name and episodes (title, address). */
    private String flagName = "";
    private List<String[]> lineEpisodes = new ArrayList<>();
    /** The line that plays, which the History and the room are told of. */
    private String playFlag = "";
    private List<String[]> playEpisodes = new ArrayList<>();
    private int episode = -1;
    private long start;
    private Url url = Url.create();
    private Map<String, String> headers = new HashMap<>();
    private ViewGroup videoParent;
    private ViewGroup.LayoutParams videoParams;
    private final Runnable tick = this::tick;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WatchTogetherDialog watchDialog;
    private boolean freshJoin = true;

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
                App.post(new DispatchRunnable(activity, activity.getKey(), (Object) e.getMessage(), 17));
            }
        });
    }

    /** A text result for the vod of the given site key: shown in the description. */
    public static void onTextResult(VideoActivity activity, String key, String text) {
        if (!key.equals(activity.getKey()) || text == null) return;
        activity.binding.content.setText(text);
    }

    /** A player event about the vod of the given site key: its text is shown to the user. */
    public static void onVideoEvent(VideoActivity activity, VideoEvent event, String key) {
        if (key.equals(activity.getKey())) Toast.makeText(activity, event.text, Toast.LENGTH_SHORT).show();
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

    public Players getPlayers() {
        return players;
    }

    /** The episode playing (index in the line), -1 before the first. */
    public int getEpisode() {
        return episode;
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
        binding.toVip.setVisibility(isPaid() ? View.GONE : View.VISIBLE);
        binding.flag.setAdapter(flags);
        binding.episodeHori.setAdapter(episodes);
        binding.quality.setAdapter(qualities);
        for (CustomHorizontalGridView row : new CustomHorizontalGridView[]{binding.flag, binding.episodeHori, binding.quality}) row.setItemSpacing(AndroidUtils.dpToPx(12));
        setPlayer();
        App.post(new DispatchRunnable(this, site, getId(), 19));
    }

    @Override
    public void initEvent() {
        binding.desc.setOnClickListener(view -> showDesc());
        binding.keep.setOnClickListener(view -> keep());
        binding.fullScreen.setOnClickListener(view -> enterFullScreen());
        binding.change1.setOnClickListener(view -> changeSource());
        binding.toVip.setOnClickListener(view -> MallDialog.create(this).show());
        binding.watchTogether.setOnClickListener(view -> (watchDialog = WatchTogetherDialog.create(this, this)).show());
        // A member joined from the home follows the room here.
        if (WatchEngine.get().inRoom()) WatchEngine.get().startPolling(this);
    }

    /**
     * The player (media3; the "player" setting has no other engine here) in the view the "render"
     * setting names, its picture fitted as "scale" says: 默认 fits, 16:9 and 4:3 fill a frame of
     * that shape, 填充 fills and 裁剪 crops.
     */
    private void setPlayer() {
        players = new Players(this);
        playerView = Prefers.getInt("render", 0) == 1 ? binding.texture : binding.surface;
        (playerView == binding.surface ? binding.texture : binding.surface).setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        playerView.setPlayer(players.get());
        players.get().addListener(new Player.Listener() {
            /** Nothing plays while the screen is not in front, nor past the trial; the room hears a play or pause. */
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                if (playWhenReady && (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) || trialEnded(players.getPosition()))) players.pause();
                report();
            }

            /** A seek past the trial stops there; the room hears the new position. */
            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                trialEnded(players.getPosition());
                report();
            }
        });
        int scale = Prefers.getInt("scale", 0) % RESIZE.length;
        playerView.setResizeMode(RESIZE[scale]);
        if (scale == 1 || scale == 2) binding.video.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = Math.min(right - left, (bottom - top) * (scale == 1 ? 16 : 4) / (scale == 1 ? 9 : 3));
            if (playerView.getLayoutParams().width != width) playerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        });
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

    @Override
    public boolean handleBack() {
        return true;
    }

    /** Back leaves the full screen first, then the screen. */
    @Override
    public void onBackPress() {
        if (videoParent == null) finish();
        else exitFullScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(tick, 1000);
    }

    /** Leaving the screen pauses the player, so nothing plays unseen. */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
        players.pause();
        saveHistory();
    }

    /**
     * The remote's media keys reach the player wherever the focus is; with the focus on the player,
     * its own view takes the other keys (its controls: play/pause, seek).
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return playerView.dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /** A closed screen stops following the room (onPause has told it, as host, that its playback stopped). */
    @Override
    public void onDestroy() {
        if (PlayUrlResolver.instance.parser.callback == this) PlayUrlResolver.instance.parser.stop();
        WatchEngine.get().removeListener(this);
        players.release();
        super.onDestroy();
    }

    /** A play error (ErrorEvent) is this screen's player event. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        new DispatchRunnable(this, getKey(), new VideoEvent(event.getMessageText()), 18).run();
    }

    private void setFlag(int index) {
        flagName = vod.getFlags().get(index);
        lineEpisodes = vod.getEpisodes(index);
        flags.select(index);
        List<String> names = new ArrayList<>();
        for (String[] item : lineEpisodes) names.add(item[0]);
        episodes.setItems(names);
        if (flagName.equals(playFlag)) episodes.select(episode);
    }

    /**
     * Plays an episode of the chosen line from position (ms): its address is resolved through its
     * site off the main thread, then played, through a web parse where the site needs one.
     */
    private void play(int index, long position) {
        saveHistory();
        episode = index;
        playFlag = flagName;
        playEpisodes = lineEpisodes;
        start = position;
        episodes.select(index);
        binding.tryEndsOverlay.getRoot().setVisibility(View.GONE);
        String flag = flagName;
        String address = lineEpisodes.get(index)[1];
        App.execute(() -> {
            try {
                Result result = (Result) new SiteCallable(null, getKey(), flag, address).call();
                App.post(() -> onPlayResult(index, result));
            } catch (Exception e) {
                EventBus.getDefault().post(new ErrorEvent(3, 0));
            }
        });
    }

    private void onPlayResult(int index, Result result) {
        if (index != episode || isFinishing()) return;
        url = result.getUrl();
        headers = result.getHeaders();
        qualities.setItems(url.getNames());
        binding.quality.setVisibility(url.getNames().size() > 1 ? View.VISIBLE : View.GONE);
        qualities.select(0);
        if (result.getParse() == 1) PlayUrlResolver.instance.parser.parse(getKey(), result.getFlag(), new HashMap<>(headers), result.getPlayUrl() + url.v(), "", this);
        else start(url.v(), headers);
    }

    private void setQuality(int index) {
        qualities.select(index);
        start = players.getPosition();
        start(url.v(index), headers);
    }

    /** Plays the address from the start position, unless the trial has ended there. */
    private void start(String address, Map<String, String> headers) {
        if (trialEnded(start)) return;
        players.play(address, headers, start);
        saveHistory();
    }

    @Override
    public void onParseSuccess(Map<String, String> headers, String url, String from) {
        start(url, headers);
    }

    @Override
    public void onParseError() {
        EventBus.getDefault().post(new ErrorEvent(3, 0));
    }

    /** Every second while shown: the trial is checked and the History saved. */
    private void tick() {
        if (!players.getUrl().isEmpty()) {
            trialEnded(players.getPosition());
            saveHistory();
            report();
        }
        handler.postDelayed(tick, 1000);
    }

    /**
     * No billing exists, so no user has paid: each episode plays for the admin config's trial
     * length (none without a config), and past it the player stops under the trial-end overlay.
     */
    private boolean trialEnded(long position) {
        if (isPaid() || position < trialLength()) return false;
        players.pause();
        binding.tryEndsOverlay.getRoot().setVisibility(View.VISIBLE);
        return true;
    }

    private static long trialLength() {
        return HawkAdm.getSiteConfig() == null || HawkAdm.getSiteConfig().getApp_config() == null ? 0 : HawkAdm.getSiteConfig().getApp_config().getTrial_time() * 1000L;
    }

    /** Saves the vod's History: line, episode and position. */
    private void saveHistory() {
        if (vod == null || episode < 0 || players.getUrl().isEmpty()) return;
        History history = new History();
        history.setSiteKey(getKey());
        history.setVodId(vod.getVodId());
        history.setVodName(vod.getVodName());
        history.setVodPic(vod.getVodPic());
        history.setVodFlag(playFlag);
        history.setEpisode(episode);
        history.setPosition(players.getPosition());
        history.save();
    }

    /** As the room's host, the player's episode, position and play state go to the room. */
    private void report() {
        if (WatchEngine.get().isHosting() && episode >= 0) WatchEngine.get().hostReport(String.valueOf(episode), players.getPosition() / 1000.0, players.isPlaying(), players.getUrl(), playEpisodes.get(episode)[0]);
    }

    /** A room is made for this vod, at the episode and position playing now. */
    @Override
    public void onWatchCreate(boolean followMine, WatchTogetherDialog dialog) {
        if (vod == null || episode < 0) {
            ToastUtil.show("没有可以一起看的视频");
            return;
        }
        WatchEngine.get().create(getKey(), vod.getVodId(), vod.getVodName(), vod.getVodPic(), vod.getVodContent(), String.valueOf(episode),
                players.getPosition() / 1000.0, players.isPlaying(), players.getUrl(), playEpisodes.get(episode)[0], (state, err) -> {
                    if (state == null) {
                        ToastUtil.show(err == null ? "创建失败" : err);
                        return;
                    }
                    WatchEngine.get().startPolling(this);
                    dialog.refreshMode();
                    onRoomState(state);
                });
    }

    /** A room joined here follows on this screen, or on the screen of the room's vod. */
    @Override
    public void onWatchJoined(WatchEngine.RoomState firstSnap, WatchTogetherDialog dialog) {
        freshJoin = true;
        WatchEngine.get().startPolling(this);
        if (firstSnap.siteKey.equals(getKey()) && firstSnap.vodId.equals(getId())) return;
        dialog.dismiss();
        start(this, firstSnap.siteKey, firstSnap.vodId, firstSnap.vodName, firstSnap.vodPic);
        finish();
    }

    @Override
    public void onWatchLeft(WatchTogetherDialog dialog) {
        binding.watchMemberBar.setVisibility(View.GONE);
        dialog.dismiss();
    }

    /** The room's state: the member bar shows who is in it, and a member's player follows the host. */
    @Override
    public void onRoomState(WatchEngine.RoomState state) {
        if (watchDialog != null) watchDialog.onRoomState(state);
        binding.watchMemberBar.removeAllViews();
        for (WatchEngine.Member member : state.members) {
            TextView name = new TextView(this, null, 0, R.style.TvText_Secondary);
            name.setText(member.nickname + ("host".equals(member.role) ? "(房主)" : ""));
            name.setPadding(0, 0, AndroidUtils.dpToPx(12), 0);
            binding.watchMemberBar.addView(name);
        }
        binding.watchMemberBar.setVisibility(View.VISIBLE);
        if (!state.isHost) follow(state);
    }

    /** Does what the sync decision names for the host's episode, position and play state. */
    private void follow(WatchEngine.RoomState state) {
        if (vod == null || episode < 0 || players.getUrl().isEmpty()) return;
        int index = episode;
        try {
            index = Integer.parseInt(state.episode);
        } catch (NumberFormatException ignored) {
        }
        long target = (long) (state.targetPos(WatchEngine.get().getClockSkewMs()) * 1000);
        if (index != episode && index >= 0 && index < playEpisodes.size()) {
            if (!flagName.equals(playFlag)) setFlag(vod.getFlags().indexOf(playFlag));
            play(index, target);
            return;
        }
        int action = WatchEngine.get().decide(players.getPosition() / 1000.0, players.isPlaying(), state, freshJoin);
        freshJoin = false;
        players.get().setPlaybackSpeed(action == WatchEngine.ACT_CATCH_UP ? 1.5f : 1f);
        if (action == WatchEngine.ACT_PAUSE) players.pause();
        if (action == WatchEngine.ACT_SEEK || action == WatchEngine.ACT_SEEK_PLAY) players.seekTo(target);
        if (action == WatchEngine.ACT_SEEK_PLAY) players.resume();
    }

    @Override
    public void onClosed(String reason) {
        if (watchDialog != null) watchDialog.onClosed(reason);
        binding.watchMemberBar.setVisibility(View.GONE);
        ToastUtil.show(reason);
    }

    @Override
    public void onError(String msg) {
        if (watchDialog != null) watchDialog.onError(msg);
    }

    private void keep() {
        if (vod == null) return;
        boolean kept = Keep.toggle(getKey(), vod);
        binding.keep.setText(kept ? "已收藏" : getString(R.string.home_keep));
        ToastUtil.show(kept ? "已收藏" : "已取消收藏");
    }

    /** The player frame moves onto the screen's root, over everything. */
    private void enterFullScreen() {
        if (videoParent != null) return;
        videoParent = (ViewGroup) binding.video.getParent();
        videoParams = binding.video.getLayoutParams();
        videoParent.removeView(binding.video);
        binding.getRoot().addView(binding.video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.video.requestFocus();
    }

    private void exitFullScreen() {
        binding.getRoot().removeView(binding.video);
        videoParent.addView(binding.video, 0, videoParams);
        videoParent = null;
    }

    /** Switches to the vod of the same name on the first other searchable site that has it. */
    private void changeSource() {
        if (vod == null) return;
        String name = vod.getVodName();
        App.execute(() -> {
            for (Site other : SiteHolder.instance.getSites()) {
                if (other.getKey().equals(getKey()) || !other.isSearchable()) continue;
                try {
                    for (Vod item : ((Result) new SiteCallable(null, other, name, "1").call()).getList()) {
                        if (!item.getVodName().equals(name)) continue;
                        App.post(() -> {
                            start(this, other.getKey(), item.getVodId(), item.getVodName(), item.getVodPic());
                            finish();
                        });
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
            App.post(() -> ToastUtil.show("其他站点没有找到 " + name));
        });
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
        if (Keep.exists(getKey(), item.getVodId())) binding.keep.setText("已收藏");
        flags.setItems(item.getFlags());
        if (item.getFlags().isEmpty()) {
            EventBus.getDefault().post(new ErrorEvent(2, 0));
            return;
        }
        // A watched vod goes on where it was left: its line, episode and position.
        History history = History.find(getKey(), item.getVodId());
        int line = history == null ? 0 : Math.max(0, item.getFlags().indexOf(history.getVodFlag()));
        setFlag(line);
        boolean resume = history != null && history.getEpisode() < lineEpisodes.size();
        if (!lineEpisodes.isEmpty()) play(resume ? history.getEpisode() : 0, resume ? history.getPosition() : 0);
    }

    /** A row of buttons, one an item, the selected one marked; a click reports its index. */
    private static final class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final IntConsumer click;
        private final List<String> items = new ArrayList<>();
        private int selected = -1;

        TextAdapter(IntConsumer click) {
            this.click = click;
        }

        void setItems(List<String> items) {
            this.items.clear();
            this.items.addAll(items);
            selected = -1;
            notifyDataSetChanged();
        }

        void select(int index) {
            selected = index;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext(), null, 0, R.style.TvButton);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(items.get(position));
            view.setSelected(position == selected);
            view.setOnClickListener(v -> click.accept(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
