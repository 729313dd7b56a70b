/*
 * Drives the settings screen's config row through Robolectric: each test opens the row's dialog,
 * types an address into its EditText and fires IME_ACTION_DONE, then checks toasts, whether the
 * dialog is showing, the config_url preference and SiteHolder's sites. setUp clears config_url and
 * loads an empty JsonObject into SiteHolder before it builds SettingActivity, so every test starts
 * with no sites and no saved address. tearDown stops the servers that Host.servers() started. All
 * three tests use the open, keys and find helpers, and open only works after setUp because it
 * searches the activity's decor view.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.catvod.utils.Prefers;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.ui.activity.SettingActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandIns;
import unnamed.SiteHolder;

/**
 * Config entry and load: the config row's ConfigDialog (EditorActionRouter 0) loads the typed
 * address through DispatchRunnable 21 and 22, ResetCallback ends its loading state, and a config
 * that cannot be loaded falls back to the cached one (DeferredTask 3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ConfigLoadTest {
    /**
     * The tests take their addresses from these servers: configUrl() serves a config whose sites
     * are hongguo and lanmei, as the first test asserts, and apiUrl() is the base that other paths
     * are appended to.
     */
    private StandIns servers;
    private SettingActivity activity;

    @Before
    public void setUp() {
        servers = Host.servers();
        // An empty address and an empty site list mean that any site keys() later returns can only
        // come from a load made inside the test.
        Prefers.put("config_url", "");
        SiteHolder.instance.load(new JsonObject());
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Lets work posted during activity setup run before a test touches the views.
        Host.idle(50);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void aTypedAddressLoadsItsSitesAndASecondEntryWhileLoadingIsRefused() {
        EditText input = open();
        // Done on an empty entry gets only a toast asking for a config address.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入配置地址", ShadowToast.getTextOfLatestToast());

        // The address is padded with spaces, but the saved config_url asserted below is the bare
        // configUrl(), so the entry is trimmed before it is stored.
        input.setText(" " + servers.configUrl() + " ");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A second Done while the first load is still running; other.json is never what ends up
        // saved, so this entry is refused.
        input.setText(servers.apiUrl() + "other.json");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog closing marks the end of the successful load, with a bound of 10000 ms.
        assertTrue(Host.idleUntil(() -> !dialog.isShowing(), 10000));
        assertEquals("配置已更新", ShadowToast.getTextOfLatestToast());
        assertEquals(servers.configUrl(), Prefers.getString("config_url"));
        // Sites keep their config order, and the first one becomes current.
        assertEquals(List.of("hongguo", "lanmei"), keys());
        assertEquals("hongguo", SiteHolder.instance.current().getKey());
        // The loaded config is also written to Hawk under vod_config, which is the cache that a
        // failed load falls back to.
        assertTrue(Hawk.get("vod_config", "").contains("\"lanmei\""));
        // Reopening the dialog shows the saved address as its text.
        assertEquals(servers.configUrl(), open().getText().toString());
    }

    @Test
    public void anAddressThatIsNotAConfigFallsBackAtOnceToTheCachedConfig() {
        String missing = servers.apiUrl() + "missing.json";
        EditText input = open();
        input.setText(missing);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        long start = System.currentTimeMillis();
        // The failure toast says the load failed and there is no cached config, because nothing
        // has loaded yet in this test.
        assertTrue(Host.idleUntil(() -> "配置加载失败，且没有缓存配置".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Under 2000 ms: an answer that is not a config falls back at once, unlike the
        // empty-answer case that retries.
        assertTrue(System.currentTimeMillis() - start < 2000);
        // On failure the dialog stays open, so the address can be corrected.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(keys().isEmpty());

        // The failed load has ended, so the next entry is taken.
        input.setText(servers.configUrl());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(Host.idleUntil(() -> "配置已更新".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Empties the sites again while the cache written by the successful load stays in Hawk, so
        // the next failure has a cache to fall back to.
        SiteHolder.instance.load(new JsonObject());

        EditText again = open();
        again.setText(missing);
        again.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.idleUntil(() -> !dialog.isShowing(), 10000));
        // On fallback the typed address is still kept as config_url, while the sites come back
        // from the cached config.
        assertEquals(missing, Prefers.getString("config_url"));
        assertEquals(List.of("hongguo", "lanmei"), keys());
    }

    @Test
    public void anEmptyAnswerIsAskedForThreeTimesTwoSecondsApartBeforeTheCache() throws IOException {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port; the handler counts each request and answers
        // with status 200 and, since the length is -1, no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            EditText input = open();
            input.setText("http://127.0.0.1:" + empty.getAddress().getPort() + "/config.json");
            long start = System.currentTimeMillis();
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertTrue(Host.idleUntil(() -> "配置加载失败，且没有缓存配置".equals(ShadowToast.getTextOfLatestToast()), 15000));
            // At least 4000 ms across three requests, which means two waits of two seconds between
            // them.
            assertTrue(System.currentTimeMillis() - start >= 4000);
            assertEquals(3, requests.get());
        } finally {
            // stop(0) shuts the server down at once, and the finally runs it even when an
            // assertion fails.
            empty.stop(0);
        }
    }

    /** Opens the config row's dialog and returns its entry. */
    private EditText open() {
        // The row is matched by label prefix, because its text goes on with the current value.
        TextView row = find(activity.getWindow().getDecorView(), TextView.class, "点播配置：");
        row.performClick();
        // The empty prefix matches the first EditText found depth-first in the dialog.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, "");
    }

    /**
     * Site keys in SiteHolder's order, ready to compare against an expected list.
     */
    private static List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (Site site : SiteHolder.instance.getSites()) keys.add(site.getKey());
        return keys;
    }

    /**
     * Depth-first search from view for the first view of the given type whose text starts with
     * prefix; returns null when nothing matches.
     */
    private static <T extends TextView> T find(View view, Class<T> type, String prefix) {
        if (type.isInstance(view) && ((TextView) view).getText().toString().startsWith(prefix)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
