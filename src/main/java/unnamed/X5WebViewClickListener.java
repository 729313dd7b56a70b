/*
 * Forwards a click to the X5WebViewDialog's confirm handler or its cancel handler, passing the
 * dialog and the clicked view.
 */
package unnamed;

import android.view.View;

import com.valraria.android.tv.ui.dialog.X5WebViewDialog;

public final class X5WebViewClickListener implements View.OnClickListener {
    public final X5WebViewDialog dialog;
    /**
     * 0 means confirm. Any other value means cancel.
     */
    public final int mode;

    public X5WebViewClickListener(X5WebViewDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                X5WebViewDialog.confirmClicked(this.dialog, view);
                return;
            default:
                X5WebViewDialog.cancelClicked(this.dialog, view);
                return;
        }
    }
}
