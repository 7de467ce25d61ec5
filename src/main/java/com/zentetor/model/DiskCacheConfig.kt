/*
 * Holds an optional disk-cache folder path and an optional default lifetime in seconds; only the
 * lifetime can be reassigned.
 */
package com.zentetor.model

class DiskCacheConfig(val diskCacheFolder: String? = null, var defaultTtlInSec: Long? = null)
