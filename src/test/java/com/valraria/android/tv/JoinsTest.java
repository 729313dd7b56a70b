package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.catvod.utils.Prefers;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.lvdou.bean.AdmUser;
import com.valraria.android.tv.ui.activity.ConfigurationActivity;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.activity.SearchActivity;
import com.valraria.android.tv.ui.activity.SettingActivity;
import com.valraria.android.tv.ui.activity.SettingNavActivity;
import com.valraria.android.tv.ui.activity.UserActivity;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandIns;
import unnamed.SiteHolder;

/** What the home and its settings join: each through the app's own path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class JoinsTest {
    /**
     * Servers for the current test only; every setUp replaces them.
     */
    private StandIns servers;

    @Before
    public void setUp() {
        servers = Host.servers();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so one test's servers are never left
        // running into the next.
        servers.stop();
    }

    @Test
    public void mineOpensTheSettingsIndexWhoseRowsOpenEachScreen() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.user).performClick();
        // The click only records an intent. The settings index is built from that intent so it
        // sees whatever the home put in it.
        SettingNavActivity nav = Robolectric.buildActivity(SettingNavActivity.class, next(home)).setup().get();
        // Lets posted work run so the rows are laid out and shown before row() searches, because
        // row skips views that are not shown.
        Host.idle(50);
        // rows and screens are parallel arrays: clicking rows[i] must open screens[i], so
        // reordering one without the other breaks the pairing.
        String[] rows = {"基本设置", "播放设置", "账号"};
        Class<?>[] screens = {SettingActivity.class, ConfigurationActivity.class, UserActivity.class};
        for (int i = 0; i < rows.length; i++) {
            row(nav.getWindow().getDecorView(), rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // its own click started and not the previous one.
            assertEquals(screens[i].getName(), next(nav).getComponent().getClassName());
        }
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, starting
     * with view itself. It returns null when nothing matches, and also when view is null. For
     * example, find(dialogRoot, EditText.class) returns the dialog's first text field.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        // The instanceof test in the loop condition ends the loop at once for leaf views, so
        // getChildCount is only called on groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown text view whose text starts with prefix. */
    static TextView row(View view, String prefix) {
        // A prefix match lets a row be found by its label even when more text follows it. A
        // matching TextView that is not shown is skipped. Because callers click the result
        // directly, a row that is missing fails the test with a NullPointerException.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix) && view.isShown()) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = row(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theHomeShowsTheWeatherOfTheConfigsCityAndOfACityTyped() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView temp = home.findViewById(R.id.mini_weather_temp);
        // The weather arrives asynchronously, so the temperature view must become shown with the
        // config city's text before the limit passes.
        assertTrue(Host.idleUntil(() -> temp.isShown() && temp.getText().toString().equals("3° 晴"), 10000));
        home.findViewById(R.id.mini_weather_settings).performClick();
        // The settings click opens a dialog, and its first EditText is taken as the city field.
        EditText city = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        city.setText("上海");
        // Only a key-up ENTER is sent. The field has to act on that alone to submit the typed
        // city.
        city.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The temperature text has to change to the typed city's weather, and the location label
        // has to show the typed name.
        assertTrue(Host.idleUntil(() -> temp.getText().toString().equals("9° 多云"), 10000));
        assertEquals("上海", ((TextView) home.findViewById(R.id.mini_weather_location)).getText().toString());
    }

    @Test
    public void aNewerVersionOfTheAdminConfigIsOfferedAtStartTheSameIsNot() {
        Host.home();
        // With no newer release published, starting the home must show no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        servers.release("1.1.0");
        Host.home();
        // visibleTexts is compared with List.contains, so the dialog must hold this exact string
        // as one text.
        assertTrue(Host.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 1.1.0"));
    }

    @Test
    public void theVersionRowShowsTheManifestsVersion() {
        ConfigurationActivity screen = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        assertTrue(Host.visibleTexts(screen.getWindow().getDecorView()).contains("版本：1.0.0"));
    }

    @Test
    public void theMenuKeyOpensWhatTheSettingNames() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // menu_key is written after the home is already set up, so the assertion needs the home to
        // read it when the key arrives. The value 2 is expected to select the search screen.
        Prefers.put("menu_key", 2);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(SearchActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void theUaSettingIsSentWhereARequestSetsNone() throws Exception {
        // A copy-on-write list, because the server's handler thread adds entries while the test
        // thread reads them in idleUntil.
        List<String> agents = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer admin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        admin.createContext("/", exchange -> {
            agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            // A 404 with length -1 sends no body; only the request headers matter here.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        admin.start();
        Prefers.put("ua", "ValrariaTV/1.0");
        // Both preferences must be stored before the home is built, because its start-up requests
        // go to api_url.
        Prefers.put("api_url", "http://127.0.0.1:" + admin.getAddress().getPort() + "/");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Both agent strings must arrive: the ua setting on requests that set no agent, and the
        // other string on requests that set their own.
        assertTrue(Host.idleUntil(() -> agents.contains("ValrariaTV/1.0") && agents.contains("ClaudeAgent/1.0"), 10000));
        admin.stop(0);
    }

    @Test
    public void aSiteSwitchedInTheSettingsReloadsTheHomeWhenBackInFront() {
        // The controller is kept so the home can later be paused and resumed like a screen coming
        // back to the front.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Waits for the first site's list to load; first keeps its first title so a later reload
        // can be detected.
        assertTrue(Host.idleUntil(() -> home.mResult != null && !home.mResult.getList().isEmpty(), 30000));
        String first = home.mResult.getList().get(0).getVodName();
        // The settings screen is built on its own, not started from the home, while the home stays
        // alive in the same test.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.idle(50);
        row(settings.getWindow().getDecorView(), "站点").performClick();
        AlertDialog sites = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second site in the dialog's list; both position and id are 1.
        sites.getListView().performItemClick(null, 1, 1);
        // SiteHolder must switch at once, while the home's title still shows the old site, so the
        // home has not reloaded in the background.
        assertTrue(Host.idleUntil(() -> !SiteHolder.instance.current().getName().equals(((TextView) home.findViewById(R.id.title)).getText().toString()), 5000));
        // Pausing then resuming brings the home back to the front, which is when it has to reload.
        controller.pause().resume();
        // The reload counts only when the first title differs from the one kept before the switch.
        assertTrue(Host.idleUntil(() -> home.mResult != null && !home.mResult.getList().isEmpty() && !first.equals(home.mResult.getList().get(0).getVodName()), 10000));
        assertEquals(SiteHolder.instance.current().getName(), ((TextView) home.findViewById(R.id.title)).getText().toString());
    }

    /**
     * Each call takes one recorded intent, so it returns null once the queue is empty.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theUserScreenShowsTheSignedInUserAndAvatarOrOffersTheSignIn() {
        Robolectric.buildActivity(UserActivity.class).setup();
        // With no user stored under adm_user, the screen shows a dialog offering sign-in.
        assertTrue(Host.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录"));
        Hawk.put("adm_user", new Gson().fromJson("{\"code\":1,\"data\":{\"userinfo\":{\"id\":7,\"nickname\":\"小明\",\"group\":\"VIP\",\"avatar\":\"" + servers.fileUrl("avatar.png") + "\"}}}", AdmUser.class));
        // A new screen is built so that it reads the stored user when it is created.
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        ImageView avatar = find(user.getWindow().getDecorView(), ImageView.class);
        // The first ImageView in the window is taken as the avatar. It loads asynchronously from
        // the file URL.
        assertTrue(Host.idleUntil(() -> avatar.getDrawable() != null, 10000));
        // The JSON has no expiry, and the summary line expects "-" in its place.
        assertTrue(Host.visibleTexts(user.getWindow().getDecorView()).contains("用户：小明 ID：7 会员：VIP 到期：-"));
    }
}
