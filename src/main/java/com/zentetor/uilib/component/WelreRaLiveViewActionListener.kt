/*
 * Declares the callbacks a host implements to react to this view's actions. It also inherits three
 * other listener interfaces, so one implementer handles all of them. Members with empty default
 * bodies are optional to override.
 */
package com.zentetor.uilib.component

interface WelreRaLiveViewActionListener :
    WelreRaPaletteSelectorActionListener,
    WelreRaTempRangeViewActionListener,
    WelreRaRecordSelectorActionListener {

    fun onOpenGallery()
    fun onCameraAlignmentSet() {}
    /**
     * The implementer receives the pending action as clickHandler and decides whether and when to
     * invoke it.
     */
    fun onCheckPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit)
    fun onTakePhoto()
    fun onStartRecordVideo()
    fun onStopRecordVideo()
    fun onHamburgerPressed()
    fun onMeasurementListDisplayed() {}
    fun onMeasurementListHidden()
    fun onTriggerCalibration()
    /**
     * Callers that omit userTriggered pass false; overrides inherit this default and cannot
     * declare their own.
     */
    fun onDcSelected(userTriggered: Boolean = false)
    fun onIrSelected(userTriggered: Boolean = false)
    fun onVividIrModeSelected(vividIrMode: WelreRaImageSettingsList.VividIrMode)
    fun onMsxSelected(userTriggered: Boolean = false)
    fun onMsxChange(value: Float)
    fun onSpanLocked(userTriggered: Boolean = false)
    fun onSpanUnlocked(userTriggered: Boolean = false)
    fun onSpanLevelVisible()
    fun onSpanLevelHidden()
    fun onMeasurementAdded(item: WelreRaMeasurementItem)
    fun onMeasurementRemoved(item: WelreRaMeasurementItem)
    fun onRotateButtonClicked() {}
    /** The temperature range selector's rows: the low range (the camera's high gain), the high range. */
    fun onLowGain() {}
    fun onHighGain() {}

}
