/*
 * Key-based byte-array cache. Save may throw IOException and takes an optional time-to-live in
 * seconds.
 */
package com.zentetor.service

import java.io.IOException

interface DiskCacheService {
    @Throws(IOException::class)
    fun save(key: String, data: ByteArray?, ttlInSec: Long? = null)
    fun load(key: String): ByteArray?
    fun exist(key: String): Boolean
    fun delete(key: String)
}
