/*
 * Stand-in for the native discovery behind
 * com.zentetor.thermalsdk.live.discovery.DiscoveryFactory (see NativeCore). A scan starts the Java
 * scanner registered for each interface (USB, network, integrated, wireless), as the native core
 * does, and reports the simulated camera (SimulatedCamera) on a scan of the EMULATOR or
 * FLIR_ONE_WIRELESS interface, with its wireless details, before the scanners' own events. Events arrive on the core's
 * thread.
 */
package atlasnative;

import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryErrorCode;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.discovery.DiscoveryFactory", isInAndroidSdk = false)
public class ShadowDiscoveryFactory {

    private static final Map<CommunicationInterface, CameraScanner> scanners = new ConcurrentHashMap<>();
    private static final Map<CommunicationInterface, Boolean> scanning = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeCreate() {
        return NativeCore.handle();
    }

    @Implementation
    protected static void nativeDelete(long nativeInstance) {
    }

    @Implementation
    protected static void nativeScan(long nativeInstance, DiscoveryEventListener listener, CameraType cameraType,
                                     CommunicationInterface[] interfaces) {
        List<CommunicationInterface> started = new ArrayList<>();
        for (CommunicationInterface communicationInterface : interfaces) {
            if (Boolean.TRUE.equals(scanning.get(communicationInterface))) {
                CoreThread.post(() -> listener.onDiscoveryError(communicationInterface,
                        DiscoveryErrorCode.ALREADY_SCANNING.toErrorCode()));
                continue;
            }
            scanning.put(communicationInterface, true);
            started.add(communicationInterface);
        }
        // The simulated camera is reported first, then the platform's scanners start.
        if ((started.contains(CommunicationInterface.EMULATOR) || started.contains(CommunicationInterface.FLIR_ONE_WIRELESS))
                && (cameraType == null || cameraType == SimulatedCamera.IDENTITY.cameraType)) {
            CoreThread.post(() -> listener.onCameraFound(
                    new DiscoveredCamera(SimulatedCamera.IDENTITY, SimulatedCamera.wirelessDetails())));
        }
        for (CommunicationInterface communicationInterface : started) {
            if (communicationInterface != CommunicationInterface.EMULATOR) {
                CoreThread.post(() -> startScanner(listener, communicationInterface));
            }
        }
    }

    private static void startScanner(DiscoveryEventListener listener, CommunicationInterface communicationInterface) {
        CameraScanner scanner;
        try {
            scanner = ShadowScannerFactory.creators.containsKey(communicationInterface)
                    ? ShadowScannerFactory.creators.get(communicationInterface).create()
                    : null;
            if (scanner == null) {
                listener.onDiscoveryError(communicationInterface, DiscoveryErrorCode.INTERFACE_NOT_SUPPORTED.toErrorCode());
                return;
            }
            scanners.put(communicationInterface, scanner);
            scanner.scan(listener);
        } catch (RuntimeException e) {
            listener.onDiscoveryError(communicationInterface, DiscoveryErrorCode.INTERNAL_ERROR.toErrorCode());
        }
    }

    @Implementation
    protected static void nativeStop(long nativeInstance, CommunicationInterface[] interfaces) {
        for (CommunicationInterface communicationInterface : interfaces) {
            scanning.remove(communicationInterface);
            CameraScanner scanner = scanners.remove(communicationInterface);
            if (scanner != null) {
                CoreThread.post(scanner::stop);
            }
        }
    }

    @Implementation
    protected static void nativeStopAll(long nativeInstance) {
        nativeStop(nativeInstance, scanning.keySet().toArray(new CommunicationInterface[0]));
    }

    @Implementation
    protected static boolean nativeIsScanningAnyInterface(long nativeInstance) {
        return !scanning.isEmpty();
    }

    @Implementation
    protected static boolean nativeIsScanning(long nativeInstance, CommunicationInterface communicationInterface) {
        return scanning.containsKey(communicationInterface);
    }
}
