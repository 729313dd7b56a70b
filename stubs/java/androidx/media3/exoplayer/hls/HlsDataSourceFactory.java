// Stand-in for media3 HLS (androidx.media3:media3-exoplayer-hls), which no registry here serves at 1.4.1.
package androidx.media3.exoplayer.hls;

/** Makes the data sources HLS playlists and segments are read from. */
public interface HlsDataSourceFactory {
}
