/*
 * Shows a list of hint or fault images, each with an optional coloured tag label. submitList wraps
 * each HintsAndFaultsImage in a DataHolder whose layout resource id doubles as the view type.
 * onCreateViewHolder inflates that id directly, and onBindViewHolder casts the holder and payload
 * back so HelperViewHolder can load the photo with Glide and style the tag. The adapter owns its
 * items list and replaces it whole on every submit, then refreshes every row.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.ListitemHintOrFaultBinding

internal class HintsAndFaultsImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Pairs a layout resource id with its payload; getItemViewType returns the id, and
     * onCreateViewHolder inflates it unchanged.
     */
    open class DataHolder(val layout: Int, val item: Any)

    class HelperDataHolder(details: HintsAndFaultsImage) : DataHolder(R.layout.listitem_hint_or_fault, details)
    class HelperViewHolder(val binding: ListitemHintOrFaultBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * One Glide request manager per holder, tied to the row's root view and reused on every
         * rebind.
         */
        private val glideManager = Glide.with(binding.root)

        fun bind(hintsAndFaultsImage: HintsAndFaultsImage) {
            glideManager
                .load(hintsAndFaultsImage.photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.image)

            // Visibility is set in both branches because a recycled holder may still show the tag
            // of the item it held before.
            if(hintsAndFaultsImage.imageTag == null) {
                binding.tag.isVisible = false
            } else {
                binding.tag.isVisible = true

                val text = hintsAndFaultsImage.imageTag.text
                val color = hintsAndFaultsImage.imageTag.color

                binding.tag.text = text

                // Each channel is scaled from 0–255 to 0–1 for Color.valueOf, which leaves alpha
                // opaque; r=255, g=128, b=0 becomes 1.0, about 0.502 and 0.0.
                val tintColor = Color.valueOf(
                    color.r.div(255.0f),
                    color.g.div(255.0f),
                    color.b.div(255.0f)
                )

                binding.tag.backgroundTintList = ColorStateList.valueOf(tintColor.toArgb())
            }
        }


    }

    init {
        // getItemId returns the position, so an id names a slot in the list rather than a
        // particular image.
        setHasStableIds(true)
    }

    private val items = ArrayList<DataHolder>()

    override fun getItemCount(): Int = items.count()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].layout
    }


    /**
     * The casts hold because submitList only ever stores HelperDataHolder entries, whose payload
     * is a HintsAndFaultsImage.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        val item = model.item
        (holder as HelperViewHolder).bind(item as HintsAndFaultsImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout resource id from getItemViewType, so it is inflated as is.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return HelperViewHolder(ListitemHintOrFaultBinding.bind(view))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<HintsAndFaultsImage>) {
        // Maps before clearing, then swaps the contents and redraws every row; an empty list
        // leaves the view empty.
        val mapped = newItems.map {
            HelperDataHolder(it)
        }
        items.run {
            clear()
            addAll(mapped)
        }
        notifyDataSetChanged()
    }
}
