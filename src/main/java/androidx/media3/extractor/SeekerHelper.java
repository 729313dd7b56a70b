/*
 * Offers a static release hook for a timestamp seeker; its body returns without touching the
 * seeker.
 */
package androidx.media3.extractor;

import androidx.media3.extractor.BinarySearchSeeker;

public abstract class SeekerHelper {
    public static void releaseSeeker(BinarySearchSeeker.TimestampSeeker seeker) {
        return;
    }
}
