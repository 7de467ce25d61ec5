/*
 * Offers cached, preloaded and live tutorial-video sources as Observables, plus playback in an
 * activity. canUseCache lets callers check before choosing the cache source.
 */
package com.zentetor.service

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.model.TutorialVideo

import io.reactivex.Observable

interface YouTubeService {
    fun getYouTubeTutorialVideosFromCache(): Observable<List<TutorialVideo>>
    fun getYouTubeTutorialVideosFromPreload(): Observable<List<TutorialVideo>>
    fun getYouTubeTutorialVideosFromLive(): Observable<List<TutorialVideo>>
    fun playVideo(activity: AppCompatActivity, videoId: String)
    fun canUseCache(): Boolean
}
