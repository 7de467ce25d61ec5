/*
 * Tests DiskCacheProvider on a fresh TemporaryFolder directory, with a ConfigService that supplies
 * that directory and a default TTL of 3600. The expected file names show the storage scheme: the
 * key URL-encoded (a space as +, a slash as %2F), then "-ttl-" and the TTL in seconds, then
 * ".cache". Lookups expire entries by the file's last-modified time.
 */
package com.zentetor.welrera.old

import com.zentetor.model.AppSignConfig
import com.zentetor.model.DiskCacheConfig
import com.zentetor.model.YouTubeConfig
import com.zentetor.provider.DiskCacheProvider
import com.zentetor.service.ConfigService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

/** The tutorial-video cache: entries keyed by name, a TTL in the file name, expiry on lookup. */
class DiskCacheProviderTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Every call builds a provider over the given directory; a save without a TTL takes 3600 from
     * this config, which is why the first test looks for a -ttl-3600 name.
     */
    private fun provider(dir: File) = DiskCacheProvider(object : ConfigService {
        override val diskCacheConfig = DiskCacheConfig(dir.absolutePath, 3600)
        override val youTubeConfig = YouTubeConfig()
        override val appSignConfig = AppSignConfig()
    })

    @Test
    fun savesLoadsAndReplacesAnEntry() {
        val dir = folder.newFolder()
        val cache = provider(dir)
        cache.save("a b/c", "one".toByteArray())
        // Saving the same key with TTL 60 must replace the 3600 file, not add a second one, so a
        // save also removes the key's file under its old TTL.
        cache.save("a b/c", "two".toByteArray(), 60)

        assertTrue(cache.exist("a b/c"))
        assertArrayEquals("two".toByteArray(), cache.load("a b/c"))
        assertTrue(File(dir, "a+b%2Fc-ttl-60.cache").exists())
        assertFalse(File(dir, "a+b%2Fc-ttl-3600.cache").exists())
    }

    @Test
    fun savingNullRemovesTheEntry() {
        val cache = provider(folder.newFolder())
        cache.save("k", "v".toByteArray())
        cache.save("k", null)
        assertFalse(cache.exist("k"))
        assertNull(cache.load("k"))
    }

    @Test
    fun anExpiredEntryIsDeletedOnLookup() {
        val dir = folder.newFolder()
        val cache = provider(dir)
        cache.save("old", "v".toByteArray(), 10)
        val file = File(dir, "old-ttl-10.cache")
        // Moves the file 11 000 ms into the past against a 10 s TTL; 11 000 > 10 000, so the
        // lookup must treat it as expired and delete the file.
        file.setLastModified(System.currentTimeMillis() - 11_000)

        assertNull(cache.load("old"))
        assertFalse(file.exists())
    }

    @Test
    fun aKeyHoldingTheTtlMarkIsFoundUnderItsWholeName() {
        val cache = provider(folder.newFolder())
        // "clip-ttl-1" is stored as clip-ttl-1-ttl-3600.cache; a lookup of "clip" must not match
        // it by prefix, and "clip-ttl-1" must not be read as key "clip" with TTL 1.
        cache.save("clip-ttl-1", "long".toByteArray())
        cache.save("clip", "short".toByteArray())

        assertArrayEquals("long".toByteArray(), cache.load("clip-ttl-1"))
        assertArrayEquals("short".toByteArray(), cache.load("clip"))
    }
}
