package unnamed;

import java.io.File;

/**
 * Told, on the main thread, how a file download ended: the written file or the failure.
 */
public interface DownloadCallback {
    void onSuccess(File file);

    void onFailure(Exception e);
}
