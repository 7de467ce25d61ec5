/*
 * Shows an image-details navigation toolbar and opens a dialog for the chosen toolbar state. The
 * measurement provider is built with the fragment. The dummy file adapter needs a context, so it
 * is created in onCreate. onCreateView registers the fragment as the toolbar's listener. Each
 * click first shows a toast with the view tag and extra, then compares extra with four
 * ToolbarState values to open notes, measurements or file details, or to call the location method.
 * The details dialog reads the adapter, so it depends on onCreate having run.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiNavigationToolbar
import com.zentetor.uilib.component.fui.ToolbarState
import com.zentetor.uilib.component.fui.adapters.FlirFilesFoldersAdapter
import com.zentetor.uilib.component.fui.dialogs.FlirUiFileFolderDetailsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiMeasurementsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiNotesDialog
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.fui.demo.providers.FlirFilesFoldersDummyProvider
import com.zentetor.uilib.fui.demo.providers.ImageMeasurementDataDummyProvider

class FlirUiDemoFragmentImageDetailsNavigationToolbar : Fragment(),
		FlirUiButtonActionListener {

	private var fragmentView: View? = null

	/**
	 * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
	 */
	private lateinit var flirFilesFoldersDummyAdapter: FlirFilesFoldersAdapter

	private val thermalImageMeasurementDataProvider: ImageMeasurementDataDummyProvider = ImageMeasurementDataDummyProvider()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// requireContext throws IllegalStateException if the fragment is not yet attached.
		flirFilesFoldersDummyAdapter = FlirFilesFoldersDummyProvider(requireContext())
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		fragmentView = inflater.inflate(
				R.layout.flir_ui_demo_fragment_ui_image_details_navigation,
				container,
				false
		)
		fragmentView!!.findViewById<FlirUiNavigationToolbar>(R.id.flirUiNavigationToolbar).setButtonActionListener(this)

		return fragmentView
	}

	override fun onClick(view: View, extra: Any?) {
		// The toast comes before any dialog. A null tag prints as "null" because Kotlin's toString
		// on Any? does not throw.
		toastMessage(view.tag.toString() + " was clicked: " + extra)


		// The checks compare identity with ===, and each is a separate if. An extra that is none
		// of the four states only produces the toast.
		if (extra === ToolbarState.NOTES_STATE) {
			FlirUiNotesDialog(context!!).show()
		}

		if (extra === ToolbarState.LOCATION_STATE) {
			showImageLocationScreen()
		}

		if (extra === ToolbarState.MEASUREMENTS_STATE) {
			FlirUiMeasurementsDialog(context!!, thermalImageMeasurementDataProvider.thermalImageMeasurementData).show()
		}

		if (extra === ToolbarState.DETAILS_STATE) {
			showImageDetailsScreen()
		}
	}

	private fun showImageDetailsScreen() {
		// This takes the first FlirFileCard in adapter order, for example file A from [folder,
		// file A, file B]. first() throws NoSuchElementException if there are no file cards.
		val flirFileCard = flirFilesFoldersDummyAdapter.getAllFlirFilesAndFolders().filterIsInstance<FlirFileCard>().first()

		FlirUiFileFolderDetailsDialog.newFileDetailsDialogInstance(context!!, this, flirFileCard, NO_TRANSLATION, false).show()
	}

	private fun toastMessage(message: String) {
		// Safe calls make this silently do nothing before the view exists or if the layout has no
		// toast.
		val toastRef: WelreRaToast? = fragmentView?.findViewById<WelreRaToast>(R.id.toast)
		toastRef?.setToastText(message)
		toastRef?.showToast(750)
	}

	private fun showImageLocationScreen() {
	}

	companion object {
		/**
		 * 0.0f is passed as the details dialog's fourth argument.
		 */
		private const val NO_TRANSLATION = 0.0f

		fun newInstance(): FlirUiDemoFragmentImageDetailsNavigationToolbar {
			return FlirUiDemoFragmentImageDetailsNavigationToolbar()
		}
	}
}
