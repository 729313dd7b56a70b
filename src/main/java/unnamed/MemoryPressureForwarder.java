/*
 * Lets code that expects a MemoryPressureCallback feed Chromium's static memory-pressure
 * notification.
 */
package unnamed;

import org.chromium.base.MemoryPressureListener;
import org.chromium.base.memory.MemoryPressureCallback;

/**
 * Hands each pressure level, unchanged, to MemoryPressureListener.notifyMemoryPressure.
 */
public final class MemoryPressureForwarder implements MemoryPressureCallback {
    @Override
    public final void onPressure(int level) {
        MemoryPressureListener.notifyMemoryPressure(level);
    }
}
