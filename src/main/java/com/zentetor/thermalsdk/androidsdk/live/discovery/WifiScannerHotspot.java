package com.zentetor.thermalsdk.androidsdk.live.discovery;

import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.IpSettings;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * This class handles the specific discovery workflow for Wifi module using HotSpot network.
 * It maintains the list of arp devices and does ping discovery using its internal discovery workflow.
 */
@Deprecated
final class WifiScannerHotspot implements WifiScannerWorkerInterface
{
    private static final String TAG = WifiScannerHotspot.class.getSimpleName();

    /**
     * This is the timeout for InetAddress.isReachable() before the reverse name lookup.
     */
    private static final int CAMERA_REACHABLE_TIMEOUT = 2000; //ms
    /**
     * 256 / 16 gives 16 addresses per ping thread in pingAll().
     */
    private static final int PING_PROCESS_MAX_THREADS = 16;

    private static final int PING_PROCESS_SLEEP_TIME = 100;//ms
    private static final int ARP_REFRESH_DURATION = 500; //ms
    /**
     * 20 sleeps of 500 ms make each ARP re-read wait about 10 s. Stop is still noticed within
     * about 500 ms.
     */
    private static final int ARP_REFRESH_COUNT = 20;

    private static final String COMMAND_PING = "ping -c ";
    private static final String FILE_ARP = "/proc/net/arp";
    private static final String CAMERA_NAME_PREFIX = "FLIR ";
    /**
     * This is a regex, not a literal: any 17-character string with colons at every third position
     * matches. This also filters out the ARP header line, whose fourth field is "type".
     */
    private static final String FLIR_MAC_ADDRESS_MASK = "..:..:..:..:..:..";
    private static final String FLIR_MAC_ADDRESS_EMPTY = "00:00:00:00:00:00";
    private static final String FLIR_MAC_ADDRESS_FILTER = null;

    private static final CommunicationInterface INTERFACE_TYPE = CommunicationInterface.NETWORK;

    /**
     * Keys are matched as prefixes of the upper-cased canonical host name, and the longest
     * matching key wins.
     */
    private final static Map<String, String> CAMERA_NAME_LOOKUP = new HashMap<String, String>();

    static
    {
        CAMERA_NAME_LOOKUP.put("XCAM", "InfraCAM");
        CAMERA_NAME_LOOKUP.put("BACX", "InfraCAM");
        CAMERA_NAME_LOOKUP.put("P640", "P6xx");
        CAMERA_NAME_LOOKUP.put("BACP", "P6xx");
        CAMERA_NAME_LOOKUP.put("BACE", "T3xx");
        CAMERA_NAME_LOOKUP.put("BACT", "T3xx");
        CAMERA_NAME_LOOKUP.put("A320", "A320");
        CAMERA_NAME_LOOKUP.put("AHCO", "A320");
        CAMERA_NAME_LOOKUP.put("ELCO", "Ixx");
        CAMERA_NAME_LOOKUP.put("GCAM", "GF3xx");
        CAMERA_NAME_LOOKUP.put("GICO", "GF3xx");
        CAMERA_NAME_LOOKUP.put("GECO", "GF3xx");
        CAMERA_NAME_LOOKUP.put("A645", "A6xx");
        CAMERA_NAME_LOOKUP.put("PACO", "A6xx");
        CAMERA_NAME_LOOKUP.put("T6X0", "T6xx");
        CAMERA_NAME_LOOKUP.put("PICO", "T6xx");
        CAMERA_NAME_LOOKUP.put("ECAM", "Exx");
        CAMERA_NAME_LOOKUP.put("ERCO", "Exx");
        CAMERA_NAME_LOOKUP.put("B2CO3", "Exx");
        CAMERA_NAME_LOOKUP.put("SART", "Example Carrier");
        CAMERA_NAME_LOOKUP.put("SRCO", "Example Carrier");
        CAMERA_NAME_LOOKUP.put("TCAM", "T4xx");
        CAMERA_NAME_LOOKUP.put("SLCO", "T4xx");
        CAMERA_NAME_LOOKUP.put("YLCO", "T4xx");
        CAMERA_NAME_LOOKUP.put("B2CO", "T4xx");
        CAMERA_NAME_LOOKUP.put("FXCO", "Kxx");
        CAMERA_NAME_LOOKUP.put("ZCAM", "Ex");
        CAMERA_NAME_LOOKUP.put("ASCO", "Ex");
        CAMERA_NAME_LOOKUP.put("PICO3", "T6xxqt");
        CAMERA_NAME_LOOKUP.put("TACO", "T4xxqt");
        CAMERA_NAME_LOOKUP.put("B2CO2", "T4xxqt");
        CAMERA_NAME_LOOKUP.put("NCAM", "AX8");
        CAMERA_NAME_LOOKUP.put("NECO", "AX8");
        CAMERA_NAME_LOOKUP.put("CCAM", "Cx");
        CAMERA_NAME_LOOKUP.put("CACO", "Cx");
        CAMERA_NAME_LOOKUP.put("T1KX", "T10xx");
        CAMERA_NAME_LOOKUP.put("ROCO", "T10xx");
        CAMERA_NAME_LOOKUP.put("FRCO", "Kx");
        CAMERA_NAME_LOOKUP.put("E640", "Exx640");
        CAMERA_NAME_LOOKUP.put("EVCO", "Exx640");
        CAMERA_NAME_LOOKUP.put("T5XX", "Txx640");
    }

