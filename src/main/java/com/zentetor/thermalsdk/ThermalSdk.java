/*
 * Sets up the SDK's native side. It optionally loads the native library, turns logging on at a
 * level or off, then passes the storage path, two network flags and the detected Java major
 * version to native init. The shorter init overloads fill in an empty storage path, and the first
 * also turns logging off. When loadNativeLib is false, the library must already be loaded, since
 * initNative is a native method.
 */
package com.zentetor.thermalsdk;

import com.zentetor.thermalsdk.log.ThermalLog;

/**
 * General setup for Thermal SDK
 */
final class ThermalSdk
{

    /**
     * Init with logging disabled
     */
    private static void init(final boolean lwIpEnable,
                             final boolean lsIpEnable,
                             final boolean loadNativeLib)
    {
        init("", ThermalLog.LogLevel.NONE, lwIpEnable, lsIpEnable, loadNativeLib);
    }

    /**
     * Init with the given log level and an empty storage path
     *
     * @param logLevel     to set
     */
    private static void init(final ThermalLog.LogLevel logLevel,
                             final boolean lwIpEnable,
                             final boolean lsIpEnable,
                             final boolean loadNativeLib)
    {
        init("", logLevel, lwIpEnable, lsIpEnable, loadNativeLib);
    }

    /**
     * Init with the given log level, optionally loading the native library first
     *
     * @param logLevel     to set
     */
    private static void init(String storagePath,
                             final ThermalLog.LogLevel logLevel,
                             final boolean lwIpEnable,
                             final boolean lsIpEnable,
                             final boolean loadNativeLib)
    {
        if (loadNativeLib)
        {
            loadAndroidLibrary();
        }
        // LogLevel.NONE disables logging instead of being set as a level.
        if (logLevel != ThermalLog.LogLevel.NONE)
        {
            ThermalLog.enableLogging();
            ThermalLog.setLogLevel(logLevel);
        } else
        {
            ThermalLog.disableLogging();
        }

        initNative(storagePath, lwIpEnable, lsIpEnable, getJavaDesktopRuntimeJvmVersion());
    }

    private ThermalSdk()
    {
    }

    private static native void initNative(final String storagePath,
                                          final boolean lwIpEnable,
                                          final boolean lsIpEnable,
                                          final int jvmVersion);

    private static int getJavaDesktopRuntimeJvmVersion()
    {
        String version = System.getProperty("java.version");
        if (version == null || version.isEmpty())
        {
            return 0;
        }
        // "9.foo" -> "9", "1.8.0_121" -> "8"
        if (version.startsWith("1."))
        {
            // In the legacy form only the single digit after "1." is kept, so 1.8.0_121 gives 8.
            version = version.substring(2, 3);
        } else
        {
            int dot = version.indexOf(".");
            if (dot != -1)
            {
                // In the modern form only the text before the first dot is kept, so 17.0.2 gives
                // 17, while 21 has no dot and stays whole.
                version = version.substring(0, dot);
            }
        }
        try
        {
            return Integer.parseInt(version);
        } catch (final NumberFormatException ignore)
        {
            // A value such as 9-ea has no dot and does not parse, so it gives 0, as a missing or
            // empty property does.
            return 0;
        }
    }

    private static void loadAndroidLibrary()
    {
        try
        {
            System.loadLibrary("atlas_native");
        } catch (final UnsatisfiedLinkError e)
        {
            try
            {
                // Falls back to atlas_native_d. If that also fails, both stack traces are printed
                // and the first error is rethrown.
                System.loadLibrary("atlas_native_d");
            } catch (final UnsatisfiedLinkError debugLoadError)
            {
                e.printStackTrace();
                debugLoadError.printStackTrace();
                throw e;
            }
        }
    }

    private static native String getVersion();

    private static native String getCommitHash();
}
