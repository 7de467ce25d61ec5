package com.zentetor.model

/**
 * One tutorial video of the YouTube playlist; the etag changes when the video's entry changes.
 */
data class TutorialVideo(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val thumbnailUrl: String? = null,
    val etag: String? = null
)
