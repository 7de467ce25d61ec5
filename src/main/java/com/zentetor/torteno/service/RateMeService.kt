/*
 * Contract for requesting a rate-me prompt that returns a RateMeResult, dumping its preferences as
 * strings, and resetting its never flag.
 */
package com.zentetor.torteno.service

import android.content.Context

interface RateMeService {
    fun displayRateMe(context: Context, laterInSeconds: Long, profileNameMatched: String): RateMeResult
    fun dumpRateMePrefs(context: Context): List<String>
    fun resetNeverFlag(context: Context)
}
