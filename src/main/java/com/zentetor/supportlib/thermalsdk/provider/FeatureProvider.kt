/*
 * Holds the current FeatureSet and pushes it to whichever live view and image edit view are
 * attached. Each feature query reads the set, and applyFeatureSetToViews turns the answers into
 * enable and disable calls on the views. Setting the set or attaching a view triggers that push.
 * onResume and onStop attach and detach the live view. onDeviceDisconnected clears the set.
 */
package com.zentetor.supportlib.thermalsdk.provider

import androidx.annotation.VisibleForTesting
import com.zentetor.torteno.helper.WelreRaCameraType
import com.zentetor.torteno.model.options.Feature
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.uilib.component.WelreRaImageModeToggleViewType
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView

class FeatureProvider: FeatureService {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var f1LiveView: WelreRaLiveView? = null

    private var welreRaImageEditView: WelreRaImageEditView? = null

    private var allowAllMeasurementTypes: Boolean? = null

    private var featureSet: FeatureSet? = null

    /**
     * A view attached while no feature set is held receives nothing until setFeatureSet is called.
     */
    override fun setWelreRaImageEditView(welreRaImageEditView: WelreRaImageEditView?) {
        this.welreRaImageEditView = welreRaImageEditView
        applyFeatureSetToViews()
    }

    override fun getWelreRaImageEditView(): WelreRaImageEditView? = welreRaImageEditView

    override fun setAllowAllMeasurementTypes(allowAllMeasurementTypes: Boolean?) {
        this.allowAllMeasurementTypes = allowAllMeasurementTypes
    }

    override fun getAllowAllMeasurementTypes(): Boolean? = allowAllMeasurementTypes

    override fun setFeatureSet(featureSet: FeatureSet?) {
        this.featureSet = featureSet
        applyFeatureSetToViews()
    }

    override fun getFeatureSet(): FeatureSet? = featureSet

    /**
     * Builds a new FeatureSet from the camera type's feature list and stores it through
     * setFeatureSet, which also pushes it to the views.
     */
    override fun setFeatureSet(welreRaCameraType: WelreRaCameraType) {
        setFeatureSet(FeatureSet.newInstance(FeatureSet.getFeatureSet(welreRaCameraType)))
        applyFeatureSetToViews()
    }

    override fun getEnabledImageButtons(): WelreRaImageModeToggleViewType =
        when (featureSet?.hasFeature(Feature.ImageModes)) {
            true -> WelreRaImageModeToggleViewType.ALL_BUTTONS
            else -> WelreRaImageModeToggleViewType.NO_BUTTONS
        }

    override fun isGainSelectorDisabled(): Boolean =
        !(featureSet?.hasFeature(Feature.GainModes) ?: false)


    override fun isIrScaleDisabled(): Boolean =
        !(featureSet?.hasFeature(Feature.IRScale) ?: false)


    override fun isOnlySingleSpot(): Boolean =
        featureSet?.hasFeature(Feature.OnlySingleSpot) ?: false

    override fun isVividIrModeDisabled(): Boolean =
        !(featureSet?.hasFeature(Feature.VividIr) ?: true)

    override fun onDeviceDisconnected() {
        setFeatureSet(null)
    }

    override fun onResume(welreRaLiveView: WelreRaLiveView) {
        this.f1LiveView = welreRaLiveView
        applyFeatureSetToViews()
    }

    override fun onStop() {
        // The reference is dropped so that later feature changes are not pushed to a stopped live
        // view.
        this.f1LiveView = null
    }

    override fun updateFeatureSet(isThermalOnly: Boolean) {
        if (isThermalOnly) {
            // This removes the feature from the held set in place. If no set is held, nothing
            // changes.
            featureSet?.removeFeature(Feature.ImageModes)
        }
        applyFeatureSetToViews()
    }

    private fun applyFeatureSetToViews() {
        // With no feature set, the views keep whatever state they had, including after
        // onDeviceDisconnected clears the set.
        featureSet ?: return

        f1LiveView?.let {
            it.disableImageModeToggle(getEnabledImageButtons() == WelreRaImageModeToggleViewType.NO_BUTTONS)
            it.disableTempRangeItem(isGainSelectorDisabled())
            // The IR-scale-disabled flag is passed straight to showLevelSpan, so the level span is
            // shown when IR scale is disabled.
            it.showLevelSpan(isIrScaleDisabled())
            it.enableSingleSpotFeature(isOnlySingleSpot())
            it.disableVividIr(isVividIrModeDisabled())
        }

        welreRaImageEditView?.let {
            it.getImageSettingsList().disableImageModeToggle(
                getEnabledImageButtons() == WelreRaImageModeToggleViewType.NO_BUTTONS
            )
            it.getImageSettingsList().disableLevelSpan(isIrScaleDisabled())
        }
    }
}
