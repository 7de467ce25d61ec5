package com.zentetor.torteno

import okhttp3.mockwebserver.MockWebServer

/**
 * Local servers that stand for the Webrella and Lambda back ends in tests; the settings point the
 * clients at them before the first client is built.
 */
object LocalBackends {
    val webrella = MockWebServer()
    val lambda = MockWebServer()

    fun pointBackendsHere() {
        System.setProperty("torteno.webrella.url", webrella.url("/").toString())
        System.setProperty("torteno.lambda.url", lambda.url("/").toString())
    }
}
