/*
 * Shows the full-storage warning dialogs. The layout id is passed to the Fragment constructor, so
 * no onCreateView is needed. In onViewCreated the fragment becomes the listener of two buttons and
 * tags each with a private constant. onClick then picks the dialog by the view's tag alone and
 * ignores extra. Each dialog stacks its buttons vertically, with a primary action that dismisses
 * and shows a platform Toast, and a cancel action that only dismisses.
 */
package com.zentetor.uilib.fui.demo

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiDefaultButton
import com.zentetor.uilib.component.fui.dialogs.FlirUiVerificationDialog

class FlirUiDemoFragmentFullStorageWarning : Fragment(R.layout.flir_ui_demo_fragment_full_storage_warning),
		FlirUiButtonActionListener {
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The tag is the only thing onClick uses to tell the two buttons apart, because they share
		// this listener.
		view.findViewById<FlirUiDefaultButton>(R.id.fudb_full_cloud_storage_button).apply {
			setButtonActionListener(this@FlirUiDemoFragmentFullStorageWarning)
			tag = FULL_CLOUD_STORAGE_BUTTON_TAG
		}

		view.findViewById<FlirUiDefaultButton>(R.id.fudb_full_phone_storage_button).apply {
			setButtonActionListener(this@FlirUiDemoFragmentFullStorageWarning)
			tag = FULL_PHONE_STORAGE_BUTTON_TAG
		}
	}

	override fun onClick(view: View, extra: Any?) {
		// Tags match the string constants by equality; a null or unknown tag does nothing.
		when(view.tag){
			FULL_CLOUD_STORAGE_BUTTON_TAG -> {
				showFullCloudStorageAlert()
			}

			FULL_PHONE_STORAGE_BUTTON_TAG -> {
				showFullPhoneStorageAlert()
			}
		}
	}

	private fun showFullCloudStorageAlert() {
		// context!! throws if the fragment is detached. Each action lambda dismisses the dialog
		// itself before any follow-up.
		FlirUiVerificationDialog.Builder(context!!)
				.setTitle(getString(R.string.fui_full_cloud_storage_alert_title))
				.setMessage(getString(R.string.fui_full_cloud_storage_alert_description))
				.setButtonsOrientation(FlirUiVerificationDialog.ButtonsOrientation.VERTICAL)
				.setActionButton(getString(R.string.fui_view_plans)) { dialog: DialogInterface, _: View ->
					dialog.dismiss()
					Toast.makeText(context, "Show increase cloud storage plans", Toast.LENGTH_SHORT).show()
				}
				.setActionButton(getString(R.string.fui_cancel), true) { dialog: DialogInterface, _: View ->
					dialog.dismiss()

				}
				.show()
	}

	private fun showFullPhoneStorageAlert() {
		// This has the same structure as the cloud alert; only the strings and the primary
		// action's toast differ.
		FlirUiVerificationDialog.Builder(context!!)
				.setTitle(getString(R.string.fui_full_phone_storage_alert_title))
				.setMessage(getString(R.string.fui_full_phone_storage_alert_description))
				.setButtonsOrientation(FlirUiVerificationDialog.ButtonsOrientation.VERTICAL)
				.setActionButton(getString(R.string.fui_manage_phone_storage)) { dialog: DialogInterface, _: View ->
					dialog.dismiss()
					Toast.makeText(context, "Show phone storage management settings", Toast.LENGTH_SHORT).show()
				}
				.setActionButton(getString(R.string.fui_cancel), true) { dialog: DialogInterface, _: View ->
					dialog.dismiss()

				}
				.show()
	}

	companion object {
		fun newInstance(): FlirUiDemoFragmentFullStorageWarning {
			return FlirUiDemoFragmentFullStorageWarning()
		}
		/**
		 * The values only need to differ from each other, since they are matched against view.tag.
		 */
		private const val FULL_CLOUD_STORAGE_BUTTON_TAG = "fudffsw.full_cloud_storage.tag"
		private const val FULL_PHONE_STORAGE_BUTTON_TAG = "fudffsw.full_phone_storage.tag"

	}
}
