package com.zentetor.uilib.component.fui.stateviews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Container of [StatefulComponent] children (tabs) of which only one is selected at a time: a
 * tapped child becomes selected and every other child is deselected.
 */
class SingleSelectionStateConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StatefulComponent.StateChangedListener {

    /**
     * Listener told of the newly selected child's position among the stateful children
     */
    var onTabSelectedListener: StatefulComponent.StateChangedListener? = null

    private val statefulChildren: List<StatefulComponent>
        get() = (0 until childCount).mapNotNull { getChildAt(it) as? StatefulComponent }

    override fun onFinishInflate() {
        super.onFinishInflate()
        statefulChildren.forEachIndexed { position, child ->
            child.setStateChangedListener(this, position)
        }
    }

    override fun onNewTabSelected(positionInContainer: Int) {
        statefulChildren.forEachIndexed { position, child ->
            child.setStateSelected(position == positionInContainer)
        }
        onTabSelectedListener?.onNewTabSelected(positionInContainer)
    }
}
