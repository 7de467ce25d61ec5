/*
 * Holds guidance state in memory for one instance: an active flag, a tag map that callers fill and
 * read, and four strings recorded before a fault inspection. setGuidanceTagsBeforeFaultInspection
 * must run before getGuidanceTagsBeforeFaultInspection, because the getter asserts each field is
 * non-null and throws NullPointerException otherwise.
 */
package com.zentetor.onelib.provider.guidance

import com.zentetor.onelib.service.guidance.GuidanceCacheService
import com.zentetor.supportlib.thermalsdk.model.wrapper.GuidanceTags

/**
 * Implementation of [GuidanceCacheService].
 */
class GuidanceCacheProvider : GuidanceCacheService {

    private var inspectionType: String? = null
    private var temperatureUnit: String? = null
    private var indoorTemperature: String? = null
    private var outdoorTemperature: String? = null
    private var isGuidanceActive = false

    /**
     * Created empty and never written by this class, so any entries come from callers through the
     * mutable map.
     */
    override val guidanceTags: HashMap<String, String> = HashMap()

    override fun getGuidanceTagsBeforeFaultInspection(): GuidanceTags =
        GuidanceTags(indoorTemperature!!, outdoorTemperature!!, temperatureUnit!!, inspectionType!!)

    override fun isGuidanceActive() = isGuidanceActive

    override fun setGuidanceStatus(isActive: Boolean) {
        this.isGuidanceActive = isActive
    }

    override fun setGuidanceTagsBeforeFaultInspection(
        inspectionType: String,
        temperatureUnit: String,
        indoorTemperature: String,
        outdoorTemperature: String
    ) {
        this.indoorTemperature = indoorTemperature
        this.outdoorTemperature = outdoorTemperature
        this.temperatureUnit = temperatureUnit
        this.inspectionType = inspectionType
    }
}
