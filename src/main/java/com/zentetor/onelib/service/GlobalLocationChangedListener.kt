/*
 * Callback that reports whether location is enabled.
 */
package com.zentetor.onelib.service

interface GlobalLocationChangedListener {
    fun onGlobalLocationChanged(isEnabled: Boolean)
}
