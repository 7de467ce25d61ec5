/*
 * Finds cameras on Wi-Fi with Android NSD. discoverDevices takes a multicast lock and starts
 * DNS-SD browsing, and each service that NSD finds is put on a queue. A background thread hands
 * queued services to NSD one resolve at a time. A resolved service yields an IPv4 address, which
 * becomes an Identity sent to the discovery callback and stored in two maps, IPv4 to Identity and
 * service id to IPv4, so that a later lost event can report the same Identity. The discoveryActive
 * and resolveInProgress flags are shared between the NSD callbacks and the resolver thread: the
 * first must be set before browsing starts, and every resolve outcome must clear the second.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.zentetor.thermalsdk.live.AdapterInfo;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.IpSettings;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryErrorCode;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class, to be used with AOSP NSD (network service discovery) class.
 * Provides Wi-Fi camera scan capabilities.
 */
final class WifiScannerNsd implements WifiScannerWorkerInterface {

    private static final String TAG = WifiScannerNsd.class.getSimpleName();
    /**
     * DNS-SD service type that discoverDevices browses for.
     */
    private static final String SERVICE_TYPE = "_flir-ircam._tcp";
    private static final CommunicationInterface INTERFACE_TYPE = CommunicationInterface.NETWORK;
    /**
     * Holds services that were found but not yet resolved. onServiceFound and the retry path add
     * to it, and only the resolver thread takes from it. It is unbounded, so offer() neither
     * blocks nor drops.
     */
    private final BlockingQueue<NsdServiceInfo> requestsQueue = new LinkedBlockingDeque<>();
    private final DiscoveryEventListener mDiscoveryCallback;
    private NsdManager mNsdManager;
    /**
     * Replaced by startServiceResolver and set to null by stopServiceResolver. The resolver thread
     * passes whichever listener is current when it issues a resolve.
     */
    private NsdManager.ResolveListener nsdManagerResolveListener;

    /**
     * The resolver loop reads this flag. discoverDevices sets it to true before browsing and
     * stopDiscovery sets it to false, which also turns a second stopDiscovery call into a no-op.
     */
    private boolean discoveryActive = false;
    /**
     * True while one NSD resolve is outstanding. Every return path of the resolve listener sets it
     * back to false.
     */
    private boolean resolveInProgress = false;


