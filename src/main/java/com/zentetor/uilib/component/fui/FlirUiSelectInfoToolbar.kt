/*
 * Shows a selection-mode toolbar: it inflates its layout into itself, wires seven image buttons
 * and displays a text built from a list of selected cards. Each button gets a
 * SelectInfoToolbarClickListener built from this toolbar and its own index, 0 through 6. There are
 * two update paths. updateNumberOfSelectionEnablingNextButton swaps the close and back buttons and
 * enables or disables next. updateNumberOfSelectionWithAnimation fades the whole toolbar out for
 * an empty list and bounces it in otherwise. isOfflineModeOn is read only by the animated path, so
 * set it before calling that path.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.disable
import com.zentetor.uilib.component.fui.utils.enable
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

import app.ui.appbar.SelectInfoToolbarClickListener

class FlirUiSelectInfoToolbar : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * With no primary constructor, the non-null vals declared below are assigned here. The
     * animationDurationMs initializer has already run by the time this body starts.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // With attachToRoot set to true, inflate returns the parent, so rootView is this toolbar
        // itself. Animating rootView therefore moves the whole toolbar.
        rootView = LayoutInflater.from(context).inflate(R.layout.flir_ui_select_state_toolbar, this, true)
        closeButton = rootView.findViewById(R.id.iv_close_select)
        deleteButton = rootView.findViewById(R.id.iv_delete_select)
        nextButton = rootView.findViewById(R.id.iv_next)
        backButton = rootView.findViewById(R.id.iv_back)
        val shareButton: ImageView = rootView.findViewById(R.id.iv_share_select)
        val sendButton: ImageView = rootView.findViewById(R.id.iv_send_select)
        val optionButton: ImageView = rootView.findViewById(R.id.iv_option_select)
        selectedCountText = rootView.findViewById(R.id.tv_selected_count)
        // Indices run from 0 for close through 6 for option, in the order of these calls. Changing
        // the order changes which index each button reports.
        closeButton.setOnClickListener(SelectInfoToolbarClickListener(this, 0))
        deleteButton.setOnClickListener(SelectInfoToolbarClickListener(this, 1))
        nextButton.setOnClickListener(SelectInfoToolbarClickListener(this, 2))
        backButton.setOnClickListener(SelectInfoToolbarClickListener(this, 3))
        shareButton.setOnClickListener(SelectInfoToolbarClickListener(this, 4))
        sendButton.setOnClickListener(SelectInfoToolbarClickListener(this, 5))
        optionButton.setOnClickListener(SelectInfoToolbarClickListener(this, 6))
    }

    private val rootView: View
    private val closeButton: ImageView
    private val deleteButton: ImageView
    private val nextButton: ImageView
    private val backButton: ImageView
    private val selectedCountText: TextView

    /**
     * The setter is private, so callers assign the listener through setButtonActionListener.
     */
    var buttonActionListener: FlirUiButtonActionListener? = null
        private set
    private val animationDurationMs: Long =
        context.resources.getInteger(R.integer.fui_animation_selection_show_hide_duration_ms).toLong()
    /**
     * When true, the animated show keeps translationY at 0. When false, it offsets the toolbar by
     * the status bar height.
     */
    var isOfflineModeOn = false

    fun setButtonActionListener(listener: FlirUiButtonActionListener) {
        this.buttonActionListener = listener
    }

    private fun setTextInfo(textInfo: String) {
        selectedCountText.text = textInfo
    }

    fun hideDeleteButton() {
        deleteButton.remove()
    }

    fun showBackButton(showView: Boolean) {
        if (showView) {
            backButton.show()
        } else {
            backButton.hide()
        }
    }

    fun showCloseButton(showView: Boolean) {
        if (showView) {
            closeButton.show()
        } else {
            closeButton.hide()
        }
    }

    fun showNextButton() {
        nextButton.show()
    }

    /**
     * For an empty list, back is shown, close is hidden, a prompt string is set and next is
     * disabled. For 3 items, close is shown, back is hidden, next is enabled and the plural text
     * is formatted with 3.
     */
    fun updateNumberOfSelectionEnablingNextButton(selectedItems: List<FlirFileFolderCard>) {
        when {
            selectedItems.isEmpty() -> {
                showCloseButton(false)
                showBackButton(true)
                val text = resources.getString(R.string.fui_select_files)
                setTextInfo(text)
                nextButton.disable()
            }
            else -> {
                showCloseButton(true)
                showBackButton(false)
                nextButton.enable()
                // The size is passed twice: first as the quantity that picks the plural form, then
                // as the format argument.
                val text = resources.getQuantityString(
                    R.plurals.fui_library_items,
                    selectedItems.size, selectedItems.size
                )
                setTextInfo(text)
            }
        }
    }

    /**
     * we hide the appBar when [selectedItems] is empty
     * update the text info otherwise
     */
    fun updateNumberOfSelectionWithAnimation(selectedItems: List<FlirFileFolderCard>) {
        // Despite its name, this zero is used as the vertical target when offline mode is on.
        val transX = 0F
        when {
            selectedItems.isEmpty() -> {
                // Hiding fades to alpha 0 while accelerating down to the translation dimension,
                // and removes the view only after the animation ends.
                rootView.animate()
                    .alpha(0F)
                    .translationY(resources.getDimension(R.dimen.fui_select_info_toolbar_translation_y))
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction { remove() }
                    .setDuration(animationDurationMs)
                    .start()
            }
            else -> {
                // Showing takes twice the configured duration; for example, 200 ms from the
                // resource gives 400 ms.
                val animationDuration = animationDurationMs * 2
                val translationY: Float =
                    if (isOfflineModeOn) transX else resources.getDimension(R.dimen.fui_status_bar_height)
                rootView.animate()
                    .alpha(1F)
                    .translationY(translationY)
                    .setInterpolator(BounceInterpolator())
                    .withStartAction { show() }
                    .setDuration(animationDuration)
                    .start()
                // The text is replaced at once, without waiting for the entry animation to finish.
                val text =
                    resources.getQuantityString(
                        R.plurals.fui_library_items,
                        selectedItems.size,
                        selectedItems.size
                    )
                setTextInfo(text)
            }
        }
    }
}
