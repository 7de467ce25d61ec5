package com.zentetor.uilib.helper

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

/**
 * Turns a fling into one of four directions and passes it to [listener].
 */
open class WelreRaOnSwipeListener(
    private val listener: WelreRaOnSwipeDirectionListener
) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        // Screen y grows downwards, so it is flipped to get the usual angle, 0 to 360 degrees.
        val angle = (Math.toDegrees(atan2((e1.y - e2.y).toDouble(), (e2.x - e1.x).toDouble())) + 360) % 360
        listener.onSwipe(Direction.fromAngle(angle))
        return true
    }

    enum class Direction {
        UP, DOWN, LEFT, RIGHT;

        companion object {
            fun fromAngle(angle: Double): Direction = when {
                angle >= 45 && angle < 135 -> UP
                angle >= 135 && angle < 225 -> LEFT
                angle >= 225 && angle < 315 -> DOWN
                else -> RIGHT
            }
        }
    }
}