    private WifiManager wifiManager;
    /**
     * Counts FAILURE_ALREADY_ACTIVE resolve failures. Only startServiceResolver zeroes it, so a
     * successful resolve leaves it unchanged.
     */
    private int serviceResolveRetryCount;
    private Thread resolverThread;
    /**
     * Runs until discoveryActive is false or the thread is interrupted, and passes queued services
     * to NSD one at a time. Inside this lambda, "this" is the enclosing scanner, so the block below
     * shares a monitor with the synchronized lock methods.
     */
    private Runnable resolverRunnable = () -> {
        LogWrapper.d(TAG, "resolverRunnable: started");
        while (discoveryActive) {
            try {
                synchronized (this) {
                    LogWrapper.d(TAG, "resolverRunnable: resolveInProgress="+resolveInProgress);
                    if (mNsdManager != null && !resolveInProgress) {
                        LogWrapper.d(TAG, "resolverRunnable: try to take QUEUE item");
                        // The flag is set once an item is taken so only one resolve is ever
                        // outstanding, and an interrupted take() leaves it clear. Every exit of
                        // the resolve listener must clear it, or this loop never takes another item.
                        // this IS blocking
                        final NsdServiceInfo serviceInfo = requestsQueue.take();
                        resolveInProgress = true;
                        LogWrapper.d(TAG, "resolverRunnable: request NSD service resolution");
                        mNsdManager.resolveService(serviceInfo, nsdManagerResolveListener);
                    }
                }
                // wait 0.2 sec
                Thread.sleep(200);
            } catch (InterruptedException exception) {
                // interrupt() only wakes take() or sleep(). It comes from stopServiceResolver(),
                // so the loop ends here even while discoveryActive is still true.
                LogWrapper.d(TAG, "resolverRunnable: interrupted");
                break;
            }
        }
        LogWrapper.d(TAG, "resolverRunnable: stopped");
    };
    private WifiManager.MulticastLock multicastLock;
    /**
     * Cameras keyed by their IPv4 string. A second service that resolves to an IP already in this
     * map is ignored.
     */
    private HashMap<String, Identity> foundDevices;
    /**
     * Maps a service id from generateServiceId to the IPv4 address it resolved to. onServiceLost
     * uses it to find the camera even when the lost info carries no host.
     */
    private final HashMap<String, String> foundServiceIps = new HashMap<>();
    private final NsdManager.DiscoveryListener mNsdDiscoveryListener = new NsdManager.DiscoveryListener() {
        @Override
        public void onDiscoveryStarted(String serviceType) {
            LogWrapper.d(TAG, "onDiscoveryStarted()");
            // The resolver thread starts only after NSD confirms that browsing is running.
            startServiceResolver();
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            LogWrapper.d(TAG, "onDiscoveryStopped(), serviceType: " + serviceType);
            // This does nothing if stopDiscovery has already cleared the thread. freeMulticastLock
            // below is likewise a no-op when the lock was already released.
            stopServiceResolver();
            mDiscoveryCallback.onDiscoveryFinished(INTERFACE_TYPE);
            freeMulticastLock();
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            if (serviceInfo == null) return;
            LogWrapper.d(TAG, "onServiceFound(), serviceInfo=" + serviceInfo);
            String serviceId = generateServiceId(serviceInfo);
            LogWrapper.d(TAG, "onServiceFound(), serviceId=" + serviceId);

            LogWrapper.d(TAG, "onServiceFound(), putting item to QUEUE (size=" + requestsQueue.size() + "), serviceId=" + serviceId);
            // Services are only queued here. A service seen twice is resolved twice, and
            // onServiceResolved then drops the repeat by its IP.
            requestsQueue.offer(serviceInfo);
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            if (serviceInfo == null) return;
            LogWrapper.d(TAG, "onServiceLost(), serviceInfo=" + serviceInfo);
            String serviceId = generateServiceId(serviceInfo);
            LogWrapper.d(TAG, "onServiceLost(), serviceId=" + serviceId);
            // Uses the IP recorded at resolve time first, and falls back to the host address of
            // the lost info only when nothing was recorded for this id.
            String foundIpAddress = foundServiceIps.remove(serviceId);
            if (foundIpAddress == null) {
                if (serviceInfo.getHost() == null || serviceInfo.getHost().getHostAddress() == null) {
                    LogWrapper.e(TAG, "onServiceLost(), host or hostAddress are null, unable to continue");
                    return;
                }
                foundIpAddress = serviceInfo.getHost().getHostAddress();
            }

            // Only an IP present in foundDevices is reported lost, so a service that never
            // resolved to IPv4 produces no callback.
            if (foundDevices.containsKey(foundIpAddress)) {
                Identity identity = foundDevices.get(foundIpAddress);
                LogWrapper.d(TAG, "calling onCameraLost: " + identity);
                mDiscoveryCallback.onCameraLost(identity);
                foundDevices.remove(foundIpAddress);
                printFoundDevices();
            }
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            LogWrapper.e(TAG, "onStartDiscoveryFailed(), serviceType:" + serviceType + ", error:" + errorCode);
            // stopServiceDiscovery throws IllegalArgumentException for a listener that is not
            // registered. Catching it lets the error report and the lock release below still run.
            try {
                mNsdManager.stopServiceDiscovery(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mDiscoveryCallback.onDiscoveryError(INTERFACE_TYPE, ExceptionErrorCategory.getInstance().createErrorCode("onStartDiscoveryFailed(), error:" + errorCode));
            freeMulticastLock();
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            LogWrapper.e(TAG, "onStopDiscoveryFailed(), serviceType:" + serviceType + ", error:" + errorCode);
            mNsdManager.stopServiceDiscovery(this);
            mDiscoveryCallback.onDiscoveryError(INTERFACE_TYPE, ExceptionErrorCategory.getInstance().createErrorCode("onStopDiscoveryFailed(), error:" + errorCode));
            freeMulticastLock();
        }
    };

    /**
     * The NsdManager and WifiManager must be non-null, because discoverDevices and
     * acquireMulticastLock call them directly.
     */
    public WifiScannerNsd(DiscoveryEventListener discoveryCallback, NsdManager nsdManager, WifiManager wifiManager) {
        this.mDiscoveryCallback = discoveryCallback;
        this.mNsdManager = nsdManager;
        this.foundDevices = new HashMap<>();
        this.wifiManager = wifiManager;
    }

    /**
     * Acquires a reference-counted Wi-Fi multicast lock.
     */
    synchronized private void acquireMulticastLock() {
        // Each call creates a new lock and overwrites the field, so freeMulticastLock can only
        // release the latest one.
        multicastLock = wifiManager.createMulticastLock(TAG + "_multicastLock");
        multicastLock.setReferenceCounted(true);
        multicastLock.acquire();
    }


    /**
     * Builds the callback for a single resolve. Each outcome records a camera, queues the service
     * again, or drops it, and then clears resolveInProgress so the resolver loop can take the next
     * item.
     */
    private NsdManager.ResolveListener createNsdResolveListener() {
        return new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                if (serviceInfo == null) {
                    resolveInProgress = false;
                    return;
                }
                String serviceId = generateServiceId(serviceInfo);
                LogWrapper.w(TAG, "onResolveFailed(), serviceId=" + serviceId + ", error=" + errorCode);
                // Only FAILURE_ALREADY_ACTIVE is retried. Any other error code drops this service;
                // it is not queued again.
                switch (errorCode) {
                    case NsdManager.FAILURE_ALREADY_ACTIVE:
                        LogWrapper.d(TAG, "onResolveFailed(), FAILURE_ALREADY_ACTIVE retry=" + serviceResolveRetryCount);
                        // The count covers every service since the resolver last started. For
                        // example, three failures in a row, even for different services, lead to a
                        // requeue, then a restart and requeue, then the error.
                        serviceResolveRetryCount++;
                        // First failure: wait 500 ms and queue the service again. Second failure:
                        // restart the resolver thread and listener, keeping the counter at 2,
                        // then queue it again. A count above 2 reports INTERNAL_ERROR
                        // and stops discovery.
                        if (serviceResolveRetryCount == 1) {
                            LogWrapper.d(TAG, "Failure for the first time, retrying...");
                            // internalSleep blocks the thread that is delivering this callback for
                            // the whole delay.
                            internalSleep(500);
                            LogWrapper.d(TAG, "Putting item to QUEUE again (size=" + requestsQueue.size() + "), serviceId=" + serviceId);
                            requestsQueue.offer(serviceInfo);
                        } else if (serviceResolveRetryCount == 2) {
                            LogWrapper.d(TAG, "Failure for the second time, restart service resolver...");
                            internalSleep(200);
                            stopServiceResolver();
                            internalSleep(400);
                            startServiceResolver();
                            // startServiceResolver has just zeroed the count. Putting 2 back makes
                            // the next failure reach 3 and end discovery.
                            serviceResolveRetryCount = 2;
                            internalSleep(400);
                            LogWrapper.d(TAG, "Putting item to QUEUE again (size=" + requestsQueue.size() + "), serviceId=" + serviceId);
                            requestsQueue.offer(serviceInfo);
                        } else {
                            LogWrapper.d(TAG, "Failure for too many times, can't do anything more...");
                            mDiscoveryCallback.onDiscoveryError(CommunicationInterface.NETWORK, DiscoveryErrorCode.INTERNAL_ERROR.toErrorCode());
                            // Stops the resolver thread, ends browsing and frees the lock.
                            // resolveInProgress is still cleared below after the switch.
                            stopDiscovery();
                        }
                        break;
                }
                resolveInProgress = false;
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                LogWrapper.d(TAG, "onServiceResolved()");
                if (serviceInfo == null) {
                    resolveInProgress = false;
                    return;
                }
                LogWrapper.d(TAG, "onServiceResolved(), resolve succeeded, NsdServiceInfo=" + serviceInfo);
                String serviceId = generateServiceId(serviceInfo);
                LogWrapper.d(TAG, "onServiceResolved(), serviceId=" + serviceId);

                printFoundDevices();

                String cameraIpv4 = null;
                // From Android 14 a service can report several host addresses. Older versions
                // expose a single host.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Android version >= 14
                    final List<InetAddress> hostAddresses = serviceInfo.getHostAddresses();
                    // An empty list leaves nothing to report, so the flag is cleared and the
                    // service is dropped.
                    if (hostAddresses.isEmpty()) {
                        LogWrapper.e(TAG, "onServiceResolved(), serviceInfo.getHostAddresses() is empty, unable to continue");
                        resolveInProgress = false;
                        return;
                    }
                    for (final InetAddress inetAddress : hostAddresses) {
                        final String hostAddressString = inetAddress.getHostAddress();
                        if (isIpv6Address(hostAddressString)) {
                            LogWrapper.w(TAG, "onServiceResolved(), looking through serviceInfo.getHostAddresses(), skipping resolved IPv6 address: " + hostAddressString);
                        } else {
                            LogWrapper.d(TAG, "onServiceResolved(), looking through serviceInfo.getHostAddresses(), found IPv4 address: " + hostAddressString);
                            cameraIpv4 = hostAddressString;
                        }
                    }
                } else {
                    // Android version < 14
                    if (serviceInfo.getHost() == null || serviceInfo.getHost().getHostAddress() == null) {
                        LogWrapper.e(TAG, "onServiceResolved(), host or hostAddress are null, unable to continue");
                        resolveInProgress = false;
                        return;
                    }
                    final String hostAddressString = serviceInfo.getHost().getHostAddress();
                    // Before Android 14 an IPv6 host drops the service; there is no second address
                    // to try.
                    if (isIpv6Address(hostAddressString)) {
                        LogWrapper.d(TAG, "onServiceResolved(), IPv6 not supported, skipping IP=" + hostAddressString);
                        resolveInProgress = false;
                        return;
                    } else {
                        cameraIpv4 = hostAddressString;
                    }
                }
                if (cameraIpv4 == null) {
                    LogWrapper.w(TAG, "onServiceResolved(), couldn't find IPv4 address, cameraIpv4 == null");
                    resolveInProgress = false;
                    return;
                }
                LogWrapper.d(TAG, "onServiceResolved(), IPv4=" + cameraIpv4);

                // Reports each IP once. The second service with this IP gets no entry in
                // foundServiceIps either.
                if (foundDevices.containsKey(cameraIpv4)) {
                    LogWrapper.d(TAG, "onServiceResolved(), same IP already exists in found devices list. Ignoring.");
                    resolveInProgress = false;
                    return;
                }

                IpSettings ipSettings = new IpSettings.Builder()
                        .ipAddress(cameraIpv4)
                        .adapterInfo(new AdapterInfo.Builder().isWireless(true).build())
                        .isValid(true)
                        .build();
                String serviceName = serviceInfo.getServiceName();
                Identity identity = new Identity(INTERFACE_TYPE, CameraType.GENERIC, serviceName +"@"+ cameraIpv4, ipSettings);
                LogWrapper.d(TAG, "onServiceResolved(), adding found Identity:" + identity);
                // Both maps are filled before onCameraFound runs, so a lost event that arrives
                // right after can already find this camera.
                foundDevices.put(cameraIpv4, identity);
                foundServiceIps.put(serviceId, cameraIpv4);
                mDiscoveryCallback.onCameraFound(new DiscoveredCamera(identity));
                printFoundDevices();

                resolveInProgress = false;
            }
        };
    }

    synchronized private void freeMulticastLock() {
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
    }

    @NotNull
    private String generateServiceId(@NotNull NsdServiceInfo serviceInfo) {
        return serviceInfo.getServiceName() + "_" + serviceInfo.getServiceType();
    }

    /**
     * An interrupt only ends the sleep early, and the caller carries on as if the full delay had
     * passed.
     */
    private void internalSleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException exception) {
            // do nothing on interrupt
        }
    }

    private boolean isIpv6Address(@Nullable String resolvedHostAddress) {
        if (resolvedHostAddress == null) return false;
        return resolvedHostAddress.contains(":");
    }

    private void printFoundDevices() {
        // Output appears only at VERBOSE or DEBUG, but the map is still iterated at every level.
        LogWrapper.d(TAG, "FOUND DEVICES: " + foundDevices.size());
        int i = 0;
        for (Identity identity : foundDevices.values()) {
            LogWrapper.d(TAG, i + ": " + identity);
            i++;
        }

    }

    /**
     * A fresh listener and a zeroed retry count come with every start; the restart after a second
     * resolve failure sets the count back afterwards.
     */
    private void startServiceResolver() {
        LogWrapper.d(TAG, ">> startServiceResolver()");
        nsdManagerResolveListener = createNsdResolveListener();
        serviceResolveRetryCount = 0;
        // A new Thread each time, because a finished Java thread cannot be started again.
        resolverThread = new Thread(resolverRunnable);
        resolverThread.start();
        LogWrapper.d(TAG, "<< startServiceResolver()");
    }

    private void stopServiceResolver() {
        LogWrapper.d(TAG, ">> stopServiceResolver()");
        // Clearing the field lets a later call, for example from onDiscoveryStopped after
        // stopDiscovery, return without doing anything.
        if (resolverThread != null) {
            LogWrapper.d(TAG, "stopServiceResolver(): call resolverThread.interrupt()");
            resolverThread.interrupt();
            resolverThread = null;

            nsdManagerResolveListener = null;
        }
        LogWrapper.d(TAG, "<< stopServiceResolver()");
    }

    @Override
    public void discoverDevices() {
        LogWrapper.d(TAG, ">> discoverDevices()");
        acquireMulticastLock();
        // Must come before discoverServices, because onDiscoveryStarted starts the resolver loop,
        // and that loop exits at once while this flag is false.
        discoveryActive = true;
        // Emptying both maps makes a new scan report cameras that an earlier scan already found.
        foundDevices.clear();
        foundServiceIps.clear();
        // Results arrive through mNsdDiscoveryListener, and its onDiscoveryStarted then launches
        // the resolver thread.
        mNsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mNsdDiscoveryListener);
        LogWrapper.d(TAG, "<< discoverDevices()");
    }

    @Override
    public void poll() {
    }

    @Override
    public void stopDiscovery() {
        LogWrapper.d(TAG, ">> stop()");

        if (!discoveryActive) {
            LogWrapper.d(TAG, "Ignore stop() while discoveryActive == false");
            return;
        }
        // Cleared before the interrupt so the resolver loop also ends at its while check, not only
        // through the interrupt.
        discoveryActive = false;

        stopServiceResolver();
        try {
            // Caught for the same reason as in onStartDiscoveryFailed, so the lock is still freed.
            mNsdManager.stopServiceDiscovery(mNsdDiscoveryListener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        freeMulticastLock();

        LogWrapper.d(TAG, "<< stop()");
    }

    /**
     * Internal log wrapper to be able to change log severity at cost of one single if statement.
     */
    public static class LogWrapper {
        private LogWrapper() {
            // Hide constructor.
        }

        /**
         * DEBUG output.
         *
         * @param tag    Log tag
         * @param output Log output
         */
        public static void d(String tag, String output) {
            // Each method prints only at the levels it lists and drops the message at any other
            // level. e allows the most levels and v the fewest.
            if (ThermalLog.getLogLevel() == ThermalLog.LogLevel.VERBOSE || ThermalLog.getLogLevel() == ThermalLog.LogLevel.DEBUG) {
                Log.d(tag, output);
            }
        }

        /**
         * Error output
         *
         * @param tag    Log tag
         * @param output Log output
         */
        public static void e(String tag, String output) {
            // Prints at every level from VERBOSE through ERROR.
            if (ThermalLog.getLogLevel() == ThermalLog.LogLevel.VERBOSE || ThermalLog.getLogLevel() == ThermalLog.LogLevel.DEBUG || ThermalLog.getLogLevel() == ThermalLog.LogLevel.INFO || ThermalLog.getLogLevel() == ThermalLog.LogLevel.WARNING || ThermalLog.getLogLevel() == ThermalLog.LogLevel.ERROR) {
                Log.e(tag, output);
            }
        }

        /**
         * Info output
         *
         * @param tag    Log tag
         * @param output Log output
         */
        public static void i(String tag, String output) {
            // Prints at VERBOSE, DEBUG or INFO.
            if (ThermalLog.getLogLevel() == ThermalLog.LogLevel.VERBOSE || ThermalLog.getLogLevel() == ThermalLog.LogLevel.DEBUG || ThermalLog.getLogLevel() == ThermalLog.LogLevel.INFO) {
                Log.i(tag, output);
            }
        }

        /**
         * Verbose output
         *
         * @param tag    Log tag
         * @param output Log output
         */
        public static void v(String tag, String output) {
            // Prints only at VERBOSE.
            if (ThermalLog.getLogLevel() == ThermalLog.LogLevel.VERBOSE) {
                Log.v(tag, output);
            }
        }

        /**
         * Warning output
         *
         * @param tag    Log tag
         * @param output Log output
         */
        public static void w(String tag, String output) {
            // Prints at every level from VERBOSE through WARNING.
            if (ThermalLog.getLogLevel() == ThermalLog.LogLevel.VERBOSE || ThermalLog.getLogLevel() == ThermalLog.LogLevel.DEBUG || ThermalLog.getLogLevel() == ThermalLog.LogLevel.INFO || ThermalLog.getLogLevel() == ThermalLog.LogLevel.WARNING) {
                Log.w(tag, output);
            }
        }
    }
}
