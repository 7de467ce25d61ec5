/*
 * Assembles the tutorial video list from YouTubeService sources, starts playback and hashes video
 * lists by their etags. getTutorialVideos emits the preloaded list first and then either the
 * cached or the live list, so a subscriber receives two lists in that order. The live fetch is
 * retried through RetryWithDelay.
 */
package com.zentetor.provider

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.model.TutorialVideo
import com.zentetor.service.TutorialVideoService
import com.zentetor.service.YouTubeService
import com.zentetor.util.RetryWithDelay
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

const val MAX_YOUTUBE_API_RETRIES = 3
const val WAIT_IN_MS_BETWEEN_YOUTUBE_API_TRIES = 3_000L

@Singleton
class TutorialVideoProvider @Inject constructor(
    private val youTubeService: YouTubeService
) : TutorialVideoService {

    /**
     * Get list of tutorial videos: the preloaded videos first, followed by
     * the videos cached on the device if the cache can be used, otherwise
     * the live videos from the YouTube API.
     */
    override fun getTutorialVideos(): Observable<List<TutorialVideo>> {

        val preloadedVideos = youTubeService.getYouTubeTutorialVideosFromPreload()

        // The cache check runs when the observable is built, not when it is subscribed.
        return if (youTubeService.canUseCache()) {
            // concat subscribes to the second source only after the first one completes.
            Observable.concat(preloadedVideos, youTubeService.getYouTubeTutorialVideosFromCache())
        } else {
            Observable.concat(
                preloadedVideos,
                youTubeService.getYouTubeTutorialVideosFromLive()
                    .retryWhen(
                        RetryWithDelay(
                            maxRetries = MAX_YOUTUBE_API_RETRIES,
                            retryDelayMillis = WAIT_IN_MS_BETWEEN_YOUTUBE_API_TRIES
                        )
                    )
            )
        }
    }

    /**
     * Play the specified video through the YouTube service.
     */
    override fun playTutorialVideo(eventSource: View, videoId: String) {
        // The view's context must be an AppCompatActivity, or the cast throws ClassCastException.
        val activity = eventSource.context as AppCompatActivity
        youTubeService.playVideo(activity, videoId)
    }

    override fun getHashFromVideoList(videos: List<TutorialVideo>): Int =
        videosListToHash(videos)


    /**
     * Joins the etags in list order before hashing, so the same etags in a different order usually
     * give a different hash.
     */
    private fun videosListToHash(videos: List<TutorialVideo>): Int {
        val stringBuilder = StringBuilder()
        videos.forEach {
            stringBuilder.append(it.etag)
        }
        return stringBuilder.toString().hashCode()
    }

}
