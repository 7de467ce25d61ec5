/*
 * Each statistics event carries a field-name prefix and a serialImportant flag. toKey gives the
 * identifier string for an event.
 */
package com.zentetor.torteno.service

enum class StatsEvent(val fieldPrefix: String, val serialImportant: Boolean) {
    IMAGE_EDITED("editedImages", false),
    APP_CRASHED("maxCrashes", true),
    MEDIA_SHARED("mediaShared", false),
    VIDEO_RECORDED("secondsRecorded", true),
    APP_CLOSED("stableRuns", true),
    PHOTO_TAKEN("photosTaken", true),
    APP_RUNTIME("runtime", true);

    /**
     * Enum toString is not overridden here, so the key is the constant name, such as
     * "APP_CRASHED". Renaming a constant changes its key.
     */
    fun toKey() : String {
        return toString()
    }
}
