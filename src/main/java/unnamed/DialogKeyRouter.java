/*
 * Routes a dialog key event, chosen by kind, to a static handler on InfoDialog, LoginDialog or
 * Updater. It returns that handler's result as the consumed flag.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valraria.android.tv.Updater;
import com.valraria.android.tv.ui.dialog.InfoDialog;
import com.valraria.android.tv.ui.dialog.LoginDialog;

public final class DialogKeyRouter implements DialogInterface.OnKeyListener {
	public final int kind;
	public final Object target;

	public DialogKeyRouter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (kind) {
			case 0:
				return InfoDialog.onDialogKey((InfoDialog) target, dialog, keyCode, event);
			case 1:
				return LoginDialog.onDialogKey((LoginDialog) target, dialog, keyCode, event);
		}
		// Every kind other than 0 and 1 casts target to Updater, so a mismatched target throws
		// ClassCastException when a key arrives.
		return Updater.onDialogKey((Updater) target, dialog, keyCode, event);
	}
}
