package unnamed;

import android.util.Log;

/**
 * Logs a caught exception at error level: the caller's message prefix followed by the
 * exception's message.
 */
public class LogHelper {
    public static void logError(Throwable e, StringBuilder prefix, String tag) {
        Log.e(tag, prefix.append(e.getMessage()).toString());
    }
}
