/*
 * Runs Wi-Fi camera discovery through one process-wide instance. scan checks permissions,
 * registers a receiver for supplicant and hotspot state changes, then picks a worker: an NSD
 * worker while the device runs a hotspot, otherwise a JmDNS worker, created only once the Wi-Fi
 * client is fully associated. The worker and its listener live in fields, poll forwards to the
 * worker, and stop unregisters the receiver and ends the worker. A network change seen by the
 * receiver calls stop and reports NETWORK_DISCONNECTED, so discovery resumes only on a new scan.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zentetor.thermalsdk.androidsdk.helpers.PermissionHandler;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;
import com.zentetor.thermalsdk.log.ThermalLog;

/**
 * This class handles the connection part for Wifi module, it starts the Wifi discovery scanning using
 * the desired Nsd/Bonjour, emitting the events from the found devices to the listener which was
 * passed to scan().
 */

final class WifiScanner implements CameraScanner
{
    private static final String TAG = WifiScanner.class.getSimpleName();

    /**
     * Null means no discovery is running; only scan sets it and only stop clears it, so while it
     * is set a further scan creates no second worker.
     */
    private WifiScannerWorkerInterface mDiscoveryWorkerWifi;
    /**
     * Listener of the live worker; receiver errors go here, while permission and no-connection
     * errors in scan go to that call's own listener.
     */
    private DiscoveryEventListener mDiscoveryListener;

    protected final android.content.Context mContext;
    private BroadcastReceiver mWifiStateListener;

    /**
     * Refreshed on every scan and read by the receiver to decide whether a supplicant disconnect
     * should end discovery.
     */
    private boolean isHotspotMode;

    //Singleton
    private static WifiScanner instance;

