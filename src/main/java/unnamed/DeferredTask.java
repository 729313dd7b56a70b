package unnamed;

import com.valraria.android.tv.impl.Callback;

/**
 * Runs a VodConfigLoader step later, on the thread it is posted to. Kind 3 falls back to the cached
 * config after the remote one could not be loaded.
 */
public final class DeferredTask implements Runnable {
    public final VodConfigLoader loader;
    public final Callback callback;
    public final int kind;

    public DeferredTask(VodConfigLoader loader, Callback callback, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                loader.loadCache(callback);
                return;
        }
    }
}
