/*
 * Shows one of two lock images, a black layout or a gray layout, in this frame, and picks the
 * first one from the lockViewType XML attribute. Each layout is inflated on first use and cached
 * in its own field. Switching removes the current view before adding the cached or newly inflated
 * one.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.zentetor.uilib.R

/**
 *  Flir One Lock View
 *
 *  Toggle between two views, black or gray
 */
class WelreRaLockView : FrameLayout {
    enum class LockViewType(val type: Int) {
        BLACK(0),
        GRAY(1);

        companion object {

            /**
             * Runs a linear search over the constants by their int value, and any value other than
             * 0 or 1 gives null.
             */
            fun typeToEnum(num: Int): LockViewType? {
                for (type in values()) {

                    if (type.type == num) {
                        return type
                    }

                }
                return null

            }

        }
    }

    private var lockViewType =
        LockViewType.BLACK
    private var componentView: View? = null
    private var grayLockView: View? = null
    private var blackLockView: View? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        // Load attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.WelreRaLockView, 0, 0)
        try {
            // Defaults to BLACK when the attribute is absent. An unknown value makes typeToEnum
            // return null, so the !! throws a NullPointerException, and the finally block still
            // recycles the typed array.
            lockViewType = LockViewType.typeToEnum(
                a.getInt(
                    R.styleable.WelreRaLockView_lockViewType,
                    lockViewType.type
                )
            )!!
        } finally {
            a.recycle()
        }
        componentView = prepareView(lockViewType)
    }

    private fun prepareView(type: LockViewType): View {
        componentView = getLockView(type)
        addView(componentView!!)
        return componentView as View
    }

    /**
     *  Get current view, if the view is not already initialised;
     *  Initialise a new view
     *
     *  @return The lock view
     */
    private fun getLockView(type: LockViewType): View? {
        // Reuses the cached view for the requested type, so repeated switches never inflate the
        // same layout twice.
        var view: View? = null
        when (type) {
            LockViewType.BLACK -> {
                view =
                    if (blackLockView != null) blackLockView else {
                        view = inflateView(R.layout.flir_one_lock_black_view)
                        blackLockView = view
                        view
                    }
            }
            LockViewType.GRAY -> {
                view =
                    if (grayLockView != null) grayLockView else {
                        view = inflateView(R.layout.flir_one_lock_gray_view)
                        grayLockView = view
                        view
                    }
            }
        }
        return view
    }

    /**
     *  Inflate a new view
     *
     *  @param layoutResourceId Layout id to inflate
     *  @return The view inflated
     */
    private fun inflateView(layoutResourceId: Int): View {
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(layoutResourceId, this, false)
    }

    fun setUnLockImage() {
        // The current view must be removed first. Re-adding a cached view that still has a parent
        // throws an IllegalStateException, and without the removal both images would be stacked.
        removeView(componentView)
        prepareView(LockViewType.BLACK)
    }

    fun setLockImage() {
        removeView(componentView)
        prepareView(LockViewType.GRAY)
    }
}
