/*
 * Shows a static font sample screen. It only inflates its layout and returns it, with no listeners
 * and no state.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R

class FlirUIDemoFragmentUiFonts : Fragment() {

    private var fragmentView: View? = null

    companion object {
        fun newInstance(): FlirUIDemoFragmentUiFonts {
            return FlirUIDemoFragmentUiFonts()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is kept in a field, but nothing else in the class reads it.
        fragmentView = inflater.inflate(R.layout.flir_ui_demo_fragment_ui_fonts, container, false)

        return fragmentView
    }
}
