/*
 * Shows the local gallery of captured images and videos with each file's upload status, and
 * reloads it when files change. onAttach pulls the services from the application's DI container
 * and registers listeners, which onDetach removes again. onStart either restores the saved grid or
 * asks for storage permission, which leads to a reload or to the permission prompt. onViewCreated
 * hands the gallery view and three callbacks to GalleryService: one for tapping an item, one for
 * refreshing, and one for upload progress. Loading and refreshing run as coroutines on
 * Dispatchers.IO, which work on this fragment and its galleryItems list.
 */
package com.zentetor.onelib.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.GalleryLoadCoroutine
import app.ui.callbacks.GalleryRefreshCoroutine
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.databinding.GalleryFragmentBinding
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.NavigateToImageDetailsListener
import com.zentetor.onelib.provider.RefreshGalleryListener
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.onelib.retrofit.FileUploadProgressListener.UploadStatus
import com.zentetor.onelib.service.GalleryFilesService
import com.zentetor.onelib.service.GalleryService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.MixPanelAnalyticsService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.imagedetails.ImageDetailsFragment
import com.zentetor.onelib.viewmodel.CloudAccountViewModel
import com.zentetor.supportlib.service.PermissionService
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.zentetor.uilib.component.galleryscreen.RecyclerViewAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

const val EXTRA_GALLERY_ITEM_POSITION = "EXTRA_GALLERY_ITEM_POSITION"

/**
 * The GalleryFragment displays the captured images and videos together with their upload status.
 */
