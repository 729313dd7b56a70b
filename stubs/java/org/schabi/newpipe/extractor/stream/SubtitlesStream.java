// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** A subtitles track; here only the error for a language code that is no locale. */
public final class SubtitlesStream {

    private SubtitlesStream() {
    }

    /** The error for a subtitles language code that names no locale. */
    public static ParsingException unknownLanguage(String languageCode) {
        return new ParsingException("unknown subtitles language: " + languageCode);
    }
}
