package unnamed;

import android.widget.TextView;

import com.valraria.android.tv.ui.base.BaseActivity;
import com.valraria.android.tv.ui.dialog.ConfirmDialog;

/**
 * A step posted to run a little later: kind 3 re-applies the backdrop video of a resumed
 * BaseActivity, kind 12 moves focus to ConfirmDialog's confirm button once it is attached.
 */
public final class DelayedResumeTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedResumeTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                BaseActivity.forwardReapplyBackdropOnResume((BaseActivity) target);
                break;
            case 12:
                ConfirmDialog.focusConfirm((TextView) target);
                break;
        }
    }
}
