/*
 * Models info-section JSON mapped through Gson names, and picks one section's text by device
 * language using reflection.
 */
package com.zentetor.torteno.model.welrera

import com.google.gson.annotations.SerializedName
import java.util.Locale
import kotlin.reflect.full.memberProperties

data class InfoSectionResponse(
        @SerializedName("about-flir-one")
        val about_flir_one: AboutWelreRa,
        @SerializedName("about-flir-systems")
        val about_flir_systems: AboutFlirSystems,
        @SerializedName("about-thermal")
        val about_thermal: AboutThermal,
        @SerializedName("applications")
        val applications: Applications,
        @SerializedName("privacy-policy")
        val privacy_policy: PrivacyPolicy?,
        @SerializedName("regulatory")
        val regulatory: Regulatory?
) {
    /**
     * The section named by its JSON name, in the device's language or else in English; empty
     * for an unknown or missing section.
     */
    fun getInfoSectionContent(sectionName: String): String {
        // Nullable sections and unknown names both reach the elvis and return an empty string.
        val section: Any = when (sectionName) {
            "about-flir-one" -> about_flir_one
            "about-flir-systems" -> about_flir_systems
            "about-thermal" -> about_thermal
            "applications" -> applications
            "privacy-policy" -> privacy_policy
            "regulatory" -> regulatory
            else -> null
        } ?: return ""
        // Maps each property name of the section's class, taken as a language code, to its text.
        val byLanguage = section::class.memberProperties.associate { it.name to it.getter.call(section) as String? }
        // With default language "de" and no de entry, "en" is used; if that is also missing or
        // null, the result is empty.
        return byLanguage[Locale.getDefault().language] ?: byLanguage["en"] ?: ""
    }
}
