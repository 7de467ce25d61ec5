/*
 * Shows one gallery item through the Compose ImageDetailsScreen and serves as that screen's
 * listener, handling navigation, editing, notes, sharing, deletion and dialogs. onAttach must run
 * first so the host can be cast to LiveActivityListener. onCreate then pulls the services from the
 * application's DI and reads the start position. onCreateView loads the gallery list and seeds the
 * activity-scoped ImageDetailsViewModel with this fragment and that position. A confirmed deletion
 * returns through the delete launcher or onActivityResult to onFileDeleted, which reloads the
 * list, signals a gallery refresh and either leaves the screen or refreshes the view model. Time
 * from onStart to onStop is reported as a session to analytics.
 */
package com.zentetor.onelib.ui.imagedetails

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import com.zentetor.torteno.di.DI
import com.zentetor.onelib.FileUtils
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.R
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.PreviewImageService
import com.zentetor.onelib.ui.ImageEditFragment
import com.zentetor.onelib.ui.LiveActivityListener
import com.zentetor.onelib.ui.ZoomImageFragment
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File

class ImageDetailsFragment : Fragment(), ImageDetailsListener, GalleryFilesService.StoragePermissionListener, ImageEditListener {

    /**
     * Assigned in onViewCreated, so any read before the view exists throws because the property is
     * lateinit.
     */
    override lateinit var startForDeleteFilesResult: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view; onDestroyView
     * calls cleanup on it.
     */
    val viewModel: ImageDetailsViewModel by activityViewModels()

    private lateinit var galleryFilesService: GalleryFilesService
    private lateinit var cloudUploadService: CloudUploadService
    private lateinit var analyticsService: AnalyticsService
    lateinit var mixPanelAnalyticsService: MixPanelAnalyticsService
    private lateinit var previewImageService: PreviewImageService
    private lateinit var authService: AuthService

    /**
     * Set in onCreateView and again in onFileDeleted; onViewCreated and indexOfFilePath read it,
     * so it must be loaded before either runs.
     */
    lateinit var galleryItems: List<GalleryItem>
    /**
     * Index into galleryItems; onFileDeleted sets it to -1 to mean no file is left.
     */
    var currentPosition: Int = 0
    /**
     * Stays false until the first onStop, so onStart skips the storage recheck on the first start.
     */
    private var wasStopped: Boolean = false
    /**
     * Start of the current analytics session, reset in onStart and after an edit is opened.
     */
    var sessionStartTime = System.currentTimeMillis()

    private lateinit var liveActivityListener: LiveActivityListener

    //-----------------------------------------------------------------------
    // region Life cycle methods
    //-----------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each service comes from the application cast to DI; a ClassCastException follows if the
        // application does not implement it.
        analyticsService = (requireActivity().application as DI).getService(AnalyticsService::class.java)
        mixPanelAnalyticsService = (requireActivity().application as DI).getService(MixPanelAnalyticsService::class.java)
        previewImageService = (requireActivity().application as DI).getService(PreviewImageService::class.java)
        galleryFilesService = (requireActivity().application as DI).getService(GalleryFilesService::class.java)
        authService = (requireActivity().application as DI).getService(AuthService::class.java)
        cloudUploadService = (requireActivity().application as DI).getService(CloudUploadService::class.java)
        // Read once per fragment instance, so a recreated view keeps the position. Returns 0 when
        // the argument is absent.
        currentPosition = requireArguments().getInt("EXTRA_GALLERY_ITEM_POSITION")

