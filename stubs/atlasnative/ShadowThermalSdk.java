/*
 * Stand-in for the native core's setup calls of com.zentetor.thermalsdk.ThermalSdk (see
 * NativeCore for how the stand-in is joined).
 */
package atlasnative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.ThermalSdk", isInAndroidSdk = false)
public class ShadowThermalSdk {

    public static final String VERSION = "stand-in";

    static String storagePath;

    @Implementation
    protected static void initNative(String storagePath, boolean lwIpEnable, boolean lsIpEnable, int jvmVersion) {
        ShadowThermalSdk.storagePath = storagePath;
    }

    @Implementation
    protected static String getVersion() {
        return VERSION;
    }

    @Implementation
    protected static String getCommitHash() {
        return "0000000";
    }
}
