/*
 * Shows a progress view in a dialog and serves as its action listener, forwarding cancel, install
 * and completion to the caller's listener. Install starts the view's download and blocks
 * cancelling by an outside touch until progressFinished allows it again. progressView is only set
 * in onCreate, so the public setters do nothing before the dialog has been created. setProgress
 * and setStatusText post through the activity's UI thread, which lets background work call them.
 */
package com.zentetor.uilib.component

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.zentetor.uilib.R

class WelreRaProgressDialog(
    val activity : FragmentActivity?,
    private val dialogListenerDialog: WelreRaProgressDialogActionListener,
    private val statusText: String,
    private val startButtonText: String,
    private val titleStartText: String,
    private val titleDuringProgressText: String

): Dialog(activity as Context), WelreRaProgressDialogActionListener {

    override fun cancelClicked() {
        dialogListenerDialog.cancelClicked()
        removeListenerAndDismiss()

    }

    /**
     * progressView is non-null here because the view that reports the click was found in onCreate.
     */
    override fun installClicked() {
        dialogListenerDialog.installClicked()
        // Start the download when clicked
        progressView!!.startDownloading()
        // Disable cancel on touch outside
        setCanceledOnTouchOutside(false)

    }

    override fun progressFinished() {
        // Enable the UI now that the process has completed
        setCanceledOnTouchOutside(true)
        dialogListenerDialog.progressFinished()

    }

    /**
     * The empty dismiss listener stops dismiss from calling cancelClicked a second time.
     */
    private fun removeListenerAndDismiss() {
        this.setOnDismissListener {}
        this.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remove the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set the layout xml
        setContentView(R.layout.flir_one_progress_dialog)

        progressView = findViewById<WelreRaProgressView>(R.id.f1ProgressView)
        progressView!!.setProgressActionListener(this)
        // Set the UI text
        progressView!!.setStatusText(statusText)
        progressView!!.setStartButtonText(startButtonText)
        progressView!!.setTitleTextStart(titleStartText)
        progressView!!.setTitleTextDuringProgress(titleDuringProgressText)

        this.setOnDismissListener {
            // Clicked cancel
            cancelClicked()
        }
    }

    //  Set in onCreate of the dialog
    var progressView: WelreRaProgressView? = null

    /**
     * Runs on the calling thread, unlike the two setters below, so call it from the UI thread.
     */
    fun setMaxProgressValue(value: Int) {
        progressView?.setMaxProgressValue(value)
    }

    fun setProgress(progressValue: Int) {
        activity?.runOnUiThread {
            progressView?.setProgress(progressValue)
        }
    }

    fun setStatusText(text: String) {
        activity?.runOnUiThread {
            progressView?.setStatusText(text)
        }
    }

}
