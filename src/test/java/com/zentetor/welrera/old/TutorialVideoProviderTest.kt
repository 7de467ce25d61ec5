/*
 * Checks TutorialVideoProvider's order of sources and its retry rule against a fake YouTubeService
 * whose preload, cache and live lists are fixed. The provider emits the preload list first, then
 * the cached list when canUseCache is true, and otherwise the live list. The fake counts each live
 * subscription in liveCalls, so the number of tries can be checked. One test installs a
 * TestScheduler as RxJava's computation scheduler to control the retry delays, and RxJavaPlugins
 * is reset after each test so that hook doesn't carry into the next one.
 */
package com.zentetor.welrera.old

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.model.TutorialVideo
import com.zentetor.provider.TutorialVideoProvider
import com.zentetor.service.YouTubeService
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The tutorial videos' list rules: preloaded videos first, then the cache if usable, else YouTube with 3 tries. */
class TutorialVideoProviderTest {

    private val preload = listOf(TutorialVideo(id = "p", etag = "e-p"))
    private val cached = listOf(TutorialVideo(id = "c", etag = "e-c"))
    private val live = listOf(TutorialVideo(id = "l", etag = "e-l"))

    /**
     * liveFailures sets how many of the first live subscriptions fail with an IOException before
     * one succeeds.
     */
    private class FakeYouTube(
        val cacheUsable: Boolean,
        val preload: List<TutorialVideo>,
        val cached: List<TutorialVideo>,
        val live: List<TutorialVideo>,
        val liveFailures: Int
    ) : YouTubeService {
        var liveCalls = 0
        override fun getYouTubeTutorialVideosFromCache() = Observable.just(cached)
        override fun getYouTubeTutorialVideosFromPreload() = Observable.just(preload)
        override fun getYouTubeTutorialVideosFromLive(): Observable<List<TutorialVideo>> =
            Observable.defer {
                liveCalls++
                if (liveCalls <= liveFailures) Observable.error(IOException("offline"))
                else Observable.just(live)
            }
        override fun playVideo(activity: AppCompatActivity, videoId: String) {}
        override fun canUseCache() = cacheUsable
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun preloadThenCacheWhenTheCacheCanBeUsed() {
        val yt = FakeYouTube(true, preload, cached, live, 0)
        // The cache path involves no delay, so the values can be read right after subscribing.
        val values = TutorialVideoProvider(yt).getTutorialVideos().test().values()
        assertEquals(listOf(preload, cached), values)
        // Zero live calls shows that a usable cache keeps the provider off the network entirely.
        assertEquals(0, yt.liveCalls)
    }

    @Test
    fun liveRequestIsRetriedAfterADelayUpToThreeTries() {
        val scheduler = TestScheduler()
        // The hook must be in place before the provider builds its chain, so that its delays run
        // on the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val yt = FakeYouTube(false, preload, cached, live, 2)
        val observer = TutorialVideoProvider(yt).getTutorialVideos().test()

        // Before any virtual time passes, only the preload list has arrived, and the first live
        // try has already failed.
        assertEquals(listOf(preload), observer.values())
        // Six virtual seconds cover the waits before the second and third tries. The third call
        // then delivers the live list.
        scheduler.advanceTimeBy(6_000, TimeUnit.MILLISECONDS)
        assertEquals(listOf(preload, live), observer.values())
        assertEquals(3, yt.liveCalls)

        // With three failures, every try fails. The same scheduler's clock moves on another 6
        // seconds, and liveCalls stops at 3, so there is no fourth try.
        val failing = FakeYouTube(false, preload, cached, live, 3)
        val failed = TutorialVideoProvider(failing).getTutorialVideos().test()
        scheduler.advanceTimeBy(6_000, TimeUnit.MILLISECONDS)
        failed.assertError(IOException::class.java)
        assertEquals(3, failing.liveCalls)
    }

    @Test
    fun listHashFollowsEtagOrder() {
        val provider = TutorialVideoProvider(FakeYouTube(true, preload, cached, live, 0))
        val a = TutorialVideo(id = "1", etag = "x")
        val b = TutorialVideo(id = "2", etag = "y")
        // Copies with the same etags hash alike, while swapping the two videos changes the hash,
        // so the hash depends on order as well as content.
        assertEquals(provider.getHashFromVideoList(listOf(a, b)), provider.getHashFromVideoList(listOf(a.copy(), b.copy())))
        assertNotEquals(provider.getHashFromVideoList(listOf(a, b)), provider.getHashFromVideoList(listOf(b, a)))
    }
}
