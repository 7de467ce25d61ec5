/*
 * Checks, through the app's injector, that TutorialVideoService gives its videos from the disk
 * cache once the YouTube list is stored there. The list is first saved as Gson JSON under
 * YOUTUBE_TUTORIAL_CACHE_KEY. The service's stream is then collected until it completes.
 */
package com.zentetor.welrera.old

import com.google.gson.Gson
import com.zentetor.model.TutorialVideo
import com.zentetor.provider.YOUTUBE_TUTORIAL_CACHE_KEY
import com.zentetor.service.DiskCacheService
import com.zentetor.service.TutorialVideoService
import com.zentetor.torteno.di.DI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's injector gives the tutorial videos, read from the YouTube list's disk cache once it holds them. */
@RunWith(RobolectricTestRunner::class)
class TutorialVideoServiceTest {

    @Test
    fun theAppsTutorialVideosComeFromTheCachedList() {
        val app = RuntimeEnvironment.getApplication() as DI
        val cached = listOf(TutorialVideo("v1", "Getting started", "The first steps", null, "e-v1"))
        app.getService(DiskCacheService::class.java)
            .save(YOUTUBE_TUTORIAL_CACHE_KEY, Gson().toJson(cached).toByteArray())

        // toList().blockingGet() waits for the stream to complete and gathers every list it
        // emitted, in order.
        val lists = app.getService(TutorialVideoService::class.java).getTutorialVideos().toList().blockingGet()

        // An empty list arrives first and the cached list second, so subscribers always see an
        // empty list before the cached one.
        assertEquals(listOf(emptyList(), cached), lists)
    }
}
