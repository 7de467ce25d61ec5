package com.zentetor.torteno.service

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

interface StatsUtilService {
    /**
     * Locale.US fixes week numbering: weeks begin on Sunday, and week 1 holds January 1.
     */
    fun createYearWeekDay(): String = SimpleDateFormat("'Y'yyyy'W'ww'D'dd", Locale.US).format(Date())
    fun createYearWeek(): String = SimpleDateFormat("'Y'yyyy'W'ww", Locale.US).format(Date())
}
