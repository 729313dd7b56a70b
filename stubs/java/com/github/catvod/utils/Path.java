// Stand-in for CatVod (com.github.catvod, the spider SDK of TV apps), which no registry serves.
package com.github.catvod.utils;

import com.valraria.android.tv.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The app's folders (TV under the files dir, the cache dir) and writing a file whole. */
public class Path {

    /** The app's "TV" folder under its files dir, made if missing. */
    public static File tv() {
        File dir = new File(App.get().getFilesDir(), "TV");
        dir.mkdirs();
        return dir;
    }

    public static File cache(String name) {
        return new File(App.get().getCacheDir(), name);
    }

    /** Writes data to the file, making its folder first, and returns the file. */
    public static File write(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
