package unnamed;

import android.app.Dialog;
import android.view.View;

import com.valraria.android.tv.ui.dialog.ConfirmDialog;

/**
 * ConfirmDialog's confirm button listener: dismisses the dialog, then runs the action. Its one
 * kind is 3.
 */
public final class DismissAndRunListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Runnable action;

    public DismissAndRunListener(Dialog dialog, Runnable action, int kind) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog.onConfirmClick(dialog, action, view);
    }
}
