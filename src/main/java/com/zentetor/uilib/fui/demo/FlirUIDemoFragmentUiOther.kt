/*
 * Inflates the flir_ui_demo_fragment_ui_other layout without attaching it to the container and
 * keeps the view in a nullable field, setting no listeners and holding no other state.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentetor.uilib.R

class FlirUIDemoFragmentUiOther : Fragment() {

    private var fragmentView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(
            R.layout.flir_ui_demo_fragment_ui_other,
            container,
            false
        )

        return fragmentView
    }

    companion object {
        fun newInstance(): FlirUIDemoFragmentUiOther {
            return FlirUIDemoFragmentUiOther()
        }
    }
}
