/*
 * Declares fetching translations for a language, reporting the outcome as Success with the item or
 * Error with a message.
 */
package com.brarobex.flirguidancekmmprestudy.network

import com.brarobex.flirguidancekmmprestudy.models.Translations

interface TranslationsApi {
    suspend fun getTranslations(language: String): GetResult<Translations>

    sealed class GetResult<T> {
        class Success<T : Any>(val item: T) : GetResult<T>()
        class Error<T>(val message: String) : GetResult<T>()
    }
}
