package unnamed;

import android.util.Log;

/**
 * Logs a caught exception at error level under the caller's tag: the message prefix followed by
 * the exception's message.
 */
public class ExceptionLogger {
    public static void logException(Throwable e, StringBuilder prefix, String tag) {
        Log.e(tag, prefix.append(e.getMessage()).toString());
    }

    public static void log(Throwable e, StringBuilder prefix, String tag) {
        logException(e, prefix, tag);
    }
}
