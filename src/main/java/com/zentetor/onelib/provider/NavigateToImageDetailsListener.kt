package com.zentetor.onelib.provider

/**
 * Callback from the gallery to whatever can open the Image Details page.
 */
interface NavigateToImageDetailsListener {
    /**
     * Navigates from gallery page into the Image Details page.
     *
     * @param tappedItemPosition: Int representing the position of the tapped image item
     */
    fun navigateToImageDetails(tappedItemPosition: Int)
}
