/*
 * Stand-in for the native logging backend of com.zentetor.thermalsdk.log.ThermalLog: keeps the
 * log level and writes enabled messages to standard output (see NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.log.ThermalLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.log.ThermalLog", isInAndroidSdk = false)
public class ShadowThermalLog {

    private static ThermalLog.LogLevel level = ThermalLog.LogLevel.NONE;

    @Implementation
    protected static ThermalLog.LogLevel nativeGetLogLevel() {
        return level;
    }

    @Implementation
    protected static void nativeSetLogLevel(ThermalLog.LogLevel logLevel) {
        level = logLevel;
    }

    @Implementation
    protected static void nativeSetLogLevelForModule(ThermalLog.LogLevel logLevel, ThermalLog.LoggerModule module) {
        level = logLevel;
    }

    @Implementation
    protected static void nativeVerbose(String tag, String message) {
        print(ThermalLog.LogLevel.VERBOSE, tag, message);
    }

    @Implementation
    protected static void nativeDebug(String tag, String message) {
        print(ThermalLog.LogLevel.DEBUG, tag, message);
    }

    @Implementation
    protected static void nativeInfo(String tag, String message) {
        print(ThermalLog.LogLevel.INFO, tag, message);
    }

    @Implementation
    protected static void nativeWarning(String tag, String message) {
        print(ThermalLog.LogLevel.WARNING, tag, message);
    }

    @Implementation
    protected static void nativeError(String tag, String message) {
        print(ThermalLog.LogLevel.ERROR, tag, message);
    }

    private static void print(ThermalLog.LogLevel messageLevel, String tag, String message) {
        if (level != ThermalLog.LogLevel.NONE && messageLevel.ordinal() <= level.ordinal()) {
            System.out.println("[thermalsdk " + messageLevel + "] " + tag + ": " + message);
        }
    }
}
