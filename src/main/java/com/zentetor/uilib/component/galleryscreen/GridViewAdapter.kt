/*
 * Binds a list of GalleryItem objects into grid cells, loading each thumbnail with Glide and
 * showing a selection overlay and a video duration label. A tap opens the item through the
 * listener unless selection mode is on. A long press selects an item and turns selection mode on,
 * after which taps toggle selection until nothing is left selected. Every change is reported to
 * the listener with the live selectedItems list and whether every item is selected.
 */
package com.zentetor.uilib.component.galleryscreen

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.MediaStoreSignature
import com.zentetor.uilib.R

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class GridViewAdapter(private var galleryItems: ArrayList<GalleryItem>,
                      private val onGridItemSelectedListener: GridItemSelectedListener) :
    BaseAdapter() {

    override fun getCount(): Int {
        return galleryItems.size
    }

    /**
     * Returns the position itself rather than the GalleryItem at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private var selectionModeActive = false

    /**
     * Membership is checked with contains, and GalleryItem does not override equals, so two
     * objects with the same path count as different items.
     */
    private var selectedItems: ArrayList<GalleryItem> = ArrayList()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled cells are reused as they are, so every visible state below is set on each bind,
        // to both shown and hidden. The listeners are also replaced so they capture the current
        // item and position.
        val gridViewItem: GridViewItem = if (convertView == null) {
            GridViewItem(parent!!.context)
        } else {
            convertView as GridViewItem
        }

        val item = galleryItems[position]

        // Putting modifiedAt in the signature changes the Glide cache key when the file is
        // modified, so an edited file loads a fresh thumbnail instead of the cached one.
        Glide.with(parent!!.context)
            .load(item.filePath)
            .signature(
                MediaStoreSignature(
                    "",
                    item.modifiedAt,
                    0
                )
            )
            .centerCrop()
            .thumbnail()
            .into(gridViewItem.findViewById<AppCompatImageView>(R.id.image))

        if (selectedItems.contains(item)) {
            gridViewItem.findViewById<LinearLayoutCompat>(R.id.llSelectedOverlay).visibility =
                View.VISIBLE
        } else {
            gridViewItem.findViewById<LinearLayoutCompat>(R.id.llSelectedOverlay).visibility =
                View.GONE
        }

        if (item.isVideo) {
            gridViewItem.findViewById<TextView>(R.id.tvVideoDuration).text = item.videoDuration
            gridViewItem.findViewById<TextView>(R.id.tvVideoDuration).visibility = View.VISIBLE
        } else {
            gridViewItem.findViewById<TextView>(R.id.tvVideoDuration).visibility = View.GONE
        }

        // A long press only adds an item that is not yet selected; pressing a selected item leaves
        // the selection unchanged but still consumes the event by returning true.
        gridViewItem.setOnLongClickListener { it ->
            if (!selectedItems.contains(item)) {
                selectedItems.add(item)
                onGridItemSelectedListener.updateSelectedItems(selectedItems, selectedItems.size == galleryItems.size)
                gridViewItem.findViewById<LinearLayoutCompat>(R.id.llSelectedOverlay).visibility =
                    View.VISIBLE
                selectionModeActive = true
            }

            true
        }

        gridViewItem.setOnClickListener { it ->
            if (selectionModeActive) {
                val isSelected = selectedItems.contains(item)

                if (isSelected) {
                    gridViewItem.findViewById<LinearLayoutCompat>(R.id.llSelectedOverlay).visibility =
                        View.GONE
                    selectedItems.remove(item)

                    // Removing the last selected item ends selection mode, so the next tap opens
                    // an item again.
                    if (selectedItems.isEmpty()) {
                        selectionModeActive = false
                    }
                } else {
                    gridViewItem.findViewById<LinearLayoutCompat>(R.id.llSelectedOverlay).visibility =
                        View.VISIBLE
                    selectedItems.add(item)
                }

                onGridItemSelectedListener.updateSelectedItems(selectedItems, selectedItems.size == galleryItems.size)
            } else {
                onGridItemSelectedListener.onItemTapped(position, galleryItems)
            }
        }

        return gridViewItem
    }

    interface GridItemSelectedListener {
        fun onItemTapped(tappedItemPosition: Int, galleryItems: ArrayList<GalleryItem>)
        fun updateSelectedItems(selectedItems: ArrayList<GalleryItem>, selectedAll : Boolean)
    }

    fun selectAllItems() {
        // Works as a toggle: with 3 of 5 items selected the missing 2 are added, and with all 5
        // selected the selection is cleared.
        if (selectedItems.size < galleryItems.size) {
            galleryItems.forEach { it ->
                if (!selectedItems.contains(it)) {
                    selectedItems.add(it)
                }
            }
        } else {
            selectedItems.clear()
        }

        selectionModeActive = selectedItems.isNotEmpty()
        // Rebinds the visible cells so their overlays match the new selection.
        notifyDataSetChanged()
        onGridItemSelectedListener.updateSelectedItems(selectedItems, selectedItems.size == galleryItems.size)
    }

    fun deselectAllItems() {
        selectionModeActive = false
        selectedItems.clear()
        notifyDataSetChanged()
        onGridItemSelectedListener.updateSelectedItems(selectedItems, selectedItems.size == galleryItems.size)
    }

    fun updateGalleryItems(changedItems: ArrayList<GalleryItem>) {
        selectionModeActive = false
        selectedItems.clear()
        // Replaces the list reference rather than copying it, after clearing the old selection so
        // no item from the old list stays selected.
        this.galleryItems = changedItems
        notifyDataSetChanged()
        onGridItemSelectedListener.updateSelectedItems(selectedItems, selectedItems.size == galleryItems.size)
    }
}
