/*
 * Hosts an editor for one stored picture: the path arrives in the fragment arguments and is
 * decoded only to choose a 4:3 or 3:4 frame. The editing itself is left to ImageEditService, which
 * calls back through the ImageEditListener methods here. Services are fetched from the
 * application's DI in onViewCreated, so they cannot be used before the view exists. Leaving the
 * editor sets a fragment result under IMAGE_EDIT_REQUEST_KEY and then pops the back stack: true
 * after onChangesSaved, false after onDontSaveChangesPressed. A save that needs write access first
 * launches the system intent sender and resumes in onActivityResult.
 */
package com.zentetor.onelib.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.zentetor.torteno.di.DI
import com.zentetor.onelib.databinding.FragmentImageEditBinding
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.supportlib.thermalsdk.service.FeatureService
import com.zentetor.supportlib.thermalsdk.service.ImageEditListener
import com.zentetor.supportlib.thermalsdk.service.ImageEditService
import com.zentetor.supportlib.thermalsdk.service.MeasurementsService
import app.firmware2.DeferredTask

/**
 * Argument key for the image file path; newInstance writes it and onViewCreated reads it back.
 */
const val EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH"
/**
 * Used as the request code of the write-permission intent sender, not as a result code, and
 * matched again in onActivityResult.
 */
const val RESULT_OVERWRITE_FILE = 2101

class ImageEditFragment : Fragment(), ImageEditListener {
    companion object {
        /**
         * The parent listens on this key; the boolean under IMAGE_EDIT_BUNDLE_KEY is true when
         * changes were saved and false when they were discarded.
         */
        const val IMAGE_EDIT_REQUEST_KEY = "image_edit_request_key"
        const val IMAGE_EDIT_BUNDLE_KEY = "image_edit_bundle_key"

        /**
         * The path goes into arguments rather than a field so it survives the fragment being
         * recreated; onViewCreated asserts it is present with !!.
         */
        @JvmStatic
        fun newInstance(imagePath: String): ImageEditFragment {
            return ImageEditFragment().apply {
                val bundle = Bundle().apply {
                    putString(EXTRA_IMAGE_PATH, imagePath)
                }
                arguments = bundle
            }
        }
    }

    lateinit var viewBinding: FragmentImageEditBinding
    lateinit var imageEditService: ImageEditService
    lateinit var measurementsService: MeasurementsService
    private lateinit var welreRaCameraService: WelreRaCameraService
    private lateinit var featureService: FeatureService
    private lateinit var analyticsService: AnalyticsService
    lateinit var imagePath: String
    /**
     * Captured when the instance is constructed, so session length counts from construction, not
     * from the first resume; for example, created at 10,000 ms and stopped at 25,500 ms reports
     * 15,500.
     */
    private val openedAtMillis: Long = System.currentTimeMillis()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Waits for the next layout pass so the service sees the view measured in the new
        // orientation; the listener then removes itself so it fires once per change.
        viewBinding.f1ImageEditView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                imageEditService.onOrientationChange()

                viewBinding.f1ImageEditView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment's lifecycle, so the callback is only active while the fragment is
        // started; unsaved changes get a confirm dialog, otherwise the editor closes as a discard.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (imageEditService.hasChanges()) {
                        imageEditService.showConfirmDialog();
                    } else {
                        onDontSaveChangesPressed()
                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentImageEditBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Editing allows free rotation, and onPause locks the activity back to portrait when
        // leaving.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun getActivityContext(): Context {
        return requireContext()
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop, and each value is the total since construction, so a later stop
        // reports a longer span.
        analyticsService.eventEditImageSession((System.currentTimeMillis() - openedAtMillis).toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        measurementsService = (requireActivity().application as DI).getService(MeasurementsService::class.java)
        imageEditService = (requireActivity().application as DI).getService(ImageEditService::class.java)
        welreRaCameraService =
            (activity?.application as DI).getService(WelreRaCameraService::class.java)
        featureService = (requireActivity().application as DI).getService(FeatureService::class.java)
        analyticsService = (requireActivity().application as DI).getService(AnalyticsService::class.java)

        imagePath = arguments?.getString(EXTRA_IMAGE_PATH)!!

        val bitmap = BitmapFactory.decodeFile(imagePath)

        // Landscape pictures get a 4:3 frame and anything else, square included, gets 3:4: 640x480
        // gives 4:3, while 480x480 gives 3:4.
        if (bitmap.width > bitmap.height) {
            (viewBinding.f1ImageEditView.getPictureImageView().layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                "4:3"
        } else {
            (viewBinding.f1ImageEditView.getPictureImageView().layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                "3:4"
        }

        // Queued on the view's message queue, so it runs on the UI thread after the ratio change
        // above has been applied to the layout params.
        viewBinding.f1ImageEditView.post(DeferredTask(5, this))

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onPause() {
        super.onPause()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Both overrides only forward to the ImageEditListener implementations.
     */
    override fun onEditingMeasurementList(isEditing: Boolean) {
        super.onEditingMeasurementList(isEditing)
    }

    override fun onIrScaleVisibility(visible: Boolean) {
        super.onIrScaleVisibility(visible)
    }

    override fun onDontSaveChangesPressed() {
        // Clears the shared measurement state before reporting false and popping back.
        measurementsService.clearMeasurements()
        setFragmentResult(IMAGE_EDIT_REQUEST_KEY, bundleOf(IMAGE_EDIT_BUNDLE_KEY to false))
        parentFragmentManager.popBackStack()
    }

    override fun showWritePermissionDialog(writeIntentSender: IntentSender) {
        try {
            // The answer to the system write-access prompt returns through onActivityResult under
            // RESULT_OVERWRITE_FILE; if sending fails, the exception is only printed and no save
            // follows.
            startIntentSenderForResult(writeIntentSender,
                RESULT_OVERWRITE_FILE, null, 0,0,0, null)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    override fun onChangesSaved(filePath: String) {
        imageEditService.sendImageChangedAnalyticsEvent()
        // Posted to the main looper so the fragment result and back-stack pop run on the main
        // thread, whichever thread reports the save.
        Handler(Looper.getMainLooper()).post {
            setFragmentResult(IMAGE_EDIT_REQUEST_KEY, bundleOf(IMAGE_EDIT_BUNDLE_KEY to true))
            parentFragmentManager.popBackStack()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a granted overwrite with the matching request code retries the save; a cancelled
        // prompt leaves the editor open with its changes.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_OVERWRITE_FILE) {
            imageEditService.savePicture()
        }
    }
}
