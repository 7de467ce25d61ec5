/*
 * Maps distance units both ways between the UI library's FlirDistanceUnit and the thermal SDK's
 * DistanceUnit, one constant to one constant.
 */
package com.zentetor.supportlib.thermalsdk.helpers

import com.zentetor.thermalsdk.image.DistanceUnit
import com.zentetor.uilib.component.fui.models.FlirDistanceUnit

object DistanceUnitConverter {

    /**
     * The when must cover every enum constant, so a new unit fails to compile until it is mapped
     * here, for example METERS to METER.
     */
    fun convertFlirDistanceUnitToSDKDistanceUnit(flirDistanceUnit: FlirDistanceUnit) = when (flirDistanceUnit) {
        FlirDistanceUnit.METERS -> DistanceUnit.METER
        FlirDistanceUnit.FEET -> DistanceUnit.FEET
    }

    fun convertSDKDistanceUnitToFlirDistanceUnit(distanceUnit: DistanceUnit) = when (distanceUnit) {
        DistanceUnit.METER -> FlirDistanceUnit.METERS
        DistanceUnit.FEET -> FlirDistanceUnit.FEET
    }
}
