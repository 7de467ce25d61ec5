package com.zentetor.uilib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaPaletteSelectorItemBinding

/**
 * The [RecyclerView.Adapter] for the palette selector.
 * [dataset] is the data for the adapter to keep track on the selected palette state.
 * [paletteItemActionListener] is the listener that is called upon palette selection.
 */
class WelreRaPaletteSelectorAdapter(
    val dataset: MutableList<WelreRaPaletteSelectorItem>,
    val paletteItemActionListener: WelreRaPaletteSelectorItemAction
) : RecyclerView.Adapter<WelreRaPaletteSelectorAdapter.PaletteSelectorItemViewHolder>() {

    /**
     * This listener listens to clicks on the palette buttons and passes the pressed palette to the [paletteItemActionListener].
     */
    private val buttonActionListener = object : WelreRaButtonActionListener {
        override fun onClick(view: View) {
            // onBindViewHolder sets each button's tag, so the cast yields that row's palette item.
            val palette = view.tag as WelreRaPaletteSelectorItem
            paletteItemActionListener.paletteItemPressed(palette)
        }
    }

    /**
     * This will bind the data into the correct [ViewHolder] that was associated with the current element.
     */
    override fun onBindViewHolder(holder: PaletteSelectorItemViewHolder, position: Int) {
        val paletteIsSelected = dataset[position].selected
        holder.apply {
            // Tags are set on every bind because recycled holders would otherwise keep an earlier
            // row's item.
            viewBinding.flPaletteSelectorItem.tag = dataset[position]
            // Both buttons show the same drawable. Only their visibility, set below, marks which
            // state applies.
            viewBinding.btnSelectedPalette.setButtonType(
                SquareButtonType.PALETTE_IMAGE,
                dataset[position].drawable
            )
            viewBinding.btnUnselectedPalette.setButtonType(
                SquareButtonType.BORDERLESS_IMAGE,
                dataset[position].drawable
            )
            viewBinding.btnSelectedPalette.tag = dataset[position]
            viewBinding.btnUnselectedPalette.tag = dataset[position]

            viewBinding.btnSelectedPalette.setButtonActionListener(buttonActionListener)
            viewBinding.btnUnselectedPalette.setButtonActionListener(buttonActionListener)

            // Exactly one of the two buttons is visible in each row.
            if (paletteIsSelected) {
                viewBinding.btnSelectedPalette.show()
                viewBinding.btnUnselectedPalette.hide()
            } else {
                viewBinding.btnUnselectedPalette.show()
                viewBinding.btnSelectedPalette.hide()
            }
        }
    }

    /**
     * Inflates the correct layout into the [PaletteSelectorItemViewHolder].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteSelectorItemViewHolder {
        val binding = WelreRaPaletteSelectorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaletteSelectorItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    /**
     * Replaces the dataset with [items] and refreshes the list.
     */
    fun setData(items: Array<WelreRaPaletteSelectorItem>){
        // Clears and refills the list passed to the constructor, so the caller's list changes too.
        // Every row is then rebound.
        dataset.clear()
        dataset.addAll(items)
        notifyDataSetChanged()
    }

    class PaletteSelectorItemViewHolder(
        val viewBinding: WelreRaPaletteSelectorItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

}
