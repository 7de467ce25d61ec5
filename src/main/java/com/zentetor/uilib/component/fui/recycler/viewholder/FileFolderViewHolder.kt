/*
 * Binds a file or folder card into a staggered list or grid, choosing one of three card layouts,
 * fading cards that are not clickable and wiring click, long-press and option-menu taps to a
 * listener as FileFolderCardEvents. The grid and local-only flags arrive through onUpdate and are
 * read by the next setupWithData. Name, size or child count and the thumbnail cache key come from
 * overridable suspend getters run on an IO scope, then are written to the views on the main
 * thread; cancelScopes stops that pending work.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredClickableItems
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.setOpacity
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.FlirUiCardEmptyContainerBinding
import com.zentetor.uilib.databinding.FlirUiCardGridFileBinding
import com.zentetor.uilib.databinding.FlirUiCardGridFolderBinding
import com.zentetor.uilib.databinding.FlirUiCardListItemBinding
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses override the suspend getters to supply real data; the base versions return empty or
 * zero values, so a plain instance shows blank names, zero details and no thumbnail.
 */
open class FileFolderViewHolder : ViewHolderInterface<FlirFileFolderCard> {
    /**
     * Receives every card event; when null, taps and long presses are still consumed but reported
     * nowhere.
     */
    @JvmField var itemClickListener: FlirUiButtonActionListener? = null
    /**
     * Read at each bind to choose the list or grid layout and the span; changed only through
     * onUpdate.
     */
    private var grid = false
    /**
     * Public and set only through onUpdate, and only while item selection is enabled; nothing in
     * this class reads it.
     */
    @JvmField var selecting = false
    /**
     * When true, the local-storage icon is shown on every card at bind time.
     */
    private var showOnlyLocal = false

    private var itemSelectionEnabled: Boolean = false
    /**
     * Starts as ALL, so every card is clickable until setClickableItems narrows it.
     */
    private var clickableItems: StaggeredClickableItems = StaggeredClickableItems.ALL

    var isCameraFileViewHolder = false
    private var scope: CoroutineScope? = null

    @Suppress("DuplicatedCode")
    override fun setupWithData(viewBinding: ViewBinding, element: FlirFileFolderCard) {
        // A fresh IO scope per bind; the detail lookups launched below run in it until
        // cancelScopes cancels it.
        scope = CoroutineScope(Dispatchers.IO)

        // handle logic for cards in grid view
        viewBinding.root.layoutParams =
            (viewBinding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams).also {
                // The root must already carry staggered-grid layout params or the cast above
                // throws. In grid mode only file cards take a single column while folders and any
                // other card span all columns; in list mode every card spans the full width.
                it.isFullSpan = if (grid) {
                    element !is FlirFileCard
                } else {
                    true
                }
            }
        // get the correct item for the data element
        val card = viewBinding.root
        val itemIsClickable = isCardClickable(element)
        (if (!grid) {
            // List mode uses one layout for both kinds of card; grid mode picks a file or a folder
            // layout.
            FlirUiCardListItemBinding.inflate(LayoutInflater.from(card.context), card as ViewGroup, true)
        } else {
            if (element is FlirFileCard) {
                FlirUiCardGridFileBinding.inflate(LayoutInflater.from(card.context), card as ViewGroup, true)
            } else {
                FlirUiCardGridFolderBinding.inflate(LayoutInflater.from(card.context), card as ViewGroup, true)
            }
        }).also {
            it.root.setOpacity(
                if (itemIsClickable) R.dimen.fui_alpha_full_opacity
                else R.dimen.fui_alpha_half_opacity
            )
            // Inflate already attached the new layout to the card; clearing the card and re-adding
            // only that root drops the layout from any earlier bind, so the card holds exactly one
            // child filling its width.
            it.root.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            (card as ViewGroup).removeAllViews()
            card.addView(it.root)
        }
        viewBinding.root.apply {

            // A selected card shows its checkmark and selection frame in place of the option menu;
            // the safe calls skip any of these views a layout lacks.
            if (element.isSelected) {
                findViewById<ImageView>(R.id.iv_checkmark)?.show()
                findViewById<FrameLayout>(R.id.fl_select_item)?.show()
                findViewById<FrameLayout>(R.id.fl_option_menu)?.remove()
            } else {
                findViewById<ImageView>(R.id.iv_checkmark)?.remove()
                findViewById<FrameLayout>(R.id.fl_select_item)?.remove()
                findViewById<FrameLayout>(R.id.fl_option_menu)?.show()
            }

            findViewById<ImageView>(R.id.iv_local_stored).apply {
                // The icon shows for locally stored files and for every card while showOnlyLocal
                // is on; for example, a remote file shows it only in local-only mode.
                if (element.flirFile.isLocalStored) {
                    show()
                } else if (showOnlyLocal) {
                    show()
                } else {
                    remove()
                }
            }

            if (isCardClickable(element)) {
                // The listener reads element.isSelected when the tap happens, not when the card is
                // bound.
                setOnClickListener {
                    itemClickListener?.onClick(
                        it,
                        FileFolderCardEvents(FileFolderCardClickEvent.ITEM_CLICKED, element, element.isSelected)
                    )
                }
                // Returning true consumes the long press, so no ITEM_CLICKED follows when the finger
                // lifts.
                if (itemSelectionEnabled) {
                    setOnLongClickListener {
                        itemClickListener?.onClick(
                        it,
                            FileFolderCardEvents(FileFolderCardClickEvent.ITEM_SELECTED, element, element.isSelected)
                        )
                        true
                    }
                } else {
                    // Clearing stops a long-press listener from an earlier bind with selection
                    // enabled from still firing.
                    setOnLongClickListener(null)
                }
                // For ITEM_CLICK_OPTIONS the reported view is the option-menu frame, not the card.
                findViewById<FrameLayout>(R.id.fl_option_menu)
                    .setOnClickListener {
                        itemClickListener?.onClick(
                        it,
                            FileFolderCardEvents(FileFolderCardClickEvent.ITEM_CLICK_OPTIONS, element, element.isSelected)
                        )
                    }
            } else {
                // Non-clickable cards drop both card listeners, so listeners left from an earlier
                // bind do nothing.
                setOnClickListener(null)
                setOnLongClickListener(null)
            }

            val fileFolderId = element.flirFile.flirFileFolderId
            // getExternalFilesDir returns null when external storage is unavailable, and the check
            // below then skips the thumbnail.
            val cacheDir = viewBinding.root.context.getExternalFilesDir("cache")
            // load the card details in the background and show them on the main thread
            scope?.launch {
                val name = getName(fileFolderId)
                // Files report their size and every other card its child count, both as text; with
                // the default getters a file shows "0.0" and a folder "0".
                val details = if (element is FlirFileCard) {
                    getSize(fileFolderId).toString()
                } else {
                    getChildren(fileFolderId).toString()
                }
                val cacheKey = getCacheKey(fileFolderId)
                // Views are touched only on the main thread; if the scope is cancelled before this
                // switch, the block does not run.
                withContext(Dispatchers.Main) {
                    setTextInFileName(viewBinding.root, name)
                    setTextInFileDetails(viewBinding.root, details)
                    // The thumbnail path is the cache key used as a file name inside the external
                    // "cache" folder; an empty key, as the default getter returns, leaves the
                    // thumbnail unset.
                    if (cacheDir != null && cacheKey.isNotEmpty()) {
                        setImageInFile(viewBinding.root, File(cacheDir, cacheKey).path)
                    }
                }
            }
        }
    }

