package com.zentetor.uilib.component

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.EditableValueListener
import com.zentetor.uilib.databinding.WelreRaNumericBlackViewBinding
import com.zentetor.uilib.databinding.WelreRaNumericEditableGrayViewBinding
import com.zentetor.uilib.databinding.WelreRaNumericGrayViewBinding

/**
 * A number shown in one of the NumericViewType looks: black, gray, or gray and editable. The
 * layout of the type is inflated into this view, so the text view's grandparent is this view.
 * While editing is enabled a tap on the text goes to the click listener; the editable type's
 * focus changes go to it too, and the keyboard's done action ends the edit.
 */
class WelreRaNumericView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var type = NumericViewType.BLACK
    private var textView: TextView? = null
    private var editText: EditText? = null
    private var listener: EditableValueListener? = null
    private var editEnabled = true
    private var toolsColors = false
    private var textWidth: Int? = null
    private var textGravity: Int? = null

    var numericText: String?
        get() = (editText ?: textView)?.text?.toString()
        set(value) {
            // A number being edited is not overwritten (the camera's frames set the range anew).
            if (editText?.hasFocus() == true) return
            (editText ?: textView)?.setText(value)
        }

    init {
        setNumericType(type)
    }

    fun getNumericType(): NumericViewType = type

    fun setNumericType(numericType: NumericViewType) {
        // An edit still open ends first (its listener takes the number), not while the views go.
        editText?.clearFocus()
        val text = numericText
        type = numericType
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        textView = null
        editText = null
        when (numericType) {
            NumericViewType.BLACK -> textView = WelreRaNumericBlackViewBinding.inflate(inflater, this, true).tvBlackNumericText
            NumericViewType.GRAY -> textView = WelreRaNumericGrayViewBinding.inflate(inflater, this, true).tvGrayNumericText
            NumericViewType.GRAY_EDITABLE -> editText = WelreRaNumericEditableGrayViewBinding.inflate(inflater, this, true).etEditableGrayNumericText.apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) view.clearFocus()
                    false
                }
            }
        }
        numericText = text
        applyLook()
        applyListener()
    }

    @JvmName("setNumericTextString")
    fun setNumericText(text: String) {
        numericText = text
    }

    fun setNumericClickListener(listener: EditableValueListener) {
        this.listener = listener
        applyListener()
    }

    fun enableEdit() {
        editEnabled = true
        applyListener()
    }

    fun disableEdit() {
        editEnabled = false
        applyListener()
    }

    fun setFocusOnEditableNumericTypeView(focus: Boolean) {
        val edit = editText ?: return
        if (focus) {
            edit.requestFocus()
            edit.setSelection(edit.text.length)
            inputMethodManager().showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
        } else {
            edit.clearFocus()
        }
    }

    fun hasFocusOnNumericType(): Boolean = editText?.hasFocus() == true

    fun clearFocusOnNumericTypeView() {
        editText?.clearFocus()
    }

    /**
     * Shows the keyboard for the edit text while it has focus, else hides it.
     */
    fun toggleKeyBoardView() {
        val edit = editText
        if (edit != null && edit.hasFocus()) {
            inputMethodManager().showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
        } else {
            inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
        }
    }

    fun setToolsColors() {
        toolsColors = true
        applyLook()
    }

    fun setNumericWidth(width: Int, gravity: Int) {
        textWidth = width
        textGravity = gravity
        applyLook()
    }

    private fun inputMethodManager(): InputMethodManager =
        context.getSystemService(InputMethodManager::class.java)

    private fun applyLook() {
        val view = editText ?: textView ?: return
        if (toolsColors) view.setTextColor(context.getColor(R.color.f1_black))
        textWidth?.let { w -> view.layoutParams = view.layoutParams.apply { width = w } }
        textGravity?.let { view.gravity = it }
    }

    private fun applyListener() {
        textView?.setOnClickListener(if (editEnabled) listener else null)
        textView?.isClickable = editEnabled && listener != null
        editText?.onFocusChangeListener = listener
        editText?.isEnabled = editEnabled
    }
}
