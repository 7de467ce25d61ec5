package com.zentetor.uilib.component

/**
 * Live capture screen events: panel visibility, capture actions, settings buttons and permission
 * checks.
 */
interface WelreRaLiveRecordActionListener {

    /**
     * Called when the LiveRecord is hidden
     */
    fun onLiveRecordHidden()

    /**
     * Called when the LiveRecord is displayed
     */
    fun onLiveRecordDisplayed()

    /**
     * Called when the gallery button is clicked
     */
    fun onGalleryClicked()

    /**
     * Called when the button has collapsed
     */
    fun onRecordSelectorCollapsing()

    /**
     * Called when a record button has expanded
     */
    fun onRecordSelectorExpanding()

    /**
     * Called when the take photo button has been clicked
     */
    fun onTakePhoto()

    /**
     * Called when the record video button has been clicked
     */
    fun onRecordVideoStart()

    /**
     * Called when the record video stop button has been clicked
     */
    fun onRecordVideoStop()

    /**
     * Called when the time lapse settings button has been clicked
     */
    fun onTimeElapseSettingsClicked()

    /**
     *Called when the image settings button is clicked
     */

    fun onImageSettingsClicked()
    /**
     * Called when the slide arrow is clicked
     */
    fun onSlideArrowClicked()

    /**
     * Called when the IR scale lock is disabled
     */
    fun disableIRScaleLock()

    /**
     * Called when a button is checked for permission
     *
     * @param buttonType The button type that was clicked
     * @param clickHandler Handler for the click
     */
    fun checkPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit)

    /**
     * Default is a no-op, so implementers need not override it.
     */
    fun onRotateButtonClicked() {}
}
