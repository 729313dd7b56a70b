package unnamed;

import com.valraria.android.tv.ui.base.BaseActivity;

import java.io.File;

/**
 * Posted 5 s after a backdrop video starts: hands the attempt's generation and file to
 * BaseActivity, which gives the video up if it has not prepared by then. Its one kind is 0.
 */
public final class PrepareTimeoutTask implements Runnable {
    public final BaseActivity activity;
    public final int gen;
    public final File file;

    public PrepareTimeoutTask(BaseActivity activity, int gen, File file, int kind) {
        this.activity = activity;
        this.gen = gen;
        this.file = file;
    }

    @Override
    public final void run() {
        BaseActivity.forwardBackdropPrepareTimeout(activity, gen, file);
    }
}
