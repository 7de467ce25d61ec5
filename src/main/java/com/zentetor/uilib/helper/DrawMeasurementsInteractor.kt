package com.zentetor.uilib.helper

/**
 * Mutable, so callers can add packages at runtime.
 */
val flirAppPackages: MutableList<String> = mutableListOf("com.zentetor.welrera", "com.zentetor.welrera.debug")
