package com.brarobex.flirguidancekmmprestudy.network

import com.brarobex.flirguidancekmmprestudy.models.Guide
import com.brarobex.flirguidancekmmprestudy.models.Survey

/**
 * The API for accessing guides.
 */
interface GuideApi {

    /**
     * Retrieves a list of all available guides.
     *
     * It returns a [GetResult] which indicates whether the retrieval was successful or not.
     *
     * @return A [GetResult] object.
     */
    suspend fun getGuides(): GetResult<List<Guide>>

    /**
     * Retrieves a specific survey by its unique identifier.
     *
     * This function fetches the detailed information of a particular survey identified by its [surveyId].
     * It is a suspending function, meaning it should be called from a coroutine or another suspending function.
     *
     * @param surveyId The unique identifier of the survey to retrieve.
     * @return A [GetResult] object.
     */
    suspend fun getSurvey(surveyId: Int): GetResult<Survey>

    /**
     * Represents the result of a data retrieval operation.
     *
     * This sealed class has two possible subclasses: [Success] and [Error].
     * It is used as a return type for functions that retrieve data.
     */
    sealed class GetResult<T> {

        /**
         * Represents a successful data retrieval operation.
         *
         * @param item data item.
         */
        class Success<T : Any>(val item: T) : GetResult<T>()

        /**
         * Represents a failed data retrieval operation.
         *
         * @param message error message.
         */
        class Error<T>(val message: String) : GetResult<T>()
    }

    /**
     * Clears the cached data.
     *
     * Removes any data that has been stored locally.
     */
    fun clearCache()

    /**
     * Checks if a cache is available.
     *
     * @return `true` if a cache exists, `false` otherwise.
     */
    val isCacheAvailable: Boolean
}
