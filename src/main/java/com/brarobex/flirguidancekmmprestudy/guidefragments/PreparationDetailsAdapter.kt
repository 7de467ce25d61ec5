/*
 * Supplies the pages of preparation steps. Each page shows a title, two HTML-formatted text blocks
 * and a Lottie animation loaded from a URL. It uses the same DataHolder pattern as the other
 * adapters: the layout id is the view type, and onBindViewHolder casts back to Preparation.
 * PreparationDetailsFragment sets this adapter on its pager and feeds it through submitList
 * whenever the view model state changes.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieDrawable
import com.brarobex.flirguidancekmmprestudy.Extensions.replaceNewLineWithHtmlBRTag
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.ListitemPreparationBinding
import com.brarobex.flirguidancekmmprestudy.models.Preparation

internal class PreparationDetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open class DataHolder(val layout: Int, val item: Any)

    class HelperDataHolder(details: Preparation) : DataHolder(R.layout.listitem_preparation, details)
    class HelperViewHolder(val binding: ListitemPreparationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(preparation: Preparation) {
            binding.title.text = preparation.title
            // Newlines are turned into <br> tags before parsing because HTML collapses raw line
            // breaks; the legacy mode parses the text as HTML.
            binding.description.text = HtmlCompat.fromHtml(
                preparation.subtitle_top.replaceNewLineWithHtmlBRTag(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            binding.summary.text = HtmlCompat.fromHtml(
                preparation.subtitle_bottom.replaceNewLineWithHtmlBRTag(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            binding.animation.run {
                // Composition caching is turned off, so each bind loads the animation from the URL
                // again.
                setCacheComposition(false)
                // Zero repeats means the animation plays once; INFINITE loops it.
                repeatCount = if (preparation.loop) LottieDrawable.INFINITE else 0
                setFailureListener {
                    // Load failures are ignored
                }
                // The URL serves both as the source and as the cache key.
                setAnimationFromUrl(preparation.animation, preparation.animation)
            }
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
        (holder as HelperViewHolder).bind(item as Preparation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return HelperViewHolder(ListitemPreparationBinding.bind(view))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<Preparation>) {
        // Replaces the pages wholesale and redraws them all; an empty list leaves the pager with
        // no pages.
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
