/*
 * Supplies tutorial video lists from three sources: a JSON string in the YouTube config, a disk
 * cache and a YouTube Data API playlist. It also opens videos in the standalone player. The live
 * fetch pages through the playlist, maps the items to TutorialVideo, and writes the list as JSON
 * bytes under YOUTUBE_TUTORIAL_CACHE_KEY before emitting it. canUseCache and the cache loader read
 * that same key back.
 */
package com.zentetor.provider

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.model.TutorialVideo
import com.zentetor.service.ConfigService
import com.zentetor.service.DiskCacheService
import com.zentetor.service.YouTubeService
import com.zentetor.util.AllOpen
import com.google.android.youtube.player.YouTubeStandalonePlayer
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.PlaylistItem
import com.google.api.services.youtube.model.PlaylistItemListResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import javax.inject.Inject

const val YOUTUBE_TUTORIAL_CACHE_KEY = "youtube-tutorial-videos"

/**
 * Service that provides access to YouTube
 */
@AllOpen
open class YouTubeProvider @Inject constructor(
    private val configService: ConfigService,
    private val diskCacheService: DiskCacheService
) : YouTubeService {

    private val TAG: String = YouTubeProvider::class.java.simpleName

    /**
     * The initializer runs for every request and rereads appSignConfig each time. It adds both
     * headers only when the package name and the fingerprint are both non-null.
     */
    private val youTube: YouTube = YouTube
        .Builder(NetHttpTransport(), JacksonFactory(), HttpRequestInitializer { request ->
            val appSignConfig = configService.appSignConfig
            // A restricted YouTube API key needs the app's package name and sha-1 fingerprint in the request
            if (appSignConfig.packageName != null && appSignConfig.sha1Fingerprint != null) {
                request.headers.set(
                    "x-android-package",
                    appSignConfig.packageName
                )
                request.headers.set(
                    "x-android-cert",
                    appSignConfig.sha1Fingerprint
                )
            }
        })
        .setApplicationName(configService.youTubeConfig.appName)
        // The setting youtube.api.url points the client at another server (on this machine, the stand-in).
        .setRootUrl(System.getProperty("youtube.api.url", YouTube.DEFAULT_ROOT_URL))
        .build()

    /**
     * Return the list of videos preloaded in the YouTube config.
     */
    override fun getYouTubeTutorialVideosFromPreload(): Observable<List<TutorialVideo>> =
        configService.youTubeConfig.preloadData?.let {
            // preloadData must hold a String, or the cast throws when this method is called. The
            // returned observable emits the whole list as one item and then completes.
            val preloadedYouTubeVideos: List<TutorialVideo> = Gson().fromJson(it as String)
            Observable.fromArray(preloadedYouTubeVideos)
        } ?: Observable.fromArray(emptyList())

    /**
     * Return cached list of videos that have previously been downloaded from YouTube.
     */
    override fun getYouTubeTutorialVideosFromCache(): Observable<List<TutorialVideo>> {
        // exist and load run eagerly, so their exceptions reach the caller directly rather than
        // through onError. A missing key or a null load yields one empty list.
        val cachedVideos =
            if (diskCacheService.exist(YOUTUBE_TUTORIAL_CACHE_KEY)) {
                diskCacheService.load(YOUTUBE_TUTORIAL_CACHE_KEY)?.let {
                    Observable.fromArray(Gson().fromJson<List<TutorialVideo>>(String(it)))
                } ?: Observable.fromArray(emptyList())
            } else {
                Observable.fromArray(emptyList())
            }

        return cachedVideos
    }

    /**
     * Return list of Tutorial Videos from the live YouTube service.
     */
    override fun getYouTubeTutorialVideosFromLive(): Observable<List<TutorialVideo>> {

        // The block runs once per subscription, so each retry made by retryWhen repeats all the
        // paging and the cache write.
        return Observable.create { emitter ->
            try {
                val request = youTube
                    .playlistItems()
                    .list(listOf("id", "contentDetails", "snippet"))
                    .setPlaylistId(configService.youTubeConfig.youTubeTutorialPlayListId)
                    .setKey(configService.youTubeConfig.youTubeApiKey)
                var response: PlaylistItemListResponse
                val playListItems: ArrayList<PlaylistItem> = ArrayList()
                var nextToken: String? = ""
                // The do-while always requests at least one page. It appends items in order until
                // a response carries no next page token, so a three-page playlist costs three
                // execute calls.
                do {
                    request.pageToken = nextToken
                    response = request.execute()
                    playListItems.addAll(response.items)
                    nextToken = response.nextPageToken
                } while (nextToken != null)

                val youTubeVideos: List<TutorialVideo> = playListItems.map {
                    val etag = it.etag
                    val contentDetails = it.contentDetails
                    val snippet = it.snippet
                    val thumbnails = snippet.thumbnails
                    // The thumbnail URL comes from the maxres size. A null anywhere along this
                    // chain throws, and the error is reported through onError.
                    TutorialVideo(
                        id = contentDetails.videoId,
                        title = snippet.title,
                        description = snippet.description,
                        thumbnailUrl = thumbnails.maxres.url,
                        etag = etag
                    )
                }

                // A failed cache write is only logged, so the fetched list is still emitted.
                try {
                    diskCacheService.save(YOUTUBE_TUTORIAL_CACHE_KEY, Gson().toJson(youTubeVideos).toByteArray())
                } catch (ex: Exception) {
                    Log.e(TAG, "Failed to cache response from YouTube API. $ex")
                }

                emitter.onNext(youTubeVideos)
            } catch (ex: Exception) {
                emitter.onError(ex)
            } finally {
                // This runs on both paths. After onNext it completes the stream, and after onError
                // the RxJava emitter ignores it.
                emitter.onComplete()
            }
        }
    }

    /**
     * Only existence is checked, not age. Any exception counts as no cache, which sends the caller
     * to the live source.
     */
    override fun canUseCache(): Boolean =
        try {
            diskCacheService.exist(YOUTUBE_TUTORIAL_CACHE_KEY)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to check cache $e")
            false
        }

    override fun playVideo(activity: AppCompatActivity, videoId: String) {
        try {
            // The video opens at 0 ms with autoplay on and lightbox mode off. A failure to build
            // or start the intent is logged and swallowed.
            val intent = YouTubeStandalonePlayer.createVideoIntent(
                activity, configService.youTubeConfig.youTubeApiKey, videoId, 0, true, false
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start video. $e")
        }
    }

    /**
     * The anonymous TypeToken subclass captures the reified T, so Gson sees List<TutorialVideo>
     * instead of a raw List.
     */
    private inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, object : TypeToken<T>() {}.type)
}
