// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor.timeago;

import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

/** The "time ago" phrases of a language; here only the step that starts a unit's special cases. */
public final class PatternsHolder {

    private PatternsHolder() {
    }

    /** A new, empty map of special-case phrases (phrase to amount) for the unit. */
    public static Map<String, Integer> newSpecialCases(ChronoUnit unit) {
        return new LinkedHashMap<>();
    }
}
