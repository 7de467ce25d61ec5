/*
 * Wraps a nullable fusion mode with query methods and fluent setters. Equality compares only the
 * wrapped mode.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.thermalsdk.image.fusion.FusionMode

class FlirFusionMode(private var fusionMode: FusionMode? = null) {

    override fun equals(other: Any?): Boolean {
        return other != null && other is FlirFusionMode && this.fusionMode == other.fusionMode
    }

    fun getFusionMode(): FusionMode {
        // A null mode reads as MSX here, yet isMSX returns false for null.
        return fusionMode ?: FusionMode.MSX
    }

    fun isIR(): Boolean {
        // True for thermal-only and also for a null mode, because only visual-only and MSX are
        // excluded.
        return !isVisualOnly() && !isMSX()
    }

    fun isMSX(): Boolean {
        return fusionMode == FusionMode.MSX
    }

    fun isThermalOnly(): Boolean {
        return fusionMode == FusionMode.THERMAL_ONLY
    }

    fun isVisualOnly(): Boolean {
        return fusionMode == FusionMode.VISUAL_ONLY
    }

    fun setMSX(): FlirFusionMode {
        fusionMode = FusionMode.MSX
        return this
    }

    fun setThermalOnly(): FlirFusionMode {
        fusionMode = FusionMode.THERMAL_ONLY
        return this
    }

    fun setVisualOnly(): FlirFusionMode {
        fusionMode = FusionMode.VISUAL_ONLY
        return this
    }
}
