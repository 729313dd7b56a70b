// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor.services.media_ccc.extractors;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** media.ccc.de streams; here only the error for a stream language with no locale. */
public final class MediaCCCStreamExtractor {

    private MediaCCCStreamExtractor() {
    }

    /** The error for a language that converts to no locale. */
    public static ParsingException unknownLanguage(String language) {
        return new ParsingException("unknown language: " + language);
    }
}
