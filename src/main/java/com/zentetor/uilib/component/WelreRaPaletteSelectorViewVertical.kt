/*
 * Shows a vertical, snapping list of palettes in which the item lying in a hot zone around the
 * list's vertical center becomes the selected one, with a label showing its name. setItems fills
 * the adapter's dataset, and setSelectedIndex scrolls to a position, records it in paletteIndex
 * and notifies the listener. On each scroll frame, the attached children are tested against
 * boundaries computed from the list height. A child that changes state swaps its selected and
 * unselected buttons, and a newly selected one also updates the label and paletteIndex. Each
 * scroll stop reports paletteIndex to the listener. Item presses come back through
 * paletteItemPressed, and showPaletteSelector and hidePaletteSelector fade the palette group, one
 * fade at a time.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaPaletteSelectorViewLandBinding

class WelreRaPaletteSelectorViewVertical @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), WelreRaPaletteSelectorItemAction {

    /**
     * Non-null while a show or hide fade runs; both methods do nothing while it is set, and each
     * fade's end action clears it.
     */
    private var paletteAnimator: ViewPropertyAnimator? = null

    private val binding = WelreRaPaletteSelectorViewLandBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Position of the palette chosen most recently, by scrolling or by setSelectedIndex; it is
     * reported to the listener on every scroll stop.
     */
    private var paletteIndex: Int = 0

    private var actionListener: WelreRaPaletteSelectorActionListener? = null
    private val snapHelper = LinearSnapHelper()
    /**
     * Stays true until the first scroll stop. While it is true, onScrolled does no selection work;
     * the first stop then sets the label and marks the snapped item selected.
     */
    private var initialState = true
    private val animationDuration = context.resources
        .getInteger(R.integer.f1_default_anim_speed).toLong()
    val adapter = WelreRaPaletteSelectorAdapterVertical(arrayListOf(), this)
    private val recyclerView: WelreRaRecyclerView = binding.rvPaletteSelector

    private val layoutManager: WelreRaPickerViewLinearLayoutManager =
        WelreRaPickerViewLinearLayoutManager(context, RecyclerView.VERTICAL, false, 100f)

    /**
     * These pixel offsets from the list's top stay null until the first scroll after the initial
     * state, and again after setSelectedIndex resets topBoundary.
     */
    private var center: Int? = null
    private var topBoundary: Int? = null
    private var bottomBoundary: Int? = null

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(recyclerView)

        recyclerView.eventListener = object : WelreRaRecyclerViewEvent {
            override fun onScrollStopped() {
                // This fires on every stop, even when the selection did not change.
                actionListener?.paletteChanged(paletteIndex)
                if (initialState) {
                    initialState = false
                    setPaletteLabel(paletteIndex)
                    snapHelper.findSnapView(layoutManager)
                        ?.findViewById<WelreRaSquareButton>(R.id.btnSelectedPalette)?.show()
                    // Setting the flag keeps the next onScrolled from treating this item as newly
                    // selected while it stays in the hot zone.
                    adapter.dataset[paletteIndex].selected = true
                }
            }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!initialState) {
                    // Only topBoundary is checked, because both boundaries are always set
                    // together.
                    if (topBoundary == null) {
                        calculateBoundariesForSelectedItem()
                    }

                    // getChildAt returns null for indexes past the attached children, so only
                    // laid-out views reach the apply block.
                    for (i in 0 until recyclerView.adapter!!.itemCount) {
                        recyclerView.getChildAt(i)?.apply {
                            val justSelected = isItemConsideredToBeSelected(this)
                            val selectedBtn =
                                findViewById<WelreRaSquareButton>(R.id.btnSelectedPalette)
                            val unselectedBtn =
                                findViewById<WelreRaSquareButton>(R.id.btnUnselectedPalette)

                            // The item view's tag must hold its WelreRaPaletteSelectorItem, and
                            // that item must be in the dataset for indexOf to give a usable index.
                            val paletteItem: WelreRaPaletteSelectorItem = tag as WelreRaPaletteSelectorItem
                            val adapter = (recyclerView.adapter as WelreRaPaletteSelectorAdapterVertical)
                            val itemIndex = adapter.dataset.indexOf(paletteItem)

                            // Only changes of state are handled, so a view keeps its buttons and
                            // the label is not rewritten on every scroll frame.
                            if (justSelected != this@WelreRaPaletteSelectorViewVertical.adapter.dataset[itemIndex].selected) {
                                this@WelreRaPaletteSelectorViewVertical.adapter.dataset[itemIndex].selected = justSelected
                                if (justSelected) {
                                    selectedBtn.show()
                                    unselectedBtn.hide()
                                    setPaletteLabel(itemIndex)
                                    // The new index reaches the listener at the next scroll stop.
                                    setPaletteIndex(itemIndex)
                                } else {
                                    selectedBtn.hide()
                                    unselectedBtn.show()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun setPaletteLabel(itemIndex: Int) {
        binding.tvF1PaletteSelectorLabel.text = resources.getString(adapter.dataset[itemIndex].name)
    }

    private fun setPaletteIndex(itemIndex: Int) {
        paletteIndex = itemIndex
    }

    private fun calculateBoundariesForSelectedItem() {
        // For example, with height 600, an unselected size of 80 and a hot zone of 20, the center
        // is 300, so the boundaries are 240 and 360. A view spanning 250 to 330 counts as
        // selected, but one starting at 230 does not.
        center = recyclerView.height / 2

        val unselectedViewSize =
            context.resources.getDimensionPixelSize(R.dimen.f1_palette_selector_unselected_view_width)

        val hotZoneWidth =
            context.resources.getDimensionPixelSize(R.dimen.f1_palette_selector_view_hotzone_width)

        topBoundary = center!! - (unselectedViewSize / 2 + hotZoneWidth)
        bottomBoundary = center!! + (unselectedViewSize / 2 + hotZoneWidth)
    }

    // An item counts as selected when it lies fully inside the hot zone around the center.
    private fun isItemConsideredToBeSelected(view: View): Boolean {
        return view.top >= topBoundary!! && view.bottom <= bottomBoundary!!
    }

    fun setSelectedIndex(index: Int, smoothScroll: Boolean = false) {
        // Clearing topBoundary makes the next scroll recompute both boundaries, so a changed list
        // height is picked up.
        topBoundary = null
        if (smoothScroll) recyclerView.smoothScrollToPosition(index) else layoutManager.scrollToPosition(index)
        // The post goes to the current thread's looper, so paletteChanged runs after this call
        // returns, in addition to the report at the next scroll stop.
        Handler().post { actionListener?.paletteChanged(index) }
        setPaletteIndex(index)
    }

    override fun paletteItemPressed(
        item: WelreRaPaletteSelectorItem
    ) {
        val adapter = (recyclerView.adapter as WelreRaPaletteSelectorAdapterVertical)
        // This local shadows the paletteIndex field, which is only changed by setSelectedIndex
        // below.
        val paletteIndex = adapter.dataset.indexOf(item)

        // Pressing the already selected item confirms it. Pressing any other item jumps to it
        // without a smooth scroll.
        if (item.selected) {
            actionListener?.paletteSelected(paletteIndex)
        } else {
            setSelectedIndex(paletteIndex)
        }
    }

    fun setItems(items: Array<WelreRaPaletteSelectorItem>) {
        // The list's contents are replaced; each item's selected flag is kept as passed in.
        adapter.dataset.clear()
        adapter.dataset.addAll(items)
        adapter.notifyDataSetChanged()
    }

    fun setPaletteSelectorActionListener(listener: WelreRaPaletteSelectorActionListener?) {
        actionListener = listener
    }

    fun showPaletteSelector(delayStart: Long = 0) {
        if (paletteAnimator == null) {
            paletteAnimator = binding.f1PaletteGroupView.animate()
            // Clicks on the group are intercepted while it fades in, and allowClicks in the end
            // action releases them.
            binding.f1PaletteGroupView.interceptClicks()
            binding.f1PaletteGroupView.clearAnimation()
            // Starting at alpha 0 with VISIBLE set makes the fade begin from fully transparent.
            binding.f1PaletteGroupView.alpha = 0f
            binding.f1PaletteGroupView.visibility = View.VISIBLE
            with(paletteAnimator) {
                this?.withEndAction {
                    binding.f1PaletteGroupView.allowClicks()
                    paletteAnimator = null
                }
                this?.interpolator = DecelerateInterpolator()
                // The fade starts after delayStart milliseconds and lasts animationDuration.
                this?.startDelay = delayStart
                this?.alpha(1f)
                this?.duration = animationDuration
            }
        }
    }

    fun hidePaletteSelector(delayStart: Long = 0) {
        if (paletteAnimator == null) {
            paletteAnimator = binding.f1PaletteGroupView.animate()
            binding.f1PaletteGroupView.interceptClicks()
            binding.f1PaletteGroupView.clearAnimation()
            // Alpha is reset to 1 so the fade-out always starts fully visible, and the end action
            // sets the group to GONE.
            binding.f1PaletteGroupView.alpha = 1f
            with(paletteAnimator) {
                this?.withEndAction {
                    binding.f1PaletteGroupView.visibility = View.GONE
                    paletteAnimator = null
                }
                this?.interpolator = AccelerateInterpolator()
                this?.startDelay = delayStart
                this?.alpha(0f)
                this?.duration = animationDuration
            }
        }
    }

}
