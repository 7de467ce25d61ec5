/*
 * Wraps a lamp image button that switches between on and off on each click. Every click swaps the
 * icon and notifies an optional listener with onLampOn or onLampOff.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R

class WelreRaLampIcon : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {

        val inflater = LayoutInflater.from(context)
        // With attachToRoot true the inflater returns this layout itself, so componentView is the
        // root and ivLamp is found inside it.
        componentView =
                inflater.inflate(R.layout.flir_one_lamp_icon, this, true)

        componentView!!.findViewById<ImageButton>(R.id.ivLamp).setOnClickListener {
            // The state flips before the branch, so the first click from the initial false state
            // turns the lamp on.
            lampOnState = !lampOnState

            if (lampOnState) {
                setIcon(resources.getDrawable(R.drawable.flir_one_ic_lamp_on, null))
                listener?.onLampOn()
            } else {
                setIcon(resources.getDrawable(R.drawable.flir_one_ic_lamp_off, null))
                listener?.onLampOff()
            }
        }
    }

    private var componentView: View? = null
    private var lampOnState = false
    private var listener: WelreRaLampIconActionListener? = null



    /**
     * Changes only the drawable and leaves lampOnState as it is, so the next click still toggles
     * from the stored state.
     */
    fun setIcon(drawable: Drawable) {
        componentView!!.findViewById<ImageButton>(R.id.ivLamp).setImageDrawable(drawable)
    }

    fun setLampIconActionListener(actionListener: WelreRaLampIconActionListener?) {
        listener = actionListener
    }
}
