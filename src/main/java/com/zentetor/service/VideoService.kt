package com.zentetor.service

/**
 * Videos and time lapses from the connected camera into the media folder.
 */
interface VideoService : CaptureService {
    /** A time lapse: one frame each intervalMs, played back at frameRate frames a second. */
    fun startLapse(frameRate: Int, intervalMs: Int)
}
