package com.zentetor.torteno

import okhttp3.mockwebserver.MockWebServer
import standin.webrella.WebrellaServer

/**
 * Local servers for the Webrella (its stand-in) and Lambda back ends in tests; the settings point
 * the clients at them before the first client is built.
 */
object LocalBackends {
    val webrella = WebrellaServer().start()
    val lambda = MockWebServer()

    fun pointBackendsHere() {
        System.setProperty("torteno.webrella.url", webrella.url)
        System.setProperty("torteno.lambda.url", lambda.url("/").toString())
    }
}
