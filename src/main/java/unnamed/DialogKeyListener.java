/*
 * Routes key events from a view to the input-key handler of either a HomeFragment3 or a
 * MiniWeatherManager. It passes along the text field and dialog captured at construction. The mode
 * chooses the handler, and the owner must be of the matching type.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.valraria.android.tv.ui.custom.MiniWeatherManager;
import com.valraria.android.tv.ui.fragment.HomeFragment3;

public final class DialogKeyListener implements View.OnKeyListener {
    /**
     * 0 selects HomeFragment3. Any other value selects MiniWeatherManager.
     */
    public final int mode;
    /**
     * Cast to the type the mode selects, so a mismatch throws ClassCastException when a key
     * arrives.
     */
    public final Object owner;
    public final EditText editText;
    public final AlertDialog dialog;

    public DialogKeyListener(Object owner, EditText editText, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        EditText editText = this.editText;
        AlertDialog alertDialog = this.dialog;
        switch (this.mode) {
            case 0:
                // The handler's boolean is returned as is, which tells the view whether the key
                // event was consumed.
                return HomeFragment3.onInputKey((HomeFragment3) this.owner, editText, alertDialog, view, keyCode, keyEvent);
            default:
                return MiniWeatherManager.onInputKey((MiniWeatherManager) this.owner, editText, alertDialog, view, keyCode, keyEvent);
        }
    }
}
