/*
 * Turns the parent's fling-to-direction callback into a function that can be replaced. A private
 * relay is passed up as the listener, and onSwipe reads and writes the relay's function. Until
 * that function is set, swipes are ignored.
 */
package com.zentetor.uilib.gesture

import com.zentetor.uilib.helper.WelreRaOnSwipeDirectionListener
import com.zentetor.uilib.helper.WelreRaOnSwipeListener

/**
 * A fling turned into a direction (WelreRaOnSwipeListener), handed to onSwipe.
 */
class SwipeGestureListener private constructor(private val relay: Relay) : WelreRaOnSwipeListener(relay) {

    constructor() : this(Relay())

    var onSwipe: (WelreRaOnSwipeListener.Direction) -> Unit
        get() = relay.onSwipe
        set(value) {
            relay.onSwipe = value
        }

    private class Relay : WelreRaOnSwipeDirectionListener {
        /**
         * Starts as a no-op, so a fling before onSwipe is set is dropped.
         */
        var onSwipe: (WelreRaOnSwipeListener.Direction) -> Unit = {}
        override fun onSwipe(direction: WelreRaOnSwipeListener.Direction) = onSwipe.invoke(direction)
    }
}
