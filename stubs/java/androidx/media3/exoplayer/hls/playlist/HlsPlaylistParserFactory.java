// Stand-in for media3 HLS (androidx.media3:media3-exoplayer-hls), which no registry here serves at 1.4.1.
package androidx.media3.exoplayer.hls.playlist;

/** Makes the parsers of HLS playlists. */
public interface HlsPlaylistParserFactory {
}
