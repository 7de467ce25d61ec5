/*
 * Builds an options menu for the selected file and folder cards and decides once, in init, which
 * actions to show from the number of items and their types. After inflating the layout and wiring
 * every action, it shows or removes views for the selection. A selection of several items shows a
 * count, and a deselect-all option when areAllSelected is set. A single item shows its name,
 * details line and thumbnail or folder icon, all read from uiEntityInfo.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiEntityInfo
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.utils.DisplayImageHelper
import com.zentetor.uilib.component.fui.utils.beautifiers.FlirFileFolderShortDescriptionBeautifier
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiDialogFileMenuOptionsBinding

/**
 * Shows an options menu based on the files/folders selected and provided.
 */
internal class FlirUiFileMenuOptionsDialog(
        context: Context,
        onClickListener: FlirUiButtonActionListener,
        internal val fileFolderItems: ArrayList<FlirFileFolderCard>,
        private val uiEntityInfo: FlirUiEntityInfo,
        showSelectOption: Boolean = false,
        internal val areAllSelected: Boolean = false
) : BottomTranslationBaseAnimationDialog(
    context,
    onClickListener
) {

    /**
     * Initializers and init run in source order, so the binding exists before init and
     * setClickListeners read views through it.
     */
    private val binding = FlirUiDialogFileMenuOptionsBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setClickListeners()

        if (showSelectOption) {
            binding.selectItems.show()
        }

        binding.actionCreatePdfReport.show()
        // Removes the PDF report action when any item is a folder. takeIf returns the list only
        // when it is empty or has no folder, and let {} then returns Unit, so the elvis is
        // skipped. For [file, folder] the condition is false, takeIf gives null, and run removes
        // the action.
        fileFolderItems.takeIf { it.isNullOrEmpty() || !it.any { item -> item is FlirFolderCard } }
            ?.let {} ?: run {
            binding.actionCreatePdfReport.remove()
        }

        // A size of 1 or less takes the single-item branch, which reads index 0, so at least one
        // item must be passed.
        if (fileFolderItems.size > 1) {

            // Show multiselect info
            binding.clMultipleItemInfo.show()
            binding.tvSelectedCount.text = fileFolderItems.size.toString()

            // Select all items option
            if (areAllSelected) {
                // With everything already selected, the select option becomes a deselect-all
                // option with its matching icon.
                binding.selectItems.text = binding.selectItems.context.resources.getText(R.string.fui_deselect_all)
                binding.selectItems.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flir_ui_ic_light_dark_deselect_state_80, 0, 0, 0)
            }

            // Show send option (not in case of folders)
            fileFolderItems.takeIf { it.isNullOrEmpty() || it.any { item -> item is FlirFolderCard } }
                ?.let {}
                ?: run {
                    // Reached only when takeIf returns null, that is, when no item is a folder:
                    // [file, file] shows Send, [file, folder] does not.
                    binding.actionSend.show()
                }
        } else {

            // Show single item info and option
            val fileFolder = fileFolderItems[0]
            binding.clSingleItemInfo.show()
            binding.actionDetails.show()
            binding.actionRename.show()

            // A single folder still gets Details and Rename but never Send.
            if (fileFolder is FlirFileCard) {
                binding.actionSend.show()
            }

            binding.tvFileName.text = uiEntityInfo.getName()

            when (fileFolder) {
                is FlirFileCard -> {
                    binding.tvFileDetails.text = FlirFileFolderShortDescriptionBeautifier.getBeautifiedFileShortDescription(
                        this.context,
                        uiEntityInfo.getSize().toDouble(),
                        uiEntityInfo.getDate()
                    )
                    // Whatever getThumbnail returns goes straight to Glide's load, which fills the
                    // view asynchronously.
                    val glideThumbnailTarget = uiEntityInfo.getThumbnail()

                    glideThumbnailTarget.let {

                        // Load thumbnail
                        binding.ivThumbnail.let { v ->
                            Glide.with(v.context)
                                .load(it)
                                .into(v)
                        }
                    }
                }

                is FlirFolderCard -> {
                    binding.tvFileDetails.text = FlirFileFolderShortDescriptionBeautifier.getBeautifiedFolderShortDescription(
                        this.context,
                        uiEntityInfo.getChildren(),
                        uiEntityInfo.getDate()
                    )

                    // Resource 0 clears any background before the folder drawable is set as the
                    // image.
                    binding.ivThumbnail.setBackgroundResource(0)
                    binding.ivThumbnail.setImageResource(DisplayImageHelper.getFolderDrawableResource(fileFolder))
                }
            }
        }
    }

    override fun setClickListeners() {
        // Every action gets its own listener built from this dialog and an integer code. The codes
        // run from 0 to 13 and no two are the same, so the code is the only thing that tells the
        // listeners apart.
        binding.actionAvailableOffline.setOnClickListener(FileMenuOptionsClickListener(this, 0))

        binding.selectItems.setOnClickListener(FileMenuOptionsClickListener(this, 9))
        binding.actionDetails.setOnClickListener(FileMenuOptionsClickListener(this, 10))
        binding.actionInvite.setOnClickListener(FileMenuOptionsClickListener(this, 11))
        binding.actionShare.setOnClickListener(FileMenuOptionsClickListener(this, 12))
        binding.actionSend.setOnClickListener(FileMenuOptionsClickListener(this, 13))
        binding.actionDownload.setOnClickListener(FileMenuOptionsClickListener(this, 1))
        binding.actionCopy.setOnClickListener(FileMenuOptionsClickListener(this, 2))
        binding.actionMove.setOnClickListener(FileMenuOptionsClickListener(this, 3))
        binding.actionRename.setOnClickListener(FileMenuOptionsClickListener(this, 4))
        binding.actionCreatePdfReport.setOnClickListener(FileMenuOptionsClickListener(this, 5))
        binding.actionDelete.setOnClickListener(FileMenuOptionsClickListener(this, 6))
        binding.actionClose.setOnClickListener(FileMenuOptionsClickListener(this, 7))
        binding.llAnimateAlpha.setOnClickListener(FileMenuOptionsClickListener(this, 8))
    }

    /**
     * Hands the binding's translation and alpha containers to the base class for its animations.
     */
    override val translationAnimatedContainer: View
        get() = binding.llAnimateTranslation

    override val alphaAnimatedContainer: View
        get() = binding.llAnimateAlpha
}
