package com.zentetor.supportlib.thermalsdk.provider

import androidx.annotation.VisibleForTesting
import com.zentetor.torteno.helper.WelreRaCameraType
import com.zentetor.torteno.model.options.Feature
import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.uilib.component.WelreRaImageModeToggleViewType
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView

/**
 * Pushes the current feature set into whichever views are attached. Setting the feature set, the
 * edit view or the live view reapplies it.
 */
class FeatureProvider: FeatureService {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var f1LiveView: WelreRaLiveView? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var welreRaImageEditView: WelreRaImageEditView? = null
        set(value) {
            field = value
            applyFeatureSetToViews()
        }

    override var allowAllMeasurementTypes:Boolean? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var featureSet: FeatureSet? = null
        set(value) {
            field = value
            applyFeatureSetToViews()
        }

    override fun setFeatureSet(welreRaCameraType: WelreRaCameraType) {
        this.featureSet = FeatureSet.newInstance(FeatureSet.getFeatureSet(welreRaCameraType))
        applyFeatureSetToViews()
    }

    override val enabledImageButtons: WelreRaImageModeToggleViewType
        get() = when (featureSet?.hasFeature(Feature.ImageModes)) {
            true -> WelreRaImageModeToggleViewType.ALL_BUTTONS
            else -> WelreRaImageModeToggleViewType.NO_BUTTONS
        }

    override val isGainSelectorDisabled: Boolean
        get() = !(featureSet?.hasFeature(Feature.GainModes) ?: false)


    override val isIrScaleDisabled: Boolean
        get() = !(featureSet?.hasFeature(Feature.IRScale) ?: false)


    override val isOnlySingleSpot: Boolean
        get() = featureSet?.hasFeature(Feature.OnlySingleSpot) ?: false

    override val isVividIrModeDisabled: Boolean
        get() = !(featureSet?.hasFeature(Feature.VividIr) ?: true)

    override fun onDeviceDisconnected() {
        // The views are not reset: applyFeatureSetToViews returns early on null, so they keep the
        // last applied state.
        this.featureSet = null
    }

    override fun onResume(welreRaLiveView: WelreRaLiveView) {
        this.f1LiveView = welreRaLiveView
        applyFeatureSetToViews()
    }

    override fun onStop() {
        this.f1LiveView = null
    }

    override fun updateFeatureSet(isThermalOnly: Boolean) {
        if (isThermalOnly) {
            // This changes the current set in place. A later setFeatureSet builds a new set from
            // the camera type, which brings image modes back.
            featureSet?.removeFeature(Feature.ImageModes)
        }
        applyFeatureSetToViews()
    }

    private fun applyFeatureSetToViews() {
        // With no feature set nothing is pushed, and attached views keep their previous state.
        featureSet ?: return

        f1LiveView?.let {
            it.disableImageModeToggle(enabledImageButtons == WelreRaImageModeToggleViewType.NO_BUTTONS)
            it.disableTempRangeItem(isGainSelectorDisabled)
            it.toggleLevelSpanVisibility(isIrScaleDisabled)
            it.enableSingleSpotFeature(isOnlySingleSpot)
            it.disableVividIr(isVividIrModeDisabled)
        }

        welreRaImageEditView?.let {
            // The edit view gets only the image-mode and level/span settings.
            it.imageSettingsList.disableImageModeToggle(
                enabledImageButtons == WelreRaImageModeToggleViewType.NO_BUTTONS
            )
            it.imageSettingsList.disableLevelSpan(isIrScaleDisabled)
        }
    }
}
