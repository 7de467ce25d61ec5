/*
 * Declares a service that shows a throwable to the user, and nests the exception types this
 * package raises or passes to it.
 */
package com.zentetor.supportlib.service

interface ErrorHandlingService {

    fun displayUiError(error: Throwable)

    /**
     * Exceptions
     */
    object SdkInterfaceAlreadyRunning : Exception()
    /**
     * Unlike the other exceptions this is a data class, so it carries both flags and compares by
     * value.
     */
    data class BleOrWifiEnabledStatus(val isBleEnabled: Boolean = false, val isWifiEnabled: Boolean = false) : Exception()
    object NoLocationPermission : Exception()
    object NoLocalStoragePermission : Exception()
    object NoDiscoveryPermissions : Exception()
    object NoPermissionForVideoRecording : Exception()
    object NoStreamSupportException :Exception()
    object NoUsBPermission : Exception()

}
