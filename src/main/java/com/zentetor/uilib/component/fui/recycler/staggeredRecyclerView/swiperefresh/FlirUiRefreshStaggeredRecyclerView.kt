/*
 * Wraps a staggered recycler view in a swipe-to-refresh container so one view offers both the list
 * and pull-to-refresh. The inflated layout supplies both inner views, and two styled attributes
 * read at construction set item selection and clickable items on the inner list. The refresh
 * gesture is passed to a listener the caller supplies, and the spinner stays visible until the
 * caller calls onRefreshEnd. Almost every other call is forwarded unchanged to the inner recycler
 * view, which holds all item, selection, sorting and filter state.
 */
package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.swiperefresh

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.FlirUiSwipeRefreshLayout
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FlirUIStaggeredRecyclerView
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredClickableItems
import com.zentetor.uilib.component.fui.utils.SearchFilter

import java.util.ArrayList

import kotlin.reflect.KClass

class FlirUiRefreshStaggeredRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), StaggeredRefreshRecyclerView {
    /**
     * Inflating with attachToRoot true adds the layout's children to this FrameLayout. Kotlin
     * initializes properties in declaration order, so this must stay above the two lookups that
     * read it.
     */
    private val inflatedView =
        LayoutInflater.from(context).inflate(R.layout.flir_ui_refresh_stagerred_recycler_view, this, true)

    private val swipeRefreshLayout =
        inflatedView.findViewById<FlirUiSwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private val staggeredRecyclerView =
        inflatedView.findViewById<FlirUIStaggeredRecyclerView>(R.id.staggered_items)

    /**
     * This block is declared after the properties, so staggeredRecyclerView is already assigned
     * when the attributes are applied to it.
     */
    init {
        setupStaggeredRecyclerView(context, attrs)
    }

    private fun setupStaggeredRecyclerView(context: Context, attrs: AttributeSet?) {
        val enableItemSelection = Boolean::class.obtainAttribute(
            context,
            attrs,
            R.styleable.FlirUIStaggeredRecyclerView,
            R.styleable.FlirUIStaggeredRecyclerView_enableItemsSelection
        )
        // If the layout does not set enableItemsSelection, obtainAttribute returns null and
        // selection mode is turned on.
        staggeredRecyclerView.isItemSelectionModeEnabled = enableItemSelection ?: true

        val clickableItemsType = Int::class.obtainAttribute(
            context,
            attrs,
            R.styleable.FlirUIStaggeredRecyclerView,
            R.styleable.FlirUIStaggeredRecyclerView_staggeredClickableItems
        )
        // When staggeredClickableItems is not set in the layout, null is passed here, and
        // typeToEnum decides the result.
        staggeredRecyclerView.staggeredClickableItems =
            StaggeredClickableItems.typeToEnum(clickableItemsType)
    }

    // Reads a single styled attribute of the requested type, or null when it is not set.
    private inline fun <reified T : Any> KClass<T>.obtainAttribute(
        context: Context,
        attrs: AttributeSet?,
        componentStyle: IntArray,
        index: Int
    ): T? {
        // Passing 0 for both style arguments means the constructor's defStyleAttr and defStyleRes
        // are not used here, so values come only from attrs and the theme.
        val array: TypedArray = context.obtainStyledAttributes(attrs, componentStyle, 0, 0)
        try {
            // The hasValue check separates an unset attribute from one set to the fallback value.
            // For example, enableItemsSelection="false" returns false, while leaving it out
            // returns null.
            if (!array.hasValue(index)) return null
            // The branch is chosen by comparing the receiver KClass. The cast to T? is not checked
            // at runtime, so the caller's type and the getter used here must match.
            return when (this) {
                Boolean::class -> array.getBoolean(index, false)
                String::class -> array.getString(index)
                Int::class -> array.getInt(index, 0)
                Float::class -> array.getFloat(index, 0f)
                Typeface::class -> array.getFont(index)
                Color::class -> array.getColor(index, Color.BLACK)
                else -> throw RuntimeException("You need to add support for requested dataType $this")
            } as T?
        } finally {
            // Recycling happens in finally, so the array is released on the early null return, on
            // a normal return and when the unsupported-type exception is thrown.
            array.recycle()
        }
    }

