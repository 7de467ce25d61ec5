package core.base.app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Follows the phone's location in the background while the app is in the foreground, so that
 * photos can be tagged with the providers' last known place.
 */
public class LocationService implements LocationListener {

    private static final long MIN_TIME_MS = 10_000;
    private static final float MIN_DISTANCE_M = 10f;

    private static LocationService instance;

    private final LocationManager locationManager;
    private boolean started;

    private LocationService(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationService getInstance(Context context) {
        if (instance == null)
            instance = new LocationService(context);
        return instance;
    }

    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (started || locationManager == null)
            return;
        try {
            for (String provider : locationManager.getProviders(true))
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            started = false;
        }
    }

    /**
     * The newest of the enabled providers' last known locations, or null when none has one (or
     * location isn't allowed).
     */
    @SuppressLint("MissingPermission")
    public synchronized Location getLastKnownLocation() {
        Location newest = null;
        if (locationManager == null)
            return null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime()))
                    newest = location;
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }

    public synchronized void stop() {
        if (!started)
            return;
        locationManager.removeUpdates(this);
        started = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The updates keep the providers' last known location fresh for the photos' geotags.
    }
}
