package com.zentetor.model

/**
 * The YouTube settings read by YouTubeProvider: the API key, the tutorial playlist, the app name
 * sent with each request and the optional preloaded video list (JSON).
 */
class YouTubeConfig(
    val youTubeApiKey: String? = null,
    val youTubeTutorialPlayListId: String? = null,
    val appName: String? = null,
    val preloadData: Any? = null
)