    /**
     * Counts ping threads still running. poll() keeps re-reading the ARP table until it reaches
     * zero.
     */
    private int mWorkingPingThreads;
    /**
     * Volatile because ping threads and sleep loops read it while stopDiscovery() clears it from
     * another thread. Every loop checks it so stopping takes effect quickly.
     */
    private volatile boolean discoveryActive;
    private boolean forcePinging;

    private Map<String, String> mFoundDevices; //[ip->mac]
    private final DiscoveryEventListener mDiscoveryCallback;
    private InetAddress hotspotAddress;


    /**
     * Execute with default ping counter parameter (count)
     * @param ip        device IP literal
     * @return          exit value of the ping process, -1 if not available
     */
    private int ping(String ip)
    {
        return ping(ip, 1);
    }

    /**
     * Execute ping process to ip and gets back value.
     * This method is synchronous, it waits till process returns the exit value.
     *
     * @param ip    device ip address literal
     * @param count ping packets count
     * @return  exit value of the ping process, -1 if not available
     */
    private int ping(String ip, int count)
    {
        // Returns the "not available" value without starting a process once discovery has stopped.
        if (!discoveryActive) return -1;

        Runtime runtime = Runtime.getRuntime();
        Process ping = null;
        int exitValue = -1;
        try
        {
            ping = runtime.exec(COMMAND_PING + count + " " + ip);

            // Wait for process to die and get the exit value
            int sleepLoops = 50;
            // exitValue() throws while the process is still running. The loop polls it up to 50
            // times 100 ms, about 5 s, then gives up and returns -1.
            while (exitValue == -1)
            {
                try
                {
                    exitValue = ping.exitValue();
                } catch (Exception e)
                {
                    // Process still running
                }
                // Stopping discovery abandons the wait. The process is still destroyed in finally.
                if (!discoveryActive || --sleepLoops <= 0)
                {
                    break;
                }
                sleep(PING_PROCESS_SLEEP_TIME);
            }
        } catch (Exception e)
        {
            ThermalLog.w(TAG, "Cannot create PING process");
        } finally
        {
            if (ping != null)
            {
                // The process is always destroyed, even after it exited, so a timed-out ping
                // cannot outlive this call.
                ping.destroy();
            }
        }

        return exitValue;
    }

    /**
     * The counter starts at the thread count pingAll() will launch.
     */
    public WifiScannerHotspot(DiscoveryEventListener listener)
    {
        mDiscoveryCallback = listener;
        mWorkingPingThreads = PING_PROCESS_MAX_THREADS;
    }

