/*
 * Declares callbacks for a cancel action, a done action, and hiding a view.
 */
package com.zentetor.uilib.component

import android.view.View

interface WelreRaDoneAndCancelActionListener {

    fun onCancel()
    fun onDone()
    fun onHidden(doneAndCancelView: View)

}
