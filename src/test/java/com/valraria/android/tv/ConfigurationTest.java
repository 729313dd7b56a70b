/*
 * Clicks the rows of ConfigurationActivity and checks what each one does. The source rows open
 * dialogs, backup and restore round-trip preferences through backup.json under Path.tv(), the
 * cache row empties the cache directory, and each playback row cycles through its choices. Rows
 * are found through row(), which matches either the bare label or the label followed by a
 * full-width colon and the current value, so tests can name a row by its label alone. open()
 * clicks a row and asserts that a new dialog is showing before it returns it.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.catvod.utils.Path;
import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.ui.activity.ConfigurationActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The configuration screen: each row's ConfigClickListener (kinds 0 to 13) runs its
 * ConfigurationActivity handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ConfigurationTest {
    private ConfigurationActivity activity;
    /**
     * Decor view that every row search starts from, taken once after setup.
     */
    private View root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        Host.idle(50);
    }

    @Test
    public void theSourceRowsOpenTheirDialogs() {
        // Each pair is a row label and a text that the row's dialog must show.
        for (String[] row : new String[][]{{"点播配置", "点播配置"}, {"直播源", "直播源"}, {"代理", "代理"}}) {
            Dialog dialog = open(row[0]);
            assertTrue(row[0], Host.visibleTexts(dialog.getWindow().getDecorView()).contains(row[1]));
            dialog.dismiss();
        }
        Dialog wall = open("壁纸");
        // The wallpaper dialog is recognised by its wall_recycler list, not by a text.
        assertNotNull(wall.findViewById(R.id.wall_recycler));
        wall.dismiss();
    }

    @Test
    public void theBackupRowSavesTheSettingsTheRestoreRowPutsThemBackAndTheCacheRowEmptiesTheCache() throws IOException {
        // With no backup file yet, restore answers with a no-backup toast.
        row("恢复设置").performClick();
        assertEquals("没有备份", ShadowToast.getTextOfLatestToast());

        // One value of each stored kind: string, int, float and boolean.
        Prefers.put("proxy", "proxy.test:3128");
        Prefers.put("scale", 3);
        Prefers.put("danmu_size", 1.5f);
        Prefers.put("boot_live", true);
        row("备份设置").performClick();
        // The toast reports how many settings were saved, but the count is not pinned.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("已备份 \\d+ 项设置"));
        assertTrue(new File(Path.tv(), "backup.json").exists());

        // Each value is overwritten so that the restore has something to put back.
        Prefers.put("proxy", "");
        Prefers.put("scale", 0);
        Prefers.put("danmu_size", 1f);
        Prefers.put("boot_live", false);
        row("恢复设置").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("已恢复 \\d+ 项设置"));
        assertEquals("proxy.test:3128", Prefers.getString("proxy"));
        // Restoring the proxy also sets the https.proxyHost system property to the host without
        // its port. Both proxy properties are then cleared so they don't leak into later tests.
        assertEquals("proxy.test", System.getProperty("https.proxyHost"));
        System.clearProperty("http.proxyHost");
        System.clearProperty("https.proxyHost");
        assertEquals(3, Prefers.getInt("scale", 0));
        assertEquals(1.5f, Prefers.getFloat("danmu_size", 1f), 0f);
        assertTrue(Prefers.getBoolean("boot_live"));
        // Row texts refresh after restore; scale 3 reads 填充 because, in the cycle order below, 0
        // is 默认, 1 is 16:9, 2 is 4:3 and 3 is 填充.
        assertEquals("代理：proxy.test:3128", row("代理").getText().toString());
        assertEquals("画面比例：填充", row("画面比例").getText().toString());

        File cached = new File(activity.getCacheDir(), "posters/p1.png");
        cached.getParentFile().mkdirs();
        // 3 × 1024 bytes, so the toast should report exactly 3 KB.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        row("清除缓存").performClick();
        assertTrue(Host.idleUntil(() -> "已清除缓存 3 KB".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(cached.exists());
        // Only the contents are removed; the cache directory itself remains.
        assertTrue(activity.getCacheDir().exists());
    }

    @Test
    public void eachPlaybackRowStepsToItsNextChoiceAndWrapsAround() {
        // Each entry holds the row label, the preference key, and then the choices shown after
        // successive clicks from 0; the last one is the choice stored as 0.
        List<String[]> steps = List.of(
                new String[]{"播放器", "player", "EXO", "IJK", "系统"},
                new String[]{"解码", "decode", "软解", "硬解"},
                new String[]{"渲染", "render", "Texture", "Surface"},
                new String[]{"画面比例", "scale", "16:9", "4:3", "填充", "裁剪", "默认"},
                new String[]{"界面大小", "size", "标准", "大", "小"},
                new String[]{"图片质量", "quality", "标清", "高清", "流畅"});
        for (String[] step : steps) {
            for (int i = 2; i < step.length; i++) {
                row(step[0]).performClick();
                // Row text is the label, a full-width colon and the choice, and the toast repeats
                // the choice.
                assertEquals(step[0] + "：" + step[i], row(step[0]).getText().toString());
                assertEquals(step[i], ShadowToast.getTextOfLatestToast());
            }
            // After a full cycle the preference is back at 0, which shows the wrap. The default of
            // -1 tells a missing key apart from 0.
            assertEquals(step[1], 0, Prefers.getInt(step[1], -1));
        }
        row("版本").performClick();
        // substring(3) drops the two-character label and its colon, leaving the version shown in
        // the toast.
        assertEquals("当前版本 " + row("版本").getText().toString().substring(3), ShadowToast.getTextOfLatestToast());
    }

    private Dialog open(String label) {
        // Remembers the dialog from before the click, so a stale dialog is not taken for the new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        row(label).performClick();
        Host.idle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(label, before, dialog);
        assertTrue(label, dialog.isShowing());
        return dialog;
    }

    private TextView row(String label) {
        TextView row = find(root, label);
        assertNotNull(label, row);
        return row;
    }

    private static TextView find(View view, String label) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            // Exact label, or label plus a full-width colon, so a row whose text only begins with
            // the label's characters does not match.
            if (text.equals(label) || text.startsWith(label + "：")) return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
