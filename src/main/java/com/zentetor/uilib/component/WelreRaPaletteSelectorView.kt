/*
 * A horizontal palette picker built on a snapping RecyclerView: the row lying in a zone around the
 * list centre counts as picked, paletteIndex follows it, and the label shows its name. Scrolling
 * flips the items' selected flags and the matching buttons in visible rows, and every scroll stop
 * reports paletteChanged. Tapping the picked row reports paletteSelected, while tapping any other
 * row scrolls it to the centre. This tracking starts only after initialScroll turns false, which
 * happens at the first layout that sets the side padding or at the first scroll stop. Show and
 * hide fade the palette group, and only one fade can run at a time.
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
import app.permission.PaletteSelectorTask
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaPaletteSelectorViewBinding

class WelreRaPaletteSelectorView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        ConstraintLayout(context, attrs, defStyleAttr), WelreRaPaletteSelectorItemAction
{
    // attachToRoot is true, so the inflated views become children of this layout.
    private val binding: WelreRaPaletteSelectorViewBinding = WelreRaPaletteSelectorViewBinding.inflate(
            LayoutInflater.from(context), this, true)
    // Every call goes through a safe call, so events are dropped while no listener is set.
    var actionListener: WelreRaPaletteSelectorActionListener? = null
    private val snapHelper = LinearSnapHelper()
    // Stays true until the list has its side room or scrolling first stops. Until then onScrolled
    // does no selection tracking; either marks the centred item as selected.
    private var initialScroll = true
    // Null means the hot zone is not yet computed. It is computed once, on the first tracked
    // scroll, and kept afterwards.
    private var leftBoundary: Int? = null
    private var rightBoundary: Int? = null
    // Written by setSelectedIndex and by scroll tracking; read at scroll stop and when the padding
    // is applied.
    private var paletteIndex = 0
    private var centerX: Int? = null
    // Non-null while a fade is set up; showPaletteSelector and hidePaletteSelector both do nothing
    // while it is set. The hide fade clears it when it ends.
    var animator: ViewPropertyAnimator? = null
    private val animDuration = context.resources.getInteger(R.integer.f1_default_anim_speed).toLong()

    // Starts empty and is filled by setItems. Scroll tracking writes the selected flags straight
    // into this adapter's dataset.
    private val adapter = WelreRaPaletteSelectorAdapter(
            mutableListOf(),
            this
        )
    private val recyclerView: WelreRaRecyclerView
    private val viewManager: WelreRaPickerViewLinearLayoutManager


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        recyclerView = binding.rvPaletteSelector
        viewManager = WelreRaPickerViewLinearLayoutManager(
                context = context,
                orientation = RecyclerView.HORIZONTAL,
                reverseLayout = false,
                speed = 100f
            )
        recyclerView.layoutManager = viewManager
        recyclerView.adapter = adapter
        // Side room of half the list less half an item, so the first and last palettes can reach
        // the centre too and be picked. The room moves the items, so the saved palette is scrolled
        // to the centre again and shown picked there, as the first scroll stop would show it: the
        // scrolls that follow, of any speed, then track the palette at the centre.
        recyclerView.addOnLayoutChangeListener { list, left, _, right, _, _, _, _, _ ->
            val side = (right - left - resources.getDimensionPixelSize(R.dimen.f1_palette_selector_unselected_view_width)) / 2
            // For example, a 1080 px list with a 200 px item gives a side of 440. Padding is set
            // only when it differs from the current left padding, so the layout pass it causes
            // does not set it again. A list narrower than one item leaves the padding alone.
            if (side > 0 && side != list.paddingLeft) {
                // Posting defers the padding change until after the current layout pass, instead
                // of changing it mid-layout.
                list.post {
                    list.setPadding(side, list.paddingTop, side, list.paddingBottom)
                    setSelectedIndex(paletteIndex)
                    initialScroll = false
                    // This needs a non-empty dataset with paletteIndex inside it. The restored
                    // palette is marked picked directly, because onScrolled tracking has not
                    // marked it yet.
                    adapter.dataset[paletteIndex].selected = true
                    adapter.notifyItemChanged(paletteIndex)
                }
            }
        }
        // Flings end with a row snapped to the centre, and findSnapView below depends on this
        // helper.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.apply {
            eventListener = object: WelreRaRecyclerViewEvent  {
                override fun onScrollStopped() {
                    // Sent on every stop, even when the index did not change.
                    actionListener?.paletteChanged(paletteIndex)
                    if (initialScroll)
                    {
                        initialScroll = false
                        setPaletteLabel(paletteIndex)
                        // findSnapView returns the view nearest the snap point, or null, hence the
                        // safe calls.
                        val view: View? = snapHelper.findSnapView(viewManager)
                        view?.findViewById<WelreRaSquareButton>(R.id.btnSelectedPalette)?.show()
                        view?.findViewById<WelreRaSquareButton>(R.id.btnUnselectedPalette)?.hide()
                        // No notify call is made here; the buttons were already toggled on the
                        // view itself.
                        this@WelreRaPaletteSelectorView.adapter.dataset[paletteIndex].selected = true
                    }
                }
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener()
            {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
                {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!initialScroll)
                    {
                        if (leftBoundary == null)
                        {
                            calculateBoundariesForSelectedItem()
                        }
                        // Loops up to the item count, but getChildAt returns null past the
                        // attached children, and let skips those, so only attached rows are
                        // checked.
                        val count = recyclerView.adapter!!.itemCount
                        for (index in 0 until count)
                        {
                            recyclerView.getChildAt(index)?.let {
                                val selected = isItemConsideredToBeSelected(it)
                                val selectedButton = it.findViewById<WelreRaSquareButton>(R.id.btnSelectedPalette)
                                val unselectedButton = it.findViewById<WelreRaSquareButton>(R.id.btnUnselectedPalette)
                                // Each child's tag must hold its WelreRaPaletteSelectorItem, or
                                // this cast throws.
                                val paletteItem = it.tag as WelreRaPaletteSelectorItem
                                // WelreRaPaletteSelectorItem does not override equals, so indexOf
                                // finds the same instance by identity.
                                val itemIndex = (recyclerView.adapter as WelreRaPaletteSelectorAdapter).dataset.indexOf(paletteItem)
                                // Only a row whose state actually changes gets its buttons toggled
                                // and the label updated.
                                if (selected != this@WelreRaPaletteSelectorView.adapter.dataset[itemIndex].selected)
                                {
                                    this@WelreRaPaletteSelectorView.adapter.dataset[itemIndex].selected = selected
                                    if (selected)
                                    {
                                        selectedButton!!.show()
                                        unselectedButton!!.hide()
                                        setPaletteLabel(itemIndex)
                                        // paletteIndex follows the last row that entered the zone.
                                        setPaletteIndex(itemIndex)
                                    }
                                    else
                                    {
                                        selectedButton!!.hide()
                                        unselectedButton!!.show()
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    // An item counts as selected while it lies within the hot zone around the centre of the list.
    private fun calculateBoundariesForSelectedItem()
    {
        // Child left and right are measured from the list's own left edge, so the centre is half
        // the width.
        centerX = recyclerView.width / 2
        context.let()
        {
            val width = it.resources.getDimensionPixelSize(R.dimen.f1_palette_selector_unselected_view_width)
            val hotZone = it.resources.getDimensionPixelSize(R.dimen.f1_palette_selector_view_hotzone_width)
            // For example, a 1080 px width gives a centre of 540. A 200 px item and a 30 px hot
            // zone then give bounds of 410 to 670, so a row must lie wholly inside this 260 px
            // span.
            leftBoundary = centerX!! - (hotZone + width / 2)
            rightBoundary = centerX!! + (hotZone + width / 2)
        }
    }

    // The boundaries must be computed first or the non-null assertions throw; onScrolled makes
    // sure of that.
    private fun isItemConsideredToBeSelected(view: View): Boolean =
            view.left >= leftBoundary!! &&
                    view.right <= rightBoundary!!

    private fun setPaletteIndex(index: Int)
    {
        paletteIndex = index
    }

    private fun setPaletteLabel(index: Int)
    {
        // name holds a string resource id, resolved here.
        binding.tvF1PaletteSelectorLabel.text =
                resources.getString(adapter.dataset[index].name)
    }

    fun hidePaletteSelector(delayStart: Long = 0L)
    {
        if (animator == null)
        {
            animator = binding.f1PaletteGroupView.animate()
            // Any running view animation is cleared and alpha is reset to 1, so the fade always
            // starts fully opaque.
            binding.f1PaletteGroupView.apply()
            {
                interceptClicks()
                clearAnimation()
                alpha = 1f
            }

            animator?.apply {
                // Hides the group and clears animator, so the next show or hide can run.
                withEndAction {
                    binding.f1PaletteGroupView.hide()
                    animator = null
                }
                setInterpolator(AccelerateInterpolator())
                // A ViewPropertyAnimator starts by itself on the next frame once its properties
                // are set, so no start call is needed.
                startDelay = delayStart
                alpha(0.0f)
                duration = animDuration
            }
        }
    }

    override fun paletteItemPressed(item: WelreRaPaletteSelectorItem)
    {
        val itemIndex = (recyclerView.adapter as WelreRaPaletteSelectorAdapter).dataset.indexOf(item)
        // Tapping the centred item confirms it through paletteSelected. Tapping any other item
        // scrolls it to the centre, so it is picked there as a swipe picks it.
        if (item.selected)
        {
            actionListener?.paletteSelected(itemIndex)
        }
        else
        {
            // The smooth scroll lets onScrolled mark the row once it enters the zone, and its stop
            // reports paletteChanged.
            setSelectedIndex(itemIndex, true)
        }
    }

    fun setItems(items: Array<WelreRaPaletteSelectorItem>)
    {
        // Replaces the list contents in place and notifies the adapter. paletteIndex and the
        // boundaries stay as they were.
        adapter.setData(items)
    }

    fun setPaletteSelectorActionListener(listener: WelreRaPaletteSelectorActionListener?)
    {
        actionListener = listener
    }

    // With smoothScroll false the layout manager jumps at once; with true the move is animated.
    fun setSelectedIndex(index: Int, smoothScroll: Boolean = false)
    {
        if (smoothScroll)
        {
            recyclerView.smoothScrollToPosition(index)
        }
        else
        {
            viewManager.scrollToPosition(index)
        }
        // The label update is posted to the calling thread's looper, so it runs after the current
        // work. paletteIndex, set on the next line, changes right away.
        Handler().post { setPaletteLabel(index) }
        this.paletteIndex = index
    }

    fun showPaletteSelector(delayStart: Long = 0L)
    {
        if (animator == null)
        {
            animator = binding.f1PaletteGroupView.animate()
            binding.f1PaletteGroupView.apply()
            {
                interceptClicks()
                clearAnimation()
                // The group is made visible at alpha 0 so the fade starts from fully transparent.
                alpha = 0f
                show()
            }

            animator?.apply {
                // The end action is a PaletteSelectorTask given this view and its binding.
                withEndAction(PaletteSelectorTask(binding, this@WelreRaPaletteSelectorView, 0))
                setInterpolator(DecelerateInterpolator())
                startDelay = delayStart
                alpha(1.0f)
                duration = animDuration
            }
        }
    }
}
