package com.zentetor.databinding.tutorialvideo

import android.view.View

/**
 * What a tutorial video row reports: a tap on it, with the tapped view (its tag holds the video id).
 */
interface TutorialVideoEvent {
    fun playTutorialVideo(eventSource: View)
}
