package com.zentetor.uilib.component

/**
 * Only the two abstract methods must be implemented; lock callbacks default to doing nothing.
 */
interface WelreRaTempRangeViewActionListener {
    fun onTempSpanChange(delta: Double)

    /**
     * WelreRaTempRangeView never passes isInitializing, so it always arrives as false from there.
     */
    fun onTempRangeMaxMinChange(
        min: Double,
        max: Double,
        isInitializing: Boolean = false
    )

    fun onLockLevelSpan(userTriggered: Boolean = false) {
        //no-op
    }

    fun onUnLockLevelSpan(changeActiveMode: Boolean = true, userTriggered: Boolean = false) {
        //no-op
    }

}
