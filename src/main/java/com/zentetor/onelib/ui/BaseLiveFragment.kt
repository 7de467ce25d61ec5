/*
 * Base fragment that gets its container id from the host activity, which must implement
 * LiveActivityListener.
 */
package com.zentetor.onelib.ui

import androidx.fragment.app.Fragment

open class BaseLiveFragment:Fragment() {
    fun getFragmentContainerId(): Int {
        return (activity as LiveActivityListener).fragmentContainerId
    }
}
