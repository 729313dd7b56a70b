package unnamed;

import androidx.media3.ui.LegacyPlayerControlView;

public final class LegacyControlViewTask implements Runnable {
    public final int action;
    public final LegacyPlayerControlView view;

    public LegacyControlViewTask(LegacyPlayerControlView legacyPlayerControlView, int i) {
        this.action = i;
        this.view = legacyPlayerControlView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Action 0 runs the static helper on the view. Every other value hides the view.
        switch (this.action) {
            case 0:
                LegacyPlayerControlView.a(this.view);
                break;
            default:
                this.view.hide();
                break;
        }
    }
}
