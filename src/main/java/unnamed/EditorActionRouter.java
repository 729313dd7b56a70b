/*
 * Forwards an IME editor action from a text field to the static onEditorAction of one of five
 * dialog or activity classes, chosen by kind. It returns whether that handler reports the action
 * as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valraria.android.tv.ui.activity.SearchActivity;
import com.valraria.android.tv.ui.dialog.ConfigDialog;
import com.valraria.android.tv.ui.dialog.PassDialog;
import com.valraria.android.tv.ui.dialog.ProxyDialog;
import com.valraria.android.tv.ui.dialog.UaDialog;

public final class EditorActionRouter implements TextView.OnEditorActionListener {
	public final int kind;
	public final Object target;

	public EditorActionRouter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Target is cast only when an action fires, so a wrong type fails then, not at
		// construction.
		switch (kind) {
			case 0:
				return ConfigDialog.onEditorAction((ConfigDialog) target, view, actionId, event);
			case 1:
				return PassDialog.onEditorAction((PassDialog) target, view, actionId, event);
			case 2:
				return ProxyDialog.onEditorAction((ProxyDialog) target, view, actionId, event);
			case 3:
				return SearchActivity.onEditorAction((SearchActivity) target, view, actionId, event);
		}
		// Kind 4 and any other unlisted value go to UaDialog.
		return UaDialog.onEditorAction((UaDialog) target, view, actionId, event);
	}
}