    /**
     * Try to resolve camera canonical host name from ip.
     *
     * @param ip device ip address literal
     * @return camera name, or the ip if it cannot be evaluated
     */
    private String evaluateCameraNameFromIp(String ip)
    {
        String fullCameraName = ip;
        try {
            ThermalLog.d(TAG, "Evaluating device name from IP=" + ip);
            InetAddress address = InetAddress.getByName(ip);
            // Without a reply inside the timeout, no name lookup is done and the IP string is used
            // as the name.
            if (address.isReachable(CAMERA_REACHABLE_TIMEOUT)) {
                String acronym = address.getCanonicalHostName().toString();// Gets external address and does a reverse name lookup
                String cameraName = findCameraNameFromAcronym(acronym);
                fullCameraName = acronym.equals(address.getHostAddress()) ? ip : CAMERA_NAME_PREFIX + cameraName;
                ThermalLog.d(TAG, "Evaluated device name=" + fullCameraName);
            } else {
                ThermalLog.e(TAG, "IP not reachable: " + ip);
            }
        } catch (IOException e) {
            ThermalLog.e(TAG, "Evaluating device name failed: " + e.getMessage());
        }
        return fullCameraName;
    }

    /**
     * A null host name raises IOException, which evaluateCameraNameFromIp() catches and answers
     * with the plain IP.
     */
    private String findCameraNameFromAcronym(String acronym) throws IOException
    {
        if (acronym == null) {
            throw new IOException("Unable to evaluate camera name from null");
        }

        ThermalLog.d(TAG, "Lookup for acronym=" + acronym);
        String bestKey = null;
        for (Map.Entry entry : CAMERA_NAME_LOOKUP.entrySet()) {
            String key = (String)entry.getKey();
            if (acronym.toUpperCase().startsWith(key) && (bestKey == null || key.length() > bestKey.length())) {
                bestKey = key;
            }
        }
        if (bestKey != null) {
            return CAMERA_NAME_LOOKUP.get(bestKey);
        }

        // With no table match, the first four characters are used as given, not upper-cased. For
        // example, "abcdef" gives "abcd"; names of up to 3 characters are returned whole.
        if (acronym.length() > 3) {
            acronym = acronym.substring(0,4);
        }
        return acronym;
    }

    /**
     * Finds devices which appeared in the ARP list of the local subnet.
     * Will raise:
     *  - onCameraFound() for each new found device (ip, mac)
     *  - onCameraLost() for each known device that no longer answers a ping
     */
    private void getAvailableDevices(boolean checkAvailability)
    {
        String line;
        String ip;
        String mac;

        ThermalLog.d(TAG, "getAvailableDevices()");
        try
        {
            try (BufferedReader br = new BufferedReader(new FileReader(FILE_ARP)))
            {
                while (discoveryActive && (line = br.readLine()) != null)
                {
                    // ARP columns are IP address, HW type, Flags, HW address, Mask and Device, so
                    // index 0 is the IP and index 3 the MAC.
                    String[] splitted = line.split(" +");
                    if (splitted.length >= 4)
                    {
                        ip = splitted[0];
                        mac = splitted[3];

                        // An all-zero MAC marks an incomplete ARP entry with no resolved device.
                        if (mac.matches(FLIR_MAC_ADDRESS_MASK) && !mac.equals(FLIR_MAC_ADDRESS_EMPTY))
                        {
                            ThermalLog.d(TAG, "Connection mac: " + mac + ", ip: " + ip);

                            InetAddress localHotspotAddress = WifiHotspotHelper.getHotspotAddress();
                            if (localHotspotAddress != null
                                    && ip.startsWith(localHotspotAddress.getHostAddress().substring(0, 4)))
                            {
                                // A known IP with a different MAC counts as new, so it is reported
                                // again and its map entry overwritten.
                                if (!wasAlreadyFound(ip, mac))
                                {
                                    boolean isReachable = true;
                                    if (checkAvailability) {
                                         // ping() returns -1 on timeout, stop or exec failure, so
                                         // only exit code 0 counts as reachable.
                                         isReachable = ping(ip, 2) == 0; //ping returned success
                                    }

                                    if (isReachable)
                                    {
                                        IpSettings settings = new IpSettings.Builder().ipAddress(ip).macAddress(mac).build();

                                        String cameraName = evaluateCameraNameFromIp(ip);
                                        Identity identity = new Identity(INTERFACE_TYPE, CameraType.GENERIC, cameraName, settings);
                                        mDiscoveryCallback.onCameraFound(new DiscoveredCamera(identity));

                                        // Recorded only after a successful report, so an
                                        // unreachable device is tried again on the next read.
                                        mFoundDevices.put(ip, mac);
                                    }
                                    else
                                    {
                                        ThermalLog.d(TAG, "Device: " + ip + " is no longer available");
                                    }
                                }
                                else
                                {
                                    ThermalLog.d(TAG, "Found device again: " + ip);
                                    boolean isReachable = true;
                                    if (checkAvailability) {
                                        isReachable = ping(ip, 2) == 0;
                                    }
                                    // Entries reported lost are removed from mFoundDevices.
                                    if (!isReachable)
                                    {
                                        ThermalLog.d(TAG, "Device: " + ip + " is no longer available");

                                        IpSettings settings = new IpSettings.Builder().ipAddress(ip).macAddress(mac).build();

                                        String cameraName = evaluateCameraNameFromIp(ip);
                                        Identity identity = new Identity(INTERFACE_TYPE, CameraType.GENERIC, cameraName, settings);
                                        mDiscoveryCallback.onCameraLost(identity);
                                        mFoundDevices.remove(ip);
                                    }

                                }
                            }
                            else
                            {
                                ThermalLog.d(TAG, "Skip non-local address: " + ip);
                            }
                        }
                    }
                }
            }
        } catch (IOException e)
        {
            ThermalLog.e(TAG, "Exception raised while getting connected devices: " + e.getMessage());
            mDiscoveryCallback.onDiscoveryError(INTERFACE_TYPE,
                    ExceptionErrorCategory.getInstance().createErrorCode(e.getMessage()));
        }
    }

