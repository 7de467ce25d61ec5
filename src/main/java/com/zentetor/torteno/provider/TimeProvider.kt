/*
 * Returns whole seconds from fromDate to toDate; integer division truncates toward zero, so 1999
 * ms gives 1.
 */
package com.zentetor.torteno.provider

import com.zentetor.torteno.service.TimeService
import java.util.Date

class TimeProvider: TimeService {
    override fun getTimeDiffInSec(fromDate: Date, toDate: Date): Long {
        val diffInMilliSec = toDate.time - fromDate.time
        return diffInMilliSec / 1000;
    }
}
