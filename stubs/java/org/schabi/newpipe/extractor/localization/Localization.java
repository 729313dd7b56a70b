// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor.localization;

/** A language and country; here only the error for a code that names none. */
public final class Localization {

    private Localization() {
    }

    /** The error for a text that is not a localization code ("en", "en-GB"). */
    public static IllegalArgumentException unknownLocalization(String code) {
        return new IllegalArgumentException("unknown localization: " + code);
    }
}
