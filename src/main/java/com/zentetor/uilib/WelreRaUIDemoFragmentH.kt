/*
 * Demo screen for the numeric view component: one round button drives two numeric views. Each
 * press shifts two stored values, flips each view between its black and gray styles and writes the
 * new value with one decimal. The values live in the fragment instance and start from their
 * initial numbers for each new instance.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaNumericView
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.NumericViewType

/* H - Numeric Views Component Demo Fragment */
class WelreRaUIDemoFragmentH : Fragment(), WelreRaButtonActionListener  {

    companion object {
        fun newInstance() = WelreRaUIDemoFragmentH()
    }
    /**
     * String.format uses the default locale, so the decimal separator follows the device; e.g.
     * 199.1.format(1) gives "199.1" in an English locale.
     */
    fun Double.format(digits: Int): String = String.format("%.${digits}f", this)

    private var fragmentView: View? = null
    /**
     * Drops by 1 per press: 200.1, 199.1, 198.1 and so on.
     */
    private var numericOneValue = 200.1
    /**
     * Rises by 0.1 per press: 10.1, 10.2, 10.3; the floating-point sums are rounded only when
     * formatted.
     */
    private var numericTwoValue = 10.1

    override fun onClick(view: View)
    {
        if (view.id == this@WelreRaUIDemoFragmentH.view!!.findViewById<WelreRaRoundButton>(R.id.btnToggleNumberViews).id) {
            numericOneValue -= 1
            numericTwoValue += 0.1

            // NumericView 1
            val numericView1 = fragmentView!!.findViewById<WelreRaNumericView>(R.id.numericView1)
            toggleNumericView(numericView1, numericOneValue)

            // NumericView 2
            val numericView2 = fragmentView!!.findViewById<WelreRaNumericView>(R.id.numericView2)
            toggleNumericView(numericView2, numericTwoValue)
        }
    }


    private fun toggleNumericView(numericView: WelreRaNumericView, numericValue: Double) {

        // Any type other than BLACK, including GRAY, switches to BLACK, so each view alternates
        // between the two styles on every press.
        if (numericView.getNumericType() == NumericViewType.BLACK) {
            numericView.setNumericType(NumericViewType.GRAY)
        } else {
            numericView.setNumericType(NumericViewType.BLACK)
        }

        numericView.setNumericText(numericValue.format(1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_h, container, false)

        fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnToggleNumberViews).setButtonActionListener(this@WelreRaUIDemoFragmentH)

        return fragmentView
    }
}
