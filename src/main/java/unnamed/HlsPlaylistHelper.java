/*
 * Static HLS playlist refresh hook; its body ignores both the tracker and the URI.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;

public abstract class HlsPlaylistHelper {
	public static void refreshPlaylist(HlsPlaylistTracker tracker, Uri uri) {
	}
}
