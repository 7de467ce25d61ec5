package com.zentetor.uilib.component

/**
 *
 * [WelreRaRecyclerViewEvent] gives info when is scroll stopped inside RecyclerView
 * */
fun interface WelreRaRecyclerViewEvent {
    fun onScrollStopped()
}
