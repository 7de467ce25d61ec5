/*
 * Declares which live-view and editing features a camera supports, set from a camera type, a
 * thermal-only flag or an explicit FeatureSet, and queried through the boolean checks and
 * getEnabledImageButtons.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.torteno.helper.WelreRaCameraType
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.uilib.component.WelreRaImageModeToggleViewType
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView

interface FeatureService {
    fun onResume(welreRaLiveView: WelreRaLiveView)
    fun onStop()
    fun onDeviceDisconnected()
    fun updateFeatureSet(isThermalOnly: Boolean)
    fun setFeatureSet(welreRaCameraType: WelreRaCameraType)

    fun isGainSelectorDisabled(): Boolean
    fun isOnlySingleSpot(): Boolean
    fun isIrScaleDisabled(): Boolean
    fun isVividIrModeDisabled(): Boolean
    // Returns which image mode buttons are enabled
    fun getEnabledImageButtons(): WelreRaImageModeToggleViewType

    /**
     * FeatureSet is nullable both ways, and setFeatureSet is overloaded with the camera-type
     * version above.
     */
    fun getFeatureSet(): FeatureSet?
    fun setFeatureSet(featureSet: FeatureSet?)

    /**
     * A nullable Boolean, so null is a third state apart from true and false.
     */
    fun setAllowAllMeasurementTypes(allowAllMeasurementTypes: Boolean?)
    fun getAllowAllMeasurementTypes(): Boolean?

    fun setWelreRaImageEditView(welreRaImageEditView: WelreRaImageEditView?)
    fun getWelreRaImageEditView(): WelreRaImageEditView?
}