    override fun setupOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener) {
        // Each call replaces the previous listener on the swipe layout.
        swipeRefreshLayout.setOnRefreshListener {
            onRefreshListener.onRefresh()
        }
    }

    override fun onRefreshEnd() {
        // The swipe layout does not clear its refreshing state when the listener returns, so the
        // caller must call this once loading is done.
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * This and the methods below forward to the inner recycler view with the same arguments and
     * results, so their behaviour is defined there.
     */
    override fun initRecyclerView(
        viewHolderDataSetter: ViewHolderInterface<FlirCard>,
        usesExternalSorting: Boolean
    ) {
        staggeredRecyclerView.initRecyclerView(viewHolderDataSetter, usesExternalSorting)
    }

    override fun isUsingExtSorting(): Boolean = staggeredRecyclerView.isUsingExtSorting()

    override fun updateAdapter() {
        staggeredRecyclerView.updateAdapter()
    }

    override fun setItemClickListener(listener: FlirUiButtonActionListener) {
        staggeredRecyclerView.setItemClickListener(listener)
    }

    override fun changeToGridViewMode(isGrid: Boolean) {
        staggeredRecyclerView.changeToGridViewMode(isGrid)
    }

    override fun isInGridViewMode() = staggeredRecyclerView.isInGridViewMode()

    override fun setSortingRules(sortingRules: SortingRulesEvent) {
        staggeredRecyclerView.setSortingRules(sortingRules)
    }

    override fun getSortingRules() = staggeredRecyclerView.getSortingRules()

    override fun setItems(items: ArrayList<FlirFileFolderCard>) {
        staggeredRecyclerView.setItems(items)
    }

    override fun addItems(arrayOfItems: ArrayList<FlirFileFolderCard>) {
        staggeredRecyclerView.addItems(arrayOfItems)
    }

    override fun addItem(item: FlirFileFolderCard) {
        staggeredRecyclerView.addItem(item)
    }

    override fun deleteItem(item: FlirFileFolderCard) {
        staggeredRecyclerView.deleteItem(item)
    }

    override fun clearAll() {
        staggeredRecyclerView.clearAll()
    }

    override fun isInSelectMode(): Boolean {
        return staggeredRecyclerView.isInSelectMode()
    }

    override fun selectAllItems(selectAllItems: Boolean) {
        staggeredRecyclerView.selectAllItems(selectAllItems)
    }

    override fun getSelectedItems(): ArrayList<FlirFileFolderCard> {
        return staggeredRecyclerView.getSelectedItems()
    }

    override fun getItemsCount(): Int {
        return staggeredRecyclerView.getItemsCount()
    }

    override fun getItems(): ArrayList<FlirFileFolderCard> {
        return staggeredRecyclerView.getItems()
    }

    override fun getDisplayedItems(): ArrayList<FlirCard> {
        return staggeredRecyclerView.getDisplayedItems()
    }

    override fun getHeaderItemsPosition(): ArrayList<Int> {
        return staggeredRecyclerView.getHeaderItemsPosition()
    }

    override fun <T, R : SearchFilter> applyFilter(data: T, javaClass: Class<out R>) {
        staggeredRecyclerView.applyFilter(data, javaClass)
    }

    override fun <T : SearchFilter> removeFilter(javaClass: Class<out T>) {
        staggeredRecyclerView.removeFilter(javaClass)
    }

    override fun removeAllFilters() {
        staggeredRecyclerView.removeAllFilters()
    }

    override fun flushAdapter() {
        staggeredRecyclerView.flushAdapter()
    }

    /**
     * switchMode is not declared in StaggeredRefreshRecyclerView, so it can only be called through
     * this concrete class.
     */
    fun switchMode(isInOfflineMode: Boolean) {
        staggeredRecyclerView.switchMode(isInOfflineMode)
    }
}