        // A missing Play Services install is only printed, and the fragment carries on without
        // maps initialised.
        try {
            MapsInitializer.initialize(requireContext())
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement LiveActivityListener, or this cast throws; its
        // fragmentContainerId is used for the zoom and edit screens.
        liveActivityListener = context as LiveActivityListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reloaded on every view creation, so the list matches storage after returning from
        // another screen.
        galleryItems = galleryFilesService.getGalleryFiles()
        // Passes this fragment and the saved position to the view model before the screen
        // composes.
        viewModel.setImageDetailsFragmentInitialState(this, currentPosition)

        // Note and edit results are handled the same way: the view model reprocesses the file of
        // the item it currently shows.
        setFragmentResultListener("image_note_request_key") { _, _ ->
            viewModel.onImageEdited(viewModel.getCurrentGalleryItem().filePath)
        }

        setFragmentResultListener("image_edit_request_key") { _, _ ->
            viewModel.onImageEdited(viewModel.getCurrentGalleryItem().filePath)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                ImageDetailsScreen(
                    imageDetailsListener = this@ImageDetailsFragment,
                    viewModel = viewModel
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leaves the screen when there are no files or the stored position is past the list. With
        // 3 items, positions 3 and 4 pop and position 2 does not.
        if (galleryItems.isNotEmpty()) {
            if (galleryItems.size <= currentPosition)
                parentFragmentManager.popBackStack()
        } else {
            parentFragmentManager.popBackStack()
        }

        // Registered again on each view creation, before onStart as the result API requires.
        startForDeleteFilesResult = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onFileDeleted(viewModel.getCurrentGalleryItem().filePath)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        sessionStartTime = System.currentTimeMillis()
        // Checks again only when storage changed and the fragment has been stopped before, which
        // means it is resuming rather than starting for the first time.
        if (galleryFilesService.wasModifiedSinceLastUpdate() && wasStopped)
            galleryFilesService.checkStoragePermission(this)
    }

    override fun onStop() {
        super.onStop()
        val sessionEndTime = System.currentTimeMillis()
        val sessionDurationInMillis = sessionEndTime - sessionStartTime
        // The Long duration is cut to Int, which holds sessions up to Int.MAX_VALUE ms, about 24.8
        // days.
        analyticsService.eventImageDetailsSession(sessionDurationInMillis.toInt())
        wasStopped = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cleanup()
    }
    //-----------------------------------------------------------------------
    // endregion Life cycle methods
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    // region ImageDetailsListener overridden methods
    //-----------------------------------------------------------------------

    override val parentActivity: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    override fun getActivityContext(): Context = requireActivity()

    /**
     * The bitmap goes into previewImageService, not into arguments, before the zoom fragment is
     * switched in with no arguments.
     */
    override fun onImagePressed(thermalBitmap: Bitmap) {
        previewImageService.thermalImageBitmap = thermalBitmap
        FirebaseCrashlytics.getInstance().log("ImageDetails pressed allocationByteCount= ${thermalBitmap.allocationByteCount}")
        parentFragmentManager.switchFragment(liveActivityListener.fragmentContainerId, ZoomImageFragment(), addToBackStack = true)
    }

    override fun onVideoPressed(filePath: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority is the package name plus ".provider"; getUriForFile throws
        // IllegalArgumentException unless a FileProvider is declared with that authority.
        val uri = FileProvider
            .getUriForFile(requireActivity(), requireActivity().applicationContext.packageName + ".provider", File(filePath))
        // The read grant lets the external player open the content URI.
        intent.setDataAndType(uri, "video/mp4").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles video/mp4.
            Toast.makeText(activity, R.string.toast_no_video_player, Toast.LENGTH_SHORT).show();
        }
    }

    override fun onEditButtonPressed(isThermalFile: Boolean, filePath: String, irSelected: Boolean) {
        if (isThermalFile) {
            mixPanelAnalyticsService.eventImageEdited()
            // Saves the edited file's position so this screen reopens on it when the user comes
            // back.
            currentPosition = indexOfFilePath(filePath)
            // The editor gets a copy in app-private storage, not the gallery file itself.
            val tmpFileName = FileUtils.copyToPrivateSpace(requireContext(), filePath)
            val sessionEndTime = System.currentTimeMillis()
            val sessionDurationInMillis = sessionEndTime - sessionStartTime
            // Closes the session segment before leaving; the next one starts at the same instant,
            // so the time is not counted twice.
            analyticsService.eventImageDetailsSession(sessionDurationInMillis.toInt())
            sessionStartTime = sessionEndTime
            parentFragmentManager
                .switchFragment(liveActivityListener.fragmentContainerId, ImageEditFragment.newInstance(tmpFileName), addToBackStack = true)
        } else {
            // Non-thermal files cannot be edited, so only a toast is shown.
            Toast.makeText(context, getString(R.string.toast_load_invalid_ir), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onEditNoteButtonPressed(noteText: String, thermalFilePath: String) {
        // Added over android.R.id.content rather than replacing this fragment, so this screen
        // stays underneath and the back stack pops the note editor.
        val editNoteFragment = EditNoteFragment.newInstance(noteText, thermalFilePath)
        parentFragmentManager.beginTransaction()
            .add(android.R.id.content, editNoteFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onBackArrowPressed() {
        // Guards requireActivity, which throws once the fragment is detached.
        if (isAdded) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onFileDeleted(filePath: String) {
        // The index is looked up in the list from before the reload, then moved back by one. With
        // [a, b, c], deleting b (1) gives 0 and deleting a (0) stays 0.
        currentPosition = indexOfFilePath(filePath)
        if (currentPosition > 0)
            currentPosition--
        galleryItems = galleryFilesService.getGalleryFiles()
        if (galleryItems.isEmpty())
            // Reloaded list is empty, so -1 sends the user back below.
            currentPosition = -1

        // The gallery is told to refresh whether or not any files remain.
        refreshGalleryFragment()

        if (currentPosition < 0) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            viewModel.refreshAvailableFiles()
        }
    }

    override fun refreshGalleryFragment() {
        // Any listener registered for this key on the parent fragment manager gets a bundle with
        // the flag set to true.
        setFragmentResult(REFRESH_GALLERY_REQUEST_KEY, bundleOf(REFRESH_GALLERY_BUNDLE_KEY to true))
    }

    override fun openFlirToolsStoreLink() {
        val openMarketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.f1_flir_tools_app_url)))
        startActivity(openMarketIntent)
    }

    /**
     * Left empty; file changes arrive through onFileDeleted and the view model instead.
     */
    override fun refreshGalleryFiles() {
    }

    override fun loginWithLambda(loginCallback: () -> Unit) {
        authService.lambdaLogin(
            requireActivity() as AppCompatActivity,
            loginCallback
        )
    }

    override fun showNotEnoughSpaceDialog(onCancelListener: () -> Unit) {
        cloudUploadService.showNotEnoughSpaceDialog(requireContext(), onCancelListener)
    }

    override fun showWritePermissionDialog(writeIntentSender: IntentSender) {
        try {
            // Started on the activity with request code 2101, so the result goes to the activity,
            // not to onActivityResult here.
            ActivityCompat.startIntentSenderForResult(
                requireActivity(), writeIntentSender,
                2101,
                null, 0, 0, 0, null
            )
        } catch (e: IntentSender.SendIntentException) {
            // A failed send is only printed; no dialog appears and nothing is retried.
            e.printStackTrace()
        }
    }

    override fun shareFile(filePath: String) {
        // Shares the single file as a one-element list.
        GlobalFunctions.shareGalleryFiles(requireActivity(), mutableListOf(filePath))
    }

    override fun onStoragePermissionDenied() {
        // no op
    }

    override fun showDeleteDialog() {
        // Only the positive button deletes, through the view model; cancel just dismisses.
        AlertDialog.Builder(requireContext())
            .setTitle(com.zentetor.uilib.R.string.f1_delete_file)
            .setMessage(com.zentetor.uilib.R.string.f1_delete_file_confirmation)
            .setPositiveButton(com.zentetor.uilib.R.string.f1_delete) { _, _ -> viewModel.onDeleteFileConfirmed() }
            .setNegativeButton(com.zentetor.uilib.R.string.f1_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Defers to the default behaviour in ImageEditListener.
     */
    override fun onDontSaveChangesPressed() {
        super.onDontSaveChangesPressed()
    }

    /**
     * Left empty; saved edits are picked up through the image_edit_request_key result.
     */
    override fun onChangesSaved(filePath: String) {}

    override fun onEditingMeasurementList(polaritySelected: Boolean) {
        super.onEditingMeasurementList(polaritySelected)
    }

    override fun onIrScaleVisibility(isVisible: Boolean) {
        super.onIrScaleVisibility(isVisible)
    }

    //-----------------------------------------------------------------------
    // endregion ImageDetailsListener overridden methods
    //-----------------------------------------------------------------------

    private fun indexOfFilePath(filePath: String): Int {
        // Linear scan for the first matching path; returns 0 when nothing matches or the list is
        // empty, so an unknown path is treated as the first item.
        var returnPosition = 0
        for (i in galleryItems.indices) {
            if (galleryItems[i].filePath == filePath) {
                returnPosition = i
                break
            }
        }
        return returnPosition
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK counts as a deletion; the 2101 write request is
        // never matched here.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == 100
        ) {
            onFileDeleted(viewModel.getCurrentGalleryItem().filePath)
        }
    }

    //-----------------------------------------------------------------------
    // region Companion object
    //-----------------------------------------------------------------------
    companion object {
        /**
         * Key and flag sent by refreshGalleryFragment; whoever listens must use these exact
         * strings.
         */
        const val REFRESH_GALLERY_REQUEST_KEY = "refresh_gallery_request_key"
        const val REFRESH_GALLERY_BUNDLE_KEY = "refresh_gallery_bundle_key"

        @JvmStatic
        fun newInstance(galleryItemPosition: Int): ImageDetailsFragment {
            val fragment = ImageDetailsFragment()

            val bundle = Bundle()
            bundle.putInt("EXTRA_GALLERY_ITEM_POSITION", galleryItemPosition)
            fragment.arguments = bundle

            return fragment
        }
    }
    //-----------------------------------------------------------------------
    // endregion Companion object
    //-----------------------------------------------------------------------
}
