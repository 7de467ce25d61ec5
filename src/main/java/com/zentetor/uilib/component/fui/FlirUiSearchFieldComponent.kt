/*
 * Provides a search bar with a text input and a sort control, and reports user actions to one
 * FlirUiButtonActionListener as Action values. Tapping the sort control sends OpenSortMenu, and
 * each text change sends SearchByFileFolderName with the whole current text. onSortRulesChanged
 * only updates what the sort control shows and sends nothing to the listener.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortByEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortOrderEvent
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.SortingRulesEvent
import com.zentetor.uilib.component.fui.utils.onTextChanged

class FlirUiSearchFieldComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
        ) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Null until a listener is set, so taps and typing before then are dropped; setActionListener
     * and this internal property write the same field.
     */
    internal var actionListener: FlirUiButtonActionListener? = null
    private val sortToolView: TextView
    private val searchInput: EditText
    init {

        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.flir_ui_search_field_view, this, true)
        sortToolView = view.findViewById(R.id.tv_sort_tool)
        searchInput = view.findViewById(R.id.et_search_input)

        sortToolView.setOnClickListener {
            actionListener?.onClick(it, Action.OpenSortMenu)
        }

        searchInput.onTextChanged {
            actionListener?.onClick(searchInput, Action.SearchByFileFolderName(searchInput.text.toString()))
        }
    }

    /**
     * Sealed, so a listener can match the extra argument against exactly these two cases.
     */
    sealed class Action {
        object OpenSortMenu: Action()
        data class SearchByFileFolderName(val name: String): Action()
    }


    /**
     * Both when blocks are expressions over the event's enum values, so a new sort field or order
     * without a branch here stops compilation. The label becomes the control's text and the
     * chevron is drawn on its right side.
     */
    fun onSortRulesChanged(sortingRulesEvent: SortingRulesEvent){
        // Update sort name
        val sortName = when(sortingRulesEvent.sortByValue){
            SortByEvent.NAME -> R.string.fui_name
            SortByEvent.MODIFIED_DATE -> R.string.fui_modified_date
            SortByEvent.UPLOADED -> R.string.fui_uploaded
            SortByEvent.SIZE -> R.string.fui_size
        }

        // Update sort order icon
        val sortOrderDrawable = when(sortingRulesEvent.sortOrder){
            SortOrderEvent.ASCENDING -> R.drawable.flir_ui_ic_light_dark_chevron_up_60
            SortOrderEvent.DESCENDING -> R.drawable.flir_ui_ic_light_dark_chevron_down_60

        }

        sortToolView.setText(sortName)
        sortToolView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, sortOrderDrawable), null)


    }

    fun setActionListener(actionListener: FlirUiButtonActionListener) {
        this.actionListener = actionListener
    }

}
