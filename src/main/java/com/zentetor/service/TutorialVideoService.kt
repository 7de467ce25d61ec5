/*
 * Fetches tutorial video lists, plays one by ID from a triggering view, and reduces a list to an
 * Int hash.
 */
package com.zentetor.service

import android.view.View

import com.zentetor.model.TutorialVideo

import io.reactivex.Observable

interface TutorialVideoService {
    fun playTutorialVideo(eventSource: View, videoId: String)
    fun getTutorialVideos(): Observable<List<TutorialVideo>>
    fun getHashFromVideoList(videos: List<TutorialVideo>): Int
}
