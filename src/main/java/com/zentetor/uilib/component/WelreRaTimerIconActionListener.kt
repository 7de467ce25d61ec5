/*
 * Callback that WelreRaTimerIcon invokes with the timer value chosen by each tap.
 */
package com.zentetor.uilib.component

interface WelreRaTimerIconActionListener {
    fun onValueChanged(value: Int)
}
