/*
 * Two static hooks that take a preload listener with either a media item or a preload exception.
 * Both bodies are empty, so calling them has no effect and the listener is never touched.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public abstract class PreloadListenerNotifier {
    public static void notifyStarted(PreloadManagerListener preloadManagerListener, MediaItem mediaItem) {
    }

    public static void notifyError(PreloadManagerListener preloadManagerListener, PreloadException preloadException) {
    }
}
