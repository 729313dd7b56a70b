// Stand-in for media3 preload listening, which media3 1.4.1 (the version served here) does not have yet.
package androidx.media3.exoplayer.source.preload;

/** Why preloading a media item failed. */
public class PreloadException extends Exception {
}
