package com.zentetor.uilib.component.fui.fragments

/**
 * Listens for changes which [Fragment] have been brought into the foreground
 */
interface ActiveScreenListener {
    /**
     * Receives the name of the screen that is now in the foreground.
     */
    fun activeScreenName(name: String)
}
