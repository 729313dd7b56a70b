/*
 * Loads the VOD config's live sources into the list column, picks one and asks LiveViewModel to
 * load it; three LiveData observers then fill the channel column, play a chosen channel and append
 * its guide. The field live holds the source last asked for, so setLive can drop a result that
 * arrives after another source was chosen. A shared message row shows loading, load errors and
 * play errors in place of the channels. Calls run in the order initView, load, setLive, choose,
 * setChannel, setEpg.
 */
package com.valraria.android.tv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.github.catvod.utils.Prefers;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.valraria.android.tv.bean.Channel;
import com.valraria.android.tv.bean.Epg;
import com.valraria.android.tv.bean.Group;
import com.valraria.android.tv.bean.Live;
import com.valraria.android.tv.impl.Callback;
import com.valraria.android.tv.player.Players;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import unnamed.AndroidUtils;
import unnamed.ErrorEvent;
import unnamed.LiveViewModel;
import unnamed.VodConfigLoader;

/**
 * The live TV sources ("lives") of the loaded VOD config, and the chosen one (the "name" extra, else
 * the setting "live_index"; a row click chooses another) loaded through LiveViewModel: its groups
 * and channels beside the list, a channel click playing it in the player with its programme guide.
 */
public class LiveActivity extends ListActivity {
    /**
     * Both the loading text and a marker: setLive compares the message row with it, so a failure
     * replaces only this text and an error shown meanwhile stays.
     */
    private static final String LOADING = "正在加载…";
    private LiveViewModel model;
    private Players players;
    private PlayerView playerView;
    private LinearLayout channels;
    private TextView message;
    private TextView guide;
    /**
     * The source last passed to load; setLive compares results with it by identity, so a new Gson
     * object per load marks every older result as stale.
     */
    private Live live;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the live screen on the source of that name (a home banner's "live===name"). */
    public static void start(Context context, String name) {
        context.startActivity(new Intent(context, LiveActivity.class).putExtra("name", name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getListTitle() {
        return "直播";
    }

    /** The source list, then the loaded source's groups and channels, then the player and the guide. */
    @Override
    public ViewBinding getBinding() {
        LinearLayout root = new LinearLayout(this);
        // The list column, the channel column and the player column share the width by weights 1,
        // 1 and 2, so on a 1920px wide screen they get 480, 480 and 960px.
        root.addView(super.getBinding().getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout middle = new LinearLayout(this);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setPadding(0, AndroidUtils.dpToPx(24), 0, 0);
        // Built with the row style for its look only: it has no click and is made non-focusable,
        // so the D-pad passes over it to the channels.
        message = ListActivity.addRowTo(middle, null);
        message.setFocusable(false);
        message.setVisibility(View.GONE);
        ScrollView scroll = new ScrollView(this);
        channels = new LinearLayout(this);
        channels.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(channels);
        middle.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout right = new LinearLayout(this);
        right.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtils.dpToPx(24);
        right.setPadding(pad, pad, pad, pad);
        playerView = new PlayerView(this);
        playerView.setUseController(false);
        playerView.setBackgroundColor(Color.BLACK);
        // The player keeps a fixed 216dp height, and the guide text fills the space under it.
        right.addView(playerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(216)));
        guide = new TextView(this);
        guide.setTextColor(Color.WHITE);
        guide.setTextSize(16);
        right.addView(guide);
        root.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        return () -> root;
    }

    public Players getPlayers() {
        return players;
    }

    @Override
    public void initView() {
        // Uses playerView, which getBinding creates, so getBinding must have run before initView.
        players = new Players(this);
        playerView.setPlayer(players.get());
        model = new ViewModelProvider(this).get(LiveViewModel.class);
        model.live.observe(this, this::setLive);
        model.channel.observe(this, this::setChannel);
        model.epg.observe(this, this::setEpg);
        VodConfigLoader loader = new VodConfigLoader();
        loader.loadCache(new Callback() {
            @Override
            public void success() {
                // A config without "lives" is treated as an empty list rather than an error.
                JsonArray lives = loader.config.has("lives") ? loader.config.getAsJsonArray("lives") : new JsonArray();
                if (lives.size() == 0) showStatus("暂无直播源");
                // The saved index is clamped to the last source, so 5 with three sources gives 2;
                // with no sources it gives -1 and nothing is loaded.
                int chosen = Math.min(Prefers.getInt("live_index", 0), lives.size() - 1);
                for (int i = 0; i < lives.size(); i++) {
                    int index = i;
                    String name = lives.get(i).getAsJsonObject().get("name").getAsString();
                    // A source named in the "name" extra overrides the saved index; without the
                    // extra, getStringExtra gives null and equals is false, so the saved index
                    // stands.
                    if (name.equals(getIntent().getStringExtra("name"))) chosen = i;
                    addRow(name, view -> {
                        // A clicked source is saved so the next opening starts on it.
                        Prefers.put("live_index", index);
                        load(lives, index);
                    });
                }
                if (chosen >= 0) load(lives, chosen);
            }

            @Override
            public void error(String msg) {
                showStatus(msg);
            }
        });
    }

    private void load(JsonArray lives, int index) {
        live = new Gson().fromJson(lives.get(index), Live.class);
        // Clears the old source's channels at once, before the new load answers.
        channels.removeAllViews();
        show(LOADING);
        model.getLive(live);
    }

    private void show(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    /**
     * A loaded source's groups and channels (one that is no longer chosen is dropped); an empty
     * one (a failed load) keeps the error shown.
     */
    private void setLive(Live item) {
        // A result that is not the current source is dropped unless it has no groups; an empty one
        // falls through to the failure check below.
        if (item != live && !item.getGroups().isEmpty()) return;
        if (item.getGroups().isEmpty()) {
            // contentEquals is used because getText returns a CharSequence; the failure text
            // replaces only the loading text.
            if (LOADING.contentEquals(message.getText())) show("直播源加载失败");
            return;
        }
        message.setVisibility(View.GONE);
        for (Group group : item.getGroups()) {
            // Group headers use the row style but are not focusable and take a dimmer colour, so
            // only channels can be chosen.
            TextView header = ListActivity.addRowTo(channels, null);
            header.setText(group.getName());
            header.setFocusable(false);
            header.setTextColor(0xffb0b8d0);
            for (Channel channel : group.getChannel()) ListActivity.addRowTo(channels, view -> choose(channel)).setText(channel.getName());
        }
    }

    private void choose(Channel channel) {
        model.getChannel(channel);
    }

    /** A resolved channel plays with its guide; a failed one shows its error. */
    private void setChannel(Channel channel) {
        // The channel's message is checked before its address, so an error text wins over an empty
        // address.
        if (channel.getMsg() != null) show(channel.getMsg());
        else if (channel.getUrl().isEmpty()) show("频道加载失败");
        else {
            message.setVisibility(View.GONE);
            // Plays with no headers from position 0.
            players.play(channel.getUrl(), new HashMap<>(), 0);
            // The guide's first line is the channel name; setEpg keeps that line and replaces all
            // below it.
            guide.setText(channel.getName());
            // The guide is requested only when the source names an EPG address.
            if (!live.getEpg().isEmpty()) model.getEpg(live, channel);
        }
    }

    private void setEpg(Epg epg) {
        // With "CCTV1\nA\nB" shown, only "CCTV1" is kept before the new list is appended, so
        // guides of earlier calls never pile up.
        StringBuilder text = new StringBuilder(guide.getText().toString().split("\n")[0]);
        for (String line : epg.getList()) text.append('\n').append(line);
        guide.setText(text);
    }

    /** A play error of the channel playing. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        // Errors are shown only once something has been played, that is while the player holds an
        // address.
        if (!players.getUrl().isEmpty()) show(event.getMessageText());
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears the activity down.
        players.release();
        super.onDestroy();
    }
}
