package com.brarobex.flirguidancekmmprestudy.network

import com.brarobex.flirguidancekmmprestudy.models.Guide
import com.brarobex.flirguidancekmmprestudy.models.Survey
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess
import kotlinx.datetime.Clock
import java.util.Locale
import kotlin.time.Duration.Companion.hours

/**
 * Fetches the guides and surveys from the guide content server. Guides are cached in
 * [KeyValueStorage]; a cache younger than [CACHE_LIFETIME] is served without a request, and an
 * older one is served when the server can't be reached.
 */
class GuideApiImpl(
    private val storage: KeyValueStorage = KeyValueStorageImpl(),
    private val language: String = Locale.getDefault().language,
    private val client: HttpClient = GuideApiConfig.httpClient(GuideApiLogger())
) : GuideApi {

    companion object {
        val CACHE_LIFETIME = 24.hours
    }

    override suspend fun getGuides(): GuideApi.GetResult<List<Guide>> {
        val cached = cachedGuides()
        if (cached != null && Clock.System.now() - storage.timestamp < CACHE_LIFETIME) {
            return GuideApi.GetResult.Success(cached)
        }
        return try {
            val response = client.get("${GuideApiConfig.baseUrl}/guides") {
                parameter("language", language)
            }
            if (!response.status.isSuccess()) {
                return cached?.let { GuideApi.GetResult.Success(it) }
                    ?: GuideApi.GetResult.Error("Guides request failed: ${response.status}")
            }
            // Only published guides are shown and cached.
            val guides = response.body<List<Guide>>().filter { it.published }
            storage.guides = guides
            GuideApi.GetResult.Success(guides)
        } catch (e: Exception) {
            cached?.let { GuideApi.GetResult.Success(it) }
                ?: GuideApi.GetResult.Error(e.message ?: e.toString())
        }
    }

    override suspend fun getSurvey(surveyId: Int): GuideApi.GetResult<Survey> {
        return try {
            val response = client.get("${GuideApiConfig.baseUrl}/surveys/$surveyId") {
                parameter("language", language)
            }
            if (response.status.isSuccess()) {
                GuideApi.GetResult.Success(response.body<Survey>())
            } else {
                GuideApi.GetResult.Error("Survey request failed: ${response.status}")
            }
        } catch (e: Exception) {
            GuideApi.GetResult.Error(e.message ?: e.toString())
        }
    }

    override fun clearCache() {
        storage.cleanStorage()
    }

    override val isCacheAvailable: Boolean
        get() = cachedGuides() != null

    /**
     * A stored list that no longer decodes counts as no cache.
     */
    private fun cachedGuides(): List<Guide>? = try {
        storage.guides
    } catch (e: Exception) {
        null
    }
}
