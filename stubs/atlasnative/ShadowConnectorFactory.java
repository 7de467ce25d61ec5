/*
 * Stand-in for the native connector registry behind
 * com.zentetor.thermalsdk.live.connectivity.ConnectorFactory: keeps the Java connectors that the
 * Android layer registers per interface (see NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.connectivity.Connector;
import com.zentetor.thermalsdk.live.connectivity.ConnectorFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.connectivity.ConnectorFactory", isInAndroidSdk = false)
public class ShadowConnectorFactory {

    static final Map<CommunicationInterface, ConnectorFactory.ConnectorCreator> creators = new ConcurrentHashMap<>();

    @Implementation
    protected static long getNativeInstance() {
        return NativeCore.handle();
    }

    @Implementation
    protected static void registerNative(long nativeInstance, CommunicationInterface communicationInterface, ConnectorFactory.ConnectorCreator creator) {
        creators.put(communicationInterface, creator);
    }

    @Implementation
    protected static Connector createNative(long nativeInstance, CommunicationInterface communicationInterface) {
        ConnectorFactory.ConnectorCreator creator = creators.get(communicationInterface);
        return creator != null ? creator.create() : null;
    }
}