    private fun setImageInFile(view: View, path: String) {
        val thumbnail = view.findViewById<ImageView>(R.id.iv_thumbnail)
        val file = File(path)
        // Glide loads the file off the main thread and sets it on the thumbnail; a layout without
        // that view throws, since it is looked up without a null check.
        Glide.with(thumbnail.context).load(file).into(thumbnail)
    }

    private fun setTextInFileDetails(view: View, text: String) {
        view.findViewById<TextView>(R.id.tv_file_details)?.text = text
    }

    private fun setTextInFileName(view: View, text: String) {
        view.findViewById<TextView>(R.id.tv_file_name)?.text = text
    }

    fun isCardClickable(card: FlirFileFolderCard): Boolean {
        // ONLY_FOLDERS accepts only FlirFolderCard and ONLY_FILES only FlirFileCard, so any other
        // card subtype is clickable only under ALL.
        return when (clickableItems) {
            StaggeredClickableItems.NONE -> false
            StaggeredClickableItems.ALL -> true
            StaggeredClickableItems.ONLY_FOLDERS -> {
                card is FlirFolderCard
            }
            StaggeredClickableItems.ONLY_FILES -> {
                card is FlirFileCard
            }
        }
    }

    /**
     * cancels the scope and release resources
     */
    override fun cancelScopes() {
        // Pending detail updates from the cancelled scope never reach the views; the next
        // setupWithData builds a new scope.
        scope?.cancel()
        scope = null
    }

    /**
     * @return the name of the flirFileFolder, "" by default
     */
    open suspend fun getName(key: String): String = ""

    /**
     * @return the date of the flirFileFolder, Date(0) by default
     */
    open suspend fun getDate(key: String): Date = Date(0)

    /**
     * @return the file count of the flirFileFolder, 0 by default
     */
    open suspend fun getChildren(key: String): Int = 0

    /**
     * @return the cacheKey of the flirFileFolder, "" by default
     */
    open suspend fun getCacheKey(key: String): String = ""

    /**
     * @return the size of the flirFileFolder, 0.0 by default
     */
    open suspend fun getSize(key: String): Double = 0.0

    /**
     * @return an empty container binding that gets filled in setupWithData
     */
    override fun getViewBinding(context: Context): ViewBinding {
        // Inflated without a parent, so by the time setupWithData runs the root must have been
        // given staggered-grid params by whoever attaches it.
        return FlirUiCardEmptyContainerBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * updates the viewHolder with the given update
     * the viewHolder is only updating the fields that changed and are enabled
     */
    override fun onUpdate(update: Any?) {
        // Any argument other than FileFolderUpdateParameters, null included, throws on this cast.
        update as FileFolderUpdateParameters
        // Each flag changes only when it is the sole one that differs; for example, with all three
        // false, an update of (true, true, false) differs in two flags and changes nothing.
        if (update.isGrid != grid &&
            update.isSelecting == selecting &&
            update.isShowOnlyLocal == showOnlyLocal
        ) {
            grid = update.isGrid
        }
        // A selecting change is also dropped while item selection is disabled.
        if (update.isGrid == grid &&
            update.isSelecting != selecting &&
            update.isShowOnlyLocal == showOnlyLocal &&
            itemSelectionEnabled
        ) {
            selecting = update.isSelecting
        }
        if (update.isGrid == grid &&
            update.isSelecting == selecting &&
            update.isShowOnlyLocal != showOnlyLocal
        ) {
            showOnlyLocal = update.isShowOnlyLocal
        }
    }

    /**
     * Takes effect on the next bind, both for opacity and for which listeners are attached.
     */
    override fun setClickableItems(clickableItems: StaggeredClickableItems) {
        this.clickableItems = clickableItems
    }

    override fun setItemClickListener(listener: FlirUiButtonActionListener) {
        itemClickListener = listener
    }

    override fun setItemSelectionEnabled(enabled: Boolean) {
        this.itemSelectionEnabled = enabled
    }
}
