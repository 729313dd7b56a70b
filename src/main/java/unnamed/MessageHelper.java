package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.valraria.android.tv.App;

/**
 * The backdrop's user message: one long toast at a time. show posts it to the main thread, so a
 * dismiss called right after show (removeBackdropVideo does) does not swallow it.
 */
public final class MessageHelper {
    private static final MessageHelper helper = new MessageHelper();

    /** The last toast shown; set by ActionRunnable case 11. */
    public Toast toast;

    /**
     * Starts the messages of a new backdrop attempt on activity: a message left from an earlier
     * attempt is taken away.
     */
    public static void attach(Activity activity) {
        dismiss();
    }

    public static void show(String text) {
        App.post(new ActionRunnable(helper, text, 11));
    }

    public static void dismiss() {
        Toast toast = helper.toast;
        if (toast != null) toast.cancel();
        helper.toast = null;
    }
}