    private WifiScanner(Context context)
    {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static WifiScanner getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new WifiScanner(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    private boolean isWiFiConnected(WifiManager wifiManager)
    {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // COMPLETED means association and authentication have finished; intermediate supplicant
        // states such as SCANNING or ASSOCIATING count as not connected.
        return wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED;
    }

    private void networkChangeHappened(String msg)
    {
        ThermalLog.w(TAG, msg);
        // stop unregisters this receiver and drops the worker, so no further change events arrive
        // until scan registers it again.
        stop();
        if (mDiscoveryListener != null) {
            mDiscoveryListener.onDiscoveryError(CommunicationInterface.NETWORK,
                    WifiErrorCategory.createErrorCode(WifiErrorCategory.Errc.NETWORK_DISCONNECTED));
        }
    }

    private void registerWifiConnectivityListener()
    {
        // The null check keeps a single receiver registered however often scan is called.
        if (mWifiStateListener == null)
        {
            ThermalLog.d(TAG, "registerWifiConnectivityListener()");
            mWifiStateListener = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    String action = intent.getAction();
                    ThermalLog.d(TAG, "WifiState action: " + action);

                    // The hotspot action is matched by WifiHotspotHelper's copy of its name
                    // because it is not a public WifiManager constant.
                    if (WifiHotspotHelper.ApWifiState.WIFI_AP_STATE_CHANGED_ACTION.equals(action))
                    {
                        // The -1 default matches neither transitional state, so an intent without
                        // the extra is only logged.
                        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                        // Only the enabling and disabling transitions end discovery; any other
                        // state value is logged and ignored.
                        if (state == WifiHotspotHelper.ApWifiState.WIFI_AP_STATE_ENABLING || state == WifiHotspotHelper.ApWifiState.WIFI_AP_STATE_DISABLING) {
                            networkChangeHappened("Wifi hotspot status changes (new state = " + state + ")! Stop current discovery.");
                        }
                    }
                    else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action))
                    {
                        SupplicantState newState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                        ThermalLog.d(TAG, "Wifi SUPPLICANT_STATE_CHANGED_ACTION: new state = " + newState);
                        if (newState ==  SupplicantState.DISCONNECTED)
                        {
                            // With the hotspot up the device is not acting as a Wi-Fi client, so a
                            // client disconnect does not affect the running worker.
                            if (isHotspotMode) {
                                ThermalLog.d(TAG, "Ignore SUPPLICANT_STATE_CHANGED_ACTION 'DISCONNECTED' in hotspot mode");
                            } else {
                                networkChangeHappened("Wifi status changes (new state = " + newState + ")! Stop current discovery.");
                            }
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            filter.addAction(WifiHotspotHelper.ApWifiState.WIFI_AP_STATE_CHANGED_ACTION);

            // Registered on the stored context; unregisterWifiConnectivityListener must use that
            // same context.
            mContext.registerReceiver(mWifiStateListener, filter);
        }
    }

    @SuppressLint("MissingPermission")
    private void setWifiAsPreferredNetwork() {
        ThermalLog.d(TAG, ">> setWifiAsPreferredNetwork()");
        ConnectivityManager connectivityManager =
                (ConnectivityManager)mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        Network[] networks = connectivityManager.getAllNetworks();

        Network[] wifiNetwork = new Network[1];

        NetworkInfo wifiInfo = null;
        boolean hasWifi = false;
        boolean hasOther = false;

        ThermalLog.d(TAG, "Currently available networks:");

        // A Network that disconnected after getAllNetworks may make getNetworkInfo return null.
        for (Network network : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            ThermalLog.d(TAG, "Available network:" + networkInfo.toString());

            // If several connected Wi-Fi networks are listed, the last one wins. Mobile networks
            // set hasOther whatever their connection state.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI  &&  networkInfo.isConnected()) {
                wifiNetwork[0] = network;
                wifiInfo = networkInfo;
                hasWifi = true;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                hasOther = true;
            }
        }

        // Example: a connected Wi-Fi network plus any mobile network leads to a bind; Wi-Fi alone
        // binds nothing.
        if (hasWifi && hasOther) {
            ThermalLog.d(TAG, "Switching network to: " + wifiInfo);
            // The binding is process-wide, so all of the app's new sockets use this network;
            // nothing in this class undoes it.
            connectivityManager.bindProcessToNetwork(wifiNetwork[0]);
        }
        ThermalLog.d(TAG, "<< setWifiAsPreferredNetwork()");
    }

    private void unregisterWifiConnectivityListener()
    {
        if (mWifiStateListener != null)
        {
            ThermalLog.d(TAG, "unregisterWifiConnectivityListener()");
            mContext.unregisterReceiver(mWifiStateListener);
        }
        // Cleared even when already null, so the next registration always starts fresh.
        mWifiStateListener = null;
    }

    /**
     * close only stops; the singleton survives and can scan again.
     */
    @Override public void close()
    {
        stop();
    }

    /**
     * (Re-)Polls the current discovery worker, if any.
     */
    @Override
    public void poll()
    {
        if (mDiscoveryWorkerWifi != null)
        {
            mDiscoveryWorkerWifi.poll();
        }
    }

    @Override
    public void scan(DiscoveryEventListener discoveryEventListener)
    {
        ThermalLog.d(TAG, ">> scan()");

        try
        {
            // On failure, no receiver is registered and no worker is created; only the caller's
            // listener hears of it.
            PermissionHandler.checkWifiDiscoveryPermissions(mContext);
        } catch (SecurityException se)
        {
            ThermalLog.e(TAG, "SecurityException: " + se.getMessage());
            discoveryEventListener.onDiscoveryError(CommunicationInterface.NETWORK,
                    WifiErrorCategory.createErrorCode(WifiErrorCategory.Errc.MISSING_PERMISSION));
            return;
        }

        WifiManager wifiManager =
                (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        NsdManager nsdManager =
                (NsdManager) mContext.getApplicationContext().getSystemService(Context.NSD_SERVICE);

        // Registered before the mode check, so the receiver stays registered even when scan
        // reports NO_NETWORK_CONNECTION_AVAILABLE, until stop runs.
        registerWifiConnectivityListener();

        // Example: with the hotspot on, the NSD worker starts without any client-connection check;
        // with it off and the supplicant not COMPLETED, an error is reported instead.
        isHotspotMode = WifiHotspotHelper.isHotspotRunning(wifiManager);
        ThermalLog.d(TAG, "scan mode: " + ((isHotspotMode) ? "hotspot" : "bonjour"));

        if (isHotspotMode)
        {
            // When a worker already exists, the new listener is dropped without error and the old
            // worker keeps reporting to the old listener.
            if (mDiscoveryWorkerWifi == null)
            {
                mDiscoveryListener = discoveryEventListener;
                mDiscoveryWorkerWifi = new WifiScannerNsd(mDiscoveryListener, nsdManager, wifiManager);
                mDiscoveryWorkerWifi.discoverDevices();
            }
        }
        else
        {
            if (isWiFiConnected(wifiManager))
            {
                /* Force the wifi to be the preferred network to prevent unexpected switch of
                 * the network while communicating with the camera.
                 */
                setWifiAsPreferredNetwork();

                // Same rule as in hotspot mode: an existing worker is kept and no new listener is
                // stored.
                if (mDiscoveryWorkerWifi == null) {
                    mDiscoveryListener = discoveryEventListener;
                    mDiscoveryWorkerWifi = new WifiScannerJmDns(mDiscoveryListener, wifiManager);
                    mDiscoveryWorkerWifi.discoverDevices();
                }
            }
            else
            {
                ThermalLog.e(TAG, "Error: NO_NETWORK_CONNECTION_AVAILABLE");
                discoveryEventListener.onDiscoveryError(CommunicationInterface.NETWORK,
                        WifiErrorCategory.createErrorCode(WifiErrorCategory.Errc.NO_NETWORK_CONNECTION_AVAILABLE));
            }
        }
        ThermalLog.d(TAG, "<< scan()");
    }

    @Override
    public void stop()
    {
        ThermalLog.d(TAG, ">> stop()");
        // The receiver is removed before the worker is stopped; the stored listener is not
        // cleared, so a later scan that creates a worker replaces it.
        unregisterWifiConnectivityListener();

        if (mDiscoveryWorkerWifi != null)
        {
            // The worker is stopped and then released, so the next scan builds a fresh worker.
            mDiscoveryWorkerWifi.stopDiscovery();
            mDiscoveryWorkerWifi = null;
        }
        ThermalLog.d(TAG, "<< stop()");
    }
}
