package com.zentetor.onelib.provider

import com.zentetor.onelib.model.FirebaseFirmware

// Orders firmwares by version, newest first
class FirmwareVersionComparator : Comparator<FirebaseFirmware> {
    override fun compare(firmware1: FirebaseFirmware, firmware2: FirebaseFirmware): Int {
        // Swapping the arguments reverses the natural order of version, putting the greatest
        // first.
        return compareValues(firmware2.version, firmware1.version)
    }
}
