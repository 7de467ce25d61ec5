/*
 * Stand-in for the native scanner registry behind
 * com.zentetor.thermalsdk.live.discovery.ScannerFactory: keeps the Java scanners that the Android
 * layer registers per interface (see NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.ScannerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.discovery.ScannerFactory", isInAndroidSdk = false)
public class ShadowScannerFactory {

    static final Map<CommunicationInterface, ScannerFactory.ScannerCreator> creators = new ConcurrentHashMap<>();

    @Implementation
    protected static long getNativeInstance() {
        return NativeCore.handle();
    }

    @Implementation
    protected static void registerNative(long nativeInstance, CommunicationInterface communicationInterface, ScannerFactory.ScannerCreator creator) {
        creators.put(communicationInterface, creator);
    }

    @Implementation
    protected static void unregisterNative(long nativeInstance, CommunicationInterface communicationInterface) {
        creators.remove(communicationInterface);
    }

    @Implementation
    protected static CameraScanner createNative(long nativeInstance, CommunicationInterface communicationInterface) {
        ScannerFactory.ScannerCreator creator = creators.get(communicationInterface);
        return creator != null ? creator.create() : null;
    }
}
