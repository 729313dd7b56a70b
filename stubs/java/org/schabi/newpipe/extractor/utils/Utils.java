// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, TeamNewPipe), which no registry serves.
package org.schabi.newpipe.extractor.utils;

/** NewPipe's helpers; here only the array generator its toArray calls use. */
public final class Utils {

    private Utils() {
    }

    /** A new string array of the given size. */
    public static String[] newStringArray(int size) {
        return new String[size];
    }
}
