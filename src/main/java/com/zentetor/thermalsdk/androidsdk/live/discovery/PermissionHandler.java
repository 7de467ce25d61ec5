package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHandler {

    /**
     * The check methods require every entry here; when several are denied, array order decides
     * which one is reported.
     */
    static String[] PERMISSIONS_FOR_NW_DISCOVERY = {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    static String[] PERMISSIONS_FOR_BLUETOOTH = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Throws a SecurityException if any permission needed for network discovery is denied.
     *
     * @param context the context used to check the permissions
     */
    public static void checkWifiPermissions(Context context) {
        for (String permission : PERMISSIONS_FOR_NW_DISCOVERY) {
            // Checks against this process's own pid and uid. The loop stops at the first denied
            // permission, so the exception names only that one.
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                throw new SecurityException("Can't scan network, missing permission:" + permission);
            }
        }
    }

    /**
     * Throws a SecurityException if any permission needed for Bluetooth discovery is denied.
     *
     * @param context the context used to check the permissions
     */
    public static void checkBluetoothPermissions(Context context) {
        for (String permission : PERMISSIONS_FOR_BLUETOOTH) {
            // Same rule as the Wi-Fi check: the first denied entry in array order throws.
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                throw new SecurityException("Can't scan network, missing permission:" + permission);
            }
        }
    }
}
