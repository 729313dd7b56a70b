// Stand-in for Chromium base's MemoryPressureCallback (Chromium base is not served by any registry).
package org.chromium.base.memory;

/** Told each memory pressure level. */
public interface MemoryPressureCallback {
    void onPressure(int level);
}
