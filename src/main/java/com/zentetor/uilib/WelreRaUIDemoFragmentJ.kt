/*
 * Demo screen for the progress dialog component. Pressing the settings button builds and shows a
 * progress dialog whose listener reports cancel, install and finish through the toast view.
 * Install sets the status text and starts a background thread that steps the dialog's progress
 * with a 50 ms pause per step and switches the status to the rebooting text near the end. The
 * dialog is kept in welreRaDialog so that thread can reach it; each button press replaces it with
 * a new dialog.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaProgressDialog
import com.zentetor.uilib.component.WelreRaProgressDialogActionListener
import com.zentetor.uilib.component.WelreRaSettingsButton
import com.zentetor.uilib.component.WelreRaToast

import kotlin.concurrent.thread

/* J - WelreRaProgressDialog Component Demo Fragment */
class WelreRaUIDemoFragmentJ : Fragment() {

    companion object {
        private val TAG: String = WelreRaUIDemoFragmentJ::class.java.simpleName
        fun newInstance() = WelreRaUIDemoFragmentJ()
    }

    private fun displayInstallDialog()
    {
        // The context!! calls throw if the fragment is detached when this runs.
        welreRaDialog = WelreRaProgressDialog(activity,
            object : WelreRaProgressDialogActionListener
            {
                override fun cancelClicked()
                {
                    // Cancel button pressed on Progress Dialog
                    fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView)
                        .setToastText("Cancel progress pressed")
                    fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
                }

                override fun installClicked()
                {
                    // Install button pressed on Progress Dialog
                    fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView)
                        .setToastText("Install firmware pressed")
                    fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()

                    // The status switches to the downloading text before the simulated download
                    // starts.
                    welreRaDialog?.setStatusText(context!!.resources.getString(R.string.f1e_downloading))
                    dummyDownloadBackground()
                }

                override fun progressFinished()
                {
                    // Progress reached maximum value passed to progressbar
                    fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView)
                        .setToastText("Progress bar finished")
                    fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
                }
            },
            context!!.resources.getString(R.string.f1e_downloading),
            context!!.resources.getString(R.string.f1e_install),
            context!!.resources.getString(R.string.f1e_firmware_update_available),
            context!!.resources.getString(R.string.f1e_firmware_update))

        welreRaDialog!!.show()
    }

    private var fragmentView: View? = null
    /**
     * Holds the most recent dialog; written by displayInstallDialog and read by the download
     * thread.
     */
    private var welreRaDialog: WelreRaProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_j, container, false)

        fragmentView!!.findViewById<WelreRaSettingsButton>(R.id.btnSettings)
            .setButtonActionListener(object: WelreRaButtonActionListener
            {
                override fun onClick(view: View) {
                    displayInstallDialog()
                }
            })

        return fragmentView
    }

    /**
     * Runs the loop on a new thread so the sleeps do not block the thread that handled the install
     * click.
     */
    fun dummyDownloadBackground()
    {
        // It is just a dummy download
        thread {

            // Non-null here because installClicked can only fire from a dialog already stored in
            // welreRaDialog.
            welreRaDialog!!.setMaxProgressValue(200)

            // With 201 passes of 50 ms (i from 0 through 200), the loop lasts about 10 seconds.
            val delay: Long = 50

            var i = 0
            // Progress is reset to 0 before the first pause.
            welreRaDialog!!.setProgress(i)

            // Start downloading
            while (i <= 200) {
                // Update progress to WelreRaProgressDialog
                try {
                    Thread.sleep(delay)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                // Incrementing after the sleep means the values sent to setProgress are 1 through
                // 201.
                i++
                if (i > 180) {
                    // context and activity become null once the fragment detaches; the ?. chain
                    // then skips the status update instead of throwing.
                    val rebooting = context?.resources?.getString(R.string.f1e_rebooting)
                    if (rebooting != null) {
                        // Posted to the UI thread; from i = 181 this runs on every pass and posts
                        // the same text again.
                        activity?.runOnUiThread { welreRaDialog?.setStatusText(rebooting) }
                    }
                }

                welreRaDialog?.setProgress(i)
            }
        }
    }
}
