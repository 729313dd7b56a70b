package unnamed;

import com.github.catvod.net.OkHttp;
import com.valraria.android.tv.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Downloads the X5 kernel file from url into file off the main thread, reporting the progress in
 * percent, then the file or the error, to the listener on the main thread.
 */
public class X5TbsDownloader {

    private final String url;
    private final File file;
    private final X5DownloadListener listener;

    public X5TbsDownloader(String url, File file, X5DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public void start() {
        App.execute(this::download);
    }

    private void download() {
        try (Response response = OkHttp.newCall(url).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            long total = response.body().contentLength();
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Without a known length there is no percentage to show.
                    if (total <= 0) continue;
                    int rate = (int) (done * 100 / total);
                    if (rate == last) continue;
                    last = rate;
                    App.post(() -> listener.progress(rate));
                }
            }
            App.post(() -> listener.success(file));
        } catch (Exception e) {
            file.delete();
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
            App.post(() -> listener.error(msg));
        }
    }
}
