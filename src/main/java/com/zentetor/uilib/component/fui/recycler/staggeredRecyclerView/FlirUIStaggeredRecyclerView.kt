/*
 * A RecyclerView that shows file and folder cards in a two-column vertical staggered grid, keeping
 * all list state (items, filters, sorting, selection, grid and offline mode) in a
 * StaggeredRecyclerViewProvider. Most mutating calls change the provider and then call
 * scheduleUpdate, which starts a background thread that posts a copy of the provider's displayed
 * items to the StaggeredAdapter on the UI thread. A newer update interrupts an older thread that
 * is still alive. initRecyclerView must run before any call that touches the adapter or the
 * divider, since both are lateinit. Selection clicks from view holders come back through onClick,
 * toggle the selection in the provider, and are then passed on to the external listener.
 */
package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.separator.FlirFileFolderSeparator
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.adapter.StaggeredAdapter
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardClickEvent
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardEvents
import com.zentetor.uilib.component.fui.utils.SearchFilter
import kotlin.concurrent.thread

class FlirUIStaggeredRecyclerView : RecyclerView, StaggeredRecyclerViewInterface, FlirUiButtonActionListener {

    /**
     * Holds the items and display state; the getters below read it directly, with no extra copy
     * kept in this view.
     */
    private val provider = StaggeredRecyclerViewProvider()

    /**
     * Set in the constructor and defaults to true when the XML attribute is absent. It reaches the
     * view holders only inside initRecyclerView, so later changes do not affect an existing
     * adapter.
     */
    var isItemSelectionModeEnabled = false

    /**
     * Set once in the constructor from the staggeredClickableItems int attribute, with null passed
     * to typeToEnum when the attribute is absent.
     */
    var staggeredClickableItems: StaggeredClickableItems

    /**
     * Optional outside listener; it gets every click after this view has handled selection events.
     */
    private var itemClickListener: FlirUiButtonActionListener? = null
    private lateinit var staggeredAdapter: StaggeredAdapter

    private lateinit var dividerDecoration: FlirFileFolderSeparator

    /**
     * Most recently started update thread; it is only read and replaced inside synchronized(lock).
     */
    private var updateThread: Thread? = null

