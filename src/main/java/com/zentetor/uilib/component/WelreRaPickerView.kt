/*
 * Shows a vertical snapping list of strings with a title and OK and Cancel labels, and tracks
 * which row sits in the selection band. The init block reads typeface names and label texts from
 * resources and XML attributes, then wires a RecyclerView with a LinearSnapHelper. It also
 * installs a scroll listener that restyles rows entering or leaving the band and records
 * selectedIndex from the row's tag. Row clicks and setSelectedIndex scroll a position into view,
 * and a posted step then nudges it onto the snap point. OK reports selectedIndex to the action
 * listener; Cancel only notifies it.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.paris.Paris
import com.zentetor.uilib.R

class WelreRaPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private lateinit var componentView: View
    /**
     * Holds the strings shown by the picker; this same list is handed to the adapter in init.
     */
    private val items = mutableListOf<String>()

    private var unselectedTypeface: String? = null
    private var selectedTypeface: String? = null
    /**
     * Adapter position of the row last restyled as selected; it starts at 0, and OK reports this
     * value even if no scroll has happened yet.
     */
    private var selectedIndex: Int = 0
    /**
     * Pixel position within the RecyclerView that a row's top must be near to count as selected;
     * it stays null until the first scroll computes it from the list's height.
     */
    private var groundZeroForSelectedItem: Int? = null
    /**
     * Half-width of the band around groundZeroForSelectedItem; calculateBoundariesForSelectedItem
     * sets both fields together.
     */
    private var hotZoneDeltaOffset: Int? = null

    private val snapHelper: LinearSnapHelper = LinearSnapHelper()
    private var pickerAdapter: WelreRaPickerViewAdapter? = null
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var recyclerView: RecyclerView

    private var actionListener: WelreRaPickerDialogActionListener? = null

    init {
        // Inflated without attaching so attributes can be applied to its children first; it is
        // added as the child view at the end of init.
        componentView = LayoutInflater.from(context).inflate(R.layout.flir_one_picker_view, this, false)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.WelreRaPickerView, 0, 0)
        try {
            // Resource strings give the default family names, and the XML attributes below replace
            // them only when present.
            selectedTypeface = resources.getString(R.string.f1_picker_view_selected_typeface)
            unselectedTypeface = resources.getString(R.string.f1_picker_view_unselected_typeface)
            if (attributes.hasValue(R.styleable.WelreRaPickerView_pickerViewSelectedTypeface)) {
                selectedTypeface = attributes.getString(R.styleable.WelreRaPickerView_pickerViewSelectedTypeface)
            }

            if (attributes.hasValue(R.styleable.WelreRaPickerView_pickerViewUnSelectedTypeface)) {
                unselectedTypeface = attributes.getString(R.styleable.WelreRaPickerView_pickerViewUnSelectedTypeface)
            }

            if (attributes.hasValue(R.styleable.WelreRaPickerView_pickerViewOkButtonText)) {
                componentView.findViewById<TextView>(R.id.tv_f1_picker_view_ok).text = attributes.getString(R.styleable.WelreRaPickerView_pickerViewOkButtonText)
            }

            if (attributes.hasValue(R.styleable.WelreRaPickerView_pickerViewCancelButtonText)) {
                componentView.findViewById<TextView>(R.id.tv_f1_picker_view_cancel).text = attributes.getString(R.styleable.WelreRaPickerView_pickerViewCancelButtonText)
            }

            if (attributes.hasValue(R.styleable.WelreRaPickerView_pickerViewTitleText)) {
                componentView.findViewById<TextView>(R.id.tv_f1_picker_view_title).text = attributes.getString(R.styleable.WelreRaPickerView_pickerViewTitleText)
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            attributes.recycle()
        }

        // The scroll listener compares against these two instances to decide whether a row needs
        // restyling.
        val unselectedStyle = Typeface.create(unselectedTypeface, Typeface.NORMAL)
        val selectedStyle = Typeface.create(selectedTypeface, Typeface.NORMAL)

        // The picker passes itself as the click listener, so row taps arrive in onClick.
        pickerAdapter = WelreRaPickerViewAdapter(items, this)
        viewManager = WelreRaPickerViewLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView = componentView.findViewById<RecyclerView>(R.id.rvPickerView).apply {
            this.setHasFixedSize(true)
            layoutManager = viewManager
            adapter = pickerAdapter
        }

        // Attaching the snap helper makes scrolling settle on a snap position; the posted
        // correction in setSelectedIndex asks this same helper for its distance.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (pickerAdapter != null) {
                    // Boundaries are computed on the first scroll event and then reused; they are
                    // not recomputed if the view is later resized.
                    if (groundZeroForSelectedItem == null || hotZoneDeltaOffset == null) {
                        calculateBoundariesForSelectedItem()
                    }

                    val totalItemCount = pickerAdapter!!.itemCount
                    var wasItemConsideredAsSelected = false
                    if (totalItemCount > 0) {
                        // The loop runs over adapter indices but reads attached children;
                        // getChildAt gives null past the last child and the let skips those, so
                        // only attached rows are touched.
                        for (index in 0 until totalItemCount) {
                            val itemView = recyclerView.getChildAt(index)
                            itemView?.let {
                                // Within one pass, only the first child found inside the band, in
                                // child order, takes the selected branch; every other attached row
                                // goes to the unselected branch.
                                if (!wasItemConsideredAsSelected && isItemConsideredToBeSelected(it)) {
                                    // Comparing against the shared Typeface instance skips rows
                                    // that already have the right look, so style, height and
                                    // selectedIndex change only when a row switches state.
                                    if (it.findViewById<TextView>(R.id.tvItemText).typeface != selectedStyle) {
                                        Paris.style(itemView.findViewById<TextView>(R.id.tvItemText)).apply(R.style.WelreRaTheme_PickerView_SelectedText)
                                        it.findViewById<TextView>(R.id.tvItemText).typeface = selectedStyle

                                        var itemContainerParams = it.findViewById<FrameLayout>(R.id.flPickerDialogItem).layoutParams
                                        itemContainerParams.height = context.resources.getDimensionPixelSize(R.dimen.f1_picker_view_selected_height)
                                        it.layoutParams = itemContainerParams

                                        // The item container's tag is read as the adapter
                                        // position; it must be an Int or the cast throws.
                                        selectedIndex = it.findViewById<FrameLayout>(R.id.flPickerDialogItem).tag as Int
                                        wasItemConsideredAsSelected = true
                                    }
                                } else {
                                    if (it.findViewById<TextView>(R.id.tvItemText).typeface != unselectedStyle) {
                                        Paris.style(itemView.findViewById<TextView>(R.id.tvItemText)).apply(R.style.WelreRaTheme_PickerView_UnselectedText)
                                        it.findViewById<TextView>(R.id.tvItemText).typeface = unselectedStyle

                                        var itemContainerParams = it.findViewById<FrameLayout>(R.id.flPickerDialogItem).layoutParams
                                        itemContainerParams.height = context.resources.getDimensionPixelSize(R.dimen.f1_picker_view_unselected_height)
                                        it.layoutParams = itemContainerParams
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        componentView.findViewById<TextView>(R.id.tv_f1_picker_view_ok).setOnClickListener {
            actionListener?.onOk(this.selectedIndex)
        }

        componentView.findViewById<TextView>(R.id.tv_f1_picker_view_cancel).setOnClickListener {
            actionListener?.onCancel()
        }

        addView(componentView)
    }

    fun setTitle(title: String) {
        componentView.findViewById<TextView>(R.id.tv_f1_picker_view_title).text = title
    }

    fun setOkText(text: String) {
        componentView.findViewById<TextView>(R.id.tv_f1_picker_view_ok).text = text
    }

    fun setCancelText(text: String) {
        componentView.findViewById<TextView>(R.id.tv_f1_picker_view_cancel).text = text
    }

    fun setActionListener(listener: WelreRaPickerDialogActionListener?) {
        actionListener = listener
    }

    /**
     * A tapped row's tag is taken as its position, and that row is smooth-scrolled into the band.
     */
    override fun onClick(itemView: View) {
        val position = itemView.tag as Int
        setSelectedIndex(position, true)
    }

    /**
     * Scrolls to index, either animated or as a jump, then corrects the landing spot through the
     * snap helper once layout has run.
     */
    fun setSelectedIndex(index: Int, smoothScroll: Boolean = false) {
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(index)
        } else {
            viewManager.scrollToPosition(index)
        }

        // Once laid out, nudge the target view so it snaps into the selection area
        post {
            // If the target row is not laid out yet, findViewByPosition gives null and the
            // correction is skipped.
            var destinationView = viewManager.findViewByPosition(index) ?: return@post
            // The result holds x and y distances to the snap point; for example [0, 35] scrolls 35
            // pixels further, while [0, 0] means the row already sits on it.
            val delta = snapHelper.calculateDistanceToFinalSnap(viewManager, destinationView)!!
            if (delta[0] != 0 || delta[1] != 0) {
                recyclerView.smoothScrollBy(delta[0], delta[1])
            }
        }
    }

    /**
     * Replaces the adapter's dataset contents in place; pickerAdapter is assigned in init, so the
     * non-null assertion holds after construction.
     */
    fun setItems(items: Array<String>) {
        pickerAdapter!!.dataset.clear()
        pickerAdapter!!.dataset.addAll(items)
    }

    /**
     * Inclusive check of the row's top against the band; both boundary fields must be set before
     * this is called.
     */
    private fun isItemConsideredToBeSelected(itemView: View): Boolean {
        return ((itemView.top >= groundZeroForSelectedItem!! - hotZoneDeltaOffset!!)
                && (itemView.top <= groundZeroForSelectedItem!! + hotZoneDeltaOffset!!))
    }

    /**
     * Example: a 600 px tall list with a 40 px line offset gives a centre of 300 - 40 = 260 and a
     * delta of 40 / 2 = 20, so rows whose top lies in 240..280 count as selected.
     */
    private fun calculateBoundariesForSelectedItem() {
        groundZeroForSelectedItem = (recyclerView.height / 2) - context.resources.getDimensionPixelSize(R.dimen.f1_picker_view_select_area_line_offset)
        hotZoneDeltaOffset = (context.resources.getDimensionPixelSize(R.dimen.f1_picker_view_select_area_line_offset)) / 2
    }
}
