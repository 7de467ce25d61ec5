/*
 * Extends AnimEvent with start and stop hooks around the advancing hook.
 */
package com.zentetor.uilib.component

interface AnimListener : AnimEvent {
    fun startAnimation()
    fun stopAnimation()
}