    /**
     * Repeats the sleep-check operation amount of times, so we don't sleep one long operation
     * but the whole period, to detect {@link #discoveryActive} faster
     * @param sleepTime    How long each small sleep should last
     * @param repeat       How repeat small sleep-check cycles
     */
    private void intervalSleep(int sleepTime, int repeat)
    {
        // 10 s can be split as 20 × 500 ms so stopDiscovery() ends the wait after at most one
        // slice.
        for (int i = 0; i < repeat && discoveryActive; i++)
        {
            sleep(sleepTime);
        }
    }

    /**
     * Pings the IP range of the given address's subnet in parallel threads.
     *
     * @param myIp IP with at least the 3 part of the subnet mask set, that'll be used as reference.
     */
    private void pingAll(InetAddress myIp)
    {
        ThermalLog.d(TAG, ">> pingAll( " + myIp + " )");

        byte[] addr = myIp.getAddress();

        if (!discoveryActive) return;

        // 256 / 16 = 16 gives ranges 0–15, 16–31, … 240–255, one thread each.
        int range = 256 / PING_PROCESS_MAX_THREADS;
        //Start all threads for pinging in parallel
        for (int i = 0; i * range < 256 && discoveryActive; i++)
        {
            final int currRangeLowerValue = i * range;
            final int currRangeUpperValue = (i + 1) * range < 256 ? (i + 1) * range : 256;

            Thread pingThread = new Thread(() -> {
                ThermalLog.d(TAG, "Starting 'ping', range: " + currRangeLowerValue + "-" + currRangeUpperValue);

                for (int j = currRangeLowerValue; j < currRangeUpperValue; j++)
                {
                    if (j > 0 && j < 255 && j != (addr[3] & 0xFF))
                    {
                        if (!discoveryActive) break;
                        String host = (addr[0] & 0xFF) + "." + (addr[1] & 0xFF) +
                                "." + (addr[2] & 0xFF) + "." + j;

                        ping(host);
                    }
                }
                ThermalLog.d(TAG, "Finished 'ping', range: " + currRangeLowerValue + "-" + currRangeUpperValue);
                // poll() waits on this decrement to know the sweep is done.
                mWorkingPingThreads--;
            });

            pingThread.setPriority(Thread.NORM_PRIORITY);
            pingThread.start();

            // Threads start 200 ms apart, so all 16 are running after about 3.2 s.
            sleep(PING_PROCESS_SLEEP_TIME * 2);
        }
        ThermalLog.d(TAG, "<< pingAll()");
    }

