/*
 * One count bound for an event and date scope; either limit may be null.
 */
package com.zentetor.torteno.provider

import com.zentetor.torteno.service.StatsDateScope
import com.zentetor.torteno.service.StatsEvent

class StatsValueFilter(
    val dateScope: StatsDateScope,
    val statsEvent: StatsEvent,
    val minExpected: Long?,
    val maxExpected: Long?) {}
