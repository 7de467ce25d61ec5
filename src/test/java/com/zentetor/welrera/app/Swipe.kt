package com.zentetor.welrera.app

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * A finger on the screen across [view], from [fromX] to [toX] (the view's own x): the events go
 * through the window, as a person's do, so whatever lies over the view takes them first. A [quick]
 * swipe lifts while still moving, so the view flings.
 */
fun swipe(view: View, fromX: Float, toX: Float, quick: Boolean = false) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val window = view.rootView
    val y = at[1] + view.height / 2f
    val start = SystemClock.uptimeMillis()
    window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, at[0] + fromX, y, 0))
    for (step in 1..10) {
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 50L, MotionEvent.ACTION_MOVE, at[0] + fromX + (toX - fromX) * step / 10, y, 0))
    }
    // Otherwise held still before lifting, so a strip snaps without a fling.
    window.dispatchTouchEvent(MotionEvent.obtain(start, start + if (quick) 500 else 800, MotionEvent.ACTION_UP, at[0] + toX, y, 0))
}

/** A finger's tap at ([x], [y]) in [window], a window's root view: the events go through the window. */
fun tap(window: View, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
}
