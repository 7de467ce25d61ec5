package com.zentetor.onelib.viewmodel

/**
 * Class that is common interface for permission granting logic.
 */
interface DiscoveryPermissionListener {
    /**
     * Action that should be triggered on permissions granted.
     */
    fun onPermissionGranted()

    /**
     * Action that should be triggered on permissions denied or permissions not asked yet.
     */
    fun onPermissionDeniedOrNotAsked()
}
