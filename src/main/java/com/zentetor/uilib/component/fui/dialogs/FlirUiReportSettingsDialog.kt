/*
 * Lets the user edit a report's header and footer text, with both fields prefilled from the
 * ReportPageSettingsEvent given to the constructor. Toolbar button actions come back through
 * onClick. A Proceed action reads both fields into a new event for the save callback, and every
 * action then dismisses the dialog.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.utils.animations.SlideView
import com.zentetor.uilib.databinding.FlirUiReportSettingsViewBinding

class FlirUiReportSettingsDialog(
    context: Context,
    reportPageSettingsEvent: ReportPageSettingsEvent,
    private val saveReportSettingsCallback: (ReportPageSettingsEvent) -> Unit = {}
) : FlirUiBaseAnimationDialog(context), FlirUiButtonActionListener {

    // Declared above init, so it is inflated before init reads its views.
    private val binding: FlirUiReportSettingsViewBinding =
        FlirUiReportSettingsViewBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)

        with(binding) {
            // EDITABLE keeps the prefilled text as an editable buffer the user can change.
            edHeader.setText(reportPageSettingsEvent.header, TextView.BufferType.EDITABLE)
            edFooter.setText(reportPageSettingsEvent.footer, TextView.BufferType.EDITABLE)
        }

        setClickListeners()
    }

    data class ReportPageSettingsEvent(
        val header: String,
        val footer: String
    )

    // An extra other than Proceed, or null, closes the dialog without calling the callback. The
    // default callback ignores the event.
    override fun onClick(view: View, extra: Any?) {
        if (extra is AppBarAction.Proceed) {
            val header = binding.edHeader.text.toString()
            val footer = binding.edFooter.text.toString()
            saveReportSettingsCallback.invoke(ReportPageSettingsEvent(header, footer))
        }
        dismiss()
    }

    override fun setClickListeners() {
        binding.fabToolbar.setButtonActionListener(this@FlirUiReportSettingsDialog)
    }

    override fun showEnterAnimation() {
        SlideView.inFromTheRight(context, binding.llAnimateTranslation)
    }

    override fun showExitAnimation(exitAction: () -> Unit) {
        SlideView.outToTheRight(context, binding.llAnimateTranslation, exitAction)
    }
}
