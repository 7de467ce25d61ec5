/*
 * Static gate in front of android.util.Log, sharing one level and one remote flag across all
 * callers; setters change both globally.
 */
package com.zentetor.welrera.sdk.log;

import android.util.Log;

public class Logme {

	public static LogLevel sLogLevel = LogLevel.ALL; // FOR DEBUG PURPOSE WE ENABLE FULL LOGGING
	public static boolean ALLOW_STACK_TRACE = true;

	public static boolean sUseRemoteLogging = false;

	/**
	 * Ordinal order sets the filter: INFO sits above VERBOSE, so level INFO enables every method
	 * while VERBOSE disables i.
	 */
	public enum LogLevel {
		NONE,
		ERROR,
		WARNING,
		DEBUG,
		VERBOSE,
		INFO,
		ALL,
	}

	public static void d(String tag, String text) {
		// Each method logs only when the level permits, tag and text are non-null, and remote
		// logging is off; e.g. DEBUG (ordinal 3) allows d, w, e but not v (4) or i (5).
		if ((sLogLevel.ordinal() >= LogLevel.DEBUG.ordinal()) && tag != null && text != null && !sUseRemoteLogging) {
			Log.d(tag, text);

		}
	}

	public static void v(String tag, String text) {
		if ((sLogLevel.ordinal() >= LogLevel.VERBOSE.ordinal()) && tag != null && text != null && !sUseRemoteLogging) {
			Log.v(tag, text);
		}

	}

	public static void i(String tag, String text) {
		if ((sLogLevel.ordinal() >= LogLevel.INFO.ordinal()) && tag != null && text != null && !sUseRemoteLogging) {
			Log.i(tag, text);

		}
	}

	public static void w(String tag, String text) {
		if ((sLogLevel.ordinal() >= LogLevel.WARNING.ordinal()) && tag != null && text != null && !sUseRemoteLogging) {
			Log.w(tag, text);

		}
	}

	public static void e(String tag, String text) {
		if ((sLogLevel.ordinal() >= LogLevel.ERROR.ordinal()) && tag != null && text != null && !sUseRemoteLogging) {
			Log.e(tag, text);

		}
	}

	public static void setRemoteLogging(boolean status) {
		sUseRemoteLogging = status;
	}

	public static void initLogLevel(LogLevel level) {
		sLogLevel = level;
	}

}
