/*
 * Static configuration hooks for a media source factory. Each one ignores its option and returns
 * the factory it received, so chained calls leave the factory unchanged.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.extractor.text.SubtitleParser;

public abstract class MediaSourceFactories {
	public static MediaSource.Factory applyFlagOption(MediaSource.Factory factory, boolean enabled) {
		return factory;
	}

	public static MediaSource.Factory applyIntOption(MediaSource.Factory factory, int value) {
		return factory;
	}

	public static MediaSource.Factory applyCmcdConfig(MediaSource.Factory factory, CmcdConfiguration.Factory cmcdFactory) {
		return factory;
	}

	public static MediaSource.Factory applySubtitleParser(MediaSource.Factory factory, SubtitleParser.Factory parserFactory) {
		return factory;
	}
}
