package com.zentetor.supportlib.service

import io.reactivex.Observable

/**
 * Service that needs to be implemented in an Activity or Fragment.
 * By implementing this service one is able to request Android permissions on demand.
 * For this the Activity will pass the method call "onRequestPermissionsResult" to this service afterwards.
 */
interface PermissionService {
    /**
     * Checks current grants only and never prompts.
     */
    fun hasBluetoothPermission(): Boolean
    /**
     * Checks current grants only and never prompts.
     */
    fun hasLocationPermission(): Boolean
    fun checkPermissions(permissionsRequest: PermissionsRequest): Observable<PermissionRequestResult>
    fun onPermissionGrant(permissionsRequest: PermissionsRequest, isGranted: Boolean)
    /**
     * The hosting Activity or Fragment must forward its own callback here, or pending requests
     * never complete. The requestCode is the one given to Android when asking.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    /**
     * Every default method below delegates here with a fixed PermissionsRequest, so implementers
     * only need to provide this one.
     */
    fun permissionsRequest(permissionsRequest: PermissionsRequest): Observable<PermissionRequestResult>

    /**
     * Request location permissions.
     *
     * @return An Observable to wait before the access is granted.
     */
    fun permissionsForLocation() = permissionsRequest(PERMISSION_REQUEST_FINE_LOCATION)
    /**
     * Request for FLIR ONE local storage.
     *
     * @return An Observable to wait before the access is granted.
     */
    fun permissionsForWELRERALocalStorage() = permissionsRequest(PERMISSION_REQUEST_STORAGE)
    /**
     * Request for tools local storage.
     *
     * @return An Observable to wait before the access is granted.
     */
    fun permissionsForToolsLocalStorage() = permissionsRequest(PERMISSION_REQUEST_TOOLS_STORAGE)
    /**
     * Request for Bluetooth component, this only asks for the
     * Bluetooth permissions but does not requests permission
     * to access location, which might be needed for peripheral
     * discovery.
     *
     * @return An Observable to wait before the access is granted.
     */
    fun permissionsForBluetoothOnly() = permissionsRequest(PERMISSION_REQUEST_BLUETOOTH)
    /**
     * Request for Bluetooth discovery. This might be needed for
     * peripheral discovery which requires ACCESS has access
     * granted to location.
     *
     * @return An Observable to wait before the access is granted.
     */
    fun permissionsForBluetoothDiscovery() = permissionsRequest(PERMISSION_REQUEST_BLUETOOTH_DISCOVERY)
    /**
     * Request for internet access.
     *
     * @return An Observable to wait before the access is granted.
     */
    fun permissionsForInternetAccess() = permissionsRequest(PERMISSION_REQUEST_INTERNET)
    /**
     * Request for network camera discovery.
     *
     * @return An Observable to wait before the access is granted.
     */
    fun permissionsForNetworkCameraDiscovery() = permissionsRequest(PERMISSION_REQUEST_NETWORK_CAMERA_DISCOVERY)
    /**
     * Request for discover device
     *
     * @return An Observable to wait before the access is granted.
     */
    fun permissionForDiscoverDevices() = permissionsRequest(PERMISSION_REQUEST_DISCOVER_DEVICES)

    /**
     * Request for video recording
     * @return An Observable to wait before the access is granted.
     */
    fun permissionsForVideoRecording() = permissionsRequest(PERMISSION_REQUEST_VIDEO_RECORDING)
}
