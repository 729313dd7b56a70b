package unnamed;

import com.valraria.android.tv.ui.dialog.DialogRestartLayout;

/**
 * Runs one of fifteen static DialogRestartLayout calls on the stored layout. Which call runs is
 * fixed by action, and the call happens when the task runs, not when it is created.
 */
public final class DialogRestartTask implements Runnable {
    public final int action;
    public final DialogRestartLayout layout;

    public DialogRestartTask(DialogRestartLayout dialogRestartLayout, int i) {
        this.action = i;
        this.layout = dialogRestartLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 0 to 14 each map to a fixed call. Any other value, including negatives, falls to
        // the default. Renumbering a case changes what every existing caller runs.
        switch (this.action) {
            case 0:
                DialogRestartLayout.v(this.layout);
                break;
            case 1:
                DialogRestartLayout.D(this.layout);
                break;
            case 2:
                DialogRestartLayout.j0(this.layout);
                break;
            case 3:
                DialogRestartLayout.X(this.layout);
                break;
            case 4:
                DialogRestartLayout.N(this.layout);
                break;
            case 5:
                DialogRestartLayout.g0(this.layout);
                break;
            case 6:
                DialogRestartLayout.K(this.layout);
                break;
            case 7:
                DialogRestartLayout.a0(this.layout);
                break;
            case 8:
                DialogRestartLayout.S(this.layout);
                break;
            case 9:
                DialogRestartLayout.k0(this.layout);
                break;
            case 10:
                DialogRestartLayout.G(this.layout);
                break;
            case 11:
                DialogRestartLayout.f0(this.layout);
                break;
            case 12:
                DialogRestartLayout.x(this.layout);
                break;
            case 13:
                DialogRestartLayout.E(this.layout);
                break;
            case 14:
                DialogRestartLayout.L(this.layout);
                break;
            default:
                DialogRestartLayout.R(this.layout);
                break;
        }
    }
}
