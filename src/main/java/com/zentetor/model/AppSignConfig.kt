package com.zentetor.model

/**
 * The app's package name and signing certificate fingerprint, sent with restricted API requests.
 */
class AppSignConfig(val packageName: String? = null, val sha1Fingerprint: String? = null)
