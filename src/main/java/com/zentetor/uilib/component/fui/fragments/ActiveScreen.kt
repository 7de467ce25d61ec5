package com.zentetor.uilib.component.fui.fragments

/**
 * A screen that can be reported to the application as the one in the foreground.
 */
interface ActiveScreen {
    val screenName: String
}
