package unnamed;

import java.io.File;

/**
 * Hands a download's outcome to its DownloadCallback: code 1 passes the written file to onSuccess,
 * code 2 passes the exception to onFailure.
 */
public final class CallbackRunnable implements Runnable {
    public final DownloadCallback callback;
    public final Object value;
    public final int code;

    public CallbackRunnable(DownloadCallback callback, Object value, int code) {
        this.callback = callback;
        this.value = value;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 1:
                callback.onSuccess((File) this.value);
                return;
            case 2:
                callback.onFailure((Exception) this.value);
                return;
        }
    }
}
