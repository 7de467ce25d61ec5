package com.zentetor.supportlib.thermalsdk

import com.zentetor.thermalsdk.live.remote.LocalDateTime

// Compares field by field, from the most significant to the least significant one
fun LocalDateTime.isNewerThan(item: LocalDateTime): Boolean {
    if (year != item.year) return year > item.year
    if (month != item.month) return month > item.month
    if (day != item.day) return day > item.day
    if (hour != item.hour) return hour > item.hour
    if (minute != item.minute) return minute > item.minute
    // Seconds are compared last, so equal timestamps give false.
    return second > item.second
}
