package com.zentetor.torteno.model.welrera

/**
 * One info section's page URL per language; InfoFragment reads the property named after the
 * language code and falls back to "en".
 */
data class PrivacyPolicy(
        val en: String?,
        val de: String?,
        val es: String?,
        val fr: String?,
        val it: String?,
        val ja: String?,
        val ko: String?,
        val pt: String?,
        val ru: String?,
        val sv: String?,
        val zh: String?
)
