/*
 * Shows a grid of file cards where the user can toggle single items or select and deselect all of
 * them. The toolbar title shows the count as selected/total, and the proceed button is enabled
 * only while something is selected. The dialog and its ItemAdapter share one items list, and the
 * selection flags live on the cards themselves. Both click paths change those flags and then call
 * updateSelectionState to refresh the toolbar, the select-all control and the grid. Toolbar
 * actions pass through onClick, which handles Decline itself and forwards other actions to the
 * outer listener. The content fades in and out.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.adapters.FlirFilesFoldersAdapter
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.FilesFoldersOperation
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiUploadFilesViewBinding

class FlirUiUploadFilesDialog(
    parentContext: Context,
    private val onClickListener: FlirUiButtonActionListener,
    private val flirFilesFoldersAdapter: FlirFilesFoldersAdapter,
) : FlirUiBaseAnimationDialog(parentContext), FlirUiButtonActionListener {

    /**
     * The adapter receives this same list object, so grid positions index it directly.
     */
    @JvmField internal val items = flirFilesFoldersAdapter.getAllFlirFiles()

    /**
     * Only the select-all click changes this flag. Toggling single items leaves it as it is.
     */
    @JvmField internal var allSelected = false
    /**
     * It is first read when it is set on the grid in init, and building it clears every card's
     * selection.
     */
    private val itemAdapter by lazy {
        ItemAdapter(
            context,
            items
        )
    }

    private val binding = FlirUiUploadFilesViewBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.gvSelectItems.adapter = itemAdapter
        binding.gvSelectItems.onItemClickListener = UploadFileItemClickListener(this)
        setClickListeners()
    }

    fun updateSelectionState() = with(binding) {
        val anySelected = items.any { it.isSelected }

        fabToolbar.changeButtonState(fabToolbar.getProceedButtonView(), anySelected)

        // For example, 3 of 10 items selected gives the title "3/10". With none selected, the
        // title falls back to the select-files string.
        val selectedCount = items.filter { it.isSelected }.size
        binding.fabToolbar.setTitleText(
            if (selectedCount > 0) {
                "$selectedCount/${items.size}"
            } else {
                context.resources.getString(R.string.fui_select_files)
            }
        )

        var selectedText = context.resources.getString(R.string.fui_select_all)
        var drawable = R.drawable.flir_ui_ic_light_dark_select_state_80
        if(allSelected){
            drawable = R.drawable.flir_ui_ic_light_dark_deselect_state_80
            selectedText =  context.resources.getString(R.string.fui_deselect_all)
        }
        binding.ivSelectAll.setImageResource(drawable)
        binding.tvSelectAll.text =selectedText
        // Redraws the grid so the checkmarks match the card flags.
        itemAdapter.notifyDataSetChanged()
    }

    override fun onClick(view: View, extra: Any?) {
        if (extra is AppBarAction) {
            when (extra) {
                // Proceed needs no handling here.
                AppBarAction.Proceed -> {}
                AppBarAction.Decline -> dismiss()
                else -> {
                    // Ignore other type of actions
                }
            }
        } else if (extra is FilesFoldersOperation) {
            // The operation is forwarded first. The dialog closes only after an upload operation.
            onClickListener.onClick(view, extra)
            if (extra is FilesFoldersOperation.UploadFilesFolders) {
                dismiss()
            }
        } else {
            onClickListener.onClick(view, extra)
        }
    }

    override fun setClickListeners() {
        binding.fabToolbar.setButtonActionListener(this)
        binding.clSelectAll.setOnClickListener {
            // Flips the shared flag and applies it to every card. For example, with some items
            // selected and the flag false, the first click selects them all.
            allSelected = !allSelected
            items.forEach { card ->
                card.isSelected = allSelected
            }
            updateSelectionState()
        }
    }

    override fun showEnterAnimation() = with(binding) {
        llAnimateAlpha.clearAnimation()
        llAnimateAlpha.animate().alpha(1f).setDuration(animationDuration).start()
    }

    override fun showExitAnimation(exitAction: () -> Unit) = with(binding) {
        llAnimateAlpha.clearAnimation()
        llAnimateAlpha.animate().alpha(0f).setInterpolator(AccelerateInterpolator())
            .withEndAction { exitAction() }
            .setDuration(animationDuration)
            .start()
    }

    /**
     * The dialog parameter is the enclosing dialog, and it is used to refresh the state after a
     * toggle.
     */
    private inner class UploadFileItemClickListener(val dialog: FlirUiUploadFilesDialog) :
        OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Toggles only the clicked card. The position matches the list because the adapter
            // serves that list in order.
            items[position].isSelected = !items[position].isSelected
            dialog.updateSelectionState()
        }

    }

    class ItemAdapter(
        private val context: Context,
        private val itemList: List<FlirFileFolderCard>
    ) : BaseAdapter() {
        init {
            // Clears selection on the shared card objects, so selections left over from earlier
            // uses of the same cards start empty.
            itemList.onEach { it.isSelected = false }
        }

        override fun getCount(): Int {
            return itemList.size
        }

        override fun getItem(position: Int): Any {
            return itemList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView: View
            val holder: ViewHolder
            val card = itemList[position]

            // Inflates a new view only when there is none to recycle. A recycled view gets its
            // holder back from the tag.
            if (convertView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.flir_ui_upload_files_item_view, parent, false)
                holder = ViewHolder(itemView.findViewById(R.id.iv_thumbnail))
                itemView.tag = holder
            } else {
                itemView = convertView
                holder = convertView.tag as ViewHolder
            }

            // Assumes every card is a FlirFileCard, otherwise this cast throws.
            val image = (card as FlirFileCard).flirFileEntity.image
            Glide.with(holder.imageView.context).load(image).into(holder.imageView)
            // The checkmark is looked up on each bind rather than kept in the holder, and its
            // visibility follows the card's flag.
            val checkmarkImageView = itemView.findViewById<ImageView>(R.id.iv_checkmark)
            if (card.isSelected) {
                checkmarkImageView.show()
            } else {
                checkmarkImageView.hide()
            }

            return itemView
        }

        private class ViewHolder(val imageView: ImageView)
    }
}
