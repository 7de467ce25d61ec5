/*
 * Demo screen whose show button opens FlirUiDemoMainViewActivity once storage read permission is
 * held. The fragment registers itself as the button's listener after the view is created. A null
 * tag starts the activity through checkForPermission, which requests the permission instead when
 * it is missing. Any other tag shows a toast.
 */
package com.zentetor.uilib.fui.demo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiDefaultButton

class FlirUIDemoFragmentMainView : Fragment(), FlirUiButtonActionListener {

    companion object {
        fun newInstance(): FlirUIDemoFragmentMainView
        {
            return FlirUIDemoFragmentMainView()
        }
    }

    /**
     * Set in onViewCreated. Because the property is lateinit, toastMessage would throw if called
     * before that.
     */
    private lateinit var fragmentView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.flir_ui_demo_fragment_ui_main_view, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentView = view
        fragmentView.findViewById<FlirUiDefaultButton>(R.id.btn_show)?.setButtonActionListener(
            this
        )
    }

    override fun onClick(view: View, tag: Any?) {
        if (tag == null) {
            checkForPermission {
                startActivity(Intent(requireContext(), FlirUiDemoMainViewActivity::class.java))
            }
        } else {
            // The message uses the view's own tag, not the tag argument.
            toastMessage("${view.tag} was clicked")
        }
    }



    /**
     * When permission is missing, only the request is made. The activity starts on a later tap,
     * after the permission is granted.
     */
    private fun checkForPermission(granted: () -> Unit) {
        if (!hasReadPermission()) {
            requestPermissionForStorage()
        } else {
            granted()
        }
    }

    private fun hasReadPermission(): Boolean {
        // getActivity()!! throws if the fragment is detached.
        return PermissionChecker.checkSelfPermission(
            getActivity()!!,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissionForStorage() {
        ActivityCompat.requestPermissions(
            getActivity()!!,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            101
        )
    }

    /**
     * The safe calls skip the toast when the layout has no view with the id toast.
     */
    private fun toastMessage(text: String) {
        fragmentView.findViewById<WelreRaToast>(R.id.toast)?.setToastText(text)
        fragmentView.findViewById<WelreRaToast>(R.id.toast)?.showToast(750)
    }
}
