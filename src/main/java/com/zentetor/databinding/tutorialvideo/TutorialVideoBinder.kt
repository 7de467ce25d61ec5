package com.zentetor.databinding.tutorialvideo

import androidx.lifecycle.MutableLiveData
import com.zentetor.model.TutorialVideo

/**
 * The values a tutorial video row binds to, and where its taps go.
 */
class TutorialVideoBinder(video: TutorialVideo, val eventListener: TutorialVideoEvent?) {
    val videoId = MutableLiveData<String>(video.id)
    val title = MutableLiveData<String>(video.title)
    val description = MutableLiveData<String>(video.description)
    val imageUrl = MutableLiveData<String>(video.thumbnailUrl)
}
