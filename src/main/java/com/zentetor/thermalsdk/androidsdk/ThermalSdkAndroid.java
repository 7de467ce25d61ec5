/*
 * Starts the thermal SDK once and then registers Android-specific components, reaching every
 * target class by name through reflection. init keeps the application context in a static field,
 * which also serves as the initialized flag. A later init with the same log level does nothing,
 * and one with a different level throws. callThermalSdkInit runs first, then
 * initAndroidComponents; a RuntimeException or Error from either clears the flag so init can be
 * retried. getVersion and getCommitHash forward to the same reflected SDK class and never look at
 * initContext.
 */
package com.zentetor.thermalsdk.androidsdk;

import android.content.Context;
import android.os.Build;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

public class ThermalSdkAndroid {

    /**
     * Non-null only after a successful init. It holds the application context rather than the one
     * passed in, so an Activity given to init is not kept here.
     */
    private static Context initContext = null;

    public static void init(Context context) {
        init(context, ThermalLog.LogLevel.NONE);
    }

    public static void init(Context context, ThermalLog.LogLevel logLevel) {
        init(context, logLevel, null, null);
    }

    /**
     *
     * @param context
     * @param logLevel
     * @param isIgnoreEmulator
     * @param isPumpAsRequested - default is false.
     */
    public static void init(Context context, ThermalLog.LogLevel logLevel, @Nullable Boolean isIgnoreEmulator, @Nullable Boolean isPumpAsRequested) {
        // The requested level is compared with ThermalLog's current level, not with a stored copy,
        // so a repeat call must pass the level the SDK reports right now.
        if ( (initContext != null)
            && (ThermalLog.getLogLevel() != logLevel)
            ) {
            throw new IllegalStateException("SDK was already initialized with log level:" + ThermalLog.getLogLevel().name());
        }

        if (initContext != null) {
            return;
        }

        // Set before the reflected calls so the flag is already in place while they run; the catch
        // below undoes it on failure.
        initContext = context.getApplicationContext();

        //Defaults to true unless running on an emulator, unless set otherwise by caller
        boolean param_isIgnoreEmulator = (isIgnoreEmulator == null) ? !isAndroidEmulator() : isIgnoreEmulator;
        // A null request leaves pumping off.
        boolean param_isPumpAsRequested = (isPumpAsRequested == null) ? false : isPumpAsRequested;

        try {
            // The app's private files directory is passed as the SDK path, and the
            // emulator-derived flag goes into the isScanForKnownDevices slot.
            callThermalSdkInit(initContext.getFilesDir().getAbsolutePath(), logLevel, param_isIgnoreEmulator, param_isPumpAsRequested);

            initAndroidComponents(initContext);
        } catch (RuntimeException | Error e) {
            // Clearing the field lets a later init try again instead of returning early as if it
            // had succeeded.
            initContext = null;
            throw e;
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private static boolean isAndroidEmulator() {
        // Returns true if any single Build test matches. For example, a PRODUCT of sdk_x86 already
        // matches the plain "sdk" test, so several checks overlap.
        return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.PRODUCT.contains("sdk_google") ||
                Build.PRODUCT.contains("google_sdk") ||
                Build.PRODUCT.contains("sdk") ||
                Build.PRODUCT.contains("sdk_x86") ||
                Build.PRODUCT.contains("vbox86p") ||
                Build.PRODUCT.contains("emulator") ||
                Build.PRODUCT.contains("simulator");
    }

    private ThermalSdkAndroid() {
        //hide
    }

    private static void callThermalSdkInit(final String androidSdkPath, final ThermalLog.LogLevel logLevel, final boolean isScanForKnownDevices, final boolean isPumpAsRequested) {
        // The target init takes five parameters; the last is always passed as true here and
        // callers cannot change it.
        reflectionCallStatic("com.zentetor.thermalsdk.ThermalSdk",
                "init",
                new Class[]{String.class, ThermalLog.LogLevel.class, boolean.class, boolean.class, boolean.class},
                new Object[]{androidSdkPath, logLevel, isScanForKnownDevices, isPumpAsRequested, true});
    }

    private static String callThermalSdkGetVersion() {
        return (String) reflectionCallStatic("com.zentetor.thermalsdk.ThermalSdk",
                "getVersion",
                new Class[]{},
                new Object[]{});
    }

    private static String callThermalSdkGetCommitHash() {
        return (String) reflectionCallStatic("com.zentetor.thermalsdk.ThermalSdk",
                "getCommitHash",
                new Class[]{},
                new Object[]{});
    }

    public static String getCommitHash() {
        return callThermalSdkGetCommitHash();
    }

    private static Context getTestContext() {
        return initContext;
    }

    public static String getVersion() {
        return callThermalSdkGetVersion();
    }

    /**
     * Authentication storage gets the files directory first, then the scanner, connector,
     * integrated connector and importer helpers each get the context, in that order. The first
     * call that fails throws, and the remaining calls are skipped.
     */
    private static void initAndroidComponents(Context context) {
        reflectionCallStatic("com.zentetor.thermalsdk.live.AuthenticationFileStorage",
                "init",
                context.getFilesDir());

        reflectionCallStatic("com.zentetor.thermalsdk.androidsdk.live.discovery.ScannerFactoryAndroidHelper",
                "registerAndroidScanners",
                context);

        reflectionCallStatic("com.zentetor.thermalsdk.androidsdk.live.connectivity.ConnectorFactoryAndroidHelper",
                "registerAndroidConnectors",
                context);

        reflectionCallStatic("com.zentetor.thermalsdk.androidsdk.live.connectivity.integrated.ConnectorFactoryAndroidIntegratedHelper",
                "registerAndroidConnectors",
                context);

        reflectionCallStatic("com.zentetor.thermalsdk.androidsdk.live.importing.ImporterFactoryAndroidHelper",
                "registerAndroidImporters",
                context);
    }

    private static void reflectionCallStatic(String fullClassName, String methodName, Context context) throws RuntimeException {
        // getDeclaredMethod matches parameter types exactly, so the target must declare a Context
        // parameter, not a subtype of it.
        reflectionCallStatic(fullClassName, methodName, new Class[]{Context.class}, new Object[]{context});
    }

    private static void reflectionCallStatic(String fullClassName, String methodName, File file) throws RuntimeException {
        reflectionCallStatic(fullClassName, methodName, new Class[]{File.class}, new Object[]{file});
    }

    /**
     * Looks up a method declared directly on the named class (inherited ones are not found), makes
     * it accessible even if it is private, and invokes it with a null receiver, so it must be
     * static. Lookup failures, and exceptions thrown by the target (which invoke wraps in
     * InvocationTargetException), all surface as one RuntimeException. That exception names the
     * class, method, parameter types and arguments, and keeps the cause.
     */
    private static Object reflectionCallStatic(String fullClassName, String methodName, Class[] paramTypes, Object[] paramValues) throws RuntimeException {
        try {
            final Class<?> classObject = Class.forName(fullClassName);
            final Method methodObject = classObject.getDeclaredMethod(methodName, paramTypes);
            methodObject.setAccessible(true);
            return methodObject.invoke(null, paramValues);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            throw new RuntimeException(
                    e.getClass().getName() + ", Unable to call " + fullClassName + "." + methodName
                    + "(" + Arrays.toString(paramTypes)
                    + ") with arguments:" + Arrays.toString(paramValues), e
            );
        }
    }
}
