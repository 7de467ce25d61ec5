package com.zentetor.uilib.component.galleryscreen

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import app.gallery.GalleryClickListener
import com.zentetor.uilib.R
import com.zentetor.uilib.component.CloudUploadViewListener
import com.zentetor.uilib.component.WelreRaGalleryScreenListener
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.galleryscreen.GalleryItem.UploadStatus.IN_QUEUE
import com.zentetor.uilib.databinding.WelreRaGalleryScreenBinding

/**
 * Custom view for the gallery. Uploading, deleting and sharing thermal images is supported by
 * this screen.
 *
 * @param context Activity instance
 * @param attrs set of attributes
 * @param defStyle best match default style
 */
class WelreRaGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle),
    RecyclerViewAdapter.GridItemSelectedListener, CloudUploadViewListener {

  /**
   * Inflated in init, so it is ready before any other member is called, including calls made from
   * the parent constructor's init block.
   */
  lateinit var viewBinding: WelreRaGalleryScreenBinding
  var galleryScreenListener: WelreRaGalleryScreenListener? = null
    private set
  var selectedItems: List<GalleryItem> = mutableListOf()
    private set
  var galleryItems: List<GalleryItem> = mutableListOf()
    private set
  private lateinit var gridState: Parcelable
  private val topPaddingLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { setTopPadding() }

  init {
    init()
  }

  fun init() {
    viewBinding = WelreRaGalleryScreenBinding.inflate(LayoutInflater.from(context), this, true)
    // The gallery shows four columns.
    viewBinding.recyclerView.layoutManager = GridLayoutManager(context, 4)
    viewBinding.ivBack.setOnClickListener(GalleryClickListener(this, 1))
    viewBinding.ivExitEditMode.setOnClickListener(GalleryClickListener(this, 2))
    viewBinding.ivDelete.setOnClickListener(GalleryClickListener(this, 3))
    viewBinding.llDelete.setOnClickListener(GalleryClickListener(this, 4))
    viewBinding.llUpload.setOnClickListener(GalleryClickListener(this, 5))
    viewBinding.llShare.setOnClickListener(GalleryClickListener(this, 6))
    // Gives gridState an initial value, so resumeLastSavedState has a state to restore even if
    // saveState has not yet run.
    viewBinding.recyclerView.layoutManager?.onSaveInstanceState()?.let {
      gridState = it
    }
    viewBinding.allowStorageAccess.bAllowInSettings.setOnClickListener(GalleryClickListener(this, 7))
    viewBinding.ivMore.setOnClickListener(GalleryClickListener(this, 8))
    viewBinding.llSelectAll.setOnClickListener(GalleryClickListener(this, 9))
    viewBinding.tvClose.setOnClickListener(GalleryClickListener(this, 0))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Global layout callbacks fire on every layout pass, so the padding is recomputed whenever
    // either banner changes size or visibility.
    viewTreeObserver.addOnGlobalLayoutListener(topPaddingLayoutListener)
  }

  override fun onDetachedFromWindow() {
    viewTreeObserver.removeOnGlobalLayoutListener(topPaddingLayoutListener)
    super.onDetachedFromWindow()
  }

  /**
   * Set listening instance to custom view
   */
  fun setGalleryScreenListener(galleryScreenListener: WelreRaGalleryScreenListener) {
    this.galleryScreenListener = galleryScreenListener
    // A logged-in user gets no upload icon. Remove is used rather than hide, so the icon takes no
    // space.
    if (galleryScreenListener.isUserLoggedIn()) {
      viewBinding.ivUpload.remove()
    } else {
      viewBinding.ivUpload.show()
    }
  }

  /**
   * Display thermal image details
   */
  override fun onItemTapped(tappedItemPosition: Int, galleryItems: List<GalleryItem>) {
    galleryScreenListener?.onGalleryItemPressed(tappedItemPosition, galleryItems)
  }

  /**
   * Update the selected items list and switch between edit mode and view mode headers
   *
   * @param selectedItems list of selected gallery items
   * @param selectedAll items selected are all items existing on the device
   */
  override fun updateSelectedItems(selectedItems: List<GalleryItem>, selectedAll: Boolean) {
    this.selectedItems = selectedItems
    // Zero or one selected item uses the singular string. Only two or more use the count format.
    if (selectedItems.size > 1) {
      viewBinding.tvSelectedFiles.text = context.getString(R.string.f1_files_selected, selectedItems.size)
    } else {
      viewBinding.tvSelectedFiles.text = context.getString(R.string.f1_selected_file)
    }
    galleryScreenListener?.getSelectedFilesSize(selectedItems)?.let {
      viewBinding.tvSize.text = it
    }
    if (selectedAll) {
      viewBinding.tvSelectAll.text = context.getString(R.string.f1_deselect_all)
      viewBinding.ivSelectAll.setImageResource(R.drawable.flir_one_ic_dark_deselect_all)
    } else {
      viewBinding.tvSelectAll.text = context.getString(R.string.f1_select_all)
      viewBinding.ivSelectAll.setImageResource(R.drawable.flir_one_ic_select_all)
    }
    // An empty selection switches back to the view-mode header and its item-count subtitle.
    if (selectedItems.size > 0) {
      viewBinding.clEditMode.visibility = View.VISIBLE
      viewBinding.clViewMode.visibility = View.INVISIBLE
      if (selectedItems.size > 1) {
        viewBinding.tvSelectedItemsNr.text =
            context.getString(R.string.f1_selected_items_number, selectedItems.size)
      } else {
        viewBinding.tvSelectedItemsNr.setText(R.string.f1_selected_one_item)
      }
    } else {
      viewBinding.clEditMode.hide()
      viewBinding.clViewMode.show()
      viewBinding.tvNrOfItems.text = galleryScreenListener?.getItemsTypesSubtitleString()
    }
  }

  /**
   * Displays the delete dialog
   *
   * @param items list of gallery items to delete
   */
  fun showDeleteDialog(items: List<GalleryItem>) {
    AlertDialog.Builder(context).apply {
      // The title carries the count only for more than one item, for example "3" for three files.
      if (items.size > 1) {
        setTitle(this@WelreRaGalleryView.context.getString(R.string.f1_delete_x_files_dialog_title, items.size))
      } else {
        setTitle(R.string.f1_delete_file_dialog_title)
      }
      setMessage(R.string.f1_delete_file_dialog_message)
          .setPositiveButton(R.string.f1_delete) { _, _ ->
            galleryScreenListener?.onDeleteSelectedFilesPressed(items)
          }
          .setNegativeButton(R.string.f1_cancel) { dialog, _ -> dialog.dismiss() }
          .show()
    }
  }

  /**
   * Upload files to the user's account
   */
  override fun onUploadFilesPressed() {
    // A listener must already be set. The forced non-null check throws if there is none.
    if (galleryScreenListener?.hasEnoughSpaceForUpload()!!) {
      (viewBinding.recyclerView.adapter as RecyclerViewAdapter).setQueuedForUpload(selectedItems)
      // Receives a copy, so later changes to selectedItems do not affect the list being uploaded.
      galleryScreenListener?.onUploadToFlirIgnite(ArrayList(selectedItems))
      showDefaultMenu()
      (viewBinding.recyclerView.adapter as RecyclerViewAdapter).deselectAllItems()
    } else {
      // Either way, the menu and selection are reset, but here only once the listener calls back
      // from its dialog.
      galleryScreenListener?.showNotEnoughSpaceDialog(context) {
        showDefaultMenu()
        (viewBinding.recyclerView.adapter as RecyclerViewAdapter).deselectAllItems()
      }
    }
  }

  /**
   * Inflate RecyclerView with grid items and custom adapter
   *
   * @param galleryItems list of gallery items available on the device
   */
  fun populateGridAdapter(galleryItems: MutableList<GalleryItem>) {
    this.galleryItems = galleryItems
    // A new adapter is built on each call, which drops any previous selection state.
    val adapter = RecyclerViewAdapter(galleryItems, this, context)
    if (galleryItems.isNotEmpty()) {
      // Items already queued are marked again from their stored upload status, so a rebuilt grid
      // still shows them as queued.
      adapter.setQueuedForUpload(galleryItems.filter {
        it.uploadStatus == IN_QUEUE
      })
    }
    viewBinding.recyclerView.adapter = adapter
    adapter.deselectAllItems()
  }

  /**
   * Update RecyclerView with gallery items existing on the device
   *
   * @param galleryItems list of gallery items available on the device
   */
  fun updateGalleryItems(galleryItems: MutableList<GalleryItem>) {
    this.galleryItems = galleryItems
    // The menu is reset only when nothing is selected, so an active selection keeps its options.
    if (selectedItems.isEmpty()) {
      showDefaultMenu()
    }
    (viewBinding.recyclerView.adapter as RecyclerViewAdapter).updateGalleryItems(
        galleryItems, selectedItems.toMutableList()
    )
  }

  /**
   * Takes a deleted item off the grid and out of the selection.
   */
  fun removeItemFromUI(galleryItem: GalleryItem) {
    selectedItems = selectedItems.filterNot { it.filePath == galleryItem.filePath }
    updateGalleryItems(galleryItems.filterNot { it.filePath == galleryItem.filePath }.toMutableList())
  }

  /**
   * Deselect all selected items
   */
  fun deselectAllItems() {
    (viewBinding.recyclerView.adapter as RecyclerViewAdapter).deselectAllItems()
  }

  fun showDefaultMenu() {
    viewBinding.llOptions.show()
    viewBinding.cloudUploadView.remove()
    viewBinding.bottomMenu.remove()
  }

  fun showUploadMenu() {
    viewBinding.llOptions.remove()
    viewBinding.cloudUploadView.show()
    // The upload icon is removed here whatever the login state.
    viewBinding.ivUpload.remove()
    viewBinding.bottomMenu.show()
  }

  /**
   * Display storage permission text and button
   */
  fun showStoragePermission() {
    viewBinding.tvNrOfItems.remove()
    viewBinding.allowStorageAccess.root.show()
  }

  /**
   * Hide storage permission text and button
   */
  fun hideStoragePermission() {
    viewBinding.tvNrOfItems.show()
    viewBinding.allowStorageAccess.root.remove()
  }

  /**
   * Hide No Internet Connection view
   */
  fun hideNoInternetNotification() {
    viewBinding.noInternetConnectionView.remove()
  }

  /**
   * Display No Internet Connection view
   *
   * @param needWifi is Connection is off or Wifi is off
   */
  fun showNoInternetNotification(needWifi: Boolean) {
    viewBinding.noInternetConnectionView.showNoInternetNotification(needWifi)
  }

  /**
   * Restores the grid's scroll position from the last value kept in gridState.
   */
  fun resumeLastSavedState() {
    viewBinding.recyclerView.layoutManager?.onRestoreInstanceState(gridState)
  }

  fun saveState() {
    viewBinding.recyclerView.layoutManager?.onSaveInstanceState()?.let {
      gridState = it
    }
  }

  /**
   * Set subtitle text, for example 1 thermal image
   *
   * @param subtitleString string representation of gallery content
   */
  fun setSubtitleText(subtitleString: String) {
    viewBinding.tvNrOfItems.text = subtitleString
  }

  /**
   * Apply top padding on the RecyclerView after a delay, so it is not covered by the visible
   * notifications
   */
  private fun setTopPadding() {
    // With no handler, nothing is posted and the padding stays unchanged. The delay lets the
    // banners finish measuring before their heights are read.
    handler?.postDelayed({
      var topPadding = 0
      if (viewBinding.notification.visibility == View.VISIBLE) {
        // Only VISIBLE banners count. A hidden or removed banner adds nothing.
        topPadding = viewBinding.notification.height
      }
      if (viewBinding.noInternetConnectionView.visibility == View.VISIBLE) {
        // The heights are summed. For example, a 120px notification and an 80px banner give 200px,
        // and none visible resets the padding to 0.
        topPadding += viewBinding.noInternetConnectionView.height
      }
      viewBinding.recyclerView
          .setPadding(0, topPadding, 0, 0)
    }, DELAY_300_MS)
  }
}
