/*
 * Shows four app bar variants from one layout and gives each its own listener, which turns the
 * bar's extra value into a short toast. The view is inflated in onCreateView and held in a
 * lateinit field. The listeners are wired in onViewCreated, once the view exists. Each listener
 * compares the extra value with AppBarAction.Proceed or AppBarAction.Decline and ignores any other
 * value. So a bar only reacts to the actions its listener checks for.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener

class FlirUIDemoFragmentUiAppBars : Fragment() {

    /**
     * This is set in onCreateView and must not be read before it.
     */
    private lateinit var fragmentView: View

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.flir_ui_demo_fragment_ui_appbars, container, false)

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // this.view is the view that onCreateView returned. The "!!" makes setup fail at once if
        // the layout has no app bar with this id.
        val selectFolderAppBar: FlirUiAppBar = this.view?.findViewById<FlirUiAppBar>(R.id.fab_select_folder)!!
        selectFolderAppBar.setButtonActionListener(object : FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                // Equality with the extra value picks the message. Proceed stands for the bar's
                // confirm button and Decline for its back or dismiss button, as the toast texts
                // name them.
                if (extra == AppBarAction.Proceed) {
                    Toast.makeText(context, "On upload button pressed...", Toast.LENGTH_SHORT).show()
                } else if (extra == AppBarAction.Decline) {
                    Toast.makeText(context, "On chevron button pressed...", Toast.LENGTH_SHORT).show()
                }
            }
        })

        val shareLinkAppBar: FlirUiAppBar = this.view?.findViewById<FlirUiAppBar>(R.id.fab_share_link)!!
        shareLinkAppBar.setButtonActionListener(object : FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                if (extra == AppBarAction.Proceed) {
                    Toast.makeText(context, "On done button pressed...", Toast.LENGTH_SHORT).show()
                } else if (extra == AppBarAction.Decline) {
                    Toast.makeText(context, "On cancel back button pressed...", Toast.LENGTH_SHORT).show()
                }
            }
        })

        val noTitleAppBar: FlirUiAppBar = this.view?.findViewById<FlirUiAppBar>(R.id.fab_no_title)!!
        noTitleAppBar.setButtonActionListener(object : FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                if (extra == AppBarAction.Proceed) {
                    Toast.makeText(context, "On save button pressed...", Toast.LENGTH_SHORT).show()
                } else if (extra == AppBarAction.Decline) {
                    Toast.makeText(context, "On chevron back button pressed...", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // This bar's listener checks only for Decline, so any Proceed value it sends shows
        // nothing.
        val xButtonAppBar: FlirUiAppBar = this.view?.findViewById<FlirUiAppBar>(R.id.fab_x_button)!!
        xButtonAppBar.setButtonActionListener(object : FlirUiButtonActionListener {
            override fun onClick(view: View, extra: Any?) {
                if (extra == AppBarAction.Decline) {
                    Toast.makeText(context, "On X button pressed...", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    companion object {
        fun newInstance(): FlirUIDemoFragmentUiAppBars {
            return FlirUIDemoFragmentUiAppBars()
        }
    }
}
