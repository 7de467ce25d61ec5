/*
 * Host contract exposing the fragment container, camera status and navigation between live view,
 * guidance and offline screens.
 */
package com.zentetor.onelib.ui

interface LiveActivityListener {
    val fragmentContainerId: Int
    val cameraStatus: CameraStatus
    fun showNoInternetConnectionUI()
    fun navigateToLiveViewFragment()
    fun startGuidance()
    fun startLiveView()
    fun removeGuidanceMode()
    fun setGuidanceMode(pageCounter: String)
}
