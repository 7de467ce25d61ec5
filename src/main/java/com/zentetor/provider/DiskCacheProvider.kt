/*
 * Stores byte arrays as files in the configured disk-cache folder, one file per key, with the
 * time-to-live written into the file name as "<URL-encoded key>-ttl-<seconds>.cache". Every lookup
 * goes through existingCacheFile. It first makes sure the folder exists and lists the .cache
 * files. It then deletes any file older than its TTL, measured from its last-modified time, and
 * finally matches the encoded key. save deletes the key's earlier file before writing, so a new
 * save replaces the old entry even when the TTL differs, and exist and load only ever see
 * unexpired files.
 */
package com.zentetor.provider

import com.zentetor.service.ConfigService
import com.zentetor.service.DiskCacheService

import java.io.File
import java.net.URLEncoder

import javax.inject.Inject

class DiskCacheProvider @Inject constructor(private val configService: ConfigService) :
    DiskCacheService {

    /**
     * Matches the TTL suffix, e.g. "-ttl-60.cache"; ttlRegEx then pulls the digits "60" out of
     * that match.
     */
    private val ttlPartRegEx = Regex("-ttl-\\d+\\.cache")
    private val ttlRegEx = Regex("\\d+")

    /**
     * A null data only removes the existing entry. A null ttlInSec falls back to the configured
     * default TTL.
     */
    override fun save(key: String, data: ByteArray?, ttlInSec: Long?) {
        delete(key)
        data?.let {
            val cacheFileName = createFilename(key, ttlInSec)
            val cacheFile = getCacheFile(cacheFileName)
            cacheFile.writeBytes(it)
        }
    }

    override fun exist(key: String): Boolean = existingCacheFile(key) != null

    override fun delete(key: String) {
        existingCacheFile(key)?.let {
            val file = getCacheFile(it.second)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    override fun load(key: String): ByteArray? {
        return existingCacheFile(key)?.let {
            val file = getCacheFile(it.second)
            // existingCacheFile has already swept expired files, so this check only catches an
            // entry that expired between the sweep and this read.
            return if (!hasExpired(file)) {
                file.readBytes()
            } else {
                delete(key)
                null
            }
        }
    }

    private fun hasExpired(file: File): Boolean {
        val ttlSec = extractTtlFromFileName(file.name)
        val elapsedSec = getFileAge(file)
        // Strictly greater, and the age is truncated to whole seconds. With a TTL of 60, a file
        // 60.9 seconds old counts as 60 and is still valid, while one 61 seconds old is expired.
        return elapsedSec > ttlSec
    }

    private fun getFileAge(file: File): Long {
        val lastModified = file.lastModified()
        return ((System.currentTimeMillis() - lastModified) / 1000)
    }

    private fun getCacheFile(cacheFileName: String): File {
        return File(configService.diskCacheConfig.diskCacheFolder, cacheFileName)
    }

    private fun createDiskCacheFolder() {
        val path = configService.diskCacheConfig.diskCacheFolder
        val diskCacheFolder = File(path)
        if (!diskCacheFolder.exists()) {
            diskCacheFolder.mkdirs()
        }
    }

    private fun createFilename(key: String, ttlInSec: Long? = null): String =
        toEncodedFileName(key, ttlInSec)

    /**
     * Returns the pair (encoded key, file name) for the key, or null. Because the expiry sweep
     * runs on each call, exist, load and delete also remove stale files belonging to other keys.
     */
    private fun existingCacheFile(key: String): Pair<String, String>? {
        val diskCacheConfig = configService.diskCacheConfig
        createDiskCacheFolder()
        val fileNamePrefix = encodeText(key)
        // The folder setting is asserted non-null here, matching its use when building File paths
        // elsewhere.
        val cacheKeys = getCacheKeys(diskCacheConfig.diskCacheFolder!!)
        val cacheList = cacheKeys.toMutableList()

        // Expired entries are removed from disk before the key is looked up
        for (pair in cacheKeys) {
            val cacheFile: File = getCacheFile(pair.second)
            if (hasExpired(cacheFile)) {
                cacheFile.delete()
                cacheList.remove(pair)
            }
        }

        // The encoded key must equal the whole name part before "-ttl-", so key "a" does not match
        // a file named "ab-ttl-60.cache".
        return cacheList.firstOrNull { fileNamePrefix == it.first }
    }

    private fun getCacheKeys(folder: String): List<Pair<String, String>> =
        listCacheFiles(folder).map {
            Pair(extractKey(it), it)
        }

    /**
     * For "a%2Fb-ttl-60.cache" this gives "a%2Fb". Hyphens survive URL encoding, so a key that
     * itself contains "-ttl-" stays intact because only the last occurrence is cut.
     */
    private fun extractKey(cacheFile: String): String {
        val i = cacheFile.lastIndexOf("-ttl-")
        // The encoded key is everything before the last "-ttl-".
        return cacheFile.substring(0, i)
    }

    private fun listCacheFiles(folder: String): Array<String> =
        File(folder).list { _, name -> name.endsWith(".cache") }

    private fun extractTtlFromFileName(fileName: String): Long = ttlPartRegEx.find(fileName)?.value
        ?.let { ttlRegEx.find(it)?.value }!!.toLong()

    private fun toEncodedFileName(key: String, ttlInSec: Long?): String {
        val ttl = ttlInSec ?: configService.diskCacheConfig.defaultTtlInSec
        return "${encodeText(key)}-ttl-${ttl}.cache"
    }

    /**
     * Makes keys usable as file names: "a/b c" becomes "a%2Fb+c".
     */
    private fun encodeText(text: String): String = URLEncoder.encode(text, "UTF-8")
}
