/*
 * Detects whether the device runs a Wi-Fi hotspot and which IPv4 address it serves on.
 * getHotspotAddress scans network interfaces with a few known names and returns the first
 * non-loopback IPv4 address it finds. isHotspotRunning first calls the WifiManager method
 * isWifiApEnabled through reflection. If that call fails for any reason, it falls back to
 * searching active interfaces for one holding a fixed address. ApWifiState holds the broadcast
 * action, extra keys and state numbers for soft AP state changes.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.net.wifi.WifiManager;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

final class WifiHotspotHelper {

    private final static String TAG = "WifiHotspotHelper";

    /**
     * getHotspotAddress compares interface names to the three name constants by exact,
     * case-sensitive equality.
     */
    private static final String HOTSPOT_NETWORK_INTERFACE_NAME_ALT_2 = "swlan0";
    /**
     * Compared for equality with an interface address's text in the fallback check.
     */
    private final static String ANDROID_DEVICE_HOTSPOT_IP = "192.168.1.1";
    private static final String HOTSPOT_NETWORK_INTERFACE_NAME_ALT = "wlan0";
    private static final String HOTSPOT_NETWORK_INTERFACE_NAME_DEFAULT = "wl0.1";

    // Soft AP state broadcast action, extras and state values
    public static class ApWifiState {
        public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
        public static final String EXTRA_WIFI_AP_STATE = "wifi_state";
        public static final String EXTRA_PREVIOUS_WIFI_AP_STATE = "previous_wifi_state";
        /**
         * State values 10 to 14, meant to be compared with the integer extras of that broadcast.
         */
        public static final int WIFI_AP_STATE_DISABLING = 10;
        public static final int WIFI_AP_STATE_DISABLED = 11;
        public static final int WIFI_AP_STATE_ENABLING = 12;
        public static final int WIFI_AP_STATE_ENABLED = 13;
        public static final int WIFI_AP_STATE_FAILED = 14;
    }

    public WifiHotspotHelper() {
    }

    /**
     * @return first non-loopback IPv4 address of a known hotspot interface, or null if none is found.
     */
    public static InetAddress getHotspotAddress() {
        try {
            // getNetworkInterfaces can return null when the system reports no interfaces, hence
            // the null guard.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                final String intfName = intf.getName();
                // Interfaces are visited in the order the system returns them. The first one with
                // a matching name and a usable address wins, whichever of the three names it has.
                if (intfName.equals(HOTSPOT_NETWORK_INTERFACE_NAME_DEFAULT) || intfName.equals(HOTSPOT_NETWORK_INTERFACE_NAME_ALT) || intfName.equals(HOTSPOT_NETWORK_INTERFACE_NAME_ALT_2)) {
                    for (Enumeration<InetAddress> nia = intf.getInetAddresses(); nia.hasMoreElements(); ) {
                        InetAddress inetAddress = nia.nextElement();
                        // An address counts as IPv4 when its text has no colon, so IPv6 addresses
                        // are skipped.
                        final boolean isIpv4Address = inetAddress.getHostAddress().indexOf(':') == -1;
                        ThermalLog.d(TAG, "Possible hotspot address: " + inetAddress + ", loopback: " + inetAddress.isLoopbackAddress() + ", validIP: " + isIpv4Address);
                        if (isIpv4Address) {
                            if (!inetAddress.isLoopbackAddress()) {
                                return inetAddress;
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ThermalLog.w(TAG, "Cannot get hotspot address: " + ex.getMessage());
        }
        return null;
    }

    public static boolean isHotspotRunning(final WifiManager wifiManager) {
        try {
            // The method is looked up by name at run time. Any failure drops to the fallback: a
            // missing method, refused access, a thrown exception, or a null result that fails on
            // unboxing to boolean.
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception ex) {
            ThermalLog.w(TAG, "isWifiApEnabled failed, using fallback method");
            return isHotspotRunningNameMatching();
        }
    }

    /**
     * Fallback hotspot check: looks for an up, non-loopback, non-virtual, non-point-to-point
     * interface whose address equals the usual Android hotspot IP.
     *
     * @return true if hotspot is running
     */
    public static boolean isHotspotRunningNameMatching() {
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces != null && ifaces.hasMoreElements()) {
                NetworkInterface iface = ifaces.nextElement();
                // Only interfaces that are up and are not loopback, virtual or point-to-point are
                // examined.
                if (iface.isLoopback() ||  !iface.isUp() || iface.isVirtual() || iface.isPointToPoint())
                    continue;

                for (InterfaceAddress addr : iface.getInterfaceAddresses()) {
                    // Compares the address text exactly, so an interface on any other address is
                    // not counted as a hotspot.
                    if (addr.getAddress() != null && ANDROID_DEVICE_HOTSPOT_IP.equals(addr.getAddress().getHostAddress())) {
                        ThermalLog.d(TAG, "Found hotspot network: " + iface.getDisplayName() + ", supports multicast: " + iface.supportsMulticast());
                        return true;
                    }
                }
            }
        } catch (SocketException ex) {
            ThermalLog.w(TAG, "Error finding hotspot: " + ex.getMessage());
        }
        return false;
    }
}
