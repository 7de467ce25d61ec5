package com.zentetor.thermalsdk.log;

import java.nio.charset.Charset;

/**
 * Static logging facade. Each call goes to the pluggable Logger when one is set, otherwise to the
 * native backend. Null tags or messages are dropped silently.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class ThermalLog {
    // Prefixes mark block entry and exit in verbose output. For example, entry(tag, "connect")
    // logs "[>] connect".
    private static final String TAG_ENTRY = "[>] ";
    private static final String TAG_EXIT = "[<] ";
    private static Logger logger = null;

    /**
     * Pluggable logger that replaces the native logging backend when set.
     */
    public interface Logger {
        /**
         * Log a message on the warning level
         * @param tag The tag to specify the parent class
         * @param message The message to log
         */
        void warning(String tag, String message);

        /**
         * Log a message on the verbose level
         * @param tag The tag to specify the parent class
         * @param message The message to log
         */
        void verbose(String tag, String message);

        /**
         * Log a message on the info level
         * @param tag The tag to specify the parent class
         * @param message The message to log
         */
        void info(String tag, String message);

        /**
         * Log a message on the error level
         * @param tag The tag to specify the parent class
         * @param message The message to log
         */
        void error(String tag, String message);

        /**
         * Log a message on the debug level
         * @param tag The tag to specify the parent class
         * @param message The message to log
         */
        void debug(String tag, String message);

        /**
         * Set the log level
         * @param logLevel The specific level for normal logs
         */
        void setLogLevel(LogLevel logLevel);

        /**
         * Fetch the log level
         */
        LogLevel getLogLevel();

        /**
         * Check if logging is enabled
         */
        boolean logEnabled();
    }

    // Replaces the backend for every static call. Passing null sends calls back to the native
    // methods.
    private static void setLogger(Logger logger) {
        ThermalLog.logger = logger;
    }

    @SuppressWarnings("unused")
    public enum LoggerModule {
        GLOBAL,
        FILTER_CHAIN,
        RBP
    }

    // Ordered from quietest to most detailed. NONE means logging is off, as logEnabled() checks on
    // the native path.
    @SuppressWarnings("unused")
    public enum LogLevel {
        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE
    }

    /**
     * Logs a message on the verbose level
     * @param tag The tag to specify the parent class
     * @param message The message to log
     */
    public static void v(String tag, String message) {
        // A null tag or message is discarded here, so neither backend ever receives null.
        if (isNull(tag) || isNull(message)) {
            return;
        }
        if (logger != null) {
            logger.verbose(tag, message);
        } else {
            nativeVerbose(tag, message);
        }
    }

    /**
     * Logs a message on the debug level
     * @param tag The tag to specify the parent class
     * @param message The message to log
     */
    public static void d(String tag, String message) {
        if (isNull(tag) || isNull(message)) {
            return;
        }
        if (logger != null) {
            logger.debug(tag, message);
        } else {
            nativeDebug(tag, message);
        }
    }

    /**
     * Logs a message on the info level
     * @param tag The tag to specify the parent class
     * @param message The message to log
     */
    public static void i(String tag, String message) {
        if (isNull(tag) || isNull(message)) {
            return;
        }
        if (logger != null) {
            logger.info(tag, message);
        } else {
            nativeInfo(tag, message);
        }
    }

    /**
     * Logs a message on the warning level
     * @param tag The tag to specify the parent class
     * @param message The message to log
     */
    public static void w(String tag, String message) {
        if (isNull(tag) || isNull(message)) {
            return;
        }
        if (logger != null) {
            logger.warning(tag, message);
        } else {
            nativeWarning(tag, message);
        }
    }

    /**
     * Logs a message on the error level
     * @param tag The tag to specify the parent class
     * @param message The message to log
     */
    public static void e(String tag, String message) {
        if (isNull(tag) || isNull(message)) {
            return;
        }
        if (logger != null) {
            logger.error(tag, message);
        } else {
            nativeError(tag, message);
        }
    }


    /**
     * Marks a specific point on for entry of a block
     * @param tag The tag is often the parent class name
     * @param message a message indicating the block
     */
    public static void entry(final String tag, final String message) {
        // Entry and exit markers always go out at verbose level, whichever backend is active.
        if (isNull(tag) || isNull(message)) {
            return;
        }
        if (logger != null) {
            logger.verbose(tag, TAG_ENTRY + message);
        } else {
            nativeVerbose(tag, TAG_ENTRY + message);
        }
    }


    /**
     * Marks a specific point on for exit of a block
     * @param tag The tag is often the parent class name
     * @param message a message indicating the block
     */
    public static void exit(final String tag, final String message) {

        if (isNull(tag) || isNull(message)) {
            return;
        }
        if (logger != null) {
            logger.verbose(tag, TAG_EXIT + message);
        } else {
            nativeVerbose(tag, TAG_EXIT + message);
        }
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Deprecated
    public static void enableLogging() {
        // Without a custom Logger this sets the native level to DEBUG, not VERBOSE.
        if (logger != null) {
            logger.setLogLevel(LogLevel.DEBUG);
        } else {
            nativeSetLogLevel(LogLevel.DEBUG);
        }
    }

    @Deprecated
    public static void disableLogging() {
        if (logger != null) {
            logger.setLogLevel(LogLevel.NONE);
        } else {
            nativeSetLogLevel(LogLevel.NONE);
        }
    }

    // On the native path, any level other than NONE counts as enabled.
    public static boolean logEnabled() {
        if (logger != null) {
            return logger.logEnabled();
        } else {
            return nativeGetLogLevel() != LogLevel.NONE;
        }
    }

    // Only the backend active at call time gets the level. A Logger set later does not inherit it.
    public static void setLogLevel(LogLevel level) {
        if (logger != null) {
            logger.setLogLevel(level);
        } else {
            nativeSetLogLevel(level);
        }
    }

    public static LogLevel getLogLevel() {
        if (logger != null) {
            return logger.getLogLevel();
        } else {
            return nativeGetLogLevel();
        }
    }

    private static native void nativeVerbose(String tag, String message);

    private static native void nativeDebug(String tag, String message);

    private static native void nativeInfo(String tag, String message);

    private static native void nativeWarning(String tag, String message);

    private static native void nativeError(String tag, String message);

    private static native LogLevel nativeGetLogLevel();

    private static native void nativeSetLogLevelForModule(LogLevel logLevel, LoggerModule module);

    private static native void nativeSetLogLevel(LogLevel logLevel);


    private String bytesToString(byte[] bytes) {
        return new String(bytes, Charset.defaultCharset());
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    // Two uppercase hex digits per byte. For example, {0x0A, (byte) 0xFF} gives "0AFF". A null
    // array throws NullPointerException.
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns a negative byte such as -1 into 255, so both shifted indexes stay
            // within 0 to 15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexToByte(String hexString){
        // An odd-length string drops its last character. For example, "ABC" gives one byte, 0xAB.
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        // Each pair is parsed as base 16 and narrowed to a byte. For example, "0AFF" gives {10,
        // -1}. Non-hex characters throw NumberFormatException.
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2),16).byteValue();
        return result;
    }


}
