/*
 * Builds the watch-together panel and keeps it in step with WatchEngine. show() makes a fresh
 * Dialog and binding, wires the buttons and the member grid, and picks create/join or room mode
 * from WatchEngine.get().inRoom(). It then hands the current user's id, nickname and avatar to the
 * engine. Create, join and leave actions go to the Host; join first asks for a room id through
 * WatchJoinDialog and calls WatchEngine.join. Engine callbacks move to the UI thread and only
 * refresh the panel while it is showing. They feed the members list, which MemberAdapter reads by
 * position.
 */
package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valraria.android.tv.R;
import com.valraria.android.tv.databinding.DialogWatchTogetherBinding;
import com.valraria.android.tv.databinding.ItemWatchMemberBinding;
import com.valraria.android.tv.lvdou.HawkUser;
import com.valraria.android.tv.lvdou.WatchEngine;
import com.valraria.android.tv.lvdou.bean.AdmUser;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.ToastUtil;

/**
 * 「一起看」浮层：未在房间内时显示创建/加入按钮；
 * 在房间内时切换为房间视图（房间号、成员网格、提示、退出房间）。
 */
public class WatchTogetherDialog implements WatchEngine.Listener {

    /** 宿主实现：处理创建、加入与退出房间。 */
    public interface Host {
        /** 用户在浮层里点击创建房间。 */
        void onWatchCreate(boolean followMine, WatchTogetherDialog dialog);

        /** 加入房间成功后的回调。 */
        void onWatchJoined(WatchEngine.RoomState firstSnap, WatchTogetherDialog dialog);

        /** 退出房间。 */
        void onWatchLeft(WatchTogetherDialog dialog);
    }

    private final Activity activity;
    private final Host host;
    /**
     * Replaced on every show(); the engine callbacks do nothing while it is null or hidden.
     */
    private Dialog dialog;
    /**
     * Null until show(), so refreshMode and updateMembers return early before then.
     */
    private DialogWatchTogetherBinding binding;
    private MemberAdapter adapter;
    /**
     * Backing list that MemberAdapter reads by position; updateMembers replaces its contents and
     * then notifies the adapter.
     */
    private final List<WatchEngine.Member> members = new ArrayList<>();

    private WatchTogetherDialog(Activity activity, Host host) {
        this.activity = activity;
        this.host = host;
    }

    public static WatchTogetherDialog create(Activity activity, Host host) {
        return new WatchTogetherDialog(activity, host);
    }

