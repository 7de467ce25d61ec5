/*
 * Demo screen that opens a file menu dialog for one hardcoded folder card and reports each menu
 * choice in an on-screen toast. The show button in the inflated layout sends presses to onClick,
 * with this fragment as its listener. A null tag builds the folder card and info provider, then
 * opens the menu dialog, which also gets this fragment as its listener. A tag of type
 * FileMenuOptionsEvents reaching onClick goes to interceptDialogClicks. That method toasts the
 * event and the selected folder's name, and for a delete it also opens a confirmation dialog.
 * toastMessage needs the fragment's view to exist.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiDefaultButton
import com.zentetor.uilib.component.fui.FlirUiEntityInfo
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsClickEvent
import com.zentetor.uilib.component.fui.dialogs.FileMenuOptionsEvents
import com.zentetor.uilib.component.fui.dialogs.FlirUiFileMenuOptionsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiVerificationDialog
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderEntity

class FlirUIDemoFragmentFileMenuOptionsDialog : Fragment(), FlirUiButtonActionListener {
    companion object {
        fun newInstance(): FlirUIDemoFragmentFileMenuOptionsDialog
        {
            return FlirUIDemoFragmentFileMenuOptionsDialog()
        }
    }

    /**
     * Holds the inflated layout. It is set in onCreateView and read only there; toastMessage finds
     * its views through requireView instead.
     */
    private var fragmentView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(
            R.layout.flir_ui_fragment_uidemo_file_menu_options, container, false
        )

        fragmentView?.findViewById<FlirUiDefaultButton>(R.id.btn_show)?.setButtonActionListener(this)

        return fragmentView
    }

    /**
     * A null tag opens the menu and a FileMenuOptionsEvents tag is a menu choice. Any other tag is
     * ignored.
     */
    override fun onClick(view: View, tag: Any?) {
        if (tag == null) {
            displayMenuDialog()
        } else if (tag is FileMenuOptionsEvents) {
            interceptDialogClicks(tag)
        }
    }

    private fun displayMenuDialog() {
        // With fileId 1, the card is named "FOLDER ~ 1" and gets the paths "Root path 1" and "User
        // path 1".
        val fileId = 1

        val folderName = "FOLDER ~ $fileId"
        val rootPath = "Root path $fileId"
        val userPath = "User path $fileId"
        val timeStamp = System.currentTimeMillis()

        val entity = FlirFolderEntity(folderName, rootPath, userPath, folderName, timeStamp)
        entity.isShared = false

        val selectedFile = FlirFolderCard(entity)

        // The menu gets a list with one card. Each single() call in the click handler expects
        // exactly one element in the event.
        val listOfElements = arrayListOf<FlirFileFolderCard>().also {
            it.add(selectedFile)
        }

        // The menu's info row shows this folder's name and date.
        val entityInfo = object : FlirUiEntityInfo {
            // Both loaders call onDone at once, so nothing is fetched before the menu shows. Size
            // and child count are 0, and there is no thumbnail.
            override fun preload(cards: List<FlirFileFolderCard>, onDone: () -> Unit) = onDone()
            override fun load(card: FlirFileFolderCard, onDone: () -> Unit) = onDone()
            override fun getName() = folderName
            override fun getSize() = 0L
            override fun getDate() = timeStamp
            override fun getChildren() = 0
            override fun getThumbnail(): File? = null
        }

        FlirUiFileMenuOptionsDialog(requireContext(), this, listOfElements, entityInfo).show()
    }

    /**
     * Confirmation with two horizontal actions, added in order. Cancel only dismisses; delete
     * dismisses and then shows a toast.
     */
    private fun displayVerificationDialog() {
        FlirUiVerificationDialog.Builder(requireContext())
            .setTitle(requireContext().resources.getString(R.string.fui_delete))
            .setMessage(resources.getString(R.string.fui_library_delete_verification_single_item, "file"))
            .setButtonsOrientation(FlirUiVerificationDialog.ButtonsOrientation.HORIZONTAL)
            .setActionButton(requireContext().resources.getString(R.string.fui_cancel), buttonAction = { dialog, _ ->
                dialog.dismiss()
            })
            .setActionButton(requireContext().resources.getString(R.string.fui_delete), buttonAction = { dialog, _ ->
                dialog.dismiss()
                toastMessage("DELETE BUTTON CLICKED")
            }).show()
    }

    /**
     * Every handled branch casts the event's only element to FlirFileFolderCard. single() throws
     * if the event holds zero or several elements, and the cast throws for any other type.
     * SELECT_ALL and DESELECT_ALL share one message, and any other event falls to the empty else.
     */
    private fun interceptDialogClicks(tag: FileMenuOptionsEvents) {
        when (tag.event) {
            FileMenuOptionsClickEvent.AVAILABLE_OFFLINE -> toastMessage("AVAILABLE_OFFLINE ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            FileMenuOptionsClickEvent.VIEW_DETAILS -> toastMessage("VIEW_DETAILS ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            FileMenuOptionsClickEvent.INVITE -> toastMessage("INVITE ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            FileMenuOptionsClickEvent.SHARE -> toastMessage("SHARE ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            FileMenuOptionsClickEvent.DOWNLOAD -> toastMessage("DOWNLOAD ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            FileMenuOptionsClickEvent.COPY -> toastMessage("COPY ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            FileMenuOptionsClickEvent.MOVE -> toastMessage("MENU_OPTION_MOVE ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            FileMenuOptionsClickEvent.RENAME -> toastMessage("RENAME ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            FileMenuOptionsClickEvent.DELETE -> {
                toastMessage("DELETE ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
                // The toast is shown first, then the confirmation dialog opens; nothing is deleted
                // here.
                displayVerificationDialog()
            }
            FileMenuOptionsClickEvent.SELECT_ALL, FileMenuOptionsClickEvent.DESELECT_ALL -> toastMessage("SELECT or DESELECT ALL ~ ${(tag.elements.single() as FlirFileFolderCard).flirFile.fileName}")
            else -> {}
        }
    }

    /**
     * requireView() throws if this is called before the view is created or after it is destroyed.
     */
    private fun toastMessage(text: String) {
        requireView().findViewById<WelreRaToast>(R.id.toast).setToastText(text)
        requireView().findViewById<WelreRaToast>(R.id.toast).showToast(750)
    }
}
