/*
 * Asks the system for a Wi-Fi network that matches the camera's SSID and does not need internet
 * access, and binds the process to that network once it is available. The helper keeps at most one
 * network callback in networkCallback, guarded by its own monitor. Each new connect first
 * unregisters the earlier callback and unbinds the process. The callback reports CONNECTED,
 * DISCONNECTED or FAILURE to the caller's listener.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;

import com.zentetor.thermalsdk.live.WirelessCameraDetails;

/**
 * Joins a wireless camera's own Wi-Fi network (the camera's SSID, no pass code) and reports the
 * outcome to a {@link WifiConnectionStatus}. Once joined, the process is bound to that network.
 */
public class SdkWifiConnectionHelper {

    public enum ConInfo {
        CONNECTED, FAILURE, DISCONNECTED
    }

    public static class StatusInfo {
        public final ConInfo status;
        public final String message;

        public StatusInfo(ConInfo status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    public interface WifiConnectionStatus {
        void publishStatus(StatusInfo statusInfo);
    }

    /**
     * The request now in force, or null when there is none or its network was lost; onLost
     * compares itself with this field so that a replaced callback leaves a newer one alone.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public void connectToWifiWithoutCode(Context context, WirelessCameraDetails details,
                                         WifiConnectionStatus listener) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The earlier request is torn down before a new one is made, so the old request does not
        // keep the process bound to another network.
        synchronized (this) {
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                connectivityManager.bindProcessToNetwork(null);
                networkCallback = null;
            }
        }
        // Removing NET_CAPABILITY_INTERNET lets the request match a camera network that offers no
        // internet access.
        NetworkRequest request = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsid(details.ssid).build())
            .build();
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connectivityManager.bindProcessToNetwork(network);
                listener.publishStatus(new StatusInfo(ConInfo.CONNECTED, "Connected to " + details.ssid));
            }

            @Override
            public void onLost(Network network) {
                // Only the current callback unbinds the process and unregisters itself; the
                // listener is told of the loss either way.
                synchronized (SdkWifiConnectionHelper.this) {
                    if (networkCallback == this) {
                        connectivityManager.bindProcessToNetwork(null);
                        connectivityManager.unregisterNetworkCallback(this);
                        networkCallback = null;
                    }
                }
                listener.publishStatus(new StatusInfo(ConInfo.DISCONNECTED, "Lost " + details.ssid));
            }

            @Override
            public void onUnavailable() {
                listener.publishStatus(new StatusInfo(ConInfo.FAILURE, "Could not join " + details.ssid));
            }
        };
        // The field is set before requestNetwork, so onLost can match the callback even if the
        // system calls back at once.
        synchronized (this) {
            networkCallback = callback;
        }
        connectivityManager.requestNetwork(request, callback);
    }
}
