/*
 * Builds the settings list in code, one row per label, and keeps each row's text in step with the
 * stored settings. Every click arrives at one of the static on...Click handlers with this
 * activity; the playback handlers share next, which cycles a stored integer and redraws through
 * refresh. Cache clearing deletes on App.execute and reports through App.post. Backup and restore
 * copy the default SharedPreferences to and from backup.json as name, type and text value.
 */
package com.valraria.android.tv.ui.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.github.catvod.utils.Path;
import com.github.catvod.utils.Prefers;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valraria.android.tv.App;
import com.valraria.android.tv.ui.base.BaseActivity;
import com.valraria.android.tv.ui.dialog.ConfigDialog;
import com.valraria.android.tv.ui.dialog.LiveDialog;
import com.valraria.android.tv.ui.dialog.ProxyDialog;
import com.valraria.android.tv.ui.dialog.WallPickerDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import unnamed.AndroidUtils;
import unnamed.ConfigClickListener;
import unnamed.ToastUtil;

/**
 * The configuration screen: one row per item, each with a ConfigClickListener of its kind. The
 * source rows (VOD config, live, wallpaper, proxy) open their dialogs; cache, backup and restore
 * act at once; the playback rows step their setting to the next choice; the version row tells the
 * version.
 */
public class ConfigurationActivity extends BaseActivity {
    /**
     * A label's index is the row's kind: it is handed to ConfigClickListener and used by refresh,
     * which reads rows 0, 3 and 13 and maps 7 to 12 onto CHOICES, so inserting a label shifts all
     * of these.
     */
    private static final String[] LABELS = {"点播配置", "直播源", "壁纸", "代理", "清除缓存", "备份设置", "恢复设置", "播放器", "解码", "渲染", "画面比例", "界面大小", "图片质量", "版本"};
    /** The choices of the playback rows 7 to 12: setting name, then the choices' names. */
    private static final String[][] CHOICES = {
            {"player", "系统", "EXO", "IJK"},
            {"decode", "硬解", "软解"},
            {"render", "Surface", "Texture"},
            {"scale", "默认", "16:9", "4:3", "填充", "裁剪"},
            {"size", "小", "标准", "大"},
            {"quality", "流畅", "标清", "高清"}};

    /**
     * Filled by getBinding in label order; refresh relies on every slot being set, so it must not
     * run before that loop ends.
     */
    private final TextView[] rows = new TextView[LABELS.length];

    @Override
    public ViewBinding getBinding() {
        ScrollView scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtils.dpToPx(24);
        list.setPadding(pad, pad, pad, pad);
        scroll.addView(list);
        for (int kind = 0; kind < LABELS.length; kind++) {
            rows[kind] = ListActivity.addRowTo(list, new ConfigClickListener(this, kind));
        }
        refresh();
        return () -> scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are re-read each time the screen comes back, so settings changed while it was away
        // show up.
        refresh();
    }

    /** Shows each row's label and, for the playback rows, the current choice. */
    private void refresh() {
        for (int kind = 0; kind < LABELS.length; kind++) {
            // The first pass gives every row its label and, for rows 7 to 12, the current choice;
            // rows 0, 3 and 13 are then overwritten with their own values.
            String value = kind >= 7 && kind <= 12 ? "：" + choice(CHOICES[kind - 7]) : "";
            rows[kind].setText(LABELS[kind] + value);
        }
        String url = Prefers.getString("config_url");
        rows[0].setText(LABELS[0] + "：" + (url.isEmpty() ? "未设置" : url));
        String proxy = Prefers.getString("proxy");
        rows[3].setText(LABELS[3] + "：" + (proxy.isEmpty() ? "不使用" : proxy));
        rows[13].setText(LABELS[13] + "：" + version(this));
    }

    private static String choice(String[] choices) {
        // The stored int is reduced modulo the number of choices and offset past the setting name
        // at index 0; for example decode stored as 1 gives choices[1 + 1 % 2] = "软解", and an unset
        // setting gives the first choice.
        return choices[1 + Prefers.getInt(choices[0], 0) % (choices.length - 1)];
    }

    /** Steps a playback setting to its next choice and shows it. */
    private static void next(ConfigurationActivity activity, String[] choices) {
        // Wraps back to 0 after the last choice: the player setting at 2 becomes (2 + 1) % 3 = 0,
        // shown as "系统".
        Prefers.put(choices[0], (Prefers.getInt(choices[0], 0) + 1) % (choices.length - 1));
        activity.refresh();
        ToastUtil.show(choice(choices));
    }

