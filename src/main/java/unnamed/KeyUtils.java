package unnamed;

import android.view.KeyEvent;

/**
 * Key helpers for the D-pad and the remote.
 */
public class KeyUtils {

    /** Whether the key is one that confirms: D-pad centre, enter or the keypad's enter. */
    public static boolean isEnterKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }
}
