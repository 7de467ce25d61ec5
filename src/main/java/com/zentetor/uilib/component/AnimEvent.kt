/*
 * Callback contract with a single hook that advances to the next animation.
 */
package com.zentetor.uilib.component

interface AnimEvent {
    fun nextAnimation()
}
