/*
 * Feeds a RecyclerView of library search results. setData replaces the held cards and clearData
 * empties them, and both redraw every row. One info row always follows the results, worded by a
 * plural string built from the result count. Result rows show the name, short description and
 * parent folder. Their thumbnails switch between a camera icon and a folder icon, and a view tag
 * keeps the original background across recycled holders.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.utils.DisplayImageHelper
import com.zentetor.uilib.component.fui.utils.beautifiers.FlirFileFolderShortDescriptionBeautifier

class SearchResultItemsAdapter constructor(val resultItemClickListener: FlirUiButtonActionListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed Any, but filled only through setData, so onBindViewHolder can cast each entry to
     * FlirFileFolderCard.
     */
    private val searchResults = ArrayList<Any>()
    /**
     * Set in onCreateViewHolder and read while binding; RecyclerView creates a holder before
     * binding it.
     */
    private lateinit var parentContext: Context

    companion object {
        private const val SEARCH_RESULT_ITEM = 0
        private const val NO_RESULTS_INFO_ITEM = 1
    }

    /**
     * The adapter keeps its own list, so later changes to the passed list appear only after
     * another setData call.
     */
    fun setData(data: List<FlirFileFolderCard>) {
        searchResults.clear()
        searchResults.addAll(data)
        notifyDataSetChanged()
    }

    fun clearData() {
        searchResults.clear()
        notifyDataSetChanged()
    }

    // One extra row at the end for the results info item
    override fun getItemCount(): Int {
        return searchResults.size.plus(1)
    }

    override fun getItemViewType(position: Int): Int {
        // With three results, positions 0 to 2 are results and position 3 is the info row. With
        // none, position 0 is the info row.
        return if (position == searchResults.size) {
            NO_RESULTS_INFO_ITEM
        } else {
            SEARCH_RESULT_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parentContext = parent.context

        return if (viewType == NO_RESULTS_INFO_ITEM) {
            val view = LayoutInflater.from(parentContext).inflate(R.layout.flir_ui_search_results_info_item, parent, false)

            return NoResultsInfoViewHolder(view)
        } else {
            val view = LayoutInflater.from(parentContext).inflate(R.layout.flir_ui_search_result_item, parent, false)

            return SearchResultViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchResultViewHolder) {
            val view = holder.view
            val item = searchResults[position] as FlirFileFolderCard
            view.findViewById<TextView>(R.id.tv_item_title).text = item.flirFile.fileName
            view.findViewById<TextView>(R.id.tv_item_details).text =
                FlirFileFolderShortDescriptionBeautifier.getBeautifiedShortDescription(view.context, item)
            // Falls back to the fui_all string when the card has no parent or the parent's file
            // name is null.
            view.findViewById<TextView>(R.id.tv_item_parent_folder).text = item.parent?.flirFile?.fileName ?: parentContext.getString(R.string.fui_all)

            // The row container and the menu icon get separate listeners, told apart by 0 and 1.
            view.findViewById<ConstraintLayout>(R.id.cl_result_item_container)
                .setOnClickListener(FileFolderCardClickListener(this, item, 0))

            view.findViewById<ImageView>(R.id.iv_menu).setOnClickListener(FileFolderCardClickListener(this, item, 1))

            when (item) {
                is FlirFileCard -> {
                    // The holder may have shown a folder before, which cleared its background. The
                    // background saved in the tag then is restored here; without a tag, the
                    // background is left as it is.
                    val thumbnail = view.findViewById<ImageView>(R.id.iv_thumbnail)
                    (thumbnail.getTag(R.id.iv_thumbnail) as? Drawable)?.let { thumbnail.background = it }
                    thumbnail.setImageDrawable(parentContext.getDrawable(R.drawable.flir_ui_ic_light_dark_camera_outlined))
                }
                is FlirFolderCard -> {
                    // Folder rows keep the original thumbnail background, then clear it before setting the folder icon.
                    val thumbnail = view.findViewById<ImageView>(R.id.iv_thumbnail)
                    // The tag is written only while empty, so the first unmodified background is
                    // kept, not the cleared one left by an earlier folder bind.
                    if (thumbnail.getTag(R.id.iv_thumbnail) == null) thumbnail.setTag(R.id.iv_thumbnail, thumbnail.background)
                    view.findViewById<ImageView>(R.id.iv_thumbnail).setBackgroundResource(0)
                    view.findViewById<ImageView>(R.id.iv_thumbnail).setImageResource(DisplayImageHelper.getFolderDrawableResource(item))
                }
            }
        }

        if (holder is NoResultsInfoViewHolder) {
            val view = holder.view

            // The result count serves as both the plural quantity and the format argument, so with
            // 5 results the form for 5 is chosen and filled with 5.
            view.findViewById<TextView>(R.id.tv_no_results_description).text = parentContext.resources.getQuantityString(
                R.plurals.fui_library_search_no_results,
                searchResults.size,
                searchResults.size
            )
        }
    }
}
