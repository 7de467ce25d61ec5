/*
 * The running, stopped and countdown states of a record button.
 */
package com.zentetor.uilib.component

enum class WelreRaRecordButtonState {
    RUNNING,
    STOPPED,
    COUNTDOWN
}
