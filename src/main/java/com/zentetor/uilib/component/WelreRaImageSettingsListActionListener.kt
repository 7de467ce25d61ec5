package com.zentetor.uilib.component

/**
 * Image settings events. The userTriggered flag separates user taps from mode changes made in
 * code, so implementers can tell them apart.
 */
interface WelreRaImageSettingsListActionListener {

    /**
     * Called when msx is toggled
     * @param userTriggered True if user triggered, false if programmatically triggered
     */
    fun onMsxSelected(userTriggered: Boolean)

    /**
     * Called when digital content is toggled
     * @param userTriggered True if user triggered, false if programmatically triggered
     */
    fun onDcSelected(userTriggered: Boolean)

    /**
     * Called when IR button is selected
     * @param userTriggered True if user triggered, false if programmatically triggered
     */
    fun onIrSelected(userTriggered: Boolean)

    /**
     * Called when the vividIR_mode is selected
     * @param vividIrMode VividIR Mode
     */
    fun onVividIrModeClicked(vividIrMode: WelreRaImageSettingsList.VividIrMode)

    /**
     * Called when the IR Color Settings option is clicked
     */
    fun onColorClicked()

    /**
     * Called when the Temperature Range Settings option is clicked
     */
    fun onTempRangeClicked()

    /**
     * Called when the Level & Span Settings option is clicked
     */
    fun onLevelSpanClicked()

    /**
     * Called when the Alignment Settings option is clicked
     */
    fun onAlignmentClicked()
}
