/*
 * Shows a panel of sort and filter choices and turns each tap into a new SortingRulesEvent passed
 * to the listener. The constructor's vararg options decide which rows this code reveals, and
 * updateDialogView then marks the current order, sort field and local-files switch from the
 * incoming sortingRule. A tap on a sort row or the order row copies that rule with one field
 * changed, runs the exit animation, and only when it ends calls the listener and closes the
 * dialog. The close label and the backdrop dismiss without reporting anything.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortByEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortOrderEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortShowLocalFile
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.utils.show

/**
 * sortingRule is never replaced, so every event built here starts from the rule the dialog was
 * opened with, not from earlier taps in the same dialog.
 */
class FlirUiSortOptionsDialog(
    context: Context,
    internal val onClickListener: FlirUiButtonActionListener,
    internal val sortingRule: SortingRulesEvent,
    vararg sortFilterOptions: SortFilterOption
) : FlirUiBaseAnimationDialog(context) {

    /**
     * Distance the panel slides down in the exit animation, read from a dimension resource.
     */
    private val translation: Float

    /**
     * Marker type that lets a single vararg mix SortOptions and FilterOptions values.
     */
    interface SortFilterOption

    enum class SortOptions: SortFilterOption {
        NAME,
        UPLOADED,
        MODIFIED_DATE,
        SIZE
    }

    enum class FilterOptions: SortFilterOption {
        LOCAL_FILES
    }

    /**
     * Order matters: the layout must be set before any findViewById call, and listeners are
     * attached last.
     */
    init {
        translation = context.resources.getDimension(R.dimen.fui_sort_option_translation_out_of_screen)
        setContentView(R.layout.flir_ui_sort_options_view)
        for (sortFilterOption in sortFilterOptions) {
            initOption(sortFilterOption)
        }
        // Runs before setClickListeners, so setting the switch's checked state here cannot fire
        // the checked-change listener and send an event the user never made.
        updateDialogView()
        setClickListeners()
    }

    override fun setClickListeners() {
        // Flips only the order and keeps the sort field; for example, a DESCENDING rule becomes
        // ASCENDING, and any other order becomes ASCENDING... wait, only DESCENDING becomes
        // ASCENDING, while ASCENDING becomes DESCENDING.
        findViewById<ConstraintLayout>(R.id.action_sort_order).setOnClickListener {
            exitWithClickAction(it, SortingRulesEvent(
                sortingRule.filterShared,
                if (sortingRule.sortOrder == SortOrderEvent.ASCENDING) SortOrderEvent.DESCENDING else SortOrderEvent.ASCENDING,
                sortingRule.sortByValue,
                currentShowLocalFiles()))
        }
        // Each sort row keeps the current order and replaces the sort field, and reads the switch
        // so a toggle made earlier in this dialog is carried into the event.
        findViewById<ConstraintLayout>(R.id.action_sort_name).setOnClickListener {
            exitWithClickAction(it, SortingRulesEvent(
                sortingRule.filterShared,
                sortingRule.sortOrder,
                SortByEvent.NAME,
                currentShowLocalFiles()))
        }
        findViewById<ConstraintLayout>(R.id.action_sort_modified_date).setOnClickListener {
            exitWithClickAction(it, SortingRulesEvent(
                sortingRule.filterShared,
                sortingRule.sortOrder,
                SortByEvent.MODIFIED_DATE,
                currentShowLocalFiles()))
        }
        findViewById<ConstraintLayout>(R.id.action_sort_uploaded).setOnClickListener {
            exitWithClickAction(it, SortingRulesEvent(
                sortingRule.filterShared,
                sortingRule.sortOrder,
                SortByEvent.UPLOADED,
                currentShowLocalFiles()))
        }
        findViewById<ConstraintLayout>(R.id.action_sort_size).setOnClickListener {
            exitWithClickAction(it, SortingRulesEvent(
                sortingRule.filterShared,
                sortingRule.sortOrder,
                SortByEvent.SIZE,
                currentShowLocalFiles()))
        }
        // The local files switch reports its change immediately and keeps the dialog open
        findViewById<Switch>(R.id.action_show_local_files_only).setOnCheckedChangeListener { button, isChecked ->
            onClickListener.onClick(button, SortingRulesEvent(sortingRule.filterShared, sortingRule.sortOrder, sortingRule.sortByValue, if (isChecked) SortShowLocalFile.ON else SortShowLocalFile.OFF))
        }
        // Closes straight away, with no exit animation and no call to the listener.
        findViewById<TextView>(R.id.action_close).setOnClickListener { dismiss() }
        // The outer layout works as a backdrop: a tap on it closes the dialog the same way as the
        // close label.
        findViewById<LinearLayout>(R.id.ll_animate_alpha).setOnClickListener { dismiss() }
    }

    /**
     * Passes each option to the handler for its enum; other SortFilterOption types match no branch
     * and show nothing.
     */
    private fun initOption(sortFilterOption: SortFilterOption) {
        when (sortFilterOption) {
            is SortOptions -> initSortOption(sortFilterOption)
            is FilterOptions -> initFilterOption(sortFilterOption)
        }
    }

    /**
     * The "sort by" heading is shown as soon as any sort option is given, then the row for that
     * option.
     */
    private fun initSortOption(sortOption: SortOptions) {
        findViewById<ConstraintLayout>(R.id.cl_sort_by_label).show()
        when (sortOption) {
            SortOptions.NAME -> findViewById<ConstraintLayout>(R.id.action_sort_name).show()
            SortOptions.SIZE -> findViewById<ConstraintLayout>(R.id.action_sort_size).show()
            SortOptions.UPLOADED -> findViewById<ConstraintLayout>(R.id.action_sort_uploaded).show()
            SortOptions.MODIFIED_DATE -> findViewById<ConstraintLayout>(R.id.action_sort_modified_date).show()
        }
    }

    /**
     * Same pattern as sorting: the filter heading appears whenever a filter option is given, and
     * LOCAL_FILES adds the switch row.
     */
    private fun initFilterOption(filterOptions: FilterOptions) {
        findViewById<ConstraintLayout>(R.id.cl_filter_by_label).show()
        if (filterOptions == FilterOptions.LOCAL_FILES) {
            findViewById<ConstraintLayout>(R.id.cl_show_local_files_only).show()
        }
    }

    /**
     * Fades the backdrop in and slides the panel back to its resting position, the slide starting
     * after the short delay.
     */
    override fun showEnterAnimation() {
        findViewById<LinearLayout>(R.id.ll_animate_alpha).animate()
            .alpha(1f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(animationDuration)
            .start()
        findViewById<LinearLayout>(R.id.ll_animate_translation).animate()
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(animationDuration)
            .setStartDelay(animationDelaySmall)
    }

    /**
     * exitAction is tied to the end of the backdrop fade, which waits animationDelayBig and lasts
     * animationDelaySmall, so the listener call and closing happen only after that fade finishes.
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        findViewById<LinearLayout>(R.id.ll_animate_alpha).animate()
            .alpha(0f)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { exitAction() }
            .setDuration(animationDelaySmall)
            .setStartDelay(animationDelayBig)
        // Slides the panel down by translation, the dimension read in init.
        findViewById<LinearLayout>(R.id.ll_animate_translation).animate()
            .translationY(translation)
            .setInterpolator(LinearInterpolator())
            .setDuration(animationDuration)
            .start()
    }

    /**
     * Draws the incoming rule: order icon and label, one checkmark for the current sort field, and
     * the switch state.
     */
    private fun updateDialogView() {
        when (sortingRule.sortOrder) {
            SortOrderEvent.ASCENDING -> {
                findViewById<ImageView>(R.id.iv_order).setImageDrawable(context.resources.getDrawable(R.drawable.flir_ui_ic_light_dark_chevron_up_80, null))
                findViewById<TextView>(R.id.tv_order).text = context.resources.getString(R.string.fui_ascending)
            }
            SortOrderEvent.DESCENDING -> {
                findViewById<ImageView>(R.id.iv_order).setImageDrawable(context.resources.getDrawable(R.drawable.flir_ui_ic_light_dark_chevron_down_80, null))
                findViewById<TextView>(R.id.tv_order).text = context.resources.getString(R.string.fui_descending)
            }
        }
        // Only the checkmark for the active field is shown here; the others keep the layout's own
        // visibility.
        when (sortingRule.sortByValue) {
            SortByEvent.NAME -> findViewById<ImageView>(R.id.iv_sort_name_checkmark).show()
            SortByEvent.MODIFIED_DATE -> findViewById<ImageView>(R.id.iv_sort_modified_date_checkmark).show()
            SortByEvent.UPLOADED -> findViewById<ImageView>(R.id.iv_sort_uploaded_checkmark).show()
            SortByEvent.SIZE -> findViewById<ImageView>(R.id.iv_sort_size_checkmark).show()
        }
        // Both branches set the switch explicitly, so its start state always matches
        // sortShowLocalFiles.
        when (sortingRule.sortShowLocalFiles) {
            SortShowLocalFile.ON -> findViewById<Switch>(R.id.action_show_local_files_only).isChecked = true
            SortShowLocalFile.OFF -> findViewById<Switch>(R.id.action_show_local_files_only).isChecked = false
        }
    }

    // Local-files state as currently shown on the switch
    private fun currentShowLocalFiles(): SortShowLocalFile =
        if (findViewById<Switch>(R.id.action_show_local_files_only).isChecked) SortShowLocalFile.ON else SortShowLocalFile.OFF

    // Reports the chosen rule and closes the dialog once the exit animation has ended
    private fun exitWithClickAction(view: View, extra: SortingRulesEvent) {
        // The listener receives the tapped view and the new rule only after the exit animation,
        // and closeDialog follows that call.
        showExitAnimation {
            onClickListener.onClick(view, extra)
            closeDialog()
        }
    }
}
