/*
 * Builds a confirmation dialog with a required title, an optional message and one or more action
 * buttons laid out in a row or a column. The Builder collects these values, checks them in create
 * and passes them to the private constructor. Its init block inflates the layout, then sets up the
 * container, title, message and buttons in that order. Each button runs a caller-supplied action,
 * and separators sit between buttons. Showing and closing fade a single layout view, and the
 * setClickListeners and onBackPressed overrides do nothing.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import kotlin.math.roundToInt

/**
 * The constructor is private, so instances come only from Builder.create, which has already
 * rejected an empty title or an empty button list.
 */
class FlirUiVerificationDialog private constructor(
    context: Context,
    private val titleText: String,
    private val messageText: String,
    private val buttons: List<ButtonData>,
    private val buttonsOrientation: ButtonsOrientation
) : FlirUiBaseAnimationDialog(context) {

    private lateinit var title: TextView
    private lateinit var message: TextView
    private lateinit var buttonsContainer: LinearLayout

    /**
     * setContentView must come first because every setup step looks up its views in that layout
     * with findViewById.
     */
    init {
        setContentView(R.layout.flir_ui_dialog_verification)
        setupDialogContainer()
        setupTitle()
        setupMessage()
        setupButtons()
    }

    private fun setupDialogContainer() {
        val buttonMinVerticalWidth =
            context.resources.getDimension(R.dimen.fui_style_dialog_verification_vertical_button_min_width).roundToInt()
        val buttonMinHorizontalWidth =
            context.resources.getDimension(R.dimen.fui_style_dialog_verification_horizontal_button_min_width).roundToInt()
        // In horizontal mode the minimum width grows with the button count, e.g. three buttons at
        // a per-button minimum of 80px give 240px. Vertical mode uses one fixed minimum whatever
        // the count.
        val horizontalButtonsMinTotalWidth = buttonMinHorizontalWidth * buttons.size
        findViewById<LinearLayout>(R.id.ll_dialog_container).apply {
            minimumWidth = when (buttonsOrientation) {
                ButtonsOrientation.VERTICAL -> buttonMinVerticalWidth
                ButtonsOrientation.HORIZONTAL -> horizontalButtonsMinTotalWidth
            }
        }
    }

    private fun setupTitle() {
        title = findViewById<TextView>(R.id.tv_title).apply {
            text = titleText
            // The title is shown unconditionally because the Builder refuses an empty title.
            show()
        }
    }

    private fun setupMessage() {
        message = findViewById<TextView>(R.id.tv_message).apply {
            text = messageText
            // The Builder's message defaults to an empty string, so a dialog built without
            // setMessage takes this branch and calls remove on the message view.
            if (messageText.isEmpty()) {
                remove()
            } else {
                show()
            }
        }
    }

    private fun setupButtons() {
        setupButtonsContainer()
        // Three buttons give button, separator, button, separator, button, so n buttons produce n
        // − 1 separators.
        buttons.forEachIndexed { index, buttonData ->
            // Separators go between buttons, not before the first one
            if (index > 0) {
                buttonsContainer.addView(createSeparator())
            }
            buttonsContainer.addView(createButton(buttonData.text, buttonData.isBold, buttonData.action))
        }
    }

    private fun setupButtonsContainer() {
        val containerOrientation = when (buttonsOrientation) {
            ButtonsOrientation.VERTICAL -> LinearLayout.VERTICAL
            ButtonsOrientation.HORIZONTAL -> LinearLayout.HORIZONTAL
        }
        buttonsContainer = findViewById<LinearLayout>(R.id.ll_verify_buttons_container).apply {
            orientation = containerOrientation
        }
    }

    private fun createSeparator(): View {
        val separatorSize =
            context.resources.getDimension(R.dimen.fui_content_list_separator_size).roundToInt()
        // The separator lies across the stacking direction. Between stacked buttons it is full
        // width and separatorSize tall; between side-by-side buttons it is separatorSize wide and
        // full height.
        val layoutParams = when (buttonsOrientation) {
            ButtonsOrientation.VERTICAL -> LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                separatorSize
            )
            ButtonsOrientation.HORIZONTAL -> LinearLayout.LayoutParams(
                separatorSize,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        return View(context).apply {
            this.layoutParams = layoutParams
            this.setBackgroundColor(
                context.resources.getColor(
                    R.color.fui_light_dark_default_separator,
                    null
                )
            )
        }
    }

    private fun createButton(
        buttonText: String,
        isBold: Boolean,
        action: (DialogInterface, View) -> Unit
    ): TextView {
        val buttonHeight =
            context.resources.getDimension(R.dimen.fui_style_dialog_verification_button_height)
                .roundToInt()
        val layoutParams = when (buttonsOrientation) {
            ButtonsOrientation.VERTICAL -> LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                buttonHeight
            )
            // Width 0 with weight 1 makes the horizontal buttons split the row equally, e.g. two
            // buttons each take half the container width.
            ButtonsOrientation.HORIZONTAL -> LinearLayout.LayoutParams(
                0,
                buttonHeight,
                1f
            )
        }
        val fontResource = when (isBold) {
            true -> R.font.fui_nunito_sans_bold
            false -> R.font.fui_nunito_sans_semi_bold
        }

        return Button(context).apply {
            this.layoutParams = layoutParams
            gravity = Gravity.CENTER
            isFocusable = true
            isClickable = true
            isAllCaps = false
            typeface = context.resources.getFont(fontResource)
            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.fui_style_dialog_verification_confirm_text_size_small)
            )
            setTextColor(
                this.context.resources.getColor(
                    R.color.fui_light_dark_verification_dialog_button_text,
                    null
                )
            )
            setRippleEffect(this)
            text = buttonText
            // The listener only calls the caller's action, passing this dialog as the
            // DialogInterface. Nothing here dismisses the dialog, so an action that should close
            // it must do so itself.
            setOnClickListener { view -> action(this@FlirUiVerificationDialog, view) }
        }
    }

    /**
     * Resolves the theme's selectableItemBackground to a resource id and sets it as the button
     * background. If the attribute does not resolve, resourceId stays 0 and the background is
     * cleared.
     */
    private fun setRippleEffect(button: Button) {
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        button.setBackgroundResource(outValue.resourceId)
    }

    override fun showEnterAnimation() {
        findViewById<ConstraintLayout>(R.id.ll_animate_alpha).run {
            animate()
                .alpha(1f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(animationDuration)
                .start()
        }
    }

    /**
     * exitAction is deferred to withEndAction, so it runs only after the fade to zero opacity
     * finishes.
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.ll_animate_alpha).run {
            animate()
                .alpha(0f)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    exitAction()
                }
                .setDuration(animationDuration)
                .start()
        }
    }

    override fun setClickListeners() {
        // do nothing
    }

    /**
     * Overridden without calling super, so the back key does not trigger the default dialog back
     * handling.
     */
    override fun onBackPressed() {
        // do nothing
    }

    /**
     * Collects settings through chained setters. A title and at least one action button are
     * required, and orientation defaults to HORIZONTAL.
     */
    class Builder constructor(val context: Context) {
        private lateinit var verificationDialog: FlirUiVerificationDialog
        private var title: String = ""
        private var message: String = ""
        private var buttonsOrientation: ButtonsOrientation = ButtonsOrientation.HORIZONTAL
        private val buttons: ArrayList<ButtonData> = ArrayList()

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        /**
         * Each call appends another button, so call order sets the button order, left to right or
         * top to bottom.
         */
        fun setActionButton(
            buttonText: String,
            isBold: Boolean = false,
            buttonAction: (DialogInterface, View) -> Unit
        ): Builder {
            buttons.add(
                ButtonData(
                    buttonText,
                    isBold,
                    buttonAction
                )
            )
            return this
        }

        fun setButtonsOrientation(orientation: ButtonsOrientation): Builder {
            buttonsOrientation = orientation
            return this
        }

        /**
         * create throws IllegalStateException before anything is shown if the title is empty or no
         * button was added.
         */
        fun show(): FlirUiVerificationDialog {
            verificationDialog = create()
            verificationDialog.show()
            return verificationDialog
        }

        fun create(): FlirUiVerificationDialog {
            checkFieldsValidity()
            verificationDialog = FlirUiVerificationDialog(
                context,
                title,
                message,
                buttons,
                buttonsOrientation
            )
            return verificationDialog
        }

        /**
         * The checks run in this order, so a builder with neither a title nor a button reports the
         * missing title.
         */
        private fun checkFieldsValidity() {
            if (title.isEmpty()) {
                throw IllegalStateException("No title provided...")
            }
            if (buttons.isEmpty()) {
                throw IllegalStateException("No action button provided...")
            }
        }
    }

    /**
     * Holds one button's text, bold choice and click callback, as collected by setActionButton and
     * used by setupButtons.
     */
    private data class ButtonData(
        val text: String,
        val isBold: Boolean,
        val action: (DialogInterface, View) -> Unit
    )

    enum class ButtonsOrientation {
        HORIZONTAL,
        VERTICAL
    }
}
