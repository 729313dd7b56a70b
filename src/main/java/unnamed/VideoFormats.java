package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a media address from a web page: a media address's path ends with a video file or
 * stream extension.
 */
public final class VideoFormats {

    private static final List<String> EXTENSIONS = Arrays.asList(".m3u8", ".mp4", ".flv", ".mkv", ".avi", ".mov", ".ts", ".webm", ".m4v", ".3gp", ".mpd");

    private VideoFormats() {
    }

    public static boolean isVideoFormat(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) return false;
        path = path.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) if (path.endsWith(extension)) return true;
        return false;
    }
}
