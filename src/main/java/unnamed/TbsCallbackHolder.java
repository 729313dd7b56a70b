package unnamed;

import android.util.Log;

/**
 * Holds what the TBS SDK reports while it installs the X5 kernel: the download progress and the
 * result codes of the download and of the install (-1 until reported).
 */
public class TbsCallbackHolder {

    private static final String TAG = "TbsCallbackHolder";

    public volatile int downloadProgress = -1;
    public volatile int downloadResult = -1;
    public volatile int installResult = -1;

    public void onDownloadFinish(int code) {
        downloadResult = code;
        Log.d(TAG, "download finish: " + code);
    }

    public void onInstallFinish(int code) {
        installResult = code;
        Log.d(TAG, "install finish: " + code);
    }

    public void onDownloadProgress(int progress) {
        downloadProgress = progress;
    }
}
