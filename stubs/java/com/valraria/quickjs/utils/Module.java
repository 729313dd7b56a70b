// Stand-in for the QuickJS runtime's Module utilities (not served by any registry).
package com.valraria.quickjs.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the QuickJS runtime's module utilities (not served by any registry): writes a
 * fetched module's bytes to its cache file.
 */
public final class Module {

    private Module() {
    }

    public static void writeFile(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }
}
