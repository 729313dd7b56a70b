/*
 * Checks the settings index and the settings screen under Robolectric. The tests click rows, drive
 * the dialogs those rows open, and read back Prefers, system properties, toasts and row texts.
 * Before each test, setUp stores a config url, loads three sites with lanmei as home, and builds
 * one SettingActivity that most tests share. tearDown restores the default locale and clears the
 * proxy properties. Rows are found by their label before the full-width colon. focusBack stands in
 * for the window focus coming back after a dialog closes, and the row texts are read only after
 * it.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Prefers;
import com.google.gson.JsonParser;
import com.valraria.android.tv.ui.activity.ConfigurationActivity;
import com.valraria.android.tv.ui.activity.SearchActivity;
import com.valraria.android.tv.ui.activity.SettingActivity;
import com.valraria.android.tv.ui.activity.SettingNavActivity;

import java.time.Duration;
import java.util.Locale;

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

import unnamed.SiteHolder;

/**
 * Settings: the index (SettingNavActivity, LifecycleRunner 27) and the settings screen
 * (SettingActivity, LifecycleRunner 26) with the dialogs its rows open: entries (EditorActionRouter
 * 1, 2, 4), choices (LifecycleRunner 6, 12, 28), the menu (LifecycleRunner 11), the about notice
 * (LifecycleRunner 3, DialogKeyRouter 0) and the storage permission (ForwardingListener).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SettingsTest {
    /**
     * Default locale captured when the test instance is made, so that tearDown can undo the
     * language pick.
     */
    private final Locale locale = Locale.getDefault();
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    @Before
    public void setUp() {
        Prefers.put("config_url", "http://config.test/tv.json");
        // lanmei is both the home and the second of three sites. That is why the index shows it
        // and why the site choice opens at position 1.
        SiteHolder.instance.load(JsonParser.parseString("{\"home\": \"lanmei\", \"sites\": [{\"key\": \"hongguo\", \"name\": \"红果影视\"}, "
                + "{\"key\": \"lanmei\", \"name\": \"蓝莓影视\"}, {\"key\": \"juzi\", \"name\": \"橘子影视\"}]}").getAsJsonObject());
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
        // Lets queued main-looper work run for 50 ms, so the rows show their values before any
        // test reads them.
        Host.idle(50);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        // The proxy entry sets these JVM-wide properties; clearing them keeps them out of later
        // tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void theIndexAndTheSettingsScreenShowTheCurrentValuesAgainWhenBackInFront() {
        ActivityController<SettingNavActivity> nav = Robolectric.buildActivity(SettingNavActivity.class).setup();
        Host.idle(50);
        View navRoot = nav.get().getWindow().getDecorView();
        // With nothing stored, the player row reads the system player; storing 1 under "player"
        // later makes it read EXO.
        assertEquals("播放设置 · 播放器：系统", row(navRoot, "播放设置 · 播放器").getText().toString());
        assertEquals("基本设置 · 站点：蓝莓影视", row(navRoot, "基本设置 · 站点").getText().toString());
        row(navRoot, "播放设置 · 播放器").performClick();
        assertEquals(ConfigurationActivity.class.getName(), shadowOf(nav.get()).getNextStartedActivity().getComponent().getClassName());
        Prefers.put("player", 1);
        // pause then resume stands in for coming back to the front. The assertion shows the new
        // value only after this, not when Prefers alone changed.
        nav.pause().resume();
        Host.idle(50);
        assertEquals("播放设置 · 播放器：EXO", row(navRoot, "播放设置 · 播放器").getText().toString());

        View root = activity.getWindow().getDecorView();
        assertEquals("点播配置：http://config.test/tv.json", row(root, "点播配置").getText().toString());
        assertEquals("站点：蓝莓影视", row(root, "站点").getText().toString());
        assertEquals("代理：不使用", row(root, "代理").getText().toString());
        assertEquals("密码：未设置", row(root, "密码").getText().toString());
        assertEquals("菜单键：菜单", row(root, "菜单键").getText().toString());
        Prefers.put("config_url", "http://config.test/other.json");
        controller.pause().resume();
        Host.idle(50);
        assertEquals("点播配置：http://config.test/other.json", row(root, "点播配置").getText().toString());
    }

    @Test
    public void eachEntryDialogSavesWhatWasTypedAndItsRowShowsIt() {
        View root = activity.getWindow().getDecorView();
        EditText proxy = entry(root, "代理");
        proxy.setText("proxy.test");
        proxy.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A value with no port is refused with a toast, and the dialog stays open for another try.
        assertEquals("请输入 主机:端口", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Spaces around the value are trimmed, and host and port go to both the http and https
        // properties; one of each is checked.
        proxy.setText(" proxy.test:3128 ");
        proxy.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(dialog.isShowing());
        assertEquals("代理已设置", ShadowToast.getTextOfLatestToast());
        assertEquals("proxy.test", System.getProperty("https.proxyHost"));
        assertEquals("3128", System.getProperty("http.proxyPort"));
        focusBack();
        assertEquals("代理：proxy.test:3128", row(root, "代理").getText().toString());

        EditText empty = entry(root, "代理");
        // The entry reopens holding the saved value; emptying it and pressing done removes the
        // proxy host property.
        assertEquals("proxy.test:3128", empty.getText().toString());
        empty.setText("");
        empty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(System.getProperty("http.proxyHost"));

        EditText ua = entry(root, "User-Agent");
        ua.setText("TvBox/2.0");
        // The Enter key takes the entry as the done action does.
        ua.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        // The unspecified action by itself leaves the dialog open; the Enter down and up pair
        // below is what saves the value.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ua.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ua.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The User-Agent is stored under "ua".
        assertEquals("TvBox/2.0", Prefers.getString("ua"));

        EditText pass = entry(root, "密码");
        pass.setText("2468");
        pass.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("密码已设置", ShadowToast.getTextOfLatestToast());
        focusBack();
        // The emptied proxy reads as unused again on the row.
        assertEquals("代理：不使用", row(root, "代理").getText().toString());
        assertEquals("User-Agent：TvBox/2.0", row(root, "User-Agent").getText().toString());
        // The password row shows only that one is set, never the digits.
        assertEquals("密码：已设置", row(root, "密码").getText().toString());
    }

    @Test
    public void eachChoiceOpensOnTheCurrentOneAndAPickIsSavedAndShown() {
        View root = activity.getWindow().getDecorView();
        AlertDialog sites = choice(root, "站点");
        // Although the list was moved to its end, the dialog brings back the current site at
        // position 1.
        assertEquals(1, sites.getListView().getSelectedItemPosition());
        sites.dismiss();

        Prefers.put("menu_key", 1);
        AlertDialog menuKey = choice(root, "菜单键");
        assertEquals(1, menuKey.getListView().getSelectedItemPosition());
        // Clicking position 2 stores 2 under "menu_key", and after focusBack the row names the
        // search choice.
        menuKey.getListView().performItemClick(null, 2, 2);
        assertEquals(2, Prefers.getInt("menu_key", 0));
        focusBack();
        assertEquals("菜单键：搜索", row(root, "菜单键").getText().toString());

        AlertDialog language = choice(root, "语言");
        // Position 1 stores language 1 and switches both the default locale and the app's resource
        // locale to simplified Chinese.
        language.getListView().performItemClick(null, 1, 1);
        Host.idle(50);
        assertEquals(1, Prefers.getInt("language", 0));
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        assertEquals(Locale.SIMPLIFIED_CHINESE, App.get().getResources().getConfiguration().getLocales().get(0));
        // The screen is built again in the new language.
        Activity rebuilt = controller.get();
        // From here on, the rebuilt activity has to be read, not the old reference.
        assertNotSame(activity, rebuilt);
        Host.idle(50);
        assertEquals("语言：简体中文", row(rebuilt.getWindow().getDecorView(), "语言").getText().toString());
    }

    @Test
    public void theMenuKeyOpensTheMenuOnItsFirstEntryAndTheStorageRowAsksForThePermission() {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Moving the selection to 3 before idling shows that the menu takes focus and goes back to
        // entry 0 by itself.
        menu.getListView().setSelection(3);
        Host.idle(50);
        assertTrue(menu.getListView().hasFocus());
        assertEquals(0, menu.getListView().getSelectedItemPosition());
        // Entry 0 of the menu starts SearchActivity.
        menu.getListView().performItemClick(null, 0, 0);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View root = activity.getWindow().getDecorView();
        assertEquals("存储权限：未授权", row(root, "存储权限").getText().toString());
        // The permission is granted on the shadow app before the click, so the click finds it
        // granted, shows the toast and updates the row.
        shadowOf(App.get()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        row(root, "存储权限").performClick();
        assertTrue(Host.idleUntil(() -> "已获得存储权限".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals("存储权限：已授权", row(root, "存储权限").getText().toString());
    }

    @Test
    public void theAboutNoticeClosesAfterFiveSecondsOrAtOnceOnBack() {
        // The admin address shown in the notice comes from "api_url".
        Prefers.put("api_url", "http://admin.test/");
        View root = activity.getWindow().getDecorView();
        row(root, "关于").performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.visibleTexts(about.getWindow().getDecorView()).toString().contains("管理地址：http://admin.test/"));
        // At 4900 ms the notice is still up; another 200 ms passes the five-second mark and it
        // closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(about.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(about.isShowing());

        row(root, "关于").performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // A key other than back, here a DPAD down release, leaves the notice open; the back
        // release closes it at once.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(again.isShowing());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isShowing());
    }

    /** Sends the window focus back to the screen, as a dialog closing does. */
    private void focusBack() {
        activity.onWindowFocusChanged(true);
        Host.idle(50);
    }

    /** Clicks the row and returns the entry of the dialog it opens. */
    private static EditText entry(View root, String prefix) {
        row(root, prefix).performClick();
        // A null prefix matches the first EditText in the dialog whatever its text.
        EditText input = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null);
        assertNotNull(input);
        return input;
    }

    /**
     * Clicks the row and returns the choice dialog it opens once it has come up; the list is moved
     * to its last entry before, so the dialog's own step brings the current choice back into view.
     */
    private static AlertDialog choice(View root, String prefix) {
        row(root, prefix).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setSelection(dialog.getListView().getCount() - 1);
        Host.idle(50);
        return dialog;
    }

    private static TextView row(View root, String prefix) {
        TextView row = find(root, TextView.class, prefix);
        // The prefix is the failure message, so a missing row is named in the failure.
        assertNotNull(prefix, row);
        return row;
    }

    private static <T extends View> T find(View view, Class<T> type, String prefix) {
        // A view matches when it is of the type and either no prefix is given, its text equals the
        // prefix, or its text starts with the prefix and a full-width colon. For example, 代理
        // matches 代理：不使用 but not a longer label that only starts with 代理. With a prefix, the type
        // must be a TextView kind, because of the cast.
        if (type.isInstance(view) && (prefix == null || ((TextView) view).getText().toString().equals(prefix)
                || ((TextView) view).getText().toString().startsWith(prefix + "："))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
