/*
 * Captures the device's last known location once, at construction: GPS first, and the network
 * provider only when GPS has none. The location is null if the location permission is refused, and
 * it is not refreshed afterwards.
 */
package br.com.solsatia.sigeducmobileprofessor.arquitetura.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Ultima posicao conhecida do aparelho, pelo GPS ou pela rede.
 */
public class GPSUtil {

    private Location location;

    public GPSUtil(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Fails with NullPointerException when canGetLocation is false, so callers check it first;
     * getLongitude has the same precondition.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
