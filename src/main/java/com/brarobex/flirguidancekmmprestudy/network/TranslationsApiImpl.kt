/*
 * Fetches one language's Translations with a GET and wraps the outcome as a
 * TranslationsApi.GetResult; nothing is cached, so each call makes a request.
 */
package com.brarobex.flirguidancekmmprestudy.network

import com.brarobex.flirguidancekmmprestudy.models.Translations
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.isSuccess

/**
 * Fetches the guide texts for one language from the guide content server.
 */
class TranslationsApiImpl(
    private val client: HttpClient = GuideApiConfig.httpClient(TranslationsApiLogger())
) : TranslationsApi {

    override suspend fun getTranslations(language: String): TranslationsApi.GetResult<Translations> {
        return try {
            // The language goes into the path as given; baseUrl is read on each call, so a changed
            // system property applies to the next request.
            val response = client.get("${GuideApiConfig.baseUrl}/translations/$language")
            if (response.status.isSuccess()) {
                TranslationsApi.GetResult.Success(response.body<Translations>())
            } else {
                TranslationsApi.GetResult.Error("Translations request failed: ${response.status}")
            }
        } catch (e: Exception) {
            TranslationsApi.GetResult.Error(e.message ?: e.toString())
        }
    }
}
