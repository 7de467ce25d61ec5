/*
 * A contract for views with a selected state inside a container. Implementers store the flag and
 * recolour themselves. The default methods connect a listener and position, and keep the stored
 * flag and the look in step.
 */
package com.zentetor.uilib.component.fui.stateviews

interface StatefulComponent {

    var positionInContainer: Int?
    var onStateChangedListener: StateChangedListener

    fun changeState(isSelected: Boolean)

    fun isSelectedState(): Boolean

    fun setSelectedState(selected: Boolean)

    /**
     * The position is stored before the listener is notified. If the view is already selected, the
     * listener gets its position at once, so the container learns the initial selection.
     */
    fun setStateChangedListener(listener: StateChangedListener, positionInContainer: Int) {
        this.positionInContainer = positionInContainer
        this.onStateChangedListener = listener
        changeState(isSelectedState())

        if (isSelectedState())
            listener.onNewTabSelected(positionInContainer)
    }

    /**
     * Stores the flag first, then applies the look. Neither step notifies the listener.
     */
    fun setStateSelected(isSelected: Boolean) {
        setSelectedState(isSelected)
        changeState(isSelected)
    }

    interface StateChangedListener {
        fun onNewTabSelected(positionInContainer: Int)
    }
}
