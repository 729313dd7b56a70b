// Stand-in for chromium base's Promise (chromium base is not served by any registry).
package org.chromium.base;

/**
 * Stand-in for chromium base's Promise (not served by any registry): hands a fulfilled value to a
 * waiting callback.
 */
public final class Promise {

    private Promise() {
    }

    @SuppressWarnings("unchecked")
    public static void notifyCallback(Callback callback, Object result) {
        callback.onResult(result);
    }
}
