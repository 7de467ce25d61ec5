/*
 * Item animator that notifies a registered listener once animations have ended after an item
 * removal. Each finished remove animation passes the animator itself to isRunning, and
 * RecyclerView then calls onAnimationsFinished when nothing is running. That callback forwards to
 * the listener if one has been set.
 */
package com.zentetor.uilib.component

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class CustomItemAnimator : DefaultItemAnimator(), RecyclerView.ItemAnimator.ItemAnimatorFinishedListener  {

	fun interface OnItemAnimatorListener {
		fun onAnimationsFinishedOnItemRemoved()
	}

	// Listener for listening remove Animations
	private var itemAnimatorListener: OnItemAnimatorListener? = null

	fun setOnItemAnimatorListener(onItemAnimatorListener: OnItemAnimatorListener) {
		itemAnimatorListener = onItemAnimatorListener
	}

	override fun onRemoveFinished(viewHolder: RecyclerView.ViewHolder) {
		isRunning(this)
	}

	override fun onAnimationsFinished() {
		itemAnimatorListener?.onAnimationsFinishedOnItemRemoved()
	}
}
