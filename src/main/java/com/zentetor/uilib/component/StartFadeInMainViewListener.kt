package com.zentetor.uilib.component

import android.view.animation.Animation

/**
 * Once the connect view has faded in, starts moving its camera and phone together.
 */
class StartFadeInMainViewListener(private val connectView: WelreRaConnectDeviceView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        connectView.moveViewsTogether()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