class GalleryFragment :
        FlirUiBaseFragment<GalleryFragmentBinding>(GalleryFragmentBinding::inflate),
    GalleryFilesService.StoragePermissionListener {

    /**
     * These services are set in onAttach, so reading any of them before attach throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var galleryService: GalleryService
    internal lateinit var galleryFilesService: GalleryFilesService
    internal lateinit var permissionService: PermissionService
    internal lateinit var internetConnectionService: InternetConnectionService
    internal lateinit var settingsService: SettingsService
    internal lateinit var lambdaApiService: LambdaApiService
    internal lateinit var mixPanelAnalyticsService: MixPanelAnalyticsService
    /**
     * Registered in onAttach because the Activity Result API needs launchers to be registered
     * before the fragment reaches STARTED.
     */
    private lateinit var startForDeleteFilesResult: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance.
     */
    private val cloudAccountViewModel: CloudAccountViewModel by activityViewModels()
    /**
     * The host activity itself, cast in onAttach. A host that does not implement
     * LiveActivityListener fails there with ClassCastException.
     */
    private lateinit var liveActivityListener: LiveActivityListener

    /**
     * Indexed by position when an item is tapped and matched by filePath in
     * setGalleryItemsAndUploadStatus. onStart reloads whenever it is empty.
     */
    var galleryItems: MutableList<GalleryItem> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails with an exception if there is no activity or its application is not a DI.
        val di = activity?.application as DI
        galleryService = di.getService(GalleryService::class.java)
        galleryFilesService = di.getService(GalleryFilesService::class.java)
        permissionService = di.getService(PermissionService::class.java)
        internetConnectionService = di.getService(InternetConnectionService::class.java)
        settingsService = di.getService(SettingsService::class.java)
        lambdaApiService = di.getService(LambdaApiService::class.java)
        mixPanelAnalyticsService = di.getService(MixPanelAnalyticsService::class.java)

        // Paired with the removal in onDetach so the service stops getting connectivity events
        // once the fragment is gone.
        internetConnectionService.addInternetConnectionListener(galleryService)
        // The result is ignored. The gallery is rescanned after the delete dialog returns, whether
        // or not the user confirmed.
        startForDeleteFilesResult =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { refreshGalleryFiles() }

        galleryService.setStartForDeleteFileResult(startForDeleteFilesResult)
        liveActivityListener = context as LiveActivityListener
        // true adds the listener here. onDetach passes false to remove it.
        galleryService.addRemoveLambdaLogoutListener(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so a refresh request posted by ImageDetailsFragment
        // is delivered once this fragment is started again.
        parentFragmentManager.setFragmentResultListener(
            ImageDetailsFragment.REFRESH_GALLERY_REQUEST_KEY,
            this
        ) { _, _ -> refreshGalleryFiles() }

    }

    override fun onDetach() {
        // Cleanup runs before super.onDetach while the services are still set, undoing what
        // onAttach registered.
        galleryFilesService.dispose()
        internetConnectionService.removeInternetConnectionListener(galleryService)
        galleryService.addRemoveLambdaLogoutListener(false)
        super.onDetach()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so PermissionService can resolve the request it started.
        permissionService.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Resume the last saved gallery state if nothing changed, otherwise check the storage permission
     * and show the loading indicator.
     * This is triggered when the GalleryFragment starts.
     */
    override fun onStart() {
        super.onStart()
        // Example: with an unmodified folder and 12 items, the saved grid is resumed. With an
        // empty list, the folder is always loaded again, even if unmodified.
        if (!galleryFilesService.wasModifiedSinceLastUpdate() && galleryItems.isNotEmpty()) {
            viewBinding.welreRaGalleryView.resumeLastSavedState()
        } else {
            // Passes this fragment as the listener. A denial arrives in onStoragePermissionDenied.
            galleryFilesService.checkStoragePermission(this)
            viewBinding.pbLoading.show()
        }
    }

    // save the state of the gallery view so that it can be resumed when the user
    // navigates back to the screen.
    override fun onStop() {
        super.onStop()
        // Paired with resumeLastSavedState in onStart.
        viewBinding.welreRaGalleryView.saveState()
    }

    /**
     * @see GalleryFilesService.StoragePermissionListener.onStoragePermissionDenied
     */
    override fun onStoragePermissionDenied() {
        viewBinding.welreRaGalleryView.showStoragePermission()
        // Hides the spinner that onStart showed, since no load will follow.
        viewBinding.pbLoading.remove()
    }

    /**
     * Notify the gallery adapter that its data changed, if the fragment can still be updated.
     */
    internal class GalleryAdapterRefresher(private val fragment: GalleryFragment) : Runnable {
        override fun run() {
            if (fragment.isSafe()) {
                // Rebinds every row. If no adapter has been set yet, nothing happens.
                fragment.viewBinding.welreRaGalleryView.viewBinding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }


    /**
     * Find and set upload status for each item.
     *
     * @param galleryFiles List of files in gallery directory.
     */
    fun setGalleryItemsAndUploadStatus(galleryFiles: List<LocalFileEntry>) {
        // The checks run in order and later ones overwrite earlier ones. An entry both uploaded
        // and failed ends as ERROR, and a job-tracked entry ends as FINALIZING or IN_QUEUE
        // whatever came before. Entries with no matching item are skipped, and items with no entry
        // keep their status.
        galleryFiles.forEach { localFileEntry ->
            val galleryItem = galleryItems.find { it.filePath == localFileEntry.path }
            if (localFileEntry.inQueueForUpload || localFileEntry.inProgress) {
                galleryItem?.uploadStatus = GalleryItem.UploadStatus.IN_QUEUE
            }
            if (localFileEntry.isUploaded) {
                galleryItem?.uploadStatus = GalleryItem.UploadStatus.COMPLETED
            }
            if (localFileEntry.failedToUpload) {
                galleryItem?.uploadStatus = GalleryItem.UploadStatus.ERROR
            }
            if (localFileEntry.jobTracked) {
                // Connectivity is judged under the user's mobile-data setting. Without it, a
                // tracked job is shown as still queued.
                if (internetConnectionService.hasInternetConnectivity(settingsService.loadUseMobileData())) {
                    galleryItem?.uploadStatus = GalleryItem.UploadStatus.FINALIZING
                } else {
                    galleryItem?.uploadStatus = GalleryItem.UploadStatus.IN_QUEUE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three listener objects below are how GalleryService calls back into this fragment.
        galleryService.setWelreRaGalleryView(
            viewBinding.welreRaGalleryView,
            (activity as AppCompatActivity),
            cloudAccountViewModel,
            this,
            object : NavigateToImageDetailsListener {

                override fun navigateToImageDetails(tappedItemPosition: Int) {
                    val imageDetailsFragment = ImageDetailsFragment.newInstance(tappedItemPosition)
                    parentFragmentManager.switchFragment(liveActivityListener.fragmentContainerId, imageDetailsFragment, false, true)
                    // The event is logged after the navigation is started. The position must be
                    // valid in galleryItems.
                    if (galleryItems.get(tappedItemPosition).isVideo) {
                        mixPanelAnalyticsService.eventVideoViewed()
                    } else {
                        mixPanelAnalyticsService.eventImageViewed()
                    }
                }
            },
            object : RefreshGalleryListener {
                override fun refreshGallery(rescanFolder: Boolean) {
                    // Runs GalleryRefreshCoroutine on the IO dispatcher. lifecycleScope cancels it
                    // when the fragment is destroyed.
                    lifecycleScope.launch(Dispatchers.IO, block = GalleryRefreshCoroutine(rescanFolder, this@GalleryFragment))
                }
            },
            object : FileUploadProgressListener {
                override fun uploadProgress(fileName: String, progress: Int, status: UploadStatus) {
                    // Progress can arrive after the view is gone, so the update is dropped unless
                    // isSafe holds.
                    if (isSafe()) {
                        viewBinding.welreRaGalleryView.viewBinding.recyclerView.adapter?.let {
                            // Assumes the gallery's adapter is a RecyclerViewAdapter. Any other
                            // adapter throws ClassCastException.
                            val adapter = it as RecyclerViewAdapter
                            when (status) {
                                UploadStatus.UPLOADING -> adapter.setUploadProgress(fileName, progress)
                                UploadStatus.ERROR -> adapter.errorUploading(fileName)
                                UploadStatus.DONE -> adapter.doneUploading(fileName)
                                // An empty file name calls the no-argument cancelUpload instead of
                                // the overload for one file.
                                UploadStatus.CANCELED -> if (fileName.isEmpty()) {
                                    adapter.cancelUpload()
                                } else {
                                    adapter.cancelUpload(fileName)
                                }
                                UploadStatus.FINALIZING -> adapter.finalizingUpload(fileName)
                            }
                        }
                    }
                }
            })
    }

    override fun refreshGalleryFiles() {
        // Hides the permission prompt first, since a reload is only requested once storage can be
        // read.
        viewBinding.welreRaGalleryView.hideStoragePermission()
        // Loading runs on the IO dispatcher inside lifecycleScope, so it is cancelled along with
        // the fragment.
        lifecycleScope.launch(Dispatchers.IO) {
            // The folder is scanned again and the grid filled from it, while refreshGallery lets
            // the caller choose.
            GalleryLoadCoroutine(this@GalleryFragment).load()
        }
    }

}
