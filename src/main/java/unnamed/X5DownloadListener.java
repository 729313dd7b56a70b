package unnamed;

import java.io.File;

/**
 * What X5TbsDownloader reports, on the main thread: the progress in percent, then either the
 * downloaded file or an error message.
 */
public interface X5DownloadListener {

    void progress(int rate);

    void error(String msg);

    void success(File file);
}
