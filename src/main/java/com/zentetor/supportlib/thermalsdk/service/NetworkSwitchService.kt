package com.zentetor.supportlib.thermalsdk.service

import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Both switch methods return an Observable of messages; sendNext and sendError push onto the
 * emitter such an Observable hands to its subscriber.
 */
interface NetworkSwitchService {
	/**
	 * Observable provided within the application to subscribe to a Wifi only network
	 * @param activity The activity reference
	 * @return Observable
	 */
	fun switchConnectionToWifiOnly(activity: AppCompatActivity): Observable<String>

	/**
	 * Observable provided within the application to subscribe to a Mobile data only network
	 * @param activity The activity reference
	 * @return Observable
	 */
	fun switchToMobileOnly(activity: AppCompatActivity): Observable<String>

	fun sendNext(subscriber: ObservableEmitter<String>, message: String)
	fun sendError(subscriber: ObservableEmitter<String>, message: String)
	fun isHotspotRunningNameMatching(): Boolean
	/**
	 * The result is nullable, so callers must handle getting no Network back for prefType.
	 */
	fun getPrefNetwork(connectivityManager: ConnectivityManager, prefType: Int): Network?
	fun isHotspotRunning(mWifiManager: WifiManager): Boolean
	/**
	 * Overload that starts from the activity instead of a WifiManager.
	 */
	fun isHotspotRunning(activity: AppCompatActivity): Boolean

}
