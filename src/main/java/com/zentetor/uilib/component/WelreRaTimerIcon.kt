/*
 * Shows an image button that cycles through a fixed list of timer values on each tap. It shows the
 * current value as a label beside the button and reports each new value to an optional listener.
 * The index into the list is the only state. The label is hidden when the value is "0".
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R

class WelreRaTimerIcon : ConstraintLayout {

    private lateinit var componentView: View
    private var timerIndex: Int = 0
    /**
     * Entries must parse as integers, because getTimerValue and the click handler convert them
     * with toInt.
     */
    private val defaultTimerValues = listOf("0", "3", "5", "10")
    private var listener: WelreRaTimerIconActionListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        componentView = LayoutInflater.from(context).inflate(R.layout.flir_one_timer_icon, this, true)
        val timerText = componentView.findViewById<TextView>(R.id.tvTimerIcon)
        timerText.text = indexToVisibilityAndTimerString(timerIndex)
        val ivTimer = componentView.findViewById<ImageButton>(R.id.ivTimer)
        // Each tap advances the index and wraps around. For example, from index 3 ("10") it goes
        // to 4, which equals the size, so it resets to 0. The label then hides and the listener
        // receives 0.
        ivTimer.setOnClickListener{
            timerIndex ++
            if (timerIndex >= defaultTimerValues.size) timerIndex = 0
            timerText.text =  indexToVisibilityAndTimerString(timerIndex)
            listener?.let {
                it.onValueChanged(defaultTimerValues[timerIndex].toInt())
            }
        }
    }

    fun setTimerIconActionListener(actionListener: WelreRaTimerIconActionListener?) {
        listener = actionListener
    }

    fun setIcon(drawable: Drawable) {
        componentView.findViewById<ImageButton>(R.id.ivTimer).setImageDrawable(drawable)
    }

    fun getTimerValue(): Int {
        return defaultTimerValues[timerIndex].toInt()
    }

    /**
     * Hides the label and returns an empty string for "0"; otherwise it shows the label and
     * returns the value text.
     */
    private fun indexToVisibilityAndTimerString(index: Int): String {
        var value = ""
        if(defaultTimerValues[index] == "0"){
            componentView.findViewById<TextView>(R.id.tvTimerIcon).visibility = View.GONE
        }else {
            componentView.findViewById<TextView>(R.id.tvTimerIcon).visibility = View.VISIBLE
            value = defaultTimerValues[index]
        }

        return value
    }
}