    /** 展示浮层。每次展示都重新按当前是否在房间内切模式并上报用户身份。 */
    public void show() {
        dialog = new Dialog(activity);
        binding = DialogWatchTogetherBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The panel is 42% of the screen width, for example (int)(1920 * 0.42f) = 806 px on a 1920
        // px screen; the height is left to the layout.
        lp.width = (int) (AndroidUtils.getDisplayMetrics().widthPixels * 0.42f);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setDimAmount(0.35f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
        // Runs before the dialog is shown, so the right group is already visible when the posted
        // focusDefault picks a button.
        refreshMode();
        dialog.show();
        // 把当前用户身份交给引擎
        WatchEngine.get().setup(userId(), nick(), avatar());
    }

    public void dismiss() {
        try {
            // Does nothing if show() was never called or the dialog is already hidden; any
            // exception from dismissing is swallowed.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    private void initViews() {
        binding.watchCreateCur.setOnClickListener(v -> createClicked());
        binding.watchJoinEntry.setOnClickListener(v -> joinClicked());
        binding.watchLeave.setOnClickListener(v -> leaveClicked());
        adapter = new MemberAdapter();
        // Member grid with four columns.
        binding.watchMembers.setLayoutManager(new GridLayoutManager(activity, 4));
        binding.watchMembers.setAdapter(adapter);
        // 面板打开后设置默认焦点
        binding.watchCreateCur.post(this::focusDefault);
    }

    /**
     * Posted from initViews so it runs after layout. It focuses the create button when the create
     * group is visible, otherwise the leave button, which refreshMode only shows while in a room.
     */
    private void focusDefault() {
        try {
            if (binding.watchCreateGroup.getVisibility() == View.VISIBLE) {
                binding.watchCreateCur.requestFocus();
            } else {
                binding.watchLeave.requestFocus();
            }
        } catch (Exception ignored) {
        }
    }

    /** 按引擎当前状态切换「创建/加入 ↔ 房间视图」两种模式。 */
    public void refreshMode() {
        if (binding == null) return;
        boolean inRoom = WatchEngine.get().inRoom();
        binding.watchCreateGroup.setVisibility(inRoom ? View.GONE : View.VISIBLE);
        binding.watchRoomGroup.setVisibility(inRoom ? View.VISIBLE : View.GONE);
        binding.watchLeave.setVisibility(inRoom ? View.VISIBLE : View.GONE);
        if (inRoom) {
            // The room id and the host or follower hint are only filled in room mode and keep
            // their old text otherwise.
            binding.watchRoomId.setText(WatchEngine.get().getRoomId());
            binding.watchHint.setText(WatchEngine.get().isHosting()
                    ? "你正在主持，你的播放进度会同步给大家"
                    : "跟随房主同步播放，进度由房主控制");
        }
    }

    /** 刷新成员列表与在线人数。 */
    public void updateMembers(List<WatchEngine.Member> list) {
        if (binding == null) return;
        // Clearing first means a null list empties the grid and the count reads 0.
        members.clear();
        if (list != null) members.addAll(list);
        // For example, three members give "在线 3 人".
        binding.watchMemberCount.setText("在线 " + members.size() + " 人");
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    // ----------------------------------------------------------------
    // 交互处理
    // ----------------------------------------------------------------

    private void createClicked() {
        // The panel always passes followMine=false; what creating involves is left to the host.
        if (host != null) host.onWatchCreate(false, WatchTogetherDialog.this);
    }

    private void joinClicked() {
        onJoinClick();
    }

    /** 加入按钮：弹出房间号输入框。 */
    private void onJoinClick() {
        // The join dialog calls doJoin with the room id the user entered.
        WatchJoinDialog.create(activity, this::doJoin).show();
    }

    private void doJoin(String roomId) {
        ToastUtil.showLoading(activity);
        WatchEngine.get().join(roomId, (state, err) -> {
            // Hidden first so the loading indicator goes away on both failure and success.
            ToastUtil.hideLoading();
            // A null state means the join failed; a null err falls back to a generic message.
            if (state == null) {
                ToastUtil.show(err == null ? "加入失败" : err);
                return;
            }
            // On success the host gets the first room snapshot, and refreshMode then rereads the
            // engine state to switch views.
            if (host != null) host.onWatchJoined(state, WatchTogetherDialog.this);
            refreshMode();
        });
    }

    private void leaveClicked() {
        onLeave();
    }

    /** 退出房间：通知宿主并切回创建/加入模式。 */
    private void onLeave() {
        // The engine leaves first, so the refreshMode below reads the state after leaving.
        WatchEngine.get().leave();
        if (host != null) host.onWatchLeft(WatchTogetherDialog.this);
        refreshMode();
        ToastUtil.show("已退出房间");
    }

    /** 引擎回调：房间关闭。 */
    @Override
    public void onClosed(String reason) {
        // Engine callbacks may arrive off the main thread, so UI work is posted to it and skipped
        // once the panel is no longer showing.
        activity.runOnUiThread(() -> {
            if (dialog == null || !dialog.isShowing()) return;
            ToastUtil.show(reason);
            refreshMode();
        });
    }

    /** 引擎回调：房间状态，回到主线程刷新面板和成员列表。 */
    @Override
    public void onRoomState(WatchEngine.RoomState state) {
        activity.runOnUiThread(() -> {
            if (dialog == null || !dialog.isShowing()) return;
            refreshMode();
            // A null member list is treated as empty by updateMembers.
            updateMembers(state.members);
        });
    }

    /** 引擎回调：错误，此处不处理。 */
    @Override
    public void onError(String msg) {
    }

    // ----------------------------------------------------------------
    // 用户身份
    // ----------------------------------------------------------------

    private int userId() {
        try {
            AdmUser.DataBean.UserinfoBean info = HawkUser.userInfo();
            // Falls back to 0 when there is no stored user or reading it throws.
            return info != null ? info.getId() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private String nick() {
        try {
            AdmUser.DataBean.UserinfoBean info = HawkUser.userInfo();
            if (info == null) return "影迷";
            // Uses the stored nickname when it is non-empty, otherwise 影迷 plus the id, for example
            // id 42 gives "影迷42".
            return (info.getNickname() != null && !info.getNickname().isEmpty())
                    ? info.getNickname() : "影迷" + info.getId();
        } catch (Exception e) {
            return "影迷";
        }
    }

    private String avatar() {
        try {
            AdmUser.DataBean.UserinfoBean info = HawkUser.userInfo();
            // An empty string stands for no avatar; the adapter shows its default icon for any
            // value of 8 characters or fewer.
            return (info != null && info.getAvatar() != null) ? info.getAvatar() : "";
        } catch (Exception e) {
            return "";
        }
    }

    // ----------------------------------------------------------------
    // 成员网格
    // ----------------------------------------------------------------

    public class MemberAdapter extends RecyclerView.Adapter<MemberHolder> {

        /**
         * Private, so only the outer dialog creates it, and it reads the outer members list.
         */
        private MemberAdapter() {
        }

        @NonNull
        @Override
        public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MemberHolder(ItemWatchMemberBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
            WatchEngine.Member m = members.get(position);
            // Uses the same nickname fallback as nick(), built from the member's own userId.
            holder.binding.wmName.setText(m.nickname != null && !m.nickname.isEmpty()
                    ? m.nickname : "影迷" + m.userId);
            // Offline members are dimmed to 45% opacity.
            holder.binding.wmName.setAlpha(m.online ? 1.0f : 0.45f);
            // Calling equals on the literal keeps a null role from throwing; only the role "host"
            // shows the tag.
            holder.binding.wmHostTag.setVisibility("host".equals(m.role) ? View.VISIBLE : View.GONE);
            try {
                ImageView iv = holder.binding.wmAvatar;
                // A null avatar, or one of 8 characters or fewer, gets the built-in icon; longer
                // values are loaded by Glide as a circle crop.
                if (m.avatar != null && m.avatar.length() > 8) {
                    Glide.with(activity).load(m.avatar).circleCrop().into(iv);
                } else {
                    iv.setImageResource(R.drawable.ic_watch_together);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        final ItemWatchMemberBinding binding;

        public MemberHolder(@NonNull ItemWatchMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
