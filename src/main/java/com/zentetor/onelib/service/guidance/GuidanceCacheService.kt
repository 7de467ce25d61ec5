/*
 * Contract for guidance state: an on/off flag, the tags saved before a fault inspection and
 * returned as GuidanceTags, and a map of tag strings.
 */
package com.zentetor.onelib.service.guidance

import com.zentetor.supportlib.thermalsdk.model.wrapper.GuidanceTags

import java.util.HashMap

interface GuidanceCacheService {

    fun setGuidanceStatus(isActive: Boolean)

    fun isGuidanceActive(): Boolean

    fun setGuidanceTagsBeforeFaultInspection(inspectionType: String, temperatureUnit: String, indoorTemperature: String, outdoorTemperature: String)

    fun getGuidanceTagsBeforeFaultInspection(): GuidanceTags

    val guidanceTags: HashMap<String, String>
}
