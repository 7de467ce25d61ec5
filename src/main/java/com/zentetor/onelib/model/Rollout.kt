/*
 * Holds a rollout's seed and its start and end times as text. Two getters parse that text into
 * Date values each time they are read.
 */
package com.zentetor.onelib.model

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Rollout {

    var seed: String? = null
    var startDate: String? = null
    var endDate: String? = null

    @get:Throws(ParseException::class)
    val parseStartDate: Date?
        get() = if (startDate != null) {
            // Pattern X reads an ISO 8601 zone such as Z or +0100. Text that does not match throws
            // ParseException, and a null field gives null.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
            simpleDateFormat.parse(startDate!!)
        } else null

    @get:Throws(ParseException::class)
    val parsedEndDate: Date?
        get() = if (endDate != null) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
            simpleDateFormat.parse(endDate!!)
        } else null

}
