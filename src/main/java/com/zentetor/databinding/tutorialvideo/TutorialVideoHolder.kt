/*
 * Binds a TutorialVideoBinder into the row's generated binding; BindingRecyclerViewAdapter
 * constructs it reflectively with that binding.
 */
package com.zentetor.databinding.tutorialvideo

import com.zentetor.databinding.BindingViewHolder
import com.zentetor.welrera.databinding.TutorialVideoItemBinding

/**
 * A tutorial video row (R.layout.tutorial_video_item).
 */
class TutorialVideoHolder(override val binding: TutorialVideoItemBinding) : BindingViewHolder<TutorialVideoBinder>(binding) {
    override fun bind(item: TutorialVideoBinder) {
        binding.tutorialVideoItem = item
        // Applies the item now, before a recycled row is drawn.
        binding.executePendingBindings()
    }
}
