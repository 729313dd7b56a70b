/*
 * Wraps one deferred call on a BaseActivity as a Runnable. Kind picks which static forward method
 * runs, and index is passed to it unchanged. This lets one class serve several thumbnail and
 * backdrop-download steps.
 */
package unnamed;

import com.valraria.android.tv.ui.base.BaseActivity;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;
    public final int index;

    public ActivityRunnable(BaseActivity activity, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // Kinds 0 to 6 each map to one forward method, so the numbers used by whoever builds these
        // runnables must match this switch.
        switch (kind) {
            case 0:
                BaseActivity.forwardGenerateThumbAndRefresh(activity, index);
                break;
            case 1:
                BaseActivity.forwardBackdropDownloadFailed(activity, index);
                break;
            case 2:
                BaseActivity.forwardUpdateBackdropProgress(activity, index);
                break;
            case 3:
                BaseActivity.forwardBackdropDownloaded(activity, index);
                break;
            case 4:
                BaseActivity.forwardBackdropDownloadFailedLate(activity, index);
                break;
            case 5:
                BaseActivity.forwardBackdropDownloadFailedStart(activity, index);
                break;
            case 6:
                BaseActivity.forwardGenerateBackdropThumb(activity, index);
                break;
            // Any kind outside 0 to 6, including a negative one, applies the backdrop wallpaper.
            default:
                BaseActivity.forwardApplyBackdropWallpaper(activity, index);
                break;
        }
    }
}
