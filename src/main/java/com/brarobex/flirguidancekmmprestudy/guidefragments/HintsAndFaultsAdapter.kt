/*
 * Backs the helper pager. Each HelperBase is wrapped in a DataHolder that carries its layout
 * resource, and that resource serves as the view type. A selectedIndex set through submitList
 * overrides the position, so every page binds the same helper. Each bound page builds its own
 * nested image pager with a dot indicator and a peek transform.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.ListitemHintOrFaultPagerBinding
import com.brarobex.flirguidancekmmprestudy.models.HelperBase

class HintsAndFaultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private val items = mutableListOf<DataHolder>()
	/**
	 * When non-null, replaces the position in getItemViewType and onBindViewHolder.
	 */
	private var selectedIndex: Int? = null

	init {
		setHasStableIds(true)
	}

	override fun getItemCount(): Int = items.size

	/**
	 * Ids equal positions, so an id identifies a slot, not a particular helper.
	 */
	override fun getItemId(position: Int): Long = position.toLong()

	/**
	 * Example: with selectedIndex 1, position 0 returns items[1].layout.
	 */
	override fun getItemViewType(position: Int): Int {
		val index = selectedIndex ?: position

		return items[index].layout
	}

	/**
	 * viewType is a layout resource id. Binding it as ListitemHintOrFaultPagerBinding holds
	 * because HelperDataHolder is the only holder created here and it uses that layout.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = ListitemHintOrFaultPagerBinding.bind(LayoutInflater.from(parent.context)
			.inflate(viewType, parent, false))
		return HelperViewHolder(binding)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val index = selectedIndex ?: position
		(holder as HelperViewHolder).bind(items[index].item as HelperBase)
	}

	@SuppressLint("NotifyDataSetChanged")
	fun submitList(newItems: List<HelperBase>, currentHelperIndex: Int? = null) {
		val dataHolders = newItems.map { item -> HelperDataHolder(item) }
		this.items.apply {
			clear()
			addAll(dataHolders)
		}
		currentHelperIndex?.let { selectedIndex = it }
		notifyDataSetChanged()
	}


	/**
	 * Pairs an item with the layout used to inflate it; the item is cast back to HelperBase when
	 * bound.
	 */
	open class DataHolder(
		val layout: Int,
		val item: Any,
	)

	class HelperDataHolder(details: HelperBase) :
		DataHolder(R.layout.listitem_hint_or_fault_pager, details)

	class HelperViewHolder(private val binding: ListitemHintOrFaultPagerBinding) :
		RecyclerView.ViewHolder(binding.root) {
		companion object {
			private const val DEFAULT_VALUE = 0
		}

		private var mediator: TabLayoutMediator? = null

		/**
		 * View holders are reused, so each bind detaches the old mediator and installs a fresh
		 * image adapter before attaching a new mediator.
		 */
		fun bind(details: HelperBase) {
			val helperImagesAdapter = HintsAndFaultsImageAdapter()
			mediator?.detach()
			binding.viewpagerImages.adapter = helperImagesAdapter
			// The tab callback is empty; the tabs act only as page dots.
			mediator = TabLayoutMediator(binding.pageIndicator, binding.viewpagerImages) { _, _ -> }
				.also { it.attach() }
			// The indicator is hidden only for exactly one image; zero images still shows it.
			binding.pageIndicator.isVisible = details.images.size != 1
			val pageMarginPx =
				binding.viewpagerImages.resources.getDimensionPixelOffset(R.dimen.hintPageMargin)
			val offsetPx =
				binding.viewpagerImages.resources.getDimensionPixelOffset(R.dimen.hintPagerOffset)
			binding.viewpagerImages.apply {
				clipToPadding = false
				clipChildren = false
				// Keeps up to three pages on each side built, so neighbours exist to peek in.
				offscreenPageLimit = 3
				// Shift neighbouring pages so that they peek in from the sides
				setPageTransformer { page, position ->
					val offset = position * -(2 * offsetPx + pageMarginPx)
					if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
						page.translationX =
							if (layoutDirection == View.LAYOUT_DIRECTION_RTL) -offset else offset
					} else {
						page.translationY = offset
					}
				}
			}
			with(details) {
				// Each image's picture and tag become one page of the nested pager.
				helperImagesAdapter.submitList(images.map {
					HintsAndFaultsImage(
						photo = it.image, imageTag = it.tag
					)
				})
			}
		}

	}
}
