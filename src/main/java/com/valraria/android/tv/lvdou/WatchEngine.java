/*
 * Keeps one process-wide watch-together session, exchanged with the server over HTTP. create or
 * join parses the reply into a RoomState and adopts its roomId and host flag. startPolling then
 * fetches the room state every 1.5 s and passes it to the listener on the main thread. While
 * hosting, hostReport sends the latest playback state, throttled to one send per 500 ms. decide
 * compares the local position with the host position projected through clockSkewMs, which each
 * successful parse refreshes. setup must run before create or join, because those requests send
 * the stored user fields; leave clears the session.
 */
package com.valraria.android.tv.lvdou;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一起看的房间引擎：房主上报播放状态，成员轮询拉取房间状态做同步。
 */
public class WatchEngine {

    /**
     * One entry of the reply's members array; online is true only when the field equals 1, and a
     * missing role reads as "member".
     */
    public static class Member {
        public int userId;
        public String nickname = "";
        public String avatar = "";
        public String role = "member";
        public boolean online;
        public int watched;
    }

    /**
     * Snapshot built by parseState; position is in seconds and refers to the moment serverTime.
     */
    public static class RoomState {
        public String roomId = "";
        public boolean isHost;
        public int hostUserId;
        public String hostNickname = "";
        public String siteKey = "", vodId = "", vodName = "", vodPic = "", vodContent = "";
        /** 集标识 */
        public String episode = "";
        public String playUrl = "", playTitle = "";
        /** 房主位置（秒） */
        public double position;
        public boolean playing;
        public int stateVersion;
        public long stateTime;
        public long serverTime;
        public int memberCount;
        public List<Member> members = new ArrayList<>();

        /** 用 “本地推算 服务器时间 + 校准差值” 反推此刻房主实时位置 */
        public double targetPos(long clockSkewMs) {
            // Example: position 100, playing, serverTime 10000, skew 2000 and local clock 9000
            // give nowServer 11000 and delta 1000, so the result is 101.0; when paused the stored
            // position is returned unchanged.
            if (!playing) return position;
            long nowServer = System.currentTimeMillis() + clockSkewMs;
            long delta = nowServer - serverTime;
            // A reply stamped ahead of the projected server clock would otherwise move the target
            // backwards.
            if (delta < 0) delta = 0;
            return position + delta / 1000.0;
        }
    }

    /**
     * Poll results reach these methods through postMain, so they run on the main thread.
     */
    public interface Listener {
        void onRoomState(RoomState state);

        void onClosed(String reason);

        void onError(String msg);
    }

    /**
     * On success err is null and state is set; on failure state is null and err carries a message.
     */
    public interface Callback {
        void onResult(RoomState state, String err);
    }

    /** 同步动作（由 nativeSyncDecision 给出） */
    public static final int ACT_NONE = 0;         // 不动
    public static final int ACT_CATCH_UP = 1;     // 追播
    public static final int ACT_SEEK = 2;         // 跳到目标位置
    public static final int ACT_PAUSE = 3;        // 暂停
    public static final int ACT_SWITCH_EP = 4;    // 切到这一集
    public static final int ACT_SEEK_PLAY = 5;    // 先 seek 到目标位置再播放

    /*
     * 同步决策由 native 计算，返回动作码，详见上方 ACT_*。
     */
    private static native int nativeSyncDecision(double localPos, double targetPos,
        boolean localPlaying, boolean hostPlaying, boolean force);

    /**
     * Returned by decide when there is no room state to compare against.
     */
    private static final int ACTION_NONE = ACT_NONE;

    /**
     * Sent with every request; stays 0 until setup is called.
     */
    int userId = 0;
    private String nickname = "", avatar = "";
    String roomId = "";
    boolean hosting = false;
    boolean polling = false;

    /**
     * Positive when the server clock is ahead; rewritten by every parse that yields a room state.
     */
    private long clockSkewMs = 0;       // 服务器时钟 - 本地时钟
    /**
     * -1 means no state has been adopted yet; leave resets it to this value.
     */
    int lastStateVersion = -1;
    /**
     * Reset by a successful poll and by startPolling, so it counts only back-to-back failures.
     */
    int failCount = 0;                  // 连续轮询失败次数
    /**
     * Polls, delayed flushes and callbacks are all queued on this main-thread handler.
     */
    final Handler main = new Handler(Looper.getMainLooper());
    Listener listener = null;

