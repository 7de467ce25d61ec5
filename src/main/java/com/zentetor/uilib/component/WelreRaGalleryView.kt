/*
 * Inflates the gallery layout into this LinearLayout and connects its toolbar icons to the grid's
 * GridViewAdapter and to an outside WelreRaGalleryScreenListener. The grid adapter is created by
 * populateGridAdapter, so that call must come before updateGalleryItems or any icon tap that casts
 * the grid adapter to GridViewAdapter. Selection changes come back from the adapter through
 * updateSelectedItems. That method stores the current selection, which the select-all and delete
 * icons then read, and switches the header between edit mode and view mode. saveState and
 * resumeLastSavedState store and reapply the grid's instance state.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.zentetor.uilib.component.galleryscreen.GridViewAdapter

class WelreRaGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        LinearLayout(context, attrs, defStyle), GridViewAdapter.GridItemSelectedListener {

    private var galleryScreenListener: WelreRaGalleryScreenListener? = null
    /**
     * resumeLastSavedState reads this field, so it must first be set by init or saveState, which
     * assign it only when the grid returns a non-null state.
     */
    private lateinit var gridState: Parcelable
    /**
     * Replaced as a whole by updateSelectedItems and starts empty, so delete and share see an
     * empty list until the adapter reports a selection.
     */
    private var selectedItems: ArrayList<GalleryItem> = ArrayList()
    private var galleryItems: ArrayList<GalleryItem> = ArrayList()

    init {
        init()
    }

    fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.flir_one_gallery_screen, this, true)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            galleryScreenListener?.onBackArrowPressed()
        }
        // Clears the selection through the adapter; the header changes only when
        // updateSelectedItems is called.
        findViewById<ImageView>(R.id.ivExitEditMode).setOnClickListener {
            (findViewById<GridView>(R.id.gridview).adapter as GridViewAdapter).deselectAllItems()
        }
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            showDeleteDialog(selectedItems)
        }
        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            galleryScreenListener?.onShareSelectedItemsPressed(selectedItems)
        }
        findViewById<ImageView>(R.id.ivSelectAll).setOnClickListener {
            // Works as a toggle based on counts. With 3 of 5 items selected, it selects all; with
            // 5 of 5, it deselects all. An empty gallery gives 0 == 0 and takes the deselect
            // branch.
            if (selectedItems.size == galleryItems.size) {
                (findViewById<GridView>(R.id.gridview).adapter as GridViewAdapter).deselectAllItems()
            } else {
                (findViewById<GridView>(R.id.gridview).adapter as GridViewAdapter).selectAllItems()
            }
        }
        findViewById<GridView>(R.id.gridview).onSaveInstanceState()?.let {
            gridState = it
        }
    }

    fun setGalleryScreenListener(galleryScreenListener: WelreRaGalleryScreenListener) {
        this.galleryScreenListener = galleryScreenListener
    }

    /**
     * The title depends on the count. Three items use the formatted title with 3, and an empty
     * list falls back to the single-file title. The list passed in is whatever selectedItems
     * referred to when delete was tapped.
     */
    private fun showDeleteDialog(items: ArrayList<GalleryItem>) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        if (items.size > 0) {
            alertDialogBuilder.setTitle(context.getString(R.string.f1_delete_x_files_dialog_title, items.size))
        } else {
            alertDialogBuilder.setTitle(R.string.f1_delete_file_dialog_title)
        }
        alertDialogBuilder.setMessage(R.string.f1_delete_file_dialog_message)
                .setPositiveButton(R.string.f1_delete) { dialog, _ ->
                    dialog.dismiss()
                    // The listener gets that same list, which is not replaced by later
                    // updateSelectedItems calls.
                    galleryScreenListener?.onDeleteSelectedFilesPressed(items)
                }
                .setNegativeButton(R.string.f1_cancel) { dialog, _ ->
                    dialog.dismiss()
                }.show()
    }

    fun setSubtitleText(subtitleString: String) {
        findViewById<TextView>(R.id.tvNrOfItems).text = subtitleString
    }

    fun saveState() {
        findViewById<GridView>(R.id.gridview).onSaveInstanceState()?.let {
            gridState = it
        }
    }

    fun resumeLastSavedState() {
        findViewById<GridView>(R.id.gridview).onRestoreInstanceState(gridState)
    }

    /**
     * Keeps its own reference so the select-all toggle compares against the current total, then
     * forwards the list to the adapter.
     */
    fun updateGalleryItems(galleryItems: ArrayList<GalleryItem>) {
        this.galleryItems = galleryItems
        (findViewById<GridView>(R.id.gridview).adapter as GridViewAdapter).updateGalleryItems(galleryItems)
    }

    /**
     * selectedAll only chooses the select-all icon. The count decides the mode: 1 shows the
     * singular label, 2 or more show the formatted count, and 0 returns to view mode with the
     * listener's subtitle (or null text if no listener is set).
     */
    override fun updateSelectedItems(selectedItems: ArrayList<GalleryItem>, selectedAll: Boolean) {
        this.selectedItems = selectedItems
        if (selectedAll) {
            findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.drawable.flir_one_ic_dark_deselect_all)
        } else {
            findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.drawable.flir_one_ic_select_all)
        }
        if (selectedItems.size > 0) {
            // INVISIBLE rather than GONE keeps both headers' space in the layout while they swap.
            findViewById<ConstraintLayout>(R.id.clEditMode).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clViewMode).visibility = View.INVISIBLE
            if (selectedItems.size > 1) {
                findViewById<TextView>(R.id.tvSelectedItemsNr).text = context.getString(R.string.f1_selected_items_number,
                        selectedItems.size)
            } else {
                findViewById<TextView>(R.id.tvSelectedItemsNr).setText(R.string.f1_selected_one_item)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.clEditMode).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.clViewMode).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNrOfItems).text = galleryScreenListener?.getItemsTypesSubtitleString()
        }
    }

    override fun onItemTapped(tappedItemPosition: Int, galleryItems: ArrayList<GalleryItem>) {
        galleryScreenListener?.onGalleryItemPressed(tappedItemPosition, galleryItems)
    }

    /**
     * Builds a fresh adapter with this view as its selection and tap listener, then deselects all
     * so every new population starts with nothing selected.
     */
    fun populateGridAdapter(galleryItems: ArrayList<GalleryItem>) {
        this.galleryItems = galleryItems
        val gridAdapter = GridViewAdapter(galleryItems, this)
        findViewById<GridView>(R.id.gridview).adapter = gridAdapter
        gridAdapter.deselectAllItems()
    }
}
