/*
 * Shows photos in cells sized to a third of the screen, each with a read-only checkbox marking
 * whether the photo carries this adapter's fault tag. Taps and long presses are forwarded to the
 * callbacks passed into the constructor. submitList wraps Photo values in DataHolders whose layout
 * id doubles as the view type. onCreateViewHolder works out the cell width once per holder, and
 * bind applies that size, sets the checkbox, attaches the listeners and loads the image.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.ListitemPhotoComparisonBinding
import com.brarobex.flirguidancekmmprestudy.models.Photo
import com.brarobex.flirguidancekmmprestudy.models.TypicalFault
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuideItemHelpItem

/**
 * fault stays fixed for the adapter's lifetime and decides every checkbox. The Boolean from
 * onLongClickItem is what the long-click listener returns, telling Android whether the press was
 * consumed.
 */
class PhotoComparisonAdapter(
    val fault: TypicalFault,
    val onClickItem: (Photo) -> Unit,
    val onLongClickItem: (Photo) -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open class DataHolder(val layout: Int, val item: Any)

    class GuidePhotoComparisonDataHolder(details: Photo) : DataHolder(R.layout.listitem_photo_comparison, details)
    class GuidePhotoComparisonViewHolder(
        val binding: ListitemPhotoComparisonBinding,
        private val onClickItem: (Photo) -> Unit,
        val onLongClickItem: (Photo) -> Boolean,
        private val itemWidth: Int
    ) : RecyclerView.ViewHolder(binding.root) {
        private val glideManager = Glide.with(binding.root)

        /**
         * Listeners are set again on each bind so they capture the current photo, since holders
         * are recycled across positions.
         */
        fun bind(photo: Photo, fault: TypicalFault): Unit = with(binding) {
            root.setOnClickListener { onClickItem.invoke(photo) }
            root.setOnLongClickListener { onLongClickItem.invoke(photo) }

            // Width and height are both set to itemWidth, which keeps each image square.
            image.updateLayoutParams<ViewGroup.LayoutParams> {
                width = itemWidth
                height = itemWidth
            }

            // The checkbox only shows state; it is not meant to be toggled by a touch.
            checkBox.isClickable = false
            // Checked exactly when this photo's faultTags contain the adapter's fault.
            checkBox.isChecked = photo.faultTags.contains(fault)

            glideManager
                .load(photo.image)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image)
        }
    }

    init {
        setHasStableIds(true)
    }

    private val items = arrayListOf<DataHolder>()

    override fun getItemCount(): Int = items.count()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].layout
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        val item = model.item
        // Only Photo payloads are bound; any other item leaves the holder as it was.
        return when(item) {
            is Photo -> (holder as GuidePhotoComparisonViewHolder).bind(item, fault)
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Integer arithmetic: a 1080 px wide screen gives 1080 / 3 - 10 = 350 px per cell.
        val itemWidth = parent.context.resources.displayMetrics.widthPixels / 3 - 10
        return when(viewType) {
            // The photo layout is the only view type accepted; any other id throws.
            R.layout.listitem_photo_comparison -> GuidePhotoComparisonViewHolder(
                ListitemPhotoComparisonBinding.bind(view),
                onClickItem,
                onLongClickItem,
                itemWidth
            )
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<Any>) {
        // An item that is neither Photo nor GuideItemHelpItem throws IllegalArgumentException.
        // Because map runs before clear, the current list is left untouched when that happens.
        val mapped = newItems.map {
            when(it) {
                is Photo ->
                    GuidePhotoComparisonDataHolder(it)
                is GuideItemHelpItem -> TODO()
                else -> throw IllegalArgumentException("Unknown config item $it")
            }
        }
        items.run {
            clear()
            addAll(mapped)
        }
        notifyDataSetChanged()
    }
}
