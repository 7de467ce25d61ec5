/*
 * Single-method interface, so a lambda can receive the swipe direction.
 */
package com.zentetor.uilib.helper

fun interface WelreRaOnSwipeDirectionListener {
    fun onSwipe(direction: WelreRaOnSwipeListener.Direction)
}
