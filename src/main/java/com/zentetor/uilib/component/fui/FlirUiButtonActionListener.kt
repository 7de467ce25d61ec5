/*
 * Click callback that receives the clicked view plus an optional extra value, null by default.
 */
package com.zentetor.uilib.component.fui

import android.view.View

interface FlirUiButtonActionListener {
    fun onClick(view: View, extra: Any? = null)
}
