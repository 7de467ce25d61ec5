package com.brarobex.flirguidancekmmprestudy.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Where the guide content server is. The address is a setting: the system property
 * "guidance.server.url" (default: this machine), so a build or test points it elsewhere without
 * code changes.
 */
object GuideApiConfig {
    const val SERVER_URL_PROPERTY = "guidance.server.url"
    private const val DEFAULT_SERVER_URL = "http://localhost:8093"

    val baseUrl: String
        get() = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL).trimEnd('/')

    /**
     * The server may send extra fields; coercion swaps nulls and unknown enum values for property
     * defaults instead of failing.
     */
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    fun httpClient(apiLogger: Logger): HttpClient = HttpClient(CIO) {
        install(ContentNegotiation) {
            json(json)
        }
        install(Logging) {
            logger = apiLogger
            level = LogLevel.HEADERS
        }
    }
}

class GuideApiLogger : Logger {
    override fun log(message: String) {
        println("GuideApi: $message")
    }
}

class TranslationsApiLogger : Logger {
    override fun log(message: String) {
        println("TranslationsApi: $message")
    }
}
