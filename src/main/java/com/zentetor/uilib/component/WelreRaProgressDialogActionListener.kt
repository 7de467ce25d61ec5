/*
 * Callbacks a progress dialog sends for cancel, install and finished progress.
 */
package com.zentetor.uilib.component

interface WelreRaProgressDialogActionListener {

    fun cancelClicked()
    fun installClicked()
    fun progressFinished()
}
