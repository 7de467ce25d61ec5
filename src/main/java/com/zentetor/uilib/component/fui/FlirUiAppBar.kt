package com.zentetor.uilib.component.fui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.disable
import com.zentetor.uilib.component.fui.utils.enable
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

class FlirUiAppBar : FrameLayout, View.OnClickListener {
    private val inflatedView: View

    private var declineButtonType = ButtonType.NONE
    private var declineButtonRef: View? = null

    private var proceedButtonType = ButtonType.NONE
    private var proceedButtonRef: View? = null

    private lateinit var editModeButtonRef: View
    private lateinit var titleRef: TextView
    private lateinit var subtitleRef: TextView

    private var onClickListener: FlirUiButtonActionListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Both button types are read before inflation because the init calls below branch on them.
        // An unset or unknown value becomes NONE, and that button then has no reference and no
        // click listener.
        val styledAttributes = R.styleable.FlirUiAppBar
        declineButtonType = ButtonType.typeToEnum(
            resolveAttribute<Int>(
                context,
                styledAttributes,
                attrs,
                R.styleable.FlirUiAppBar_fuiAppBarDeclineButtonType
            )
        )
        proceedButtonType = ButtonType.typeToEnum(
            resolveAttribute<Int>(
                context,
                styledAttributes,
                attrs,
                R.styleable.FlirUiAppBar_fuiAppBarProceedButtonType
            )
        )

