/*
 * Routes a view click to one of two static handlers, chosen by the opcode fixed at construction,
 * and passes along the dialog it was built with.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.valraria.android.tv.ui.dialog.ConfirmDialog;
import com.valraria.android.tv.ui.fragment.HomeFragment3;

public final class DialogClickListener implements View.OnClickListener {
    public final int opcode;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int opcode) {
        this.opcode = opcode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.opcode) {
            case 0:
                ConfirmDialog.onCancelClick(this.dialog, view);
                return;
            // Every opcode other than 0 goes to the home-fragment handler.
            default:
                HomeFragment3.onDialogViewClick(this.dialog, view);
                return;
        }
    }
}