    private static String version(ConfigurationActivity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static File backupFile() {
        return new File(Path.tv(), "backup.json");
    }

    public static void onVodClick(ConfigurationActivity activity, View view) {
        ConfigDialog.create(activity).show();
    }

    public static void onLiveClick(ConfigurationActivity activity, View view) {
        LiveDialog.create(activity).show();
    }

    public static void onWallClick(ConfigurationActivity activity, View view) {
        WallPickerDialog.create(activity).show();
    }

    public static void onProxyClick(ConfigurationActivity activity, View view) {
        ProxyDialog.create(activity).show();
    }

    /** Empties the cache folder and Glide's caches, then tells how much was freed. */
    public static void onCacheClick(ConfigurationActivity activity, View view) {
        Glide.get(activity).clearMemory();
        // Glide needs clearMemory on the main thread and clearDiskCache off it, hence memory is
        // cleared before the background work and the disk cache inside it.
        App.execute(() -> {
            long freed = delete(activity.getCacheDir());
            Glide.get(activity).clearDiskCache();
            // Integer division rounds down: 1500 freed bytes shows as 1 KB.
            App.post(() -> ToastUtil.show("已清除缓存 " + freed / 1024 + " KB"));
        });
    }

    /** The bytes of the folder's contents, which are deleted; the folder itself stays. */
    private static long delete(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null when dir cannot be listed, which counts as nothing freed.
        if (files == null) return 0;
        for (File file : files) {
            // A subfolder is emptied first so its own delete can succeed; its size is the sum of
            // its contents.
            if (file.isDirectory()) size += delete(file);
            else size += file.length();
            file.delete();
        }
        return size;
    }

    /** Writes every setting (name, type and value) to backup.json in the app's TV folder. */
    public static void onBackupClick(ConfigurationActivity activity, View view) {
        JsonObject backup = new JsonObject();
        for (Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(activity).getAll().entrySet()) {
            JsonObject item = new JsonObject();
            // The simple class name, such as Integer or String, lets restore choose the matching
            // put method; the value is kept as text.
            item.addProperty("type", entry.getValue().getClass().getSimpleName());
            item.addProperty("value", String.valueOf(entry.getValue()));
            backup.add(entry.getKey(), item);
        }
        try {
            Path.write(backupFile(), backup.toString().getBytes(StandardCharsets.UTF_8));
            ToastUtil.show("已备份 " + backup.size() + " 项设置");
        } catch (Exception e) {
            ToastUtil.show("备份失败");
        }
    }

    /** Puts the settings of backup.json back, each with its type. */
    public static void onRestoreClick(ConfigurationActivity activity, View view) {
        File file = backupFile();
        if (!file.exists()) {
            ToastUtil.show("没有备份");
            return;
        }
        try {
            // Any error while reading or parsing, including a missing type or value field or a bad
            // number, lands in the catch and shows the failure toast.
            JsonObject backup = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            for (Map.Entry<String, JsonElement> entry : backup.entrySet()) {
                String type = entry.getValue().getAsJsonObject().get("type").getAsString();
                String value = entry.getValue().getAsJsonObject().get("value").getAsString();
                // Types other than Integer, Long, Float and Boolean are put back as strings from
                // their text.
                if (type.equals("Integer")) editor.putInt(entry.getKey(), Integer.parseInt(value));
                else if (type.equals("Long")) editor.putLong(entry.getKey(), Long.parseLong(value));
                else if (type.equals("Float")) editor.putFloat(entry.getKey(), Float.parseFloat(value));
                else if (type.equals("Boolean")) editor.putBoolean(entry.getKey(), Boolean.parseBoolean(value));
                else editor.putString(entry.getKey(), value);
            }
            // Reached only when every entry parsed, so a failing file writes none of its entries.
            editor.apply();
            ProxyDialog.apply(Prefers.getString("proxy"));
            activity.refresh();
            ToastUtil.show("已恢复 " + backup.size() + " 项设置");
        } catch (Exception e) {
            ToastUtil.show("恢复失败");
        }
    }

    public static void onPlayerClick(ConfigurationActivity activity, View view) {
        next(activity, CHOICES[0]);
    }

    public static void onDecodeClick(ConfigurationActivity activity, View view) {
        next(activity, CHOICES[1]);
    }

    public static void onRenderClick(ConfigurationActivity activity, View view) {
        next(activity, CHOICES[2]);
    }

    public static void onScaleClick(ConfigurationActivity activity, View view) {
        next(activity, CHOICES[3]);
    }

    public static void onSizeClick(ConfigurationActivity activity, View view) {
        next(activity, CHOICES[4]);
    }

    public static void onQualityClick(ConfigurationActivity activity, View view) {
        next(activity, CHOICES[5]);
    }

    public static void onVersionClick(ConfigurationActivity activity, View view) {
        ToastUtil.show("当前版本 " + version(activity));
    }
}