    /**
     * Sleep wrapper that catch exceptions
     *
     * @param sleepTime ms time to sleep
     */
    private void sleep(int sleepTime)
    {
        try
        {
            // An interrupt is swallowed and its flag cleared, so only discoveryActive ends the
            // callers' loops.
            Thread.sleep(sleepTime);
        } catch (InterruptedException e)
        {
            // Ignore and keep on keeping on
        }
    }

    /**
     * True only when the same IP is already stored with the same MAC. Null MACs match only null.
     */
    private boolean wasAlreadyFound(String ip, String mac)
    {
        if(mFoundDevices.isEmpty()) {
            return false;
        }

        if(!mFoundDevices.containsKey(ip))
            return false;

        if(mac == null) {
            return mFoundDevices.get(ip) == null;
        }
        else
        {
            return mac.equals(mFoundDevices.get(ip));
        }
    }

    /**
     * Reads the ARP list for new or lost devices and, when ping discovery is forced,
     * pings the subnet and reads the ARP list again until all ping threads are done.
     */
    @Override public void poll()
    {
        // Does nothing when discoverDevices() found no hotspot address or after stopDiscovery().
        if (!discoveryActive) return;

        ThermalLog.d(TAG, ">> poll()");
        // The first pass pings each candidate, so devices whose ARP entries outlived them are
        // reported lost, not found.
        getAvailableDevices(true);

        if (forcePinging)
        {
            //ping
            if (discoveryActive)
            {
                ThermalLog.d(TAG, "Hotspot: Start ping search");
                pingAll(hotspotAddress);
            }

            //check for ping result
            boolean stopped = false;
            do
            {
                if (!discoveryActive)
                {
                    stopped = true;
                    break;
                }
                intervalSleep(ARP_REFRESH_DURATION, ARP_REFRESH_COUNT);
                // During the sweep the ARP table is read without pinging, because the sweep pings
                // have just refreshed it.
                getAvailableDevices(false);
            } while (mWorkingPingThreads > 0);

            //check for ping result again, to give the last threads some time to report findings
            if (!stopped)
            {
                // A final read after the last thread ends picks up ARP entries its last pings
                // created.
                intervalSleep(ARP_REFRESH_DURATION, ARP_REFRESH_COUNT);
                getAvailableDevices(false);
            }
        }
        ThermalLog.d(TAG, "<< poll()");
    }

    @Override public void discoverDevices()
    {
        discoverDevices(false);
    }

    private void discoverDevices(boolean forcePingDiscovery)
    {
        ThermalLog.d(TAG, ">> discoverDevices()");

        // The public discoverDevices() always passes false, so poll() only reads ARP unless this
        // is called with true.
        this.forcePinging = forcePingDiscovery;
        discoveryActive = true;
        // Each start forgets earlier devices, so they are reported as found again.
        mFoundDevices = new HashMap<>();

        hotspotAddress = WifiHotspotHelper.getHotspotAddress();
        ThermalLog.d(TAG, "Hotspot address: " + hotspotAddress);
        // Clearing the flag turns poll() into a no-op after reporting INVALID_NETWORK.
        if (hotspotAddress == null) {
            discoveryActive = false;
            mDiscoveryCallback.onDiscoveryError(INTERFACE_TYPE,
                    WifiErrorCategory.createErrorCode(WifiErrorCategory.Errc.INVALID_NETWORK));
        }

        if (hotspotAddress != null) {
            ThermalLog.d(TAG, "Hotspot hostAddress: " + hotspotAddress.getHostAddress());
        }

        ThermalLog.d(TAG, "<< discoverDevices()");
    }

    @Override public void stopDiscovery()
    {
        ThermalLog.d(TAG, ">> stop()");

        // Only the flag is cleared. Running ping threads and poll() loops see it at their next
        // check and return on their own.
        discoveryActive = false;

        ThermalLog.d(TAG, "<< stop()");
    }

}
