package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.valraria.android.tv.ui.dialog.DanmuAlphaDialog;
import com.valraria.android.tv.ui.dialog.DanmuLineDialog;
import com.valraria.android.tv.ui.dialog.DanmuSizeDialog;

/**
 * The slider key listener of the danmaku dialogs: kind 1 is DanmuAlphaDialog, 2 is
 * DanmuLineDialog and 3 is DanmuSizeDialog; each key goes to that dialog's onEnterKey.
 */
public final class SliderKeyListener implements View.OnKeyListener {
    public final Object dialog;
    public final int kind;

    public SliderKeyListener(Object dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 1:
                return DanmuAlphaDialog.onEnterKey((DanmuAlphaDialog) this.dialog, view, keyCode, event);
            case 2:
                return DanmuLineDialog.onEnterKey((DanmuLineDialog) this.dialog, view, keyCode, event);
            default:
                return DanmuSizeDialog.onEnterKey((DanmuSizeDialog) this.dialog, view, keyCode, event);
        }
    }
}
