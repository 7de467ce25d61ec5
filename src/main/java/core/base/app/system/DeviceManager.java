package core.base.app.system;

import android.content.Context;
import android.location.LocationManager;

/**
 * The phone's state that the app asks about, and the camera settings kept for it.
 */
public class DeviceManager {

    private static DeviceManager instance;

    private final Context context;

    /**
     * Whether the camera runs its flat-field correction by itself.
     */
    public boolean autoFFC;

    private DeviceManager(Context context) {
        this.context = context.getApplicationContext();
        autoFFC = this.context.getSharedPreferences("device", Context.MODE_PRIVATE).getBoolean("autoFFC", true);
    }

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null)
            instance = new DeviceManager(context);
        return instance;
    }

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