    /**
     * The expression Boolean refers to the Boolean companion object, a single object, so every
     * instance of this view synchronizes on the same monitor.
     */
    private val lock = Boolean

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context,
        attrs,
        defStyleAttr) {

        val enableItemsSelection =
            R.styleable.FlirUIStaggeredRecyclerView_enableItemsSelection
        val clickableItemsAttrs =
            R.styleable.FlirUIStaggeredRecyclerView_staggeredClickableItems


        // Each attribute is read from its own TypedArray, and each array is recycled in its
        // finally block.
        val arrayAttrs = context.obtainStyledAttributes(attrs,
            R.styleable.FlirUIStaggeredRecyclerView,
            0,
            0)
        // Thanks to the hasValue check, an absent attribute gives true, and a present one gives
        // its own value, so the getBoolean fallback of false is never used.
        isItemSelectionModeEnabled = try {
            // we want our default to be true
            if (arrayAttrs.hasValue(enableItemsSelection)) {
                arrayAttrs.getBoolean(enableItemsSelection, false)
            } else {
                true
            }
        } finally {
            arrayAttrs.recycle()
        }


        val arrayAttrsClickableItems = context.obtainStyledAttributes(attrs,
            R.styleable.FlirUIStaggeredRecyclerView,
            0,
            0)
        val clickableItemsType: Int? = try {
            // the attribute is read as an int and mapped to StaggeredClickableItems
            if (arrayAttrsClickableItems.hasValue(clickableItemsAttrs)) {
               arrayAttrsClickableItems.getInt(clickableItemsAttrs, 0)
            } else {
                null
            }
        } finally {
            arrayAttrsClickableItems.recycle()
        }
        staggeredClickableItems = StaggeredClickableItems.typeToEnum(clickableItemsType)
    }

    // ------------------------------------------------------------------------
    //                    StaggeredRecyclerViewInterface
    // ------------------------------------------------------------------------

    override fun addItem(item: FlirFileFolderCard) {
        provider.addItem(item)
        scheduleUpdate()
    }

    override fun addItems(arrayOfItems: ArrayList<FlirFileFolderCard>) {
        provider.addItems(arrayOfItems)
        scheduleUpdate()
    }

    override fun <T : Any?, R : SearchFilter> applyFilter(data: T, javaClass: Class<out R>) {
        provider.applyFilter(data, javaClass)
        scheduleUpdate()
    }

    /**
     * Uses the empty drawable in grid mode and the simple line in list mode, then invalidates the
     * decorations so they redraw. Requires initRecyclerView to have created dividerDecoration
     * first.
     */
    override fun changeToGridViewMode(isGrid: Boolean) {
        provider.isGrid = isGrid
        if (provider.isGrid) {
            dividerDecoration.setDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.flir_ui_decoration_item_empty)!!)
            invalidateItemDecorations()
        } else {
            dividerDecoration.setDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.flir_ui_decoration_item_simple)!!)
            invalidateItemDecorations()
        }

        // The delayed update means several toggles within 250 ms collapse into one submit, because
        // each new call interrupts the sleeping thread of the previous one.
        scheduleUpdate(true)
    }

    override fun clearAll() {
        provider.clearAll()
        scheduleUpdate()
    }

    override fun deleteItem(item: FlirFileFolderCard) {
        provider.deleteItem(item)
        scheduleUpdate()
    }

    /**
     * Empties the adapter right away on the caller's thread and resets selection states, but
     * leaves the provider's items in place.
     */
    override fun flushAdapter() {
        staggeredAdapter.submitList(emptyList())
        provider.flushSelectionStates()
    }

    override fun getDisplayedItems(): ArrayList<FlirCard> {
        return provider.getDisplayedItems()
    }

    override fun getHeaderItemsPosition(): ArrayList<Int> {
        return provider.getHeaderItemsPosition()
    }

    override fun getItems(): ArrayList<FlirFileFolderCard> {
        return provider.items
    }

    override fun getItemsCount(): Int {
        return provider.getItemsCount()
    }

    override fun getSelectedItems(): ArrayList<FlirFileFolderCard> {
        return provider.getSelectedItems()
    }

    override fun getSortingRules(): SortingRulesEvent {
        return provider.sortingRules
    }

    /**
     * Order matters: the view holder setter is configured before the adapter is built from it, and
     * the adapter is attached only after the layout manager and the divider.
     */
    override fun initRecyclerView(
        viewHolderDataSetter: ViewHolderInterface<FlirCard>,
        usesExternalSorting: Boolean
    ) {
        provider.initRecyclerView(usesExternalSorting)

        viewHolderDataSetter.setItemSelectionEnabled(isItemSelectionModeEnabled)
        viewHolderDataSetter.setClickableItems(staggeredClickableItems)
        // Routing view holder clicks through this view lets onClick update selection before the
        // outside listener sees the click.
        viewHolderDataSetter.setItemClickListener(this)

        staggeredAdapter = StaggeredAdapter(context, viewHolderDataSetter)

        // Starts in list mode with the simple divider, which matches the non-grid branch of
        // changeToGridViewMode.
        dividerDecoration = FlirFileFolderSeparator(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.flir_ui_decoration_item_simple)!!)
        }

        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        addItemDecoration(dividerDecoration)
        setHasFixedSize(true)
        adapter = staggeredAdapter
    }

    override fun isInGridViewMode(): Boolean {
        return provider.isGrid
    }

    override fun isInSelectMode(): Boolean {
        return provider.isSelecting
    }

    override fun isUsingExtSorting(): Boolean {
        return provider.isUsingExtSort
    }

    /**
     * Only FileFolderCardEvents with ITEM_SELECTED toggle selection and refresh the list; every
     * click, including those, is then forwarded to itemClickListener if one is set.
     */
    override fun onClick(view: View, extra: Any?) {

        if (extra is FileFolderCardEvents) {
            if (extra.event == FileFolderCardClickEvent.ITEM_SELECTED) {
                provider.toggleItemSelection(extra.element)

                scheduleUpdate()
            }
        }

        itemClickListener?.onClick(view, extra)
    }

    override fun removeAllFilters() {
        provider.removeAllFilters()
        scheduleUpdate()
    }

    override fun <T : SearchFilter> removeFilter(javaClass: Class<out T>) {
        provider.removeFilter(javaClass)
        scheduleUpdate()
    }

    override fun selectAllItems(selectAllItems: Boolean) {
        provider.selectAllItems(selectAllItems)
        scheduleUpdate()
    }

    override fun setItemClickListener(listener: FlirUiButtonActionListener) {
        this.itemClickListener = listener
    }

    override fun setItems(items: ArrayList<FlirFileFolderCard>) {
        provider.setItems(items)
        scheduleUpdate()
    }

    override fun setSortingRules(sortingRules: SortingRulesEvent) {
        provider.sortingRules = sortingRules

        // With external sorting the rules are only stored, because the caller must sort items
        // before calling setItems.
        if (!provider.isUsingExtSort) {
            scheduleUpdate()
        }
    }

    /**
     * Uses a delayed update, like changeToGridViewMode.
     */
    fun switchMode(isInOfflineMode: Boolean) {
        provider.isInOfflineMode = isInOfflineMode

        scheduleUpdate(true)
    }

    override fun updateAdapter() {
        // Rebinds the list the adapter already holds, without pulling new data from the provider.
        staggeredAdapter.notifyDataSetChanged()
    }

    // ------------------------------------------------------------------------
    //                              private methods
    // ------------------------------------------------------------------------

    private fun scheduleUpdate(shouldDelay: Boolean = false) {
        // cancel any pending update and start a new one
        synchronized(lock) {
            updateThread?.apply {
                if (isAlive) {
                    interrupt()
                }
            }

            // The thread starts at once. An interrupt during the delay sleep throws
            // InterruptedException, so a superseded delayed update never posts. Example:
            // switchMode followed by changeToGridViewMode 100 ms later means only the second
            // thread submits, about 250 ms after it started.
            updateThread = thread {
                try {
                    if (shouldDelay) {
                        Thread.sleep(DELAYED_UPDATE_IN_MS)
                    }
                    post {
                        // toList builds a new list, so the adapter gets a snapshot distinct from
                        // whatever getDisplayedItems returned.
                        staggeredAdapter.submitList(provider.getDisplayedItems().toList())
                    }
                } catch (e: InterruptedException) {
                    // superseded by a newer update
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    //                         companion object
    // ------------------------------------------------------------------------

    companion object {
        /**
         * Delay in milliseconds, applied only by the grid-mode and offline-mode switches.
         */
        const val DELAYED_UPDATE_IN_MS = 250L
    }
    // ------------------------------------------------------------------------
}
