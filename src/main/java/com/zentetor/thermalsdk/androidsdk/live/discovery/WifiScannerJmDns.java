/*
 * Finds network cameras on the Wi-Fi link by browsing one DNS-SD service type with JmDNS and
 * reports them through a DiscoveryEventListener. discoverDevices acquires a multicast lock and
 * starts a JmDNS instance bound to the Wi-Fi IPv4 address, with the anonymous ServiceListener
 * registered. That listener resolves each announced service, turns every new IPv4 address into an
 * Identity kept in foundDevices, and reports finds and losses. pingAvailableDevices can also drop
 * entries whose hosts stop answering ping. stopDiscovery clears the volatile discoveryActive flag,
 * which running ping loops poll, and tears down JmDNS and the lock.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.annotation.SuppressLint;
import android.net.wifi.WifiManager;

import com.zentetor.thermalsdk.live.AdapterInfo;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.IpSettings;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.jetbrains.annotations.NotNull;

@SuppressLint("MissingPermission")
final class WifiScannerJmDns implements WifiScannerWorkerInterface {

    private static final String TAG = WifiScannerJmDns.class.getSimpleName();
    /**
     * The listener is added and later removed under this same string, so both calls must keep
     * using this constant.
     */
    private static final String TYPE = "_flir-ircam._tcp.local.";
    /**
     * With the 50-step runaway counter in ping this limits the wait to 49 sleeps, about 4.9
     * seconds, before giving up on a ping process.
     */
    private static final int PING_PROCESS_SLEEP_TIME = 100; // ms
    private static final CommunicationInterface INTERFACE_TYPE = CommunicationInterface.NETWORK;
    /**
     * Host name that JmDNS.create announces for this device.
     */
    private static final String ANDROID_DEVICE_TAG = "Android";
    private static final String COMMAND_PING = "ping -c ";

    private final WifiManager mWifiManager;
    private final DiscoveryEventListener mDiscoveryCallback;

    /**
     * Keyed by IPv4 address string, so at most one Identity exists per address. It is read and
     * written by JmDNS listener callbacks and by pingAvailableDevices without any locking.
     */
    private final HashMap<String, Identity> foundDevices;

    private JmDNS mJmdns;
    private WifiManager.MulticastLock mMulticastLock;
    /**
     * Volatile so that a ping wait loop on one thread sees stopDiscovery from another. It becomes
     * true only after handleBonjour succeeds.
     */
    private volatile boolean discoveryActive;

    /**
     * Nothing is started here; JmDNS and the multicast lock exist only between discoverDevices and
     * stopDiscovery.
     */
    public WifiScannerJmDns(DiscoveryEventListener discovery, WifiManager wifiManager) {
        mDiscoveryCallback = discovery;
        mWifiManager = wifiManager;
        foundDevices = new HashMap<>();
    }

    /**
     * JmDNS listeners
     */

    private final ServiceListener mNetworkServiceListener = new ServiceListener() {
        @Override
        public void serviceAdded(ServiceEvent event) {
            // There is someone out there - Ask JmDNS to resolve the service let the serviceResolved
            // callback take it from there
            mJmdns.requestServiceInfo(event.getType(), event.getName(), true);
        }

        @Override
        public void serviceResolved(ServiceEvent event) {
            ThermalLog.d(TAG, "serviceResolved(), found a Bonjour device with name:" + event.getName());
            ServiceInfo serviceInfo = event.getInfo();
            // Both address lists must be present and non-empty, otherwise the service is dropped
            // without any callback.
            if (serviceInfo.getHostAddresses() == null || serviceInfo.getHostAddresses().length == 0 ||
                    serviceInfo.getInetAddresses() == null || serviceInfo.getInetAddresses().length == 0) {
                // no valid IP settings for the new service, event ignored!
                ThermalLog.w(TAG, "Found a device with bad IP settings:" + event.getDNS());
                return;
            }
            ThermalLog.d(TAG, "serviceResolved(), has valid info with inet addresses count = " + serviceInfo.getInetAddresses().length);
            InetAddress[] addresses = serviceInfo.getInetAddresses();
            for (InetAddress addr : addresses) {
                final String currentIpAddress = addr.getHostAddress();
                if (currentIpAddress == null) {
                    ThermalLog.d(TAG, "serviceResolved(), ignoring IP=null");
                    continue;
                }
                if (isIpv6Address(currentIpAddress)) {
                    ThermalLog.d(TAG, "serviceResolved(), found IPv6 address. Ignoring IP=" + currentIpAddress);
                    continue;
                }
                // Deduplication is by address only, so a second service name at an already known
                // IP is ignored.
                if (foundDevices.containsKey(currentIpAddress)) {
                    ThermalLog.d(TAG, "serviceResolved(), same IP already exists in found devices list. Ignoring IP=" + currentIpAddress);
                    continue;
                }
                AdapterInfo adapterInfo = new AdapterInfo.Builder().isWireless(true).build();
                IpSettings ipSettings = new IpSettings.Builder()
                        .ipAddress(currentIpAddress)
                        .adapterInfo(adapterInfo)
                        .isValid(true)
                        .build();
                String serviceName = serviceInfo.getName();
                String identifier = serviceName + "@" + currentIpAddress;
                Identity identity = new Identity(INTERFACE_TYPE, CameraType.GENERIC, identifier, ipSettings);
                ThermalLog.d(TAG, "serviceResolved() Bonjour device -> Identity:" + identity);
                // The entry is stored before onCameraFound so that removal events and ping checks
                // can find it.
                foundDevices.put(currentIpAddress, identity);
                mDiscoveryCallback.onCameraFound(new DiscoveredCamera(identity));
            }
        }

        @Override
        public void serviceRemoved(ServiceEvent event) {
            ServiceInfo serviceInfo = event.getInfo();
            if (serviceInfo.getHostAddresses() == null || serviceInfo.getHostAddresses().length == 0 ||
                    serviceInfo.getInetAddresses() == null || serviceInfo.getInetAddresses().length == 0) {
                // no valid IP settings for the removed service, event ignored!
                return;
            }
            // Only the first address of the removed service is matched against foundDevices.
            final String currentIpAddress = serviceInfo.getInetAddresses()[0].getHostAddress();
            ThermalLog.d(TAG, "serviceRemoved() -> for device at IP=" + currentIpAddress);
            if (currentIpAddress == null) {
                ThermalLog.d(TAG, "serviceRemoved(), ignoring IP=null");
                return;
            }
            Identity serviceIdentity = foundDevices.get(currentIpAddress);
            ThermalLog.d(TAG, "serviceRemoved() Bonjour device -> Identity:" + serviceIdentity);
            // Lost is reported only for an address that had been found; an unknown address makes
            // remove a no-op.
            foundDevices.remove(currentIpAddress);
            if (serviceIdentity != null) {
                mDiscoveryCallback.onCameraLost(serviceIdentity);
            }
        }

    };

    /**
     * Can be called repeatedly: each resource is nulled after release. The listener is removed
     * before the instance is closed, and a failing close is ignored so the multicast lock is still
     * released.
     */
    private void cleanupJmDns() {
        if (mJmdns != null) {
            mJmdns.removeServiceListener(TYPE, mNetworkServiceListener);
            mJmdns.unregisterAllServices();
            try {
                mJmdns.close();
            } catch (IOException e) {
                // ignore
            }
            mJmdns = null;
        }
        if (mMulticastLock != null) {
            mMulticastLock.release();
            mMulticastLock = null;
        }
    }

    /**
     * Private methods
     */

    @SuppressLint("DefaultLocale")
    private InetAddress getLocalIpAddress() throws UnknownHostException {
        // WifiManager returns the IPv4 address with the first octet in the lowest byte. For
        // example 0x0501A8C0 splits into 0xC0, 0xA8, 0x01, 0x05, which gives 192.168.1.5.
        int intaddr = mWifiManager.getConnectionInfo().getIpAddress();
        byte[] byteaddr = new byte[]{
                (byte) (intaddr & 0xff),
                (byte) (intaddr >> 8 & 0xff),
                (byte) (intaddr >> 16 & 0xff),
                (byte) (intaddr >> 24 & 0xff)
        };
        InetAddress addr = InetAddress.getByAddress(byteaddr);
        // getHostName may perform a reverse DNS lookup, so this log line can block.
        ThermalLog.d(TAG, String.format("getLocalIpAddress: found intaddr=%d, addr=%s, hostname = %s", intaddr, addr, addr.getHostName() ));

        return addr;
    }

    /**
     * The lock is acquired before JmDNS.create. If creation throws, the lock stays held until the
     * catch blocks in discoverDevices call cleanupJmDns. The lock is reference counted with a
     * single acquire here, matched by the single release in cleanupJmDns.
     */
    private void handleBonjour() throws IOException {
        ThermalLog.d(TAG, "handleBonjour()");
        // Initialize a new instance of MulticastLock
        mMulticastLock = mWifiManager.createMulticastLock(WifiScannerJmDns.class.getName());
        // The lock is reference counted
        mMulticastLock.setReferenceCounted(true);
        //Acquiring multicastlock, app will start getting multicast packets.
        mMulticastLock.acquire();
        //Using getLocalIpAddress()
        mJmdns = JmDNS.create(getLocalIpAddress(), ANDROID_DEVICE_TAG);
        // Registered last, so callbacks start only once mJmdns is assigned, which serviceAdded
        // relies on.
        mJmdns.addServiceListener(TYPE, mNetworkServiceListener);
    }

    private boolean isIpv6Address(@NotNull String address) {
        return address.contains(":");
    }

    /**
     * Returns the process exit code. It returns -1 when discovery is inactive, when the process
     * cannot start, or when it is still running after the runaway limit. exitValue throws while
     * the process runs, and that exception is swallowed, leaving -1.
     */
    private int ping(String host, int nTries) {
        if (!discoveryActive) {
            return -1;
        }
        Runtime runtime = Runtime.getRuntime();
        Process ping = null;
        int exitValue = -1;
        try {
            ping = runtime.exec(COMMAND_PING + nTries + " " + host);
            int runawayCounter = 50;
            // wait for the process to finish, giving up after the counter runs out or discovery stops
            while (exitValue == -1) {
                try {
                    exitValue = ping.exitValue();
                } catch (Exception ignored) {
                }
                // A stop request ends the wait early and returns the code seen so far, normally
                // -1.
                if (!discoveryActive || --runawayCounter <= 0) {
                    return exitValue;
                }
                sleep(PING_PROCESS_SLEEP_TIME);
            }
            return exitValue;
        } catch (Exception ignored) {
            ThermalLog.w(TAG, "Cannot create PING process");
        } finally {
            // Kills a ping still running after a timeout or stop, so no child process outlives
            // this call.
            if (ping != null) {
                ping.destroy();
            }
        }

        return exitValue;
    }

    /**
     * Removal is done in a second pass because removing from a HashMap while iterating its entry
     * set would throw ConcurrentModificationException. An entry without an IP counts as
     * unresponsive at once. Otherwise a host is marked lost only if two pings, 300 ms apart, both
     * return a negative code.
     */
    private void pingAvailableDevices() {
        if (!foundDevices.isEmpty()) {
            final HashMap<String, Identity> noResponseDevices = new HashMap<>();
            Set<Map.Entry<String, Identity>> set = foundDevices.entrySet();
            for (Map.Entry<String, Identity> stringIdentityEntry : set) {
                // After a stop the remaining entries are skipped, not marked lost.
                if (!discoveryActive) {
                    continue;
                }
                if (stringIdentityEntry.getValue().ipSettings == null
                        || stringIdentityEntry.getValue().ipSettings.ipAddress == null) {
                    noResponseDevices.put(stringIdentityEntry.getKey(), stringIdentityEntry.getValue());
                    continue;
                }
                if (ping(stringIdentityEntry.getValue().ipSettings.ipAddress, 1) < 0) {
                    ThermalLog.d(TAG, "device doesn't response for ping (1): " + stringIdentityEntry.getValue().ipSettings.ipAddress);
                    sleep(300);
                    int secondPing = ping(stringIdentityEntry.getValue().ipSettings.ipAddress, 1);
                    ThermalLog.d(TAG, "device doesn't response for ping (2): " + stringIdentityEntry.getValue().ipSettings.ipAddress);
                    if (secondPing < 0) {
                        noResponseDevices.put(stringIdentityEntry.getKey(), stringIdentityEntry.getValue());
                    }
                }
            }
            // Each lost camera is reported before its entry is removed from foundDevices.
            if (!noResponseDevices.isEmpty()) {
                Set<Map.Entry<String, Identity>> noResponseSet = noResponseDevices.entrySet();
                for (Map.Entry<String, Identity> identityEntry : noResponseSet) {
                    mDiscoveryCallback.onCameraLost(identityEntry.getValue());
                    foundDevices.remove(identityEntry.getKey());
                }
            }
        }
    }

    /**
     * An interrupt ends the sleep early and is otherwise discarded.
     */
    private void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Public interface methods
     */

    @Override
    public void poll() {
        // do nothing, JmDns is based on a proactive mechanism. We just listen to messages.
    }

    /**
     * Any setup failure is reported once through onDiscoveryError, leaves discoveryActive false,
     * and releases whatever handleBonjour had already acquired. UnknownHostException must be
     * caught before IOException because it is a subclass.
     */
    @Override
    public void discoverDevices() {
        ThermalLog.d(TAG, ">> discoverDevices()");
        try {
            // Clearing first makes a restarted scan report every camera again instead of ignoring
            // previously seen addresses.
            foundDevices.clear();
            handleBonjour();
            discoveryActive = true;
        } catch (UnsupportedOperationException e) {
            // This failure is mapped to the invalid-network code rather than to an exception
            // message.
            mDiscoveryCallback.onDiscoveryError(INTERFACE_TYPE, WifiErrorCategory.createErrorCode(WifiErrorCategory.Errc.INVALID_NETWORK));
            discoveryActive = false;
            cleanupJmDns();
            ThermalLog.d(TAG, "UnsupportedOperationException: " + e.getMessage());
        } catch (UnknownHostException e) {
            mDiscoveryCallback.onDiscoveryError(INTERFACE_TYPE, ExceptionErrorCategory.getInstance().createErrorCode(e.getMessage()));
            discoveryActive = false;
            cleanupJmDns();
            ThermalLog.d(TAG, "UnknownHostException: " + e.getMessage());
        } catch (IOException e) {
            mDiscoveryCallback.onDiscoveryError(INTERFACE_TYPE, ExceptionErrorCategory.getInstance().createErrorCode(e.getMessage()));
            discoveryActive = false;
            cleanupJmDns();
            ThermalLog.d(TAG, "IOException: " + e.getMessage());
        }
        ThermalLog.d(TAG, "<< discoverDevices()");
    }

    /**
     * The flag is cleared before teardown so that a ping loop in progress exits promptly.
     * foundDevices is kept until the next discoverDevices clears it.
     */
    @Override
    public void stopDiscovery() {
        ThermalLog.d(TAG, ">> stop()");
        discoveryActive = false;
        cleanupJmDns();
        ThermalLog.d(TAG, "<< stop()");
    }

}
