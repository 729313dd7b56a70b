// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor.localization;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Parses "2 days ago" dates; here only the errors it raises for a text it cannot read. */
public final class TimeAgoParser {

    private TimeAgoParser() {
    }

    /** The error for a textual date whose time unit is not recognised. */
    public static ParsingException unknownTimeUnit(String textualDate) {
        return new ParsingException("unknown time unit in: " + textualDate);
    }

    /** The error for an upload date in none of the known formats. */
    public static ParsingException unknownDateFormat(String textualDate) {
        return new ParsingException("unknown date format: " + textualDate);
    }
}