        // With attachToRoot set to true, inflate returns this layout itself, so inflatedView and
        // the findViewById calls on this search the same tree.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.flir_ui_app_bar, this, true)
        // inflatedView must be assigned before these calls. initEditButton and initSubtitle must
        // run before any onClick or updateUI, because both read lateinit fields.
        initBackground(context, styledAttributes, attrs)
        initDeclineButton(context, styledAttributes, attrs)
        initProceedButton(context, styledAttributes, attrs)
        initEditButton()
        initTitle(context, styledAttributes, attrs)
        initSubtitle(context, styledAttributes, attrs)
    }

    override fun onClick(v: View?) {
        // A null view gives a null subject, which matches a null proceedButtonRef?.id, so a
        // Decline or Proceed result can still come back here for a null view.
        val buttonType: AppBarAction? = when (if (v == null) null else v.id) {
            proceedButtonRef?.id -> AppBarAction.Proceed
            declineButtonRef?.id -> AppBarAction.Decline
            editModeButtonRef.id -> AppBarAction.EnableEditMode
            else -> {
                null
            }
        }
        // The v != null check keeps the null-view case from reaching the listener. Clicks from
        // views that match no reference are dropped.
        if (buttonType != null && v != null) {
            onClickListener?.onClick(v, buttonType)
        }
    }

    /**
     *
     * Connect an action listener to all buttons
     *
     * @param listener - a listener notified with the clicked view and its AppBarAction
     *
     * @see FlirUiButtonActionListener
     */
    fun setButtonActionListener(listener: FlirUiButtonActionListener?) {
        this.onClickListener = listener
    }

    /**
     *
     * Set the visibility of the views inside the appBar
     *
     * @param button - a valid view instance inherited from View class
     * @param isVisible - determine the visibility of the element
     *
     *
     */
    fun setButtonVisibility(button: View?, isVisible: Boolean) {
        // A null button is ignored. Hiding uses remove(), not a plain invisibility flag.
        button?.also { btn ->
            when {
                isVisible -> btn.show()
                else -> btn.remove()
            }
        }
    }

    /**
     *
     * Changes the enabled/disabled state of the given button. Provides a visual feedback to the user of the button state and clickable flag.
     *
     * @param button - a valid view instance inherited from View class
     * @param enable - determine the enabled state of the element
     *
     */
    fun changeButtonState(button: View?, enable: Boolean = true) {
        button?.also { btn ->
            when (enable) {
                // isClickable is set to match the enabled state after enable() or disable() runs.
                true -> btn.enable()
                false -> btn.disable()
            }.also { btn.isClickable = enable }
        }
    }

    /**
     *
     * Change the current icon of the CloseButton
     *
     * @param icon - icon may be any VectorDrawable or set of layered CompoundVectorDrawables
     */
    fun setDeclineButtonIcon(icon: Drawable) {
        findViewById<ImageView>(R.id.iv_close_button).setImageDrawable(icon)
        // Setting the type before updateUI lets updateUI hide the text view and point
        // declineButtonRef at the icon.
        declineButtonType = ButtonType.ICON_BUTTON // This is important to allow calculating state between component switches
        updateUI()
    }

    /**
     *
     * Change the current text of the CloseButton, please make sure the new text is translatable
     *
     * @param newText - any text
     */
    fun setDeclineButtonText(newText: String) {
        findViewById<TextView>(R.id.tv_cancel_button).setText(newText)
        // Setting the type before updateUI lets updateUI hide the icon and show the text only if
        // it is non-empty.
        declineButtonType = ButtonType.TEXT_BUTTON // This is important to allow calculating state between component switches
        updateUI()
    }

    /**
     *
     * Change the current icon of the ProceedButton
     *
     * @param icon - icon may be any VectorDrawable or set of layered CompoundVectorDrawables
     */
    fun setProceedButtonIcon(icon: Drawable) {
        findViewById<ImageView>(R.id.iv_proceed_button).setImageDrawable(icon)
        // Setting the type before updateUI lets updateUI swap the visible proceed view and its
        // reference.
        proceedButtonType = ButtonType.ICON_BUTTON // This is important to allow calculating state between component switches
        updateUI()
    }

    /**
     *
     * Change the current text of the ProceedButton, please make sure the new text is translatable
     *
     * @param newText - any text
     */
    fun setProceedButtonText(newText: String) {
        findViewById<TextView>(R.id.tv_proceed_button).setText(newText)
        // Setting the type before updateUI lets updateUI swap the visible proceed view and its
        // reference. Empty text leaves the button removed from view.
        proceedButtonType = ButtonType.TEXT_BUTTON // This is important to allow calculating state between component switches
        updateUI()
    }

    /**
     *
     * Change the current text of the AppBar title, please make sure the new text is translatable
     *
     * @param newTitle - any text
     */
    fun setTitleText(newTitle: String) {
        titleRef.setText(newTitle)
        updateUI()
    }

    /**
     *
     * Change the current text of the AppBar subtitle, please make sure the new text is translatable.
     * Use this method to add a 2nd line inside the AppBar component
     *
     * @param newSubtitle - any text
     */
    fun setSubtitleText(newSubtitle: String) {
        subtitleRef.setText(newSubtitle)
        // updateUI re-runs showHideTextView, so an empty subtitle removes the second line again.
        updateUI()
    }

    /**
     *
     * Set a tag attachment to the Proceed button. useful for binding models to views
     *
     * @param attachments - any object is allowed here, weakReferenced objects are recommended
     */
    fun setProceedButtonTagAttachments(attachments: Any) = proceedButtonRef?.run {
        // The function returns true only when a Proceed button exists and the tag was set. With no
        // button the call does nothing and returns false.
        tag = attachments
    }.let { proceedButtonRef != null }

    /**
     *
     * Set a tag attachment to the Decline button. useful for binding models to views
     *
     * @param attachments - any object is allowed here, weakReferenced objects are recommended
     */
    fun setDeclineButtonTagAttachments(attachments: Any) = declineButtonRef?.run {
        // The function returns true only when a Decline button exists and the tag was set. With no
        // button the call does nothing and returns false.
        tag = attachments
    }.let { declineButtonRef != null }

    /**
     *
     * Get a reference to the Decline button inside the component.
     * In case the button is not part of the component (like the case where you want just a title within the component), the result will be null
     *
     * @return Reference to the button inside the component or null
     */
    fun getDeclineButtonView() = declineButtonRef

    /**
     *
     * Get a reference to the Proceed button inside the component.
     * In case the button is not part of the component (like the case where you want just a title within the component), the result will be null
     *
     * @return Reference to the button inside the component or null
     */
    fun getProceedButtonView() = proceedButtonRef

    /**
     *
     * Get a reference to the editModeButton inside the component.
     * This button is never null, the result will never be null
     *
     * @return Reference to the editModeButtonRef
     */
    fun getEditModeButtonView() = editModeButtonRef

    /**
     *
     * Get a reference to the title text View inside the component.
     * This View is never null and usually visible to the user
     *
     * @see setTitleText
     *
     *
     * @return Reference to the titleRef
     */
    fun getTitleView() = titleRef

    /**
     *
     * Get a reference to the subtitle text View inside the component.
     * This View is never null, but usually NOT visible to the user
     *
     * @see setSubtitleText
     *
     *
     * @return Reference to the subtitleRef
     */
    fun getSubtitleView() = subtitleRef

    /**
     *
     * Get the tag of the Proceed button
     *
     * @return Any object or null
     */
    fun getProceedButtonTagAttachments() = proceedButtonRef?.run { tag }

    /**
     *
     * Get the tag of the Decline button
     *
     * @return Any object or null
     */
    fun getDeclineButtonTagAttachments() = declineButtonRef?.run { tag }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // INIT
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Reads a single styled attribute as the requested type, or null when it is not set.
     * With [asResourceId] an Int attribute is read as a resource id.
     */
    private inline fun <reified T : Any> resolveAttribute(
        context: Context,
        componentStyle: IntArray,
        attrs: AttributeSet?,
        index: Int,
        asResourceId: Boolean = false
    ): T? {
        // Each call obtains and recycles its own TypedArray, so every attribute costs one full
        // styled-attribute lookup.
        val array = context.obtainStyledAttributes(attrs, componentStyle, 0, 0)
        try {
            // An unset attribute returns null, so the defaults passed to the getters below only
            // apply when a value is present but cannot be converted.
            if (!array.hasValue(index)) {
                return null
            }
            return when (T::class) {
                Boolean::class -> array.getBoolean(index, false)
                String::class -> array.getString(index)
                // With asResourceId, a present value that is not a resource reference comes back
                // as -1.
                Int::class -> if (asResourceId) array.getResourceId(index, -1) else array.getInt(index, 0)
                Float::class -> array.getFloat(index, 0.0f)
                Typeface::class -> array.getFont(index)
                Color::class -> Color.valueOf(array.getColor(index, Color.BLACK))
                else -> throw RuntimeException("You need to add support for requested dataType " + T::class)
            } as T?
        } finally {
            array.recycle()
        }
    }

    private fun initBackground(
        context: Context,
        componentStyle: IntArray,
        attrs: AttributeSet?
    ) {
        resolveAttribute<Int>(
            context,
            componentStyle,
            attrs,
            R.styleable.FlirUiAppBar_fuiAppBarBackground,
            true
        )?.also {
            inflatedView.findViewById<LinearLayout>(R.id.ll_app_bar_container).setBackgroundResource(it)
        }
    }

    private fun initDeclineButton(
        context: Context,
        componentStyle: IntArray,
        attrs: AttributeSet?
    ) {
        // An unset icon attribute falls back to the default close drawable.
        val applyDeclineIcon: (ImageView) -> Unit = { view ->
            resolveAttribute<Int>(
                context,
                componentStyle,
                attrs,
                R.styleable.FlirUiAppBar_fuiAppBarDeclineButtonIconDrawable,
                true
            ).also { icon ->
                view.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        icon ?: R.drawable.flir_ui_ic_light_dark_close_60
                    )
                )
            }
            view.setOnClickListener(this)
            view.show()
        }
        val applyDeclineText: (TextView) -> Unit = { view ->
            (resolveAttribute<String>(
                context,
                componentStyle,
                attrs,
                R.styleable.FlirUiAppBar_fuiAppBarDeclineButtonText
            ) ?: "").let {
                // Unset or empty decline text falls back to the localized cancel string, so a text
                // decline button is never blank at init.
                if (it.isEmpty()) {
                    view.setText(context.resources.getString(R.string.fui_cancel))
                } else {
                    view.setText(it)
                }
            }
            view.setOnClickListener(this)
            view.show()
        }

        when (declineButtonType) {
            FlirUiAppBar.ButtonType.NONE -> declineButtonRef = null
            FlirUiAppBar.ButtonType.ICON_BUTTON -> {
                applyDeclineIcon(inflatedView.findViewById<ImageView>(R.id.iv_close_button).apply {
                    declineButtonRef = this
                })
            }
            FlirUiAppBar.ButtonType.TEXT_BUTTON -> {
                applyDeclineText(inflatedView.findViewById<TextView>(R.id.tv_cancel_button).apply {
                    declineButtonRef = this
                })
            }
        }
    }

    private fun initProceedButton(
        context: Context,
        componentStyle: IntArray,
        attrs: AttributeSet?
    ) {
        val applyProceedState: (TextView) -> Unit = { view ->
            (resolveAttribute<Boolean>(
                context,
                componentStyle,
                attrs,
                R.styleable.FlirUiAppBar_fuiAppBarProceedButtonIsDisabled
            ) ?: false).also {
                // This can only disable the button. An unset or false attribute leaves the
                // button's existing state unchanged.
                if (it) {
                    view.disable()
                    view.isClickable = false
                }
            }
        }

        // Proceed text has no fallback, so empty or unset text removes the view through
        // showHideTextView.
        val applyProceedText: (TextView) -> Unit = { view ->
            view.text = resolveAttribute<String>(
                context,
                componentStyle,
                attrs,
                R.styleable.FlirUiAppBar_fuiAppBarProceedButtonText
            ) ?: ""

            view.setOnClickListener(this)

            applyProceedState(view)

            showHideTextView(view)
        }

        // An unset icon attribute falls back to the default more drawable.
        val applyProceedIcon: (ImageView) -> Unit = { view ->
            resolveAttribute<Int>(
                context,
                componentStyle,
                attrs,
                R.styleable.FlirUiAppBar_fuiAppBarProceedButtonIconDrawable,
                true
            ).also { icon ->
                view.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        icon ?: R.drawable.flir_ui_ic_light_dark_more_60
                    )
                )
            }
            view.setOnClickListener(this)
            view.show()
        }

        when (proceedButtonType) {
            FlirUiAppBar.ButtonType.NONE -> proceedButtonRef = null
            FlirUiAppBar.ButtonType.ICON_BUTTON -> {
                applyProceedIcon(inflatedView.findViewById<ImageView>(R.id.iv_proceed_button).apply {
                    proceedButtonRef = this
                })
            }
            FlirUiAppBar.ButtonType.TEXT_BUTTON -> {
                applyProceedText(inflatedView.findViewById<TextView>(R.id.tv_proceed_button).apply {
                    proceedButtonRef = this
                })
            }
        }
    }

    private fun initEditButton() {
        // The edit button always gets the click listener, whatever the button types are.
        editModeButtonRef = inflatedView.findViewById<ImageView>(R.id.iv_edit_mode).apply {
            setOnClickListener(this@FlirUiAppBar)
        }
    }

    private fun initTitle(
        context: Context,
        componentStyle: IntArray,
        attrs: AttributeSet?
    ) {
        val title = resolveAttribute<String>(
            context,
            componentStyle,
            attrs,
            R.styleable.FlirUiAppBar_fuiAppBarTitleText
        ) ?: ""
        val titleColor = resolveAttribute<Int>(
            context,
            componentStyle,
            attrs,
            R.styleable.FlirUiAppBar_fuiAppBarTitleTextColor
        )

        titleRef = inflatedView.findViewById<TextView>(R.id.tv_title).also { tv ->
            tv.text = title
            // Without a color attribute, the layout's own text color is kept.
            if (titleColor != null) tv.setTextColor(titleColor)
        }
    }

    private fun initSubtitle(
        context: Context,
        componentStyle: IntArray,
        attrs: AttributeSet?
    ) {
        val subtitle = resolveAttribute<String>(
            context,
            componentStyle,
            attrs,
            R.styleable.FlirUiAppBar_fuiAppBarSubtitleText
        ) ?: ""

        subtitleRef = inflatedView.findViewById<TextView>(R.id.tv_subtitle).also {
            it.text = subtitle
            // A subtitle is shown only when its text is non-empty.
            showHideTextView(it)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // UI CALCULATION
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private fun updateUI() {
        val decline = findViewById<TextView>(R.id.tv_cancel_button)
        val declineIcon = findViewById<ImageView>(R.id.iv_close_button)
        val updateButton: (TextView, ImageView, ButtonType) -> View? =
            { textView, iconView, type ->
                when (type) {
                    // A text button with empty text is removed from view, but it is still returned
                    // as the reference.
                    FlirUiAppBar.ButtonType.TEXT_BUTTON -> {
                        iconView.remove()
                        textView.setOnClickListener(this)
                        showHideTextView(textView)
                        textView
                    }
                    FlirUiAppBar.ButtonType.ICON_BUTTON -> {
                        textView.remove()
                        iconView.setOnClickListener(this)
                        iconView.show()
                        iconView
                    }
                    FlirUiAppBar.ButtonType.NONE -> {
                        textView.remove()
                        iconView.remove()
                        null
                    }
                }
            }

        // Each button reference is re-derived from its stored type after every setter. Switching a
        // button from text to icon removes the text view and repoints the reference, so onClick
        // keeps matching the visible view.
        declineButtonRef = updateButton(decline, declineIcon, declineButtonType)

        val proceed = findViewById<TextView>(R.id.tv_proceed_button)
        val proceedIcon = findViewById<ImageView>(R.id.iv_proceed_button)
        proceedButtonRef = updateButton(proceed, proceedIcon, proceedButtonType)

        showHideTextView(subtitleRef)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // VIEW MANIPULATION
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Remove the given text view from the layout if its text is empty, show it otherwise
     */
    internal fun showHideTextView(view: TextView?) {
        view?.let {
            when {
                // Empty text removes the view, and any other text shows it. A null view is
                // ignored.
                it.text.isEmpty() -> it.remove()
                else -> it.show()
            }
        }
    }

    enum class ButtonType(val value: Int) {
        NONE(-1),
        ICON_BUTTON(0),
        TEXT_BUTTON(1);

        companion object {
            /**
             * A null or unmatched value falls back to NONE. For example, 1 gives TEXT_BUTTON and 5
             * gives NONE.
             */
            fun typeToEnum(type: Int?) = values().find { type != null && it.value == type } ?: NONE
        }
    }
}
