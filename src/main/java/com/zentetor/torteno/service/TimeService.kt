package com.zentetor.torteno.service

import java.util.Date

/**
 * Used to compare a date with current time, in seconds.
 */
interface TimeService {
    /**
     * A new Date is built on each read, so the value is never cached.
     */
    val currentDate: Date
        get() = Date()

    fun getTimeDiffInSec(fromDate: Date) =
        getTimeDiffInSec(fromDate, this.currentDate)

    fun getTimeDiffInSec(
        fromDate: Date,
        toDate: Date
    ): Long
}
