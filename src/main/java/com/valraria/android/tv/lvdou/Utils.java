package com.valraria.android.tv.lvdou;

import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.Setting;

/**
 * Helpers for the admin API and the backdrop list: API and asset addresses from the "api_url"
 * setting, the app's identity and request signature, and the rows of the backdrop list (one row a
 * line, "url|name|preview", row N being backdrop slot 10 + N).
 */
public class Utils {

    private static final List<String> VIDEO_TYPES = Arrays.asList(".mp4", ".m4v", ".webm", ".mkv", ".mov", ".3gp");

    /**
     * The admin API address of path: the "api_url" setting followed by path, or "" while the
     * setting is empty.
     */
    public static String getApi(String path) {
        String base = Prefers.getString("api_url");
        if (base.isEmpty()) return "";
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    /**
     * An admin asset address: a relative path is resolved against the admin API base; an absolute
     * URL is returned as it is.
     */
    public static String getAdminUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return getApi(path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * The plain text of an admin API answer. The admin API answers in plain JSON, so the body is
     * returned unchanged.
     */
    public static String dataDecryption(String body, String label, boolean flag) {
        return body;
    }

    public static String getAppId() {
        return App.get().getPackageName();
    }

    /** The mark of this app build at the admin, the "app_mark" setting. */
    public static String getAppMark() {
        return Prefers.getString("app_mark");
    }

    /** The request signature of text: its MD5, 32 lowercase hex digits. */
    public static String dataSign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whether a play flag must go through a parser: it is one of the comma-separated flags of the
     * admin's custom config "parse_flags".
     */
    public static boolean isParse(String flag) {
        for (String item : HawkCustom.get().getConfig("parse_flags", "").split(",")) {
            String name = item.trim();
            if (!name.isEmpty() && name.equals(flag)) return true;
        }
        return false;
    }

    /** The backdrop list row of a backdrop index, or -1 for the local slots below 10. */
    public static int getBackdropRow(int index) {
        return index >= 10 ? index - 10 : -1;
    }

    /** Whether a backdrop URL is a video file (by the extension of its path). */
    public static boolean isBackdropVideo(String url) {
        if (url == null) return false;
        String path = url.split("[?#]", 2)[0].toLowerCase(Locale.ROOT);
        for (String type : VIDEO_TYPES) if (path.endsWith(type)) return true;
        return false;
    }

    /**
     * The rows of a backdrop list text, one per line in order: {url, name, preview}, each trimmed,
     * missing columns "".
     */
    public static List<String[]> parseBackdropList(String text) {
        List<String[]> rows = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return rows;
        for (String line : text.split("\n")) {
            String[] cols = line.trim().split("\\|");
            String[] row = new String[]{"", "", ""};
            for (int i = 0; i < row.length && i < cols.length; i++) row[i] = cols[i].trim();
            rows.add(row);
        }
        return rows;
    }

    /**
     * Whether the user may pick a backdrop slot: always while the backdrop is not locked; while
     * it is locked by the admin, only the slot already in use.
     */
    public static boolean isWallAllowed(int slot, boolean locked) {
        return !locked || slot == Setting.getBackdropIndex();
    }
}
