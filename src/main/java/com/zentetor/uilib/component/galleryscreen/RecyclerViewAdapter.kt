/*
 * Shows gallery thumbnails in a RecyclerView grid, with a selection overlay, video duration and an
 * upload status icon on each cell. Upload callbacks find an item by file name, change its status
 * on the main thread and request a rebind at the index stored during its last bind. Progress
 * updates carry a Bundle payload, so the partial bind also animates the progress bar. Selection
 * lives in selectedItems and selectionActive; the whole-list methods change it, redraw every cell
 * and then report it to GridItemSelectedListener. The click listeners built on each bind receive
 * the adapter itself.
 */
package com.zentetor.uilib.component.galleryscreen

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.recyclerview.widget.RecyclerView

import app.filefolder.listeners.FileFolderCardLongClickListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.MediaStoreSignature
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show

import app.gallery.GridItemClickListener

class RecyclerViewAdapter(
    @JvmField var galleryItems: List<GalleryItem>,
    @JvmField val onGridItemSelectedListener: GridItemSelectedListener,
    private val context: Context
) :
    RecyclerView.Adapter<RecyclerViewItem>() {
    /**
     * Matched against items by filePath during binding, so an item counts as selected even if it
     * is a different instance.
     */
    @JvmField var selectedItems: MutableList<GalleryItem> = mutableListOf()
    @JvmField var selectionActive = false

    /**
     * Runs on the calling thread, unlike the posted methods below, so it must be called on the
     * main thread. Each item is redrawn at its last bound position.
     */
    fun setQueuedForUpload(itemsToUpload: List<GalleryItem>) {
        for(item in itemsToUpload){
            item.uploadStatus = GalleryItem.UploadStatus.IN_QUEUE
            notifyItemChanged(item.adapterIndex)
        }
    }

    /**
     * The lookup takes the first item whose fileName contains the given name. The progress Bundle
     * becomes a payload, so the payload overload of onBindViewHolder animates pbCircular after the
     * full rebind.
     */
    fun setUploadProgress(fileName: String, progress: Int) {
        Handler(Looper.getMainLooper()).post {
            val updatedItem = galleryItems.firstOrNull { it.fileName.contains(fileName) }
            updatedItem?.uploadStatus = GalleryItem.UploadStatus.UPLOADING
            updatedItem?.let {
                val payload = Bundle().apply {
                    putInt("progress", progress)
                }
                notifyItemChanged(it.adapterIndex, payload)
            }
        }
    }

    /**
     * COMPLETED items get the enlarged cloud icon on rebind. The icon animates only if
     * finalizingUpload set animateUploadDone first.
     */
    fun doneUploading(fileName: String) {
        Handler(Looper.getMainLooper()).post {
            val updatedItem = galleryItems.firstOrNull { it.fileName.contains(fileName) }
            updatedItem?.uploadStatus = GalleryItem.UploadStatus.COMPLETED
            updatedItem?.let { notifyItemChanged(it.adapterIndex) }
        }
    }

    /**
     * Sets animateUploadDone so that the later COMPLETED rebind grows the icon over 1000 ms
     * instead of jumping to full size.
     */
    fun finalizingUpload(fileName: String) {
        Handler(Looper.getMainLooper()).post {
            val updatedItem = galleryItems.firstOrNull { it.fileName.contains(fileName) }
            updatedItem?.uploadStatus = GalleryItem.UploadStatus.FINALIZING
            updatedItem?.animateUploadDone = true
            updatedItem?.let { notifyItemChanged(it.adapterIndex) }
        }
    }

    fun errorUploading(fileName: String) {
        Handler(Looper.getMainLooper()).post {
            val updatedItem = galleryItems.firstOrNull { it.fileName.contains(fileName) }
            updatedItem?.uploadStatus = GalleryItem.UploadStatus.ERROR
            // The empty Bundle is still a payload. The payload bind reads a missing "progress" key
            // as 0, so the bar animates back to zero.
            updatedItem?.let { notifyItemChanged(it.adapterIndex, Bundle()) }
        }
    }

    fun cancelUpload(fileName: String) {
        Handler(Looper.getMainLooper()).post {
            val updatedItem = galleryItems.firstOrNull { it.fileName.contains(fileName) }
            updatedItem?.uploadStatus = GalleryItem.UploadStatus.CANCELED
            updatedItem?.let { notifyItemChanged(it.adapterIndex) }
        }
    }

    /**
     * Cancels every item that is queued, uploading or failed. Completed and finalizing items keep
     * their status.
     */
    fun cancelUpload() {
        Handler(Looper.getMainLooper()).post {
            galleryItems.map {
                if (it.uploadStatus == GalleryItem.UploadStatus.ERROR
                    || it.uploadStatus == GalleryItem.UploadStatus.IN_QUEUE
                    || it.uploadStatus == GalleryItem.UploadStatus.UPLOADING
                ) {
                    it.uploadStatus = GalleryItem.UploadStatus.CANCELED
                    notifyItemChanged(it.adapterIndex)
                }
            }
        }
    }

    /**
     * Unlike cancelUpload(), this also turns COMPLETED and FINALIZING items into CANCELED, which
     * hides their upload icon.
     */
    fun onLogout() {
        Handler(Looper.getMainLooper()).post {
            galleryItems.filter {
                it.uploadStatus != GalleryItem.UploadStatus.CANCELED
            }.forEach { galleryItem ->
                galleryItem.uploadStatus = GalleryItem.UploadStatus.CANCELED
                notifyItemChanged(galleryItem.adapterIndex)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateGalleryItems(
        changedItems: List<GalleryItem>,
        selectedItems: MutableList<GalleryItem>
    ) {
        // The selection is assigned before notifyDataSetChanged so that the rebind draws the new
        // overlays. The list passed in is kept, not copied.
        this.selectionActive = selectedItems.isNotEmpty()
        this.selectedItems = selectedItems
        galleryItems = changedItems
        notifyDataSetChanged()
        // This is computed after the list is replaced. For example, 3 selected out of 3 items
        // gives true; an empty list with no selection also gives true.
        val selectedAll = selectedItems.size == galleryItems.size
        onGridItemSelectedListener.updateSelectedItems(selectedItems, selectedAll)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAllItems() {
        // Items are added only if they are missing, using contains, so nothing is duplicated. The
        // check is skipped once the selection is as large as the list.
        if (selectedItems.size < galleryItems.size)
            galleryItems.forEach { galleryItem ->
                if (!selectedItems.contains(galleryItem))
                    selectedItems.add(galleryItem)
            }
        selectionActive = selectedItems.isNotEmpty()
        notifyDataSetChanged()
        val selectedAll = selectedItems.size == galleryItems.size
        onGridItemSelectedListener.updateSelectedItems(selectedItems, selectedAll)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deselectAllItems() {
        selectionActive = false
        selectedItems.clear()
        notifyDataSetChanged()
        // After clear() this is true only when galleryItems is empty, since 0 == 0.
        val selectedAll = selectedItems.size == galleryItems.size
        onGridItemSelectedListener.updateSelectedItems(selectedItems, selectedAll)
    }

    override fun getItemId(position: Int): Long {
        // The id is the position, so it follows the slot, not the item.
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return galleryItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewItem {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.flir_one_gridview_item, parent, false)
        return RecyclerViewItem(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewItem, position: Int) {
        val item = galleryItems[position]
        // Stores the position used by the upload methods above. The stored value is only refreshed
        // when the item is bound again.
        item.adapterIndex = position

        val radiusPx: Int = context.resources.getDimensionPixelSize(R.dimen.f1_4dp)
        // MediaStoreSignature keys the cache on modifiedAt, so the thumbnail reloads after the
        // file changes. The corner radius comes from the f1_4dp dimension.
        Glide.with(holder.itemView.context)
            .load(item.filePath)
            .signature(MediaStoreSignature("", item.modifiedAt, 0))
            .transform(CenterCrop(), RoundedCorners(radiusPx))
            .thumbnail()
            .into(holder.image)

        val selectedItem = selectedItems.firstOrNull { it.filePath == item.filePath }
        if (selectedItem != null)
            holder.llSelectedOverlay.show()
        else
            holder.llSelectedOverlay.hide()

        if (item.isVideo) {
            holder.tvVideoDuration.text = item.videoDuration
            holder.tvVideoDuration.show()
        } else
            holder.tvVideoDuration.hide()

        // Resets the scale because holders are recycled and a COMPLETED cell leaves its icon at
        // 1.3x.
        holder.ivIcon.scaleX = 1f
        holder.ivIcon.scaleY = 1f
        when (item.uploadStatus) {
            GalleryItem.UploadStatus.ERROR -> {
                holder.clCloudUploadIconContainer.show()
                holder.pbCircular.hide()
                holder.pbCircularIndeterminate.hide()
                holder.ivIcon.setImageResource(R.drawable.flir_one_ic_warning_outlined_circle_white)
            }
            GalleryItem.UploadStatus.UPLOADING -> {
                holder.clCloudUploadIconContainer.show()
                holder.pbCircular.show()
                holder.pbCircularIndeterminate.hide()
                holder.ivIcon.setImageResource(R.drawable.f1_cloud_connect_black)
            }
            GalleryItem.UploadStatus.FINALIZING -> {
                holder.clCloudUploadIconContainer.show()
                holder.pbCircular.hide()
                holder.pbCircularIndeterminate.show()
                holder.ivIcon.setImageResource(R.drawable.f1_cloud_connect_black)
            }
            GalleryItem.UploadStatus.COMPLETED -> {
                holder.clCloudUploadIconContainer.show()
                holder.pbCircular.hide()
                holder.pbCircularIndeterminate.hide()
                holder.ivIcon.setImageResource(R.drawable.f1_cloud_connect_black)

                if(item.animateUploadDone){
                    holder.ivIcon.animate().scaleX(1.3f).scaleY(1.3f).setDuration(1000)
                }
                else{
                    holder.ivIcon.scaleX = 1.3f
                    holder.ivIcon.scaleY = 1.3f
                }
            }
            // Only the container is hidden, and the progress bars inside it keep their last
            // visibility.
            GalleryItem.UploadStatus.CANCELED,
            null -> {
                holder.clCloudUploadIconContainer.hide()
            }
            GalleryItem.UploadStatus.IN_QUEUE -> {
                holder.clCloudUploadIconContainer.show()
                holder.pbCircular.show()
                holder.pbCircularIndeterminate.hide()
                holder.ivIcon.setImageResource(R.drawable.f1_cloud_connect_black)
            }
        }

        holder.image.setOnLongClickListener(
            FileFolderCardLongClickListener(
                this,
                item,
                1,
                holder
            )
        )
        holder.image.setOnClickListener(GridItemClickListener(this, item, holder, position))
    }

    /**
     * Receives the selection after each whole-list change. selectedAll is true when the selection
     * size equals the list size.
     */
    interface GridItemSelectedListener {
        fun updateSelectedItems(selectedItems: List<GalleryItem>, selectedAll: Boolean)
        fun onItemTapped(tappedItemPosition: Int, galleryItems: List<GalleryItem>)
    }

    override fun onBindViewHolder(
        holder: RecyclerViewItem,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default implementation runs the full onBindViewHolder(holder, position), so every
        // payload update redraws the cell before the progress animation.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            // Only the first payload is read, and it is assumed to be a Bundle. If several updates
            // are merged into one bind, the others are ignored.
            val progress = (payloads[0] as Bundle).getInt("progress")
            // Animates the "progress" property from its current value to the new one over 1250 ms,
            // slowing down toward the end.
            val anim =
                ObjectAnimator.ofInt(holder.pbCircular, "progress", progress)
            anim.duration = 1250
            anim.interpolator = DecelerateInterpolator()
            anim.start()
        }
    }

    companion object
}
