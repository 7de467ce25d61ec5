/*
 * Sorts firmware newest first by swapping the arguments to a dotted version comparison.
 */
package com.zentetor.onelib.provider

import com.zentetor.onelib.model.FirebaseFirmware

// Orders firmwares by version, newest first
class FirmwareVersionComparator : Comparator<FirebaseFirmware> {
    override fun compare(firmware1: FirebaseFirmware, firmware2: FirebaseFirmware): Int {
        return compareFirmwareVersions(firmware2.version, firmware1.version)
    }
}

/**
 * Compares versions number by number ("3.10.1" above "3.9.7"); a missing version is the lowest.
 */
fun compareFirmwareVersions(version1: String?, version2: String?): Int {
    // When either version is null, null ranks below any string and two nulls are equal.
    if (version1 == null || version2 == null) return compareValues(version1, version2)
    // Non-numeric parts count as 0 and shorter versions are padded with zeros, so 3.10 equals
    // 3.10.0, and 3.10.1 ranks above 3.9.7 because 10 is greater than 9.
    val numbers1 = version1.split('.').map { it.trim().toIntOrNull() ?: 0 }
    val numbers2 = version2.split('.').map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(numbers1.size, numbers2.size)) {
        val result = numbers1.getOrElse(i) { 0 }.compareTo(numbers2.getOrElse(i) { 0 })
        if (result != 0) return result
    }
    return 0
}
