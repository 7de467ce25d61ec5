/*
 * Callback contract that lets a view model tell its owner its data changed.
 */
package com.zentetor.viewmodel

interface ViewModelListener {
    fun notifyViewModelChanged()
}
