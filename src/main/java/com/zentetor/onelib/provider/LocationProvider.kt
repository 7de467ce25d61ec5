/*
 * Runs at most one location search at a time and keeps the last fix for geotagging captures. A
 * search starts in findLocationInBackground and ends in stopSearching, reached either from a new
 * location or from a timeout; stopSearching cancels the timer and unregisters the listener.
 * checkLocationActive starts a search when location is on and storing it is enabled, or otherwise
 * shows a prompt to open the system settings. A broadcast receiver reports later on/off changes to
 * the newest listener.
 */
package com.zentetor.onelib.provider

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.firmware2.DeferredTask
import com.zentetor.onelib.R
import com.zentetor.onelib.service.GlobalLocationChangedListener
import com.zentetor.onelib.service.LocationService
import com.zentetor.onelib.service.SettingsService
import java.util.Timer

/**
 * Finds the phone's location for geotagging captures and watches whether location is switched on.
 */
class LocationProvider(val context: Context, private val settingsService: SettingsService) : LocationService {

    /**
     * Told when the prompt to switch location on has been answered (or was not needed).
     */
    interface GlobalLocationListener {
        fun onGlobalLocationDialogDismissed()
    }

    /**
     * Replaced by each new fix and cleared only by release; a timed-out search keeps the previous
     * value.
     */
    var lastLocation: Location? = null
    var locationManager: LocationManager? = null
    var locationListener: LocationListener? = null
    var timeoutTimer: Timer? = null
    var isSearching = false
    /**
     * Cleared both by a received fix (in FindLocationListener) and by a timeout.
     */
    var isAwaitingLocation = false

    private var globalLocationReceiver: BroadcastReceiver? = null
    private var globalLocationChangedListener: GlobalLocationChangedListener? = null

    override fun findLocationInBackground() {
        // A second call during a search does nothing, so only one deferred task is posted.
        if (isSearching) return
        isSearching = true
        isAwaitingLocation = true
        Handler(Looper.getMainLooper()).post(DeferredTask(3, this))
    }

    fun onNewLocation(location: Location) {
        lastLocation = location
        // isAwaitingLocation is left unchanged here; FindLocationListener clears it before
        // calling.
        stopSearching()
    }

    /**
     * Called when no location came within the time limit.
     */
    fun onLocationTimeout() {
        isAwaitingLocation = false
        stopSearching()
    }

    private fun stopSearching() {
        isSearching = false
        // The timer is cancelled before the listener is removed, and both references are dropped
        // so the next search starts from null.
        timeoutTimer?.cancel()
        timeoutTimer = null
        locationListener?.let { listener -> locationManager?.removeUpdates(listener) }
        locationListener = null
    }

    override fun getCurrentLocation(): Location? = lastLocation

    private fun isGlobalLocationEnabled(): Boolean {
        // Location counts as on when either the GPS or the network provider is enabled.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    override fun checkLocationActive(
        activity: Activity,
        globalLocationListener: GlobalLocationListener?,
        promptForGlobalLocationAccess: Boolean
    ) {
        if (isGlobalLocationEnabled()) {
            if (settingsService.loadShouldStoreLocation()) findLocationInBackground()
            // The listener is told even without a dialog, so the caller's flow continues.
            globalLocationListener?.onGlobalLocationDialogDismissed()
            return
        }
        // The prompt appears when it was asked for or when storing location is enabled; only when
        // neither holds is it skipped.
        if (!promptForGlobalLocationAccess && !settingsService.loadShouldStoreLocation()) {
            globalLocationListener?.onGlobalLocationDialogDismissed()
            return
        }
        // The GPS-settings prompt: the system's location settings page answers it.
        AlertDialog.Builder(activity)
            .setMessage(R.string.onelib_enable_location_message)
            .setPositiveButton(R.string.onelib_location_settings) { _, _ ->
                activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CHECK_SETTINGS)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { globalLocationListener?.onGlobalLocationDialogDismissed() }
            .show()
    }

    override fun release() {
        // Ends any search and also forgets the last fix.
        stopSearching()
        isAwaitingLocation = false
        lastLocation = null
    }

    override fun startToListenOnGlobalLocationChanges(globalLocationChangedListener: GlobalLocationChangedListener) {
        // One receiver for the app's life; a later listener (a new view model) takes the place of the last.
        this.globalLocationChangedListener = globalLocationChangedListener
        if (globalLocationReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Reads the field when each broadcast arrives, so the most recently registered
                // listener gets the current on/off state.
                this@LocationProvider.globalLocationChangedListener?.onGlobalLocationChanged(isGlobalLocationEnabled())
            }
        }
        globalLocationReceiver = receiver
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }
}
