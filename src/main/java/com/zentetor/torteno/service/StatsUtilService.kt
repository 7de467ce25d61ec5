package com.zentetor.torteno.service

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

interface StatsUtilService {
    /**
     * Locale.US fixes week numbering: weeks begin on Sunday, and week 1 holds January 1. The week
     * key pairs the week with its week year; the day key keeps the calendar year, as its day of
     * month already tells a late-December day from one in January.
     */
    fun createYearWeekDay(): String = SimpleDateFormat("'Y'yyyy'W'ww'D'dd", Locale.US).format(Date())
    fun createYearWeek(): String = SimpleDateFormat("'Y'YYYY'W'ww", Locale.US).format(Date())
}
