/*
 * Starts the home activity directly on the tutorial video fragment, from a reset process state,
 * with YouTube Data API calls going to a local server whose playlist holds 12 videos. The API
 * address, key and playlist id reach the app through system properties set in setUp and cleared in
 * tearDown. The test follows the list from network to screen: all 12 rows must load, the same 12
 * must be stored as JSON in the disk cache under YOUTUBE_TUTORIAL_CACHE_KEY, and a tap on the
 * first row's image must start a view intent for its watch link.
 */
package com.zentetor.welrera.old

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.PicassoProvider
import com.zentetor.databinding.tutorialvideo.TutorialVideoHolder
import com.zentetor.model.TutorialVideo
import com.zentetor.provider.YOUTUBE_TUTORIAL_CACHE_KEY
import com.zentetor.service.DiskCacheService
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.waitFor
import com.zentetor.welrera.sdk.WelreRa
import com.zentetor.welrera.ui.home.HomeActivity
import com.zentetor.welrera.ui.home.TutorialVideoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.youtube.YouTubeDataServer

/**
 * The older home screen, started on its tutorial videos, loads the whole playlist from YouTube
 * (the Data API's stand-in, three pages of five) through the app's injector, shows it and caches it,
 * and a tap on a video opens it.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialVideoFragmentTest {

    private val youTube = YouTubeDataServer().start()

    @Before
    fun setUp() {
        FreshProcess.reset()
        // What Android does with the manifest's entry: Picasso gets its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.zentetor.welrera.com.squareup.picasso")
        // The key registered on the server is the same one handed to the app through
        // youtube.api.key below.
        youTube.apiKeys.add("local-key")
        // Videos v1 to v12, each with a thumbnail URL on the same local server, so image loads
        // never leave the machine.
        youTube.playlists["tutorials"] = (1..12).map {
            YouTubeDataServer.Video("v$it", "Video $it", "Step $it", "${youTube.url}thumbnails/v$it.jpg")
        }
        System.setProperty("youtube.api.url", youTube.url)
        System.setProperty("youtube.api.key", "local-key")
        System.setProperty("youtube.playlist.id", "tutorials")
    }

    @After
    fun tearDown() {
        // The SDK is released and the server stopped, and the properties are cleared so the next
        // test doesn't read this server's address or key.
        WelreRa.release()
        youTube.stop()
        listOf("youtube.api.url", "youtube.api.key", "youtube.playlist.id").forEach { System.clearProperty(it) }
    }

    @Test
    fun theWholePlaylistIsShownAndCachedAndATapPlaysAVideo() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, HomeActivity::class.java).putExtra("fragment", TutorialVideoFragment::class.java.name)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvTutorialVideos)
        // Loading is asynchronous. A count of 12 means every page of the playlist was fetched and
        // joined.
        waitFor("the playlist", 20) { list.adapter!!.itemCount == 12 }

        // The cache is read through the same injector the app uses, as raw bytes. The !! fails the
        // test if nothing was saved.
        val cache = (app as DI).getService(DiskCacheService::class.java).load(YOUTUBE_TUTORIAL_CACHE_KEY)!!
        val cached: List<TutorialVideo> = Gson().fromJson(String(cache), object : TypeToken<List<TutorialVideo>>() {}.type)
        assertEquals((1..12).map { "v$it" }, cached.map { it.id })
        // The etag is copied from the cached value because the server assigns it. The other four
        // fields must match what was served for v12.
        assertEquals(TutorialVideo("v12", "Video 12", "Step 12", "${youTube.url}thumbnails/v12.jpg", cached[11].etag), cached[11])

        // Measuring and laying out the list at 1080x1920 makes it bind rows, so a view holder
        // exists for position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0) as TutorialVideoHolder
        assertEquals("Video 1", row.binding.tutorialTitle.text.toString())
        row.binding.imageView2.performClick()

        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        // The link is built from the video id with a start time of zero: id v1 gives
        // watch?v=v1&t=0.
        assertEquals("https://www.youtube.com/watch?v=v1&t=0", play.dataString)
    }
}
