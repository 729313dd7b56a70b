package unnamed;

import com.valraria.android.tv.App;

import java.io.File;

/**
 * The wallpaper file of a backdrop index in the app's files dir, "wallpaper_N": a user's own
 * picture for a local slot (1-6) or the cached image of a remote row (10-41). Its name is also the
 * name of the bundled drawable used when the file is missing.
 */
public class WallpaperFiles {

    public static File wallpaperFile(int index) {
        return new File(App.get().getFilesDir(), "wallpaper_" + index);
    }
}
