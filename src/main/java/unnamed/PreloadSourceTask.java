package unnamed;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

/**
 * Runs one of three static PreloadMediaSource helpers on the stored source. Kinds 0 and 1 are
 * explicit, and any other value picks the third.
 */
public final class PreloadSourceTask implements Runnable {
    public final int kind;
    public final PreloadMediaSource source;

    public PreloadSourceTask(PreloadMediaSource preloadMediaSource, int i) {
        this.kind = i;
        this.source = preloadMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PreloadMediaSource.b(this.source);
                break;
            case 1:
                PreloadMediaSource.c(this.source);
                break;
            default:
                PreloadMediaSource.d(this.source);
                break;
        }
    }
}
