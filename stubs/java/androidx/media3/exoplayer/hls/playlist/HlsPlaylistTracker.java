// Stand-in for media3 HLS (androidx.media3:media3-exoplayer-hls), which no registry here serves at 1.4.1.
package androidx.media3.exoplayer.hls.playlist;

import androidx.media3.exoplayer.hls.HlsDataSourceFactory;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

/** Keeps the playlists of an HLS stream up to date. */
public interface HlsPlaylistTracker {

    /** Makes a tracker for one HLS stream. */
    interface Factory {
        HlsPlaylistTracker createTracker(HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory, CmcdConfiguration cmcdConfiguration);
    }
}
