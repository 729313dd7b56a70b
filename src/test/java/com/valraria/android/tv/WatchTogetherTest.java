/*
 * Exercises watch-together rooms with two users. The app acts as one of them through the
 * WatchEngine singleton, and the other is played by call(), which posts forms straight to the
 * admin API's api/watch endpoints. Tests sign in by putting an adm_user into Hawk and open the
 * room dialog from the home or the video screen. They then check both sides: the dialog's texts
 * and toasts, the started VideoActivity and its player, and the room state read back through
 * getState. waitForVersion polls that state until its state_version reaches a given number, which
 * is how each host report is observed.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.bean.History;
import com.valraria.android.tv.lvdou.WatchEngine;
import com.valraria.android.tv.lvdou.bean.AdmUser;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.activity.VideoActivity;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandIns;

/**
 * Watch together. The app is one user at a time (WatchEngine is a singleton), so the other
 * user of a room makes its calls straight to the stand-in admin API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WatchTogetherTest {
    /**
     * User ids of the two sides: HOST is the app's own user in the hosting tests, and MEMBER in
     * the joining ones.
     */
    private static final int HOST = 7, MEMBER = 8;
    /**
     * Makes the other user's requests from outside the app.
     */
    private final OkHttpClient http = new OkHttpClient();
    private StandIns servers;

    @Before
    public void setUp() {
        servers = Host.servers();
    }

    @After
    public void tearDown() {
        // The singleton engine outlives each test in this JVM, so its room and polling are ended
        // here before the servers stop.
        WatchEngine.get().leave();
        servers.stop();
    }

    /**
     * The host creates a room, sees the member's join, and its report becomes state version 2;
     * when the host leaves, the member reads the room as closed.
     */
    @Test
    public void hostCreatesARoomASecondUserJoinsAndGetsTheHostsPosition() throws Exception {
        signIn(HOST, "阿明");
        HomeActivity activity = Host.home();
        Dialog dialog = openWatchTogether(activity);
        dialog.findViewById(R.id.watch_create_cur).performClick();
        TextView roomId = dialog.findViewById(R.id.watch_room_id);
        // Room creation is asynchronous; the id field fills once the server has answered.
        assertTrue(Host.idleUntil(() -> roomId.isShown() && roomId.length() > 0, 10000));
        assertEquals("你正在主持，你的播放进度会同步给大家", text(dialog, R.id.watch_hint));
        String room = roomId.getText().toString();

        // The member joins through the API directly, not through the app.
        JSONObject joined = call("join", "room_id", room, "user_id", "" + MEMBER, "nickname", "小北");
        // The room is for the last watched vod, else the first card.
        History last = Host.homeFragment(activity).getLatestHistory();
        assertEquals(last != null ? last.getVodId() : Host.homeFragment(activity).getLoadedVideos().get(0).getVodId(), joined.getJSONObject("data").getJSONObject("vod").getString("vod_id"));
        assertTrue(Host.idleUntil(() -> "在线 2 人".equals(text(dialog, R.id.watch_member_count)), 10000));
        List<String> texts = Host.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("阿明", "小北")));

        // Passing false for playing is stored as play_state "pause".
        WatchEngine.get().hostReport("第2集", 42.5, false, "http://play/2.m3u8", "第2集");
        // Version 2: createRoom-style creation sets version 1, and this report is the first change
        // after it.
        JSONObject state = waitForVersion(room, 2);
        assertEquals(42.5, state.getDouble("position"), 0);
        assertEquals("pause", state.getString("play_state"));
        assertEquals("第2集", state.getString("episode"));
        assertEquals("http://play/2.m3u8", state.getString("play_url"));

        dialog.findViewById(R.id.watch_leave).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("已退出房间", ShadowToast.getTextOfLatestToast());
        // Read as the member after the host has left: closed is 1 and msg says the room was
        // dissolved.
        JSONObject closed = call("getState", "room_id", room, "user_id", "" + MEMBER);
        assertEquals("房主已离开，房间已解散", closed.getString("msg"));
        assertEquals(1, closed.getJSONObject("data").getInt("closed"));
    }

    @Test
    public void memberJoinsByNumberFollowsTheHostAndTheRoomClosesWhenTheHostLeaves() throws Exception {
        // HOST makes the room through the API first; only then does the app sign in as MEMBER.
        String room = createRoom();
        signIn(MEMBER, "小北");
        HomeActivity activity = Host.home();
        Dialog dialog = openWatchTogether(activity);
        joinByNumber(dialog, room);
        assertTrue(Host.idleUntil(() -> "在线 2 人".equals(text(dialog, R.id.watch_member_count)), 10000));
        assertEquals(room, text(dialog, R.id.watch_room_id));
        assertEquals("跟随房主同步播放，进度由房主控制", text(dialog, R.id.watch_hint));
        List<String> texts = Host.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("阿明", "小北")));
        // Joining starts VideoActivity with the room's site key and vod id, the ones createRoom
        // passed.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("hongguo", video.getStringExtra("key"));
        assertEquals("1201", video.getStringExtra("id"));

        // The host's report is a new state version, which the member's polling takes up.
        call("state", "room_id", room, "user_id", "" + HOST, "ep", "第3集", "pos", "300", "state", "pause");
        // Version 2 follows createRoom's version 1; the member sees it only through polling, hence
        // the wait.
        assertTrue(Host.idleUntil(() -> WatchEngine.get().getLastStateVersion() == 2, 10000));

        call("leave", "room_id", room, "user_id", "" + HOST);
        // The host's leave closes the room; the member's next poll toasts this and brings back the
        // create buttons.
        assertTrue(Host.idleUntil(() -> "房间已解散".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(dialog.findViewById(R.id.watch_create_group).isShown());
        assertFalse(WatchEngine.get().inRoom());
        // Polling has ended: the closed room is not reported again.
        int toasts = ShadowToast.shownToastCount();
        // Idling 3.5 s with the toast count unchanged shows that no further closed-room toast
        // appears.
        Host.idle(3500);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * When the room is hosted from a playing video screen, the player reports on its own: over 3 s
     * the room's position moves on, and the member bar lists the newcomer.
     */
    @Test
    public void theVideoScreensPlayerReportsToTheRoomThatAnotherUserJoins() throws Exception {
        signIn(HOST, "阿明");
        HomeActivity home = Host.home();
        VideoActivity.start(home, "hongguo", "1201", "云中书院", "");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // getPlayers() can still be null before the screen sets it up, so it is checked before
        // isPlaying.
        assertTrue(Host.idleUntil(() -> video.getPlayers() != null && video.getPlayers().get().isPlaying(), 10000));
        video.findViewById(R.id.watch_together).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_create_cur).performClick();
        assertTrue(Host.idleUntil(() -> WatchEngine.get().isHosting(), 10000));
        String room = WatchEngine.get().getRoomId();

        JSONObject joined = call("join", "room_id", room, "user_id", "" + MEMBER, "nickname", "小北").getJSONObject("data");
        // From the video screen, the episode is reported as "0".
        assertEquals("0", joined.getString("episode"));
        Host.idle(3000);
        JSONObject later = call("getState", "room_id", room, "user_id", "" + MEMBER).getJSONObject("data");
        assertEquals("play", later.getString("play_state"));
        // Over 3 s of idle, the playing host's reports move the position on by more than 1 s.
        assertTrue(later.getDouble("position") > joined.getDouble("position") + 1);
        assertTrue(Host.visibleTexts(video.findViewById(R.id.watchMemberBar)).contains("小北"));
    }

    /**
     * A fast-forward key press is reported as a seek; closing the screen reports a pause and ends
     * reporting, but the engine stays in the room.
     */
    @Test
    public void theHostsSeekReachesTheRoomAndItsClosedScreenLeavesTheRoomPausedAndHearsNoMore() throws Exception {
        signIn(HOST, "阿明");
        HomeActivity home = Host.home();
        VideoActivity.start(home, "hongguo", "1203", "小巷人家", "");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        VideoActivity video = controller.get();
        assertTrue(Host.idleUntil(() -> video.getPlayers().get().isPlaying(), 10000));
        video.findViewById(R.id.watch_together).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_create_cur).performClick();
        assertTrue(Host.idleUntil(() -> WatchEngine.get().isHosting(), 10000));
        String room = WatchEngine.get().getRoomId();
        // The dialog is dismissed so that the key event below reaches the video screen's window.
        ShadowDialog.getLatestDialog().dismiss();
        Host.idle(1000);

        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        Host.idle(1000);
        // After one fast-forward, about a second into playback, the room's position is at 15 or
        // more.
        assertTrue(call("getState", "room_id", room, "user_id", "" + HOST).getJSONObject("data").getDouble("position") >= 15);

        // Back, then destroy; the screen's teardown leaves the room's state at "pause".
        video.getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();
        Host.idle(1000);
        JSONObject left = call("getState", "room_id", room, "user_id", "" + HOST).getJSONObject("data");
        assertEquals("pause", left.getString("play_state"));
        call("join", "room_id", room, "user_id", "" + MEMBER, "nickname", "小北");
        Host.idle(3000);
        JSONObject later = call("getState", "room_id", room, "user_id", "" + HOST).getJSONObject("data");
        // Even with a new member and 3 s of idle, the position is exactly the one stored when the
        // screen closed, so nothing more was reported.
        assertEquals(left.getDouble("position"), later.getDouble("position"), 0);
        // The closed screen's member bar did not take up the newcomer and still has one child.
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.watchMemberBar)).getChildCount());
        // Closing the screen does not leave the room; tearDown does.
        assertTrue(WatchEngine.get().inRoom());
    }

    /**
     * A member who joins from the home while the host plays at 20 starts playing at 20 s or later,
     * and the host's pause at 40 then stops it within 1 s of 40 s.
     */
    @Test
    public void aMemberJoinedFromTheHomePlaysWhereTheHostIsAndPausesWithIt() throws Exception {
        String room = createRoom();
        // pos is in seconds, while getPosition is in milliseconds: 20 becomes 20000.
        call("state", "room_id", room, "user_id", "" + HOST, "ep", "0", "pos", "20", "state", "play");
        signIn(MEMBER, "小北");
        HomeActivity home = Host.home();
        joinByNumber(openWatchTogether(home), room);
        // The video screen is started only after the join answers, so the test waits for the
        // intent before building it.
        assertTrue(Host.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10000));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(Host.idleUntil(() -> video.getPlayers().get().isPlaying() && video.getPlayers().getPosition() >= 20000, 10000));
        assertTrue(video.findViewById(R.id.watchMemberBar).isShown());

        call("state", "room_id", room, "user_id", "" + HOST, "ep", "0", "pos", "40", "state", "pause");
        assertTrue(Host.idleUntil(() -> !video.getPlayers().isPlaying() && Math.abs(video.getPlayers().getPosition() - 40000) < 1000, 10000));
    }

    @Test
    public void joinRefusesAnEmptyNumberAnUnknownRoomAndAClosedRoom() throws Exception {
        String closed = createRoom();
        // The room is closed before the member tries to join it.
        call("leave", "room_id", closed, "user_id", "" + HOST);
        signIn(MEMBER, "小北");
        Dialog dialog = openWatchTogether(Host.home());

        dialog.findViewById(R.id.watch_join_entry).performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        // An empty number is refused in the app with a toast, and the entry stays open.
        entry.findViewById(R.id.btnJoin).performClick();
        assertEquals("请输入房间号", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isShowing());
        entry.findViewById(R.id.btnCancel).performClick();

        // 999999 is a room number the server does not know.
        joinByNumber(dialog, "999999");
        assertTrue(Host.idleUntil(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        joinByNumber(dialog, closed);
        assertTrue(Host.idleUntil(() -> "房主已离开，房间已解散".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(dialog.findViewById(R.id.watch_create_group).isShown());
        assertFalse(WatchEngine.get().inRoom());
    }

    /**
     * Reports are throttled: the first is sent at once, later ones within half a second are held,
     * and only the latest of them is sent.
     */
    @Test
    public void hostReportsAreThrottledToTheLatestEveryHalfSecond() throws Exception {
        WatchEngine engine = WatchEngine.get();
        engine.setup(HOST, "阿明", "");
        String[] room = new String[1];
        engine.create("hongguo", "1201", "云中书院", "", "", "第1集", 0, false, "", "", (state, err) -> room[0] = state.roomId);
        assertTrue(Host.idleUntil(() -> room[0] != null, 10000));

        // Sent at once as version 2; the next two come within half a second and are held.
        engine.hostReport("第1集", 10, false, "u1", "t1");
        engine.hostReport("第1集", 11, true, "u1", "t1");
        engine.hostReport("第2集", 12, false, "u2", "t2");
        // The first goes at once; the other two wait for the main looper's half second.
        assertEquals(10, waitForVersion(room[0], 2).getDouble("position"), 0);
        // 800 ms of wall-clock sleep does not run the main looper, so the held report has not gone
        // out and the version is still 2.
        Thread.sleep(800);
        assertEquals(2, call("getState", "room_id", room[0], "user_id", "" + HOST).getJSONObject("data").getInt("state_version"));
        // Idling the looper for 1.5 s runs the delayed send, which carries only the last held
        // report: position 12, episode 2, url u2.
        Host.idle(1500);
        JSONObject state = waitForVersion(room[0], 3);
        assertEquals(3, state.getInt("state_version"));
        assertEquals(12, state.getDouble("position"), 0);
        assertEquals("第2集", state.getString("episode"));
        assertEquals("u2", state.getString("play_url"));

        // Half a second after the last send, a report goes at once again.
        engine.hostReport("第2集", 30, false, "u2", "t2");
        assertEquals(30, waitForVersion(room[0], 4).getDouble("position"), 0);
    }

    /**
     * Each line feeds decide a player position and playing flag, the host's state and a last flag,
     * and checks the action the native code returns.
     */
    @Test
    public void decideGivesEachActionTheNativeReturns() {
        WatchEngine engine = WatchEngine.get();
        // With no host state, the action is ACT_NONE.
        assertEquals(WatchEngine.ACT_NONE, engine.decide(10, true, null, true));
        // The host paused at 100.
        assertEquals(WatchEngine.ACT_PAUSE, engine.decide(100, true, state(100, false, 0), false));
        // The player is 1 away from a paused host: ACT_NONE while the last argument is false,
        // ACT_SEEK on the next line when it is true.
        assertEquals(WatchEngine.ACT_NONE, engine.decide(101, false, state(100, false, 0), false));
        assertEquals(WatchEngine.ACT_SEEK, engine.decide(101, false, state(100, false, 0), true));
        // 10 behind a paused host, the player seeks.
        assertEquals(WatchEngine.ACT_SEEK, engine.decide(90, false, state(100, false, 0), false));
        // The host plays: its position is carried forward by the time since its server time.
        assertEquals(WatchEngine.ACT_SEEK_PLAY, engine.decide(100, false, state(100, true, 0), false));
        assertEquals(WatchEngine.ACT_SEEK_PLAY, engine.decide(100, true, state(100, true, 0), true));
        // Both are playing, 1 apart, with a fresh report: nothing to do.
        assertEquals(WatchEngine.ACT_NONE, engine.decide(101, true, state(100, true, 0), false));
        // The report is 8000 ms old, which puts the host near 108 while the player is at 100:
        // catch up.
        assertEquals(WatchEngine.ACT_CATCH_UP, engine.decide(100, true, state(100, true, 8000), false));
        // The report is 30000 ms old, which puts the host near 130, 30 ahead: a seek instead.
        assertEquals(WatchEngine.ACT_SEEK, engine.decide(100, true, state(100, true, 30000), false));
        // The player is at 110 and 10 ahead of a fresh host report at 100: a seek.
        assertEquals(WatchEngine.ACT_SEEK, engine.decide(110, true, state(100, true, 0), false));
        // ACT_SWITCH_EP never comes from the native: the episode is not among its inputs.
    }

    /** A host state at the position, reported the given milliseconds ago on the server's clock. */
    private static WatchEngine.RoomState state(double position, boolean playing, long agoMs) {
        WatchEngine.RoomState state = new WatchEngine.RoomState();
        state.position = position;
        state.playing = playing;
        // serverTime is on the server's clock: local now plus the engine's skew, minus agoMs, so
        // an agoMs of 8000 makes the report 8 s old in the engine's view.
        state.serverTime = System.currentTimeMillis() + WatchEngine.get().getClockSkewMs() - agoMs;
        return state;
    }

    private static void signIn(int id, String nickname) {
        // The user is stored in Hawk under adm_user, built from JSON with code 1 and data.userinfo
        // holding the id and nickname.
        Hawk.put("adm_user", new Gson().fromJson("{\"code\":1,\"data\":{\"userinfo\":{\"id\":" + id + ",\"nickname\":\"" + nickname + "\"}}}", AdmUser.class));
    }

    private static Dialog openWatchTogether(HomeActivity activity) {
        activity.findViewById(R.id.watchTogether).performClick();
        // Lets the dialog show before it is read back as the latest dialog.
        Host.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the number entry from the dialog, types the room number on its pad and joins. */
    private static void joinByNumber(Dialog dialog, String room) {
        dialog.findViewById(R.id.watch_join_entry).performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        int[] pad = {R.id.btnNumber0, R.id.btnNumber1, R.id.btnNumber2, R.id.btnNumber3, R.id.btnNumber4,
                R.id.btnNumber5, R.id.btnNumber6, R.id.btnNumber7, R.id.btnNumber8, R.id.btnNumber9};
        // Typing 1 and deleting it leaves the field empty again before the room number goes in;
        // the check below confirms that only the room number remains.
        entry.findViewById(R.id.btnNumber1).performClick();
        entry.findViewById(R.id.btnDelete).performClick();
        // digit - '0' turns each character into its pad index; for example, '7' clicks btnNumber7.
        for (char digit : room.toCharArray()) entry.findViewById(pad[digit - '0']).performClick();
        assertEquals(room, ((TextView) entry.findViewById(R.id.joinCode)).getText().toString());
        entry.findViewById(R.id.btnJoin).performClick();
        // Join closes the entry at once; the server's answer arrives later, as toasts or changes
        // to the dialog.
        assertFalse(entry.isShowing());
    }

    /** The other user, the host, makes a room for a vod of the stand-in site. */
    private String createRoom() throws Exception {
        // Episode "第1集", position 0 and state pause become the room's first state, which the other
        // tests treat as version 1.
        return call("create", "user_id", "" + HOST, "nickname", "阿明", "site_key", "hongguo", "vod_id", "1201",
                "vod_name", "云中书院", "ep", "第1集", "pos", "0", "state", "pause").getJSONObject("data").getString("room_id");
    }

    /** The room's state as the host sees it, once its state version has reached the given one. */
    private JSONObject waitForVersion(String room, int version) throws Exception {
        // Polling gives up after 10 s, and the assertEquals then fails showing the version
        // reached.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            JSONObject data = call("getState", "room_id", room, "user_id", "" + HOST).getJSONObject("data");
            // Using >= also stops the loop on an overshoot, so the assert fails on it instead of
            // looping until the timeout.
            if (data.getInt("state_version") >= version || System.currentTimeMillis() > end) {
                assertEquals(version, data.getInt("state_version"));
                return data;
            }
            Thread.sleep(50);
        }
    }

    /** One call of the stand-in admin API's watch rooms, as another user's app makes it. */
    private JSONObject call(String name, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // keysAndValues alternates key and value; for example, ("room_id", room) becomes the form
        // field room_id=room.
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        // Every call is a form POST to api/watch/ followed by the name, under the API URL.
        Request request = new Request.Builder().url(servers.apiUrl() + "api/watch/" + name).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            // The whole reply is parsed as one JSON object, from which the tests read msg and
            // data.
            return new JSONObject(response.body().string());
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
