/*
 * Ok and cancel callbacks from a picker, with ok carrying the chosen index.
 */
package com.zentetor.uilib.component

interface WelreRaPickerDialogActionListener {
    fun onOk(selectedIndex: Int)
    fun onCancel()
}
