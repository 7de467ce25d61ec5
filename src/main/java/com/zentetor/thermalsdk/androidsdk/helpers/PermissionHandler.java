/*
 * Checks and requests runtime permission groups for camera, Bluetooth and network use. The static
 * check methods test this process's permissions through a Context and throw SecurityException at
 * the first denied one. The instance methods work through the parent Activity:
 * checkAndRequestPermissionGroup returns true at once if everything is granted, otherwise it
 * starts a system request and returns false. The outcome arrives later in the Activity's
 * permission callback, which the caller must pass to onRequestPermissionsResult. Only
 * onRequestPermissionsResult uses the optional ShowMessage.
 */
package com.zentetor.thermalsdk.androidsdk.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("WeakerAccess")
public class PermissionHandler {

    private static final String TAG = "PermissionHandler";

    /**
     * Used both by the static WiFi discovery check and by requestNetworkPermission, so editing
     * this list changes both.
     */
    private static final String[] PERMISSIONS_FOR_NW_DISCOVERY = {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private static final String[] PERMISSIONS_FOR_CAMERA = {
            Manifest.permission.CAMERA
    };

    /**
     * May be null; every use is guarded, so messages are simply skipped.
     */
    private final ShowMessage showMessage;
    private final Activity parentActivity;

    public PermissionHandler(@NotNull Activity parentActivity) {
        this(parentActivity, null);
    }

    public PermissionHandler(@NotNull Activity parentActivity, @Nullable ShowMessage showMessage) {
        this.showMessage = showMessage;
        this.parentActivity = parentActivity;
    }

    public static void checkBluetoothScanPermissions(@NotNull Context context) {
        for (String permission : new String[]{Manifest.permission.BLUETOOTH_SCAN}) {
            // Passing this process's pid and uid makes the check apply to the app itself,
            // whichever Context is given.
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                throw new SecurityException("Can't setup Bluetooth/BLE, missing permission: " + permission);
            }
        }
    }

    private boolean checkPermission(String permission) {
        return parentActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike the discovery list, this one includes NEARBY_WIFI_DEVICES. The first denied entry, in
     * array order, is the one named in the exception.
     */
    public static void checkWifiAutoConnectPermissions(@NotNull Context context) {
        String[] permissionArray = new String[]{Manifest.permission.NEARBY_WIFI_DEVICES,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE};

        for (String permission : permissionArray) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                throw new SecurityException("Can't use WiFi auto connect, missing permission: " + permission);
            }
        }
    }

    public static void checkWifiDiscoveryPermissions(@NotNull Context context) {
        for (String permission : PERMISSIONS_FOR_NW_DISCOVERY) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                throw new SecurityException("Can't scan over WiFi, missing permission: " + permission);
            }
        }
    }

    private void requestPermissionGroup(String[] permissions, int requestCode) {
        if (permissions.length > 0) {
            // Only the first permission's rationale flag is consulted. When the system says a
            // rationale should be shown, nothing is requested and no result callback follows, so
            // the caller is left with only the false from checkAndRequestPermissionGroup.
            if (!parentActivity.shouldShowRequestPermissionRationale(permissions[0])) {
                parentActivity.requestPermissions(permissions, requestCode);
            }
        }
    }

    /**
     * An empty array counts as fully granted and triggers no request. The loop stops at the first
     * missing permission, and then the whole group, already granted ones included, is requested
     * under the given requestCode.
     */
    public boolean checkAndRequestPermissionGroup(String[] permissions, int requestCode) {
        boolean containsAll = true;
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                containsAll = false;
                break;
            }
        }

        //prompt the user if needed
        if (!containsAll) {
            requestPermissionGroup(permissions, requestCode);
        }
        return containsAll;
    }

    /**
     * The outcome depends only on grantResults; requestCode and permissions are not examined, so
     * results for every request code are handled alike. A single denied entry makes the whole
     * group fail, e.g. {GRANTED, DENIED} returns false and shows the denied message.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            // If user interaction was interrupted, the permission request is cancelled and you
            // receive empty arrays.
            if (showMessage != null) {
                showMessage.show("Permission request was canceled");
            }
            return false;
        } else {
            for (int permissionResult : grantResults) {
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    if (showMessage != null) {
                        showMessage.show("Requested permissions were denied");
                    }
                    return false;
                }
            }
            if (showMessage != null) {
                showMessage.show("Requested permissions were granted");
            }
            return true;
        }
    }

    /**
     * With requestScan false only BLUETOOTH_SCAN is checked; with true, BLUETOOTH_CONNECT is added
     * as well.
     */
    public boolean requestBluetoothPermission(final int requestCode, boolean requestScan) {
        String[] permissions;
        if (!requestScan) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN};
        } else {
            permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return checkAndRequestPermissionGroup(permissions, requestCode);
    }

    public boolean requestCameraPermission(final int requestCode) {
        return checkAndRequestPermissionGroup(PERMISSIONS_FOR_CAMERA, requestCode);
    }

    /**
     * Combines Bluetooth scanning and WiFi permissions into a single group, checked and requested
     * as one request.
     */
    public boolean requestF1EdgeProPermission(final int requestCode) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        permissions.add(Manifest.permission.NEARBY_WIFI_DEVICES);
        permissions.add(Manifest.permission.CHANGE_WIFI_STATE);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.INTERNET);
        return checkAndRequestPermissionGroup(permissions.toArray(new String[0]), requestCode);
    }

    public boolean requestNetworkPermission(final int requestCode) {
        return checkAndRequestPermissionGroup(PERMISSIONS_FOR_NW_DISCOVERY, requestCode);
    }
}
