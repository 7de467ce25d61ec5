/*
 * Shows a list of palette items as rows, each holding two square buttons built from the same
 * drawable, with only one of them visible according to the item's selected flag. A click on either
 * button reaches the owner through the item kept in that button's tag. The adapter reads the
 * shared dataset list directly, so the owner's changes show only once it notifies the adapter.
 */
package com.zentetor.uilib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaPaletteSelectorItemLandBinding

/**
 * Binds rows the same way as WelreRaPaletteSelectorAdapter but inflates the land layout. It has no
 * setData, so callers change dataset and notify the adapter themselves.
 */
class WelreRaPaletteSelectorAdapterVertical(
    val dataset: MutableList<WelreRaPaletteSelectorItem>,
    val paletteItemActionListener: WelreRaPaletteSelectorItemAction
) : RecyclerView.Adapter<WelreRaPaletteSelectorAdapterVertical.PaletteSelectorItemViewHolderVertical>() {

    /**
     * All buttons in every row share this one listener. It finds the pressed item only through the
     * view's tag, so the tag must be set in onBindViewHolder before any click arrives.
     */
    private val buttonActionListener = object : WelreRaButtonActionListener {
        override fun onClick(view: View) {
            val palette = view.tag as WelreRaPaletteSelectorItem
            paletteItemActionListener.paletteItemPressed(palette)
        }
    }

    override fun onBindViewHolder(holder: PaletteSelectorItemViewHolderVertical, position: Int) {
        // Selection state lives in the item, not in the holder, so a recycled holder is reset on
        // every bind.
        val paletteIsSelected = dataset[position].selected
        holder.apply {
            viewBinding.flPaletteSelectorItem.tag = dataset[position]
            viewBinding.btnSelectedPalette.setButtonType(
                SquareButtonType.PALETTE_IMAGE,
                dataset[position].drawable
            )
            viewBinding.btnUnselectedPalette.setButtonType(
                SquareButtonType.BORDERLESS_IMAGE,
                dataset[position].drawable
            )
            // These tags are what buttonActionListener casts back to the item.
            viewBinding.btnSelectedPalette.tag = dataset[position]
            viewBinding.btnUnselectedPalette.tag = dataset[position]

            viewBinding.btnSelectedPalette.setButtonActionListener(buttonActionListener)
            viewBinding.btnUnselectedPalette.setButtonActionListener(buttonActionListener)

            // Both branches set both buttons, so a recycled row never keeps the visibility of the
            // item it showed before. For example, an item with selected true shows the selected
            // button and hides the unselected one.
            if (paletteIsSelected) {
                viewBinding.btnSelectedPalette.show()
                viewBinding.btnUnselectedPalette.hide()
            } else {
                viewBinding.btnUnselectedPalette.show()
                viewBinding.btnSelectedPalette.hide()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaletteSelectorItemViewHolderVertical {
        // attachToRoot is false because RecyclerView adds the row to itself.
        val binding = WelreRaPaletteSelectorItemLandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaletteSelectorItemViewHolderVertical(binding)
    }

    /**
     * The count follows the live dataset, so any change to that list must be followed by a notify
     * call.
     */
    override fun getItemCount(): Int {
        return dataset.size
    }


    class PaletteSelectorItemViewHolderVertical(
        val viewBinding: WelreRaPaletteSelectorItemLandBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

}
