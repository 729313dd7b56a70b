// Stand-in for androidx.core's LocationListenerCompat: core 1.6.0 on the class path lacks it, and a
// newer core cannot be used here because Debian's aapt cannot link its resources.
package androidx.core.location;

import android.location.LocationListener;

/** A LocationListener; location updates arrive through onLocationChanged. */
public interface LocationListenerCompat extends LocationListener {
}
