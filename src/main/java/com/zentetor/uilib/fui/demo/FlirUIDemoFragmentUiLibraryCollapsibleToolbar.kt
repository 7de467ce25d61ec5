/*
 * Demonstrates the collapsible toolbar by reacting to each of its buttons with a toast or a
 * dialog. The inflated toolbar gets this fragment as its listener. Every toolbar, add-dialog and
 * folder-name event then arrives in onClick and is told apart only by the extra value. The "more
 * options" event opens the add dialog with this fragment as its listener, so that dialog's events
 * come back through the same onClick. All feedback goes to one toast view in the layout, so clicks
 * can only be handled after onCreateView has returned.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.collapsingToolbars.CollapsibleToolbarClickEvents
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiLibraryCollapsibleToolbar
import com.zentetor.uilib.component.fui.dialogs.AddContainerClickEvents
import com.zentetor.uilib.component.fui.dialogs.FlirUiLibraryAddDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiSelectFileFolderNameDialog

class FlirUIDemoFragmentUiLibraryCollapsibleToolbar : Fragment(), FlirUiButtonActionListener {
    private lateinit var fragmentView: View
    private var animationSpeed: Long? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(
            R.layout.flir_ui_demo_fragment_ui_collapsing_toolbar,
            container,
            false
        )

        // init(this) makes the toolbar report clicks to onClick, with the event constant passed as
        // extra.
        fragmentView.findViewById<FlirUiLibraryCollapsibleToolbar>(R.id.flirUiCollapsibleToolbar).init(this)

        // context!! throws if the fragment is not attached; the integer resource is widened to
        // Long.
        animationSpeed = context!!.resources.getInteger(R.integer.fui_animation_add_container_duration_ms).toLong()

        return fragmentView
    }

    override fun onClick(view: View, extra: Any?) {
        // A null extra throws NullPointerException here. Branches match by equality, so toolbar
        // and add-container constants can share one listener, and any other value falls through
        // with no effect.
        when (extra!!) {
            CollapsibleToolbarClickEvents.SHOW_SEARCH_VIEW -> {
                toastMessage("Search button clicked")
            }
            CollapsibleToolbarClickEvents.SHOW_MORE_OPTIONS_VIEW -> {
                displayAddDialog()
            }
            CollapsibleToolbarClickEvents.LIST_ALL_MY_FILES -> {
                toastMessage("My files button clicked")
            }
            CollapsibleToolbarClickEvents.LIST_ONLY_SHARED_FILES -> {
                toastMessage("Shared with me button clicked")
            }
            CollapsibleToolbarClickEvents.TOGGLE_LIST_GRID_VIEW_MODES -> {
                toastMessage("Switch Grid/List button clicked")
            }
            CollapsibleToolbarClickEvents.SHOW_SORT_OPTIONS_VIEW -> {
                toastMessage("Switch sort button clicked")
            }
            AddContainerClickEvents.IMPORT -> {
                toastMessage("Add container IMPORT button clicked")
            }
            AddContainerClickEvents.NEW_FOLDER -> {
                toastMessage("Display create new folder screen...")
            }
            AddContainerClickEvents.UPLOAD -> {
                toastMessage("Add container UPLOAD button clicked")
            }
            is FlirUiSelectFileFolderNameDialog.Event -> {
                // The event is cast to CreateNewFolder to read folderName, which the toast shows
                // wrapped in quotes and spaces.
                toastMessage("New folder -> \" ${(extra as FlirUiSelectFileFolderNameDialog.Event.CreateNewFolder).folderName} \"")
            }
        }
    }

    private fun displayAddDialog() {

        // The fragment is the dialog's second argument, next to the context that context!!
        // requires to be attached.
        FlirUiLibraryAddDialog(context!!, this).show()
    }

    private fun toastMessage(message: String) {
        // This uses Fragment.view, which is only set after onCreateView; !! throws if there is no
        // view or the layout lacks R.id.toast. The text is set before the toast is shown.
        view?.findViewById<WelreRaToast>(R.id.toast)!!.setToastText(message)
        view?.findViewById<WelreRaToast>(R.id.toast)!!.showToast(750)
    }

    companion object {
        /**
         * Takes no arguments, so no Bundle is attached to the new fragment.
         */
        fun newInstance(): FlirUIDemoFragmentUiLibraryCollapsibleToolbar {
            return FlirUIDemoFragmentUiLibraryCollapsibleToolbar()
        }
    }
}
