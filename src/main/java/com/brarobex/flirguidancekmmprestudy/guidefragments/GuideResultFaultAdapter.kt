/*
 * Lists typical faults as rows, each with a swipeable image pager and HTML-formatted title,
 * message and advice. submitList wraps each fault in a holder that carries the row layout. That
 * layout id is reported as the view type and is then inflated directly in onCreateViewHolder.
 * Every bind builds a fresh image adapter, reattaches the page indicator, sets up the peeking page
 * transform and fills in the texts.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.tabs.TabLayoutMediator
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.ListitemResultOneFaultBinding
import com.brarobex.flirguidancekmmprestudy.models.ImageTag
import com.brarobex.flirguidancekmmprestudy.models.TypicalFaultWithImages

class GuideResultFaultAdapter(
    val notNormalTag: ImageTag
) : RecyclerView.Adapter<ViewHolder>() {

    init {
        // Called in init so stable ids are set before any RecyclerView registers as an observer;
        // RecyclerView rejects this change once observers exist.
        setHasStableIds(true)
    }

    open class DataHolder(
        @LayoutRes val layout: Int,
        val item: TypicalFaultWithImages
    )

    private val items = arrayListOf<DataHolder>()
    override fun getItemCount(): Int = items.size

    /**
     * The id is the position, so after submitList the row at position 2 keeps id 2 even if it now
     * shows a different fault.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The layout resource id doubles as the view type. onCreateViewHolder inflates it as a layout
     * and binds it as ListitemResultOneFaultBinding, so every DataHolder layout must fit that
     * binding.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].layout
    }

    /**
     * The cast holds because onCreateViewHolder creates only HelperViewHolder instances.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as HelperViewHolder).bind(items[position].item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        HelperViewHolder(
            ListitemResultOneFaultBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    viewType,
                    parent,
                    false
                )
            )
        )

    class HelperViewHolder(
        private val binding: ListitemResultOneFaultBinding,
    ) : ViewHolder(binding.root) {

        companion object {
            const val defaultViewType = 0
        }

        // Kept per holder so that rebinding a recycled row can detach the mediator it attached
        // last time.
        private var tabLayoutMediator: TabLayoutMediator? = null

        fun bind(details: TypicalFaultWithImages) {

            val typicalFaultImagePagerAdapter = HintsAndFaultsImageAdapter()
            binding.listitemHintOrFaultPager.viewpagerImages.adapter =
                typicalFaultImagePagerAdapter

            // Detaching first keeps a single mediator linking this row's indicator to its pager,
            // which has just received a new adapter.
            tabLayoutMediator?.detach()
            // The empty configure block gives the tabs no text or icon; they only mirror the
            // pager's pages.
            tabLayoutMediator = TabLayoutMediator(
                binding.listitemHintOrFaultPager.pageIndicator,
                binding.listitemHintOrFaultPager.viewpagerImages
            ) { _, _ -> }.also { it.attach() }

            val itemDecoration = binding.listitemHintOrFaultPager.viewpagerImages.resources.getDimensionPixelOffset(
                R.dimen.hintPageMargin
            )
            val offsetPx = binding.listitemHintOrFaultPager.viewpagerImages.resources.getDimensionPixelOffset(
                R.dimen.hintPagerOffset
            )

            // Turning off clipping and keeping up to three pages off screen lets the neighbouring
            // pages be laid out and drawn beyond the pager's padding.
            binding.listitemHintOrFaultPager.viewpagerImages.apply {
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 3
                // Shifts the neighbouring pages so that they peek in at the edges
                setPageTransformer { page, position ->
                    val offset = position * -(2 * offsetPx + itemDecoration)
                    // In right-to-left layouts the pages lie in mirrored order, so the shift is
                    // negated.
                    page.translationX =
                        if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                            -offset
                        } else {
                            offset
                        }
                }
            }

            typicalFaultImagePagerAdapter.submitList(
                details.images.map {
                    // Only each entry's image is passed on, and the order of details.images sets
                    // the page order.
                    HintsAndFaultsImage(it.image, null)
                }
            )

            // Title, message and advise are all parsed as legacy-mode HTML, so inline markup is
            // rendered rather than shown as text.
            binding.title.text = HtmlCompat.fromHtml(
                details.typicalFault.title,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            binding.message.text = HtmlCompat.fromHtml(
                details.typicalFault.message,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            binding.advice.text = HtmlCompat.fromHtml(
                details.typicalFault.advise,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

    /**
     * Gives every fault the single row layout that onCreateViewHolder can bind.
     */
    class HelperDataHolder(photo: TypicalFaultWithImages) :
        DataHolder(R.layout.listitem_result_one_fault, photo)

    /**
     * Replaces the whole list without diffing. notifyDataSetChanged rebinds every visible row, and
     * each rebind rebuilds that row's image adapter and mediator.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<TypicalFaultWithImages>) {
        val newDataHolderList = newItems.map { item ->
            HelperDataHolder(item)
        }
        items.clear()
        items.addAll(newDataHolderList)
        notifyDataSetChanged()
    }
}
