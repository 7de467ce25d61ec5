package com.zentetor.welrera.app

import org.junit.runner.notification.RunListener

/**
 * The test JVM's last uncaught-exception handler, set before any test starts. The app's analytics
 * (Mixpanel) hands an uncaught exception on to the handler it found, and with none it ends the
 * process (exit code 10), which on a device is one app but here is the whole test run: a background
 * thread of an earlier test's process failing late took the run down with no trace. It is printed
 * here with its thread instead.
 */
class UncaughtExceptionLog : RunListener() {
    init {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught exception in thread ${thread.name}:")
            error.printStackTrace()
        }
    }
}
