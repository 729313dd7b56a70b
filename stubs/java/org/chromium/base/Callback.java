// Stand-in for Chromium base's org.chromium.base.Callback (Chromium base is not served by any registry).
package org.chromium.base;

/**
 * Receives one result.
 */
public interface Callback<T> {
    void onResult(T result);
}
