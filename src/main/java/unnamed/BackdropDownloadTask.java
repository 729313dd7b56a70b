package unnamed;

import com.valraria.android.tv.ui.base.BaseActivity;

/**
 * One backdrop video download step for a row: kind 0 asks the activity to apply the row's video
 * (posted 1.2 s after a non-forced apply), kind 1 runs the download itself on a worker thread.
 */
public final class BackdropDownloadTask implements Runnable {
    public final BaseActivity activity;
    public final int row;
    public final String url;
    public final int kind;

    public BackdropDownloadTask(BaseActivity activity, int row, String url, int kind) {
        this.activity = activity;
        this.row = row;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BaseActivity.forwardApplyBackdropVideo(activity, row, url);
                break;
            default:
                BaseActivity.forwardDownloadBackdropVideo(activity, row, url);
                break;
        }
    }
}
