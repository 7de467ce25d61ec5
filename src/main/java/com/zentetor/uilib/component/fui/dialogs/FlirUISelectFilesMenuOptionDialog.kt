/*
 * Bottom dialog that offers select all, deselect all and close for a file selection. At
 * construction it hides select all when everything is already selected, and hides deselect all
 * when nothing is selected. Every button plays the exit animation and then reports its own view
 * together with the same selectedElements list. The listener therefore tells the actions apart by
 * the view.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.databinding.FlirUiDialogSelectFilesMenuOptionsBinding
import java.util.ArrayList

class FlirUISelectFilesMenuOptionDialog(
        context: Context,
        onClickListener: FlirUiButtonActionListener,
        internal val selectedElements: ArrayList<FlirFileFolderCard>,
        areAllSelected: Boolean,
) : BottomTranslationBaseAnimationDialog(context, onClickListener) {

	private val binding = FlirUiDialogSelectFilesMenuOptionsBinding.inflate(layoutInflater)
	override val translationAnimatedContainer: View
		get() = binding.llAnimateTranslation

	override val alphaAnimatedContainer: View
		get() = binding.llAnimateAlpha

	init {
		setContentView(binding.root)
		setClickListeners()

		if (areAllSelected) {
			binding.selectAllItems.remove()
		}

		// A list size is never negative, so this removes the option only for an empty selection.
		if (selectedElements.size <= 0) {
			binding.deselectAllItems.remove()
		}
	}

	/**
	 * Replaces the base hook, so the init block above must call it for the buttons to react.
	 */
	override fun setClickListeners() {
		binding.run {
			selectAllItems.setOnClickListener {
				exitWithClickAction(selectAllItems, selectedElements)
			}
			deselectAllItems.setOnClickListener { exitWithClickAction(deselectAllItems, selectedElements) }
			actionClose.setOnClickListener { exitWithClickAction(actionClose, selectedElements) }
			// Prevent closing dialog on root layout click
			llAnimateAlpha.setOnClickListener { }
		}
	}
}
