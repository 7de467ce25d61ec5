package com.zentetor.welrera.app

import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper's due work and checks [condition] every 20 ms until it holds; fails, naming
 * [what], once [seconds] have passed.
 */
fun waitFor(what: String = "the condition", seconds: Int = 20, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
