/*
 * Keeps two numbers, the circle count and the selected index, and turns them into a measured size
 * and a drawn row. Once attached, a scroll listener and an adapter observer both call
 * updateFromRecycler, which feeds the adapter's count and the layout manager's current item into
 * the setters. The setters clamp the selection and request layout or a redraw. The RecyclerView
 * keeps both listeners until detachRecyclerView removes them.
 */
package com.zentetor.uilib.component.fui.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R
import kotlin.math.min

/**
 * Row of circles, one per page, with the current page's circle highlighted. It follows a
 * horizontal [RecyclerView] (one item per page) once attached, or shows a count set by hand.
 * By default at most [MAX_VISIBLE_CIRCLES] circles are drawn, the window following the current
 * page; [drawFixedCount] draws one circle for every page.
 */
class FlirUIPageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Sizes are dp converted to pixels: at density 2 the radius is 8 px and the spacing 16 px.
     */
    private val density = resources.displayMetrics.density
    private val radius = 4f * density
    private val spacing = 8f * density

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.fui_light_dark_item_text_primary)
    }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.fui_light_dark_item_unselected)
    }

    private var recyclerView: RecyclerView? = null
    private var fixedCount = false

    var numberOfCircles = 0
        private set
    var selectedCircle = 0
        private set

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateFromRecycler()
        }
    }

    /**
     * Only change, insert and remove events are followed; moves and item-range changes leave the
     * count as it is.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateFromRecycler()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateFromRecycler()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateFromRecycler()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        // Detaching first keeps an earlier list's listeners from staying registered when another
        // list is attached.
        detachRecyclerView()
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        // Only the adapter present now is observed; an adapter set later is not.
        recyclerView.adapter?.registerAdapterDataObserver(dataObserver)
        updateFromRecycler()
    }

    fun detachRecyclerView() {
        recyclerView?.let {
            it.removeOnScrollListener(scrollListener)
            try {
                it.adapter?.unregisterAdapterDataObserver(dataObserver)
            } catch (e: IllegalStateException) {
                // not registered (the adapter was set after attaching)
            }
        }
        recyclerView = null
    }

    /**
     * Draws one circle for every page instead of a window of at most [MAX_VISIBLE_CIRCLES]
     */
    fun drawFixedCount() {
        fixedCount = true
        requestLayout()
        invalidate()
    }

    fun setNumberOfCircles(count: Int) {
        numberOfCircles = count
        // The selection is clamped into the new range, so a count of 0 makes it 0.
        selectedCircle = selectedCircle.coerceIn(0, maxOf(0, count - 1))
        requestLayout()
        invalidate()
    }

    fun setSelectedCircle(position: Int) {
        selectedCircle = position.coerceIn(0, maxOf(0, numberOfCircles - 1))
        invalidate()
    }

    private fun updateFromRecycler() {
        val rv = recyclerView ?: return
        val count = rv.adapter?.itemCount ?: 0
        if (count != numberOfCircles) setNumberOfCircles(count)
        val manager = rv.layoutManager as? LinearLayoutManager ?: return
        // While a scroll leaves no page fully on screen, this returns NO_POSITION.
        var position = manager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) {
            // Between two pages, the page showing more of itself counts as current.
            val first = manager.findFirstVisibleItemPosition()
            val firstView = manager.findViewByPosition(first)
            // Example: width 1000 and the first page's right edge at 400, which is below 500, so
            // the next page counts as current.
            position = if (firstView != null && firstView.right < rv.width / 2) first + 1 else first
        }
        if (position != RecyclerView.NO_POSITION) setSelectedCircle(position)
    }

    private fun visibleCircles() = if (fixedCount) numberOfCircles else min(numberOfCircles, MAX_VISIBLE_CIRCLES)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val circles = visibleCircles()
        // Example: 5 circles at density 2 give 5 * 16 + 4 * 16 = 144 px, plus padding.
        val width = (paddingLeft + paddingRight + circles * 2 * radius + maxOf(0, circles - 1) * spacing).toInt()
        val height = (paddingTop + paddingBottom + 2 * radius).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val circles = visibleCircles()
        if (circles == 0) return
        // The window of drawn circles keeps the selected one inside it.
        val first = (selectedCircle - circles / 2).coerceIn(0, numberOfCircles - circles)
        val rowWidth = circles * 2 * radius + (circles - 1) * spacing
        // Starts at the centre of the first circle of a row that is centred in the view's full
        // width.
        var x = (width - rowWidth) / 2 + radius
        val y = height / 2f
        for (index in first until first + circles) {
            canvas.drawCircle(x, y, radius, if (index == selectedCircle) selectedPaint else unselectedPaint)
            x += 2 * radius + spacing
        }
    }

    companion object {
        const val MAX_VISIBLE_CIRCLES = 5
    }
}
