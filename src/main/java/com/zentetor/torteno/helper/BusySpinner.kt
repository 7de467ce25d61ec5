/*
 * Show and hide hooks for a busy indicator; both default to doing nothing.
 */
package com.zentetor.torteno.helper

interface BusySpinner {
    fun showBusyState() { /* optional */ }

    fun hideBusyState() {
        /* optional */
    }
}
