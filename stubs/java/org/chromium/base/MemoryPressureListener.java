// Stand-in for Chromium base's MemoryPressureListener (Chromium base is not served by any registry).
package org.chromium.base;

import android.util.Log;

/**
 * Tells the browser engine about memory pressure. No native engine is here, so the level is logged
 * and critical pressure asks the VM to collect garbage at once.
 */
public final class MemoryPressureListener {

    /** Chromium's level for critical memory pressure (0 none, 1 moderate). */
    private static final int CRITICAL = 2;

    private MemoryPressureListener() {
    }

    /** The step that hands one pressure level on. */
    public static void notifyMemoryPressure(int level) {
        Log.d("MemoryPressure", "level " + level);
        if (level >= CRITICAL) System.gc();
    }
}
