/*
 * Declares storage for StatsEntry records: find filters them by date scope, event and optional
 * camera, clear removes them, and dump returns them as a list.
 */
package com.zentetor.torteno.service

import com.zentetor.torteno.model.StatsEntry

interface StatsStorageService {
    fun find(
        statsUtilService: StatsUtilService,
        dateScope: StatsDateScope,
        statsEvent: StatsEvent,
        cameraIdentifier: CameraIdentifier? = null
    ): List<StatsEntry>

    fun clear()

    fun dump(): List<StatsEntry>
}
