/*
 * Shows an update prompt that switches to a progress display. In its start state the view shows a
 * title, an install button and a close icon, and it forwards their taps to the action listener as
 * installClicked and cancelClicked. startDownloading hides those controls and reveals the
 * in-progress title and status text. setProgress moves the ProgressBar within 0..maxProgressValue
 * and tells the listener progressFinished when the maximum is reached.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R

class WelreRaProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        private val TAG = WelreRaProgressView::class.java.simpleName
    }
    private lateinit var componentView: View
    /**
     * Upper bound for the range check in setProgress; setMaxProgressValue updates it together with
     * the ProgressBar's max.
     */
    private var maxProgressValue = 100

    private var welreRaProgressDialogActionListener: WelreRaProgressDialogActionListener? = null
    init {
        componentView = LayoutInflater.from(context).inflate(R.layout.flir_one_progress_view, this, false)
        addView(componentView)
        // Each label takes its attribute text when the attribute is present, and a string resource
        // otherwise.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.WelreRaProgressView, 0, 0)
        try {
            if (attributes.hasValue(R.styleable.WelreRaProgressView_progressTitleStart)) {
                val title = attributes.getString(R.styleable.WelreRaProgressView_progressTitleStart)
                componentView.findViewById<TextView>(R.id.tvTitleStart).text = title
            } else {
                componentView.findViewById<TextView>(R.id.tvTitleStart).text = context.resources.getString(R.string.f1e_firmware_update_available)
            }

            if (attributes.hasValue(R.styleable.WelreRaProgressView_progressTitleDuringProgress)) {
                val title = attributes.getString(R.styleable.WelreRaProgressView_progressTitleDuringProgress)
                componentView.findViewById<TextView>(R.id.tvTitleDuringProgress).text = title
            } else {
                componentView.findViewById<TextView>(R.id.tvTitleDuringProgress).text = context.resources.getString(R.string.f1e_firmware_update)
            }

            if (attributes.hasValue(R.styleable.WelreRaProgressView_progressStartButtonText)) {
                val title = attributes.getString(R.styleable.WelreRaProgressView_progressStartButtonText)
                componentView.findViewById<TextView>(R.id.tvStartButton).text = title
            } else {
                componentView.findViewById<TextView>(R.id.tvStartButton).text = context.resources.getString(R.string.f1e_install)
            }

            if (attributes.hasValue(R.styleable.WelreRaProgressView_progressStatus)) {
                val title = attributes.getString(R.styleable.WelreRaProgressView_progressStatus)
                componentView.findViewById<TextView>(R.id.tvStatus).text = title
            } else {
                componentView.findViewById<TextView>(R.id.tvStatus).text = context.resources.getString(R.string.f1e_downloading)
            }

            // INVISIBLE, unlike GONE, keeps the space of the in-progress labels in the layout
            // while the start state is shown.
            componentView.findViewById<TextView>(R.id.tvStatus).visibility = View.INVISIBLE
            componentView.findViewById<TextView>(R.id.tvTitleDuringProgress).visibility = View.INVISIBLE

            componentView.findViewById<ImageView>(R.id.ivCloseIcon).setOnClickListener {
                welreRaProgressDialogActionListener?.cancelClicked()
            }

            componentView.findViewById<TextView>(R.id.tvStartButton).setOnClickListener {
                welreRaProgressDialogActionListener?.installClicked()
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            attributes.recycle()
        }
    }

    fun setProgressActionListener(listener: WelreRaProgressDialogActionListener?) {
        welreRaProgressDialogActionListener = listener
    }

    /**
     * Call this once the install has begun; nothing here restores the start state afterwards.
     */
    fun startDownloading() {
        setStartDownloadingView()
    }

    private fun setStartDownloadingView() {
        // The start controls become GONE, which removes them from layout, while the progress
        // labels become VISIBLE.
        componentView.findViewById<ImageView>(R.id.ivCloseIcon).visibility = View.GONE
        componentView.findViewById<TextView>(R.id.tvStartButton).visibility = View.GONE
        componentView.findViewById<TextView>(R.id.tvTitleStart).visibility = View.GONE
        componentView.findViewById<TextView>(R.id.tvTitleDuringProgress).visibility = View.VISIBLE
        componentView.findViewById<TextView>(R.id.tvStatus).visibility = View.VISIBLE
    }

    /**
     * Set this before reporting progress: values above the new bound are rejected, and a value
     * equal to it fires progressFinished.
     */
    fun setMaxProgressValue(value: Int) {
        maxProgressValue = value
        componentView.findViewById<ProgressBar>(R.id.progressBar).max = maxProgressValue
    }

    fun setProgress(progressValue: Int) {
        // Out-of-range values are logged and dropped; with a max of 100, both 101 and -1 leave the
        // bar unchanged.
        if (progressValue < 0 || progressValue > maxProgressValue) {
            Log.d(TAG, "Progress value Out of range")
            return
        }

        // The animated setProgress overload exists only from API 24, so older versions set the
        // value directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            componentView.findViewById<ProgressBar>(R.id.progressBar).setProgress(progressValue, true)
        } else {
            componentView.findViewById<ProgressBar>(R.id.progressBar).progress = progressValue
        }

        // This fires on every call whose value equals the maximum, so calling setProgress(max)
        // again notifies the listener again.
        if (progressValue == maxProgressValue) {
            welreRaProgressDialogActionListener?.progressFinished()
        }
    }

    fun setStatusText(text: String) {
        componentView.findViewById<TextView>(R.id.tvStatus).text = text
    }

    fun setStartButtonText(text: String) {
        componentView.findViewById<TextView>(R.id.tvStartButton).text = text
    }

    fun setTitleTextStart(text: String) {
        componentView.findViewById<TextView>(R.id.tvTitleStart).text = text
    }

    fun setTitleTextDuringProgress(text: String) {
        componentView.findViewById<TextView>(R.id.tvTitleDuringProgress).text = text
    }
}
