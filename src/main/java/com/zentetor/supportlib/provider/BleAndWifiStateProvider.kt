/*
 * Reports Bluetooth and Wi-Fi on/off changes to a single listener.
 * startToListenToBleAndWifiStateChanges stores the listener and registers one receiver for both
 * broadcast actions. Each broadcast gives the new state of the radio that changed, paired with the
 * other radio's current state read live from the system managers. Transitional states are dropped,
 * so the listener sees only settled states. stopListening unregisters the receiver and clears the
 * listener.
 */
package com.zentetor.supportlib.provider

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager

import com.zentetor.supportlib.service.BleAndWifiStateChangedListener
import com.zentetor.supportlib.service.BleAndWifiStateService
import com.zentetor.supportlib.thermalsdk.Constants

import javax.inject.Inject

class BleAndWifiStateProvider @Inject constructor(private val context: Context):
    BleAndWifiStateService {

    val stateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val stateTurningOFF = BluetoothAdapter.STATE_TURNING_OFF
                    val stateTurningON = BluetoothAdapter.STATE_TURNING_ON
                    // A missing extra yields Int.MIN_VALUE, which is not a transitional state, so
                    // it passes the filter and is reported as Bluetooth off.
                    var connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE);
                    if (stateTurningOFF != connectionState && stateTurningON != connectionState) {
                        val isBluetoothOn = connectionState == BluetoothAdapter.STATE_ON;
                        // The Wi-Fi half of the pair is queried at this moment through
                        // isWifiEnabled rather than taken from a cached value.
                        bleAndWifiStateChangedListener?.onBluetoothOrWifiStateChanged(
                            isBluetoothOn,
                            isWifiEnabled);
                    }
                }
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                    // A missing extra gives WIFI_STATE_UNKNOWN, which is reported as off.
                    if (WifiManager.WIFI_STATE_DISABLING != wifiState && WifiManager.WIFI_STATE_ENABLING != wifiState) {
                        val isWifiOn = wifiState == WifiManager.WIFI_STATE_ENABLED;
                        bleAndWifiStateChangedListener?.onBluetoothOrWifiStateChanged(
                            isBleEnabled,
                            isWifiOn
                        );
                    }
                }
            }
        }
    }

    var bleAndWifiStateChangedListener: BleAndWifiStateChangedListener? = null

    override val isBleEnabled: Boolean
        get() = Constants.getBluetoothManager(context).adapter.isEnabled
    override val isWifiEnabled: Boolean
        get() = Constants.getWifiManager(context).isWifiEnabled

    override fun startToListenToBleAndWifiStateChanges(listener: BleAndWifiStateChangedListener) {
        val bluetoothIntentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        val wifiIntentFilter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)

        bleAndWifiStateChangedListener = listener
        // The same receiver object is registered under two filters. A single unregisterReceiver
        // call in stopListening removes both registrations.
        context.registerReceiver(stateChangeReceiver, bluetoothIntentFilter)
        context.registerReceiver(stateChangeReceiver, wifiIntentFilter)
    }

    override fun stopListening() {
        try {
            // Unregistering a receiver that is not registered throws. That is caught here, so the
            // listener is still cleared afterwards.
            context.unregisterReceiver(stateChangeReceiver)
        }catch (e:Exception)
        {
            e.printStackTrace()
        }
        bleAndWifiStateChangedListener = null
    }
}
