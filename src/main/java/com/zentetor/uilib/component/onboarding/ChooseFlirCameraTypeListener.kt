/*
 * Reports either going to live view, with wireless and skip flags, or opening the store.
 */
package com.zentetor.uilib.component.onboarding

interface ChooseFlirCameraTypeListener {
    fun goToLiveView(
        hasChosenWireless: Boolean,
        skipPressed: Boolean = false,
    )

    fun openGoToStore()
}
