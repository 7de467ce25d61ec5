package com.zentetor.torteno.api.webrella

import android.app.Application
import okhttp3.OkHttpClient

/**
 * One shared OkHttpClient with default settings, built on the first create call; application is
 * only stored.
 */
class WebrellaOkHttpClient {
    companion object {
        private var application: Application? = null

        private val client by lazy {
            OkHttpClient.Builder()
                .build()
        }

        fun create(application: Application): OkHttpClient {
            this.application = application
            return client
        }
    }
}
