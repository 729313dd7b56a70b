package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, for posting results back from background work.
 */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {}
}
