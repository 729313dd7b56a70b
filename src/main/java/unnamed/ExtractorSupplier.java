package unnamed;

import java.util.function.Supplier;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.media_ccc.extractors.MediaCCCStreamExtractor;
import org.schabi.newpipe.extractor.stream.SubtitlesStream;

/**
 * Raw Supplier whose get() passes arg to one of six static factories chosen by kind. Kinds above
 * 4, and negative kinds, all go to TimeAgoParser.unknownDateFormat. The result type depends on the kind.
 */
public final class ExtractorSupplier implements Supplier {
	public final int kind;
	public final String arg;

	public ExtractorSupplier(String arg, int kind) {
		this.kind = kind;
		this.arg = arg;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				return Localization.unknownLocalization(arg);
			case 1:
				return MediaCCCStreamExtractor.unknownLanguage(arg);
			case 2:
				return NewPipe.unknownService(arg);
			case 3:
				return SubtitlesStream.unknownLanguage(arg);
			case 4:
				return TimeAgoParser.unknownTimeUnit(arg);
		}
		return TimeAgoParser.unknownDateFormat(arg);
	}
}