    /** 最近一次请求失败原因（供上层反馈给用户） */
    private String mLastError = "";
    /** 最近一次解析到 closed 标记：房间已解散 */
    boolean mClosed = false;

    /*
     * 房主上报节流：限制发送间隔，只发最新一次。成员侧不上报。
     */
    private static final long REPORT_INTERVAL = 500;
    /**
     * Starting at 0 makes the first hostReport send at once.
     */
    private long lastReportAt = 0;
    private String pendingEp = null;
    private double pendingPos = -1;
    private boolean pendingPlaying = true;
    private String pendingUrl = "";
    private String pendingTitle = "";
    /**
     * The pending fields hold only the newest report; this flag marks that it has not been sent
     * yet.
     */
    private boolean reportDirty = false;
    /**
     * A single instance, so removeCallbacks can cancel a queued flush before a new one is posted.
     */
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() { flushReport(); }
    };

    private WatchEngine() {
    }

    /**
     * Lazy holder idiom: the instance is created on the first call to get().
     */
    public static WatchEngine get() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        static final WatchEngine INSTANCE = new WatchEngine();

        private Holder() {
        }
    }

    /**
     * Sends only while hosting a room with an unsent report. The flag is cleared before the
     * request, so a hostReport arriving during it marks a fresh report.
     */
    private void flushReport() {
        if (!hosting || roomId.isEmpty() || !reportDirty) return;
        reportDirty = false;
        // The throttle window in hostReport is measured from this send time.
        lastReportAt = System.currentTimeMillis();
        String ep = pendingEp;
        double pos = pendingPos;
        boolean playing = pendingPlaying;
        String url = pendingUrl;
        String title = pendingTitle;
        OkGo.<String>post(Utils.getApi("api/watch/state"))
            .params("room_id", roomId)
            .params("user_id", userId)
            .params("ep", ep)
            .params("pos", pos)
            .params("state", playing ? "play" : "pause")
            .params("play_url", url)
            .params("play_title", title)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) { }
                // A failed send goes again after the interval, unless a newer report is waiting.
                @Override
                public void onError(Response<String> response) { if (!reportDirty) { reportDirty = true; main.postDelayed(flushRunnable, REPORT_INTERVAL); } }
            });
    }

    /**
     * Null nickname or avatar is stored as an empty string, because create and join send these
     * fields.
     */
    public void setup(int userId, String nickname, String avatar) {
        this.userId = userId;
        this.nickname = nickname == null ? "" : nickname;
        this.avatar = avatar == null ? "" : avatar;
    }

    public boolean inRoom() {
        // Treats both null and empty as out of room.
        return roomId != null && !roomId.isEmpty();
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isHosting() {
        return hosting;
    }

    public String getLastError() {
        // An empty error gives a generic message. The rate-limit text replaces the raw error only
        // when it contains 访问受限 and neither of the other two phrases, so "访问受限" maps to the
        // replacement and "请求过于频繁，访问受限" is returned unchanged.
        String error = mLastError;
        if (error == null || error.isEmpty()) return "响应异常";
        if (!error.contains("请求过于频繁") && !error.contains("限制访问") && error.contains("访问受限")) {
            return "提交次数过多，请稍后再试";
        }
        return error;
    }

    public long getClockSkewMs() {
        return clockSkewMs;
    }

    public int getLastStateVersion() {
        return lastStateVersion;
    }

    // ---------------- 房间 HTTP 操作 ----------------

    /** 房主：创建房间（同时上传视频信息） */
    public void create(String siteKey, String vodId, String vodName, String vodPic,
                       String vodContent, String ep, double pos, boolean playing,
                       String playUrl, String playTitle, final Callback callback) {
        // On success handleResult runs with created set, so hosting becomes true even when is_host
        // is absent; a network failure leaves roomId untouched.
        OkGo.<String>post(Utils.getApi("api/watch/create"))
            .params("user_id", userId)
            .params("nickname", nickname)
            .params("avatar", avatar)
            .params("site_key", siteKey == null ? "" : siteKey)
            .params("vod_id", vodId)
            .params("vod_name", vodName)
            .params("vod_pic", vodPic)
            .params("vod_content", vodContent)
            .params("ep", ep)
            .params("pos", pos)
            .params("state", playing ? "play" : "pause")
            .params("play_url", playUrl)
            .params("play_title", playTitle)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    handleResult(response.body(), true, callback);
                }

                @Override
                public void onError(Response<String> response) {
                    postError(callback, "网络异常，创建失败");
                }
            });
    }

    /** 成员：加入房间 */
    public void join(String roomId, final Callback callback) {
        // created is false here, so hosting follows only the reply's is_host value.
        OkGo.<String>post(Utils.getApi("api/watch/join"))
            .params("room_id", roomId)
            .params("user_id", userId)
            .params("nickname", nickname)
            .params("avatar", avatar)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    handleResult(response.body(), false, callback);
                }

                @Override
                public void onError(Response<String> response) {
                    postError(callback, "网络异常，加入失败");
                }
            });
    }

    /** 请求当前用户的房间（应答不解析，成功时回调两个 null） */
    public void myRooms(final Callback callback) {
        // The reply body is not parsed, so a success carries no room state.
        OkGo.<String>post(Utils.getApi("api/watch/myRooms"))
            .params("user_id", userId)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    postMain(() -> {
                        if (callback != null) callback.onResult(null, null);
                    });
                }

                @Override
                public void onError(Response<String> response) {
                    postError(callback, "网络异常");
                }
            });
    }

    // ---------------- 轮询 ----------------

    public void startPolling(Listener listener) {
        // The listener is replaced even while already polling; only the first call schedules, so
        // repeated calls do not speed up the poll rate.
        this.listener = listener;
        if (polling) return;
        polling = true;
        failCount = 0;
        // First poll runs right away instead of after the 1.5 s delay.
        main.post(pollRunnable);
    }

    /** The listener stops receiving room states; polling goes on for the room. */
    public void removeListener(Listener listener) {
        // Clears only when the same instance is passed, so an older screen cannot detach a newer
        // listener.
        if (this.listener == listener) this.listener = null;
    }

    public void stopPolling() {
        // A request already in flight still calls scheduleNext, but that run returns at once
        // because polling is false.
        polling = false;
        listener = null;
        main.removeCallbacks(pollRunnable);
    }

    final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // With no room the chain ends without rescheduling.
            if (!polling || roomId.isEmpty()) return;
            OkGo.<String>post(Utils.getApi("api/watch/getState"))
                .params("room_id", roomId)
                .params("user_id", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        failCount = 0;
                        // Parsing also updates mClosed, mLastError and clockSkewMs as side
                        // effects.
                        final RoomState state = parseState(response.body());
                        // Captured now because the next parse resets mClosed.
                        final boolean closed = (state == null && mClosed);
                        if (state != null) hosting = state.isHost;
                        postMain(() -> {
                            // Re-checked because stopPolling may run between posting and
                            // execution, and a stale state must not reach a new screen.
                            if (!polling) return;
                            if (state != null) {
                                // Remembered so getLastStateVersion reports the version the
                                // listener last saw.
                                lastStateVersion = state.stateVersion;
                                if (listener != null) listener.onRoomState(state);
                            } else if (closed) {
                                // Out of the room before the listener hears, so it shows the room gone.
                                roomId = "";
                                if (listener != null) listener.onClosed("房间已解散");
                                stopPolling();
                                roomId = "";
                            }
                        });
                        scheduleNext();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 每连续失败 4 次提示一次
                        if (++failCount % 4 == 0) postMain(() -> notifyUnstable());
                        // Failures keep the same 1.5 s pace; the unstable notice fires on the 4th,
                        // 8th, 12th consecutive failure and so on.
                        scheduleNext();
                    }

                    private void notifyUnstable() {
                        if (polling && listener != null) listener.onError("网络连接不稳定");
                    }
                });
        }

        // Removing first leaves at most one queued poll, even if startPolling posted one while a
        // response was pending.
        private void scheduleNext() {
            main.removeCallbacks(this);
            main.postDelayed(this, 1500);
        }
    };

    // ---------------- 房主上报 ----------------

    /**
     * 房主把播放状态上传到服务端。
     * 走节流：间隔小于 REPORT_INTERVAL 时合并 + 延迟发最新一次。
     */
    public void hostReport(String ep, double positionSec, boolean playing,
                           String playUrl, String playTitle) {
        // Members and callers outside a room send nothing.
        if (!hosting || roomId.isEmpty()) return;
        pendingEp = ep;
        pendingPos = positionSec;
        pendingPlaying = playing;
        pendingUrl = playUrl == null ? "" : playUrl;
        pendingTitle = playTitle == null ? "" : playTitle;
        reportDirty = true;
        long now = System.currentTimeMillis();
        // Example: lastReportAt 1000 and now 1200 give a delay of 300, so the newest state is sent
        // at 1500; a call at 1600 sends immediately.
        if (now - lastReportAt >= REPORT_INTERVAL) {
            flushReport();
        } else {
            // Drops the earlier queued flush, so only one delayed send is queued and it carries
            // the latest values.
            main.removeCallbacks(flushRunnable);
            main.postDelayed(flushRunnable, REPORT_INTERVAL - (now - lastReportAt));
        }
    }

    /** 离开房间（主动告知服务端） */
    public void leave() {
        // Local state is cleared before the request, so polling and hostReport stop acting on the
        // room immediately.
        stopPolling();
        final String rid = roomId;
        roomId = "";
        hosting = false;
        lastStateVersion = -1;
        if (rid.isEmpty()) return;
        /*
         * 在线程里同步发送离开请求，并最多等待 0.8s。
         */
        final int uid = userId;
        // Blocks the caller for up to 800 ms; the request's own 700 ms call timeout normally ends
        // it within that wait.
        Thread t = new Thread(() -> doLeaveRequest(rid, uid));
        t.start();
        // Interruption or timeout of the wait is ignored; the thread may still finish on its own.
        try { t.join(800); } catch (Exception ignored) {}
    }

    /** 离开房间同步请求：OkHttp 同步 POST，超时短避免阻塞退出流程 */
    private static void doLeaveRequest(String rid, int uid) {
        try {
            // Plain form POST on a client derived from the shared one, with 700 ms call and read
            // limits; the response is closed at once to release the connection and any exception
            // is ignored.
            okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                .add("room_id", rid)
                .add("user_id", String.valueOf(uid))
                .build();
            okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Utils.getApi("api/watch/leave"))
                .post(body)
                .build();
            com.github.catvod.net.OkHttp.client().newBuilder()
                .callTimeout(700, java.util.concurrent.TimeUnit.MILLISECONDS)
                .readTimeout(700, java.util.concurrent.TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .execute()
                .close();
        } catch (Exception ignored) {
            // best-effort：失败忽略
        }
    }

    // ---------------- 同步决策 ----------------

    /**
     * 由本地播放位置 + 房主目标位置 + 双方播放状态决定本次同步动作。
     */
    public int decide(double localPos, boolean localPlaying, RoomState state, boolean isFreshJoin) {
        // isFreshJoin is passed as the force flag to the native decision.
        if (state == null) return ACTION_NONE;
        // The target is the host position projected to now with the current clock skew.
        return nativeSyncDecision(localPos, state.targetPos(clockSkewMs), localPlaying,
                state.playing, isFreshJoin);
    }

    // ---------------- 解析 ----------------

    /** 应答不是 JSON 时先走 dataDecryption 解密，再解析为 RoomState */
    final RoomState parseState(String body) {
        // Both markers are reset on every call, so they describe only the latest parse; create,
        // join and polling share them.
        mLastError = "响应异常";
        mClosed = false;
        if (body == null || body.isEmpty()) return null;
        try {
            String plain = body.trim();
            // A body that does not start with "{" is passed to Utils.dataDecryption before JSON
            // parsing.
            if (!plain.startsWith("{")) {
                plain = Utils.dataDecryption(body, "一起看", false);
                if (plain == null) {
                    mLastError = "数据解密失败";
                    return null;
                }
                plain = plain.trim();
            }
            JSONObject obj = new JSONObject(plain);
            // Any code other than 1 makes msg the error; an empty msg later shows as the generic
            // text in getLastError.
            if (obj.optInt("code", 0) != 1) {
                mLastError = obj.optString("msg", "");
                return null;
            }
            JSONObject data = obj.optJSONObject("data");
            if (data == null) {
                mLastError = obj.optString("msg", "响应异常");
                return null;
            }
            /*
             * data 里带 closed 表示房间已解散：标记 mClosed，让成员结束轮询。
             */
            if (data.has("closed")) {
                mClosed = true;
                return null;
            }
            if (data.has("closed")) return null;
            // Without room_id the reply is rejected and the error stays "响应异常".
            if (!data.has("room_id")) return null;
            RoomState state = new RoomState();
            state.roomId = data.optString("room_id", "");
            state.isHost = data.optInt("is_host", 0) == 1;
            JSONObject vod = data.optJSONObject("vod");
            if (vod != null) {
                state.siteKey = vod.optString("site_key", "");
                state.vodId = vod.optString("vod_id", "");
                state.vodName = vod.optString("vod_name", "");
                state.vodPic = vod.optString("vod_pic", "");
                state.vodContent = vod.optString("vod_content", "");
            }
            state.episode = data.optString("episode", "");
            state.position = data.optDouble("position", 0);
            // A missing play_state counts as playing.
            state.playing = "play".equals(data.optString("play_state", "play"));
            state.playUrl = data.optString("play_url", "");
            state.playTitle = data.optString("play_title", "");
            state.stateVersion = data.optInt("state_version", 0);
            state.stateTime = data.optLong("state_time", 0);
            state.memberCount = data.optInt("member_count", 0);
            JSONObject host = data.optJSONObject("host");
            if (host != null) {
                state.hostUserId = host.optInt("user_id", 0);
                state.hostNickname = host.optString("nickname", "");
            }
            // Without server_time the local clock is used, which makes the skew roughly 0; e.g.
            // server 10500 against local 10000 gives +500.
            state.serverTime = data.optLong("server_time", System.currentTimeMillis());
            // 基于本次应答刷新时钟差
            clockSkewMs = state.serverTime - System.currentTimeMillis();
            JSONArray members = data.optJSONArray("members");
            if (members != null) {
                for (int i = 0; i < members.length(); i++) {
                    // A non-object entry throws, and the catch then discards the whole reply.
                    JSONObject m = members.getJSONObject(i);
                    Member member = new Member();
                    member.userId = m.optInt("user_id", 0);
                    member.nickname = m.optString("nickname", "");
                    member.avatar = m.optString("avatar", "");
                    member.role = m.optString("role", "member");
                    member.online = m.optInt("online", 0) == 1;
                    member.watched = m.optInt("watched", 0);
                    state.members.add(member);
                }
            }
            return state;
        } catch (Exception e) {
            // Parse errors return null with mLastError still "响应异常".
            return null;
        }
    }

    // ---------------- 回调 ----------------

    private void handleResult(String body, boolean created, Callback callback) {
        // Only a parsed state replaces roomId; a failed reply keeps any current room.
        RoomState state = parseState(body);
        if (state != null) {
            this.roomId = state.roomId;
            // Either the server marking this user as host or having created the room makes hosting
            // true.
            this.hosting = state.isHost || created;
            this.lastStateVersion = state.stateVersion;
        }
        // The state is captured so the callback sees this parse even if a poll parses again first.
        postMain(() -> notifyResult(callback, state));
    }

    public void notifyResult(Callback callback, RoomState state) {
        // getLastError is read at delivery time, after any later parse may have changed
        // mLastError.
        if (callback != null) callback.onResult(state, state == null ? getLastError() : null);
    }

    private static void notifyError(Callback callback, String err) {
        if (callback != null) callback.onResult(null, err);
    }

    final void postError(Callback callback, String err) {
        // Routes failures through postMain, so error callbacks run on the main thread like
        // results.
        postMain(() -> notifyError(callback, err));
    }

    final void postMain(Runnable r) {
        // Runs inline when already on the main thread, otherwise queues on the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}
