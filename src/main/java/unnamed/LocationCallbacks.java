/*
 * Static helpers for a LocationListenerCompat; only notifyLocations does work, and the other hooks
 * return without acting.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

import java.util.List;

public abstract class LocationCallbacks {
	public static void onLocationStatus(LocationListenerCompat listener, int status) {
	}

	public static void notifyLocations(LocationListenerCompat listener, List locations) {
		int i = 0;
		int size = locations.size();
		// Delivers the locations in list order, one onLocationChanged per entry. An empty list
		// makes no call, and every element must be a Location.
		while (i < size) {
			listener.onLocationChanged((Location) locations.get(i));
			i++;
		}
	}

	public static void onProviderEnabled(LocationListenerCompat listener, String provider) {
	}

	public static void onProviderDisabled(LocationListenerCompat listener, String provider) {
	}

	public static void onLocationStatusLegacy(LocationListenerCompat listener, String provider, int status, Bundle extras) {
	}
}
