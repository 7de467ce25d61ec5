package com.zentetor.welrera.old

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.databinding.tutorialvideo.TutorialVideoHolder
import com.zentetor.model.TutorialVideo
import com.zentetor.provider.TutorialVideoProvider
import com.zentetor.service.TutorialVideoService
import com.zentetor.service.YouTubeService
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.welrera.ui.home.TutorialVideoFragment
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * M19: the tutorial video list shows the videos the provider gives and a tap plays the tapped one.
 * The old HomeActivity shows it over its live view from the drawer's Home item; here a plain activity
 * hosts it over fixed videos.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TutorialVideoFragmentTest.App::class)
class TutorialVideoFragmentTest {

    class YouTube : YouTubeService {
        val played = mutableListOf<String>()
        override fun getYouTubeTutorialVideosFromCache(): Observable<List<TutorialVideo>> =
            Observable.just(listOf(TutorialVideo("c1", "Cached one", "From the cache", null, "e-c1")))
        override fun getYouTubeTutorialVideosFromPreload(): Observable<List<TutorialVideo>> =
            Observable.just(listOf(TutorialVideo("p1", "Getting started", "The first steps", null, "e-p1")))
        override fun getYouTubeTutorialVideosFromLive(): Observable<List<TutorialVideo>> = Observable.never()
        override fun playVideo(activity: AppCompatActivity, videoId: String) { played.add(videoId) }
        override fun canUseCache() = false
    }

    class App : Application(), DI {
        val youTube = YouTube()
        private val service = TutorialVideoProvider(youTube)
        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T = if (clazz == TutorialVideoService::class.java) service as T else throw IllegalArgumentException(clazz.name)
        override fun <T> getService(clazz: Class<T>, named: String): T = getService(clazz)
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, TutorialVideoFragment.newInstance()).commitNow()
        }
    }

    @Before
    fun setUp() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun theListShowsTheVideosAndATapPlaysOne() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.findViewById<RecyclerView>(R.id.rvTutorialVideos)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0) as TutorialVideoHolder
        assertEquals("Getting started", row.binding.tutorialTitle.text.toString())
        assertEquals("The first steps", row.binding.tutorialDescription.text.toString())

        row.binding.imageView2.performClick()

        assertEquals(listOf("p1"), (host.application as App).youTube.played)
    }
}
