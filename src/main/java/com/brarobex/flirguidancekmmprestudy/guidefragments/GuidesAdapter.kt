/*
 * Feeds a RecyclerView with guide rows. submitList wraps each incoming GuideListItem in a
 * DataHolder that carries its layout resource. getItemViewType returns that layout id, and
 * onCreateViewHolder inflates it and builds the matching holder. Binding paints each row in
 * purchased colours, or with a grayscale image on a price-coloured background, depending on the
 * adapter-wide inAppPurchaseProduct, and loads the image with Glide. Row clicks go to the
 * onClickItem callback passed in.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.ListitemGuideBinding
import com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuideItemHelpItem
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuideListItem

class GuidesAdapter(
    var inAppPurchaseProduct: InAppPurchaseProduct?,
    val onClickItem: (GuideListItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids are on, but getItemId returns the position, so an id names a slot rather than
        // a particular guide.
        setHasStableIds(true)
    }

    /**
     * Replaced in full on every submitList; there is no incremental diffing.
     */
    private val items = mutableListOf<DataHolder>()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The layout resource id doubles as the view type, which lets onCreateViewHolder inflate
     * viewType directly.
     */
    override fun getItemViewType(position: Int): Int = items[position].layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only GuideListItem entries are bound; any other item type leaves the holder as it was.
        when (val item = items[position].item) {
            is GuideListItem -> (holder as GuideDetailsViewHolder).bind(
                inAppPurchaseProduct = inAppPurchaseProduct,
                details = item
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.listitem_guide -> {
                GuideDetailsViewHolder(
                    ListitemGuideBinding.bind(view),
                    onClickItem
                )
            }
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * Mapping happens before clearing, so an exception thrown for any entry leaves the previous
     * rows in place; for example, a list of a GuideListItem followed by a String throws at the
     * String, and items is never touched.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(
        newItems: List<Any>
    ) {
        val listItemConfigItems = newItems.map {
            when (it) {
                is GuideListItem -> {
                    GuideDetailsDataHolder(
                        details = it
                    )
                }
                is GuideItemHelpItem -> TODO()
                else -> throw IllegalArgumentException("Unknown config item $it")
            }
        }

        items.clear()
        items.addAll(listItemConfigItems)
        // A full refresh rebinds every visible row, which is also how a changed
        // inAppPurchaseProduct reaches rows already on screen.
        notifyDataSetChanged()
    }

    /**
     * Open so each subclass can fix the layout that goes with its item.
     */
    open class DataHolder(
        val layout: Int,
        val item: Any
    )

    class GuideDetailsDataHolder(details: GuideListItem) : DataHolder(
        layout = R.layout.listitem_guide,
        item = details
    )

    class GuideDetailsViewHolder(
        private val binding: ListitemGuideBinding,
        private val onClickItem: (GuideListItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("ResourceAsColor")
        fun bind(inAppPurchaseProduct: InAppPurchaseProduct?, details: GuideListItem) {
            val context = binding.title.context

            // A safe cast; if the title's background is not a GradientDrawable, the colour changes
            // below are skipped.
            val background = binding.title.background as? GradientDrawable

            binding.title.text = details.title

            // A null product counts as not purchased, so rows show the grayscale look.
            val isPurchased = inAppPurchaseProduct?.isPurchased ?: false

            if (isPurchased) {
                background?.setColor(ContextCompat.getColor(context, R.color.colorPrimarySurface))
                // The filter is cleared explicitly because a recycled holder may still carry the
                // grayscale filter from an earlier row.
                binding.image.colorFilter = null
            } else {
                val matrix = ColorMatrix()
                matrix.setSaturation(0f) //0 means grayscale
                val cf = ColorMatrixColorFilter(matrix)
                binding.image.colorFilter = cf
                background?.setColor(ContextCompat.getColor(context, R.color.priceBackgroundListItem))
            }

            // Reset on each bind so the click captures the details this holder currently shows.
            binding.root.setOnClickListener { onClickItem(details) }

            // DiskCacheStrategy.ALL caches both the original download and the centre-cropped
            // result.
            glideManager
                .load(details.imageUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.image)
        }

        /**
         * Although declared after bind, this initializer runs during construction, so it is set
         * before any bind call; the request manager is tied to the row's root view.
         */
        private val glideManager: RequestManager = Glide.with(binding.root)
    }
}
