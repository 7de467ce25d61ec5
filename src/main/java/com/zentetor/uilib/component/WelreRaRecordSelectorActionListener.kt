/*
 * Callback told which record button type the user selected.
 */
package com.zentetor.uilib.component

interface WelreRaRecordSelectorActionListener {
    fun onRecordButtonTypeSelected(recordButtonType: WelreRaRecordButtonType)
}
