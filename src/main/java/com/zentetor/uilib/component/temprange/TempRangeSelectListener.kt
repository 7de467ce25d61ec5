/*
 * Callback that receives the index of a chosen temperature range.
 */
package com.zentetor.uilib.component.temprange

interface TempRangeSelectListener {
    fun tempRangeSelected(tempRangeIndex: Int, userTriggered: Boolean = false)
}
