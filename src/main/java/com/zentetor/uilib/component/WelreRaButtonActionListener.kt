/*
 * Click callback that receives the view that was clicked.
 */
package com.zentetor.uilib.component

import android.view.View

interface WelreRaButtonActionListener {
    fun onClick(view: View)
}
