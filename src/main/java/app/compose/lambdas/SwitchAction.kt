/*
 * Runs one of many small actions behind a single Function0. The integer kind, fixed at
 * construction, selects a branch in invoke. That branch casts target to the type it expects and
 * performs its action. The actions close help screens and dialogs, run Runnables or Callables,
 * compile a Room statement, reset search filters, build adapters, read fragment arguments,
 * disconnect a network camera, and decode an image stream into a drawable. Only the two
 * constructor values are kept, so each call to invoke repeats the branch's side effects, and a
 * target of the wrong type fails with ClassCastException at the cast.
 */
package app.compose.lambdas

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.room.SharedSQLiteStatement
import coil.compose.AsyncImagePainter
import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.ExifUtils
import coil.decode.ImageSource
import coil.decode.ResourceMetadata
import coil.decode.isRotated
import coil.decode.isSwapped
import coil.request.Options
import coil.size.isOriginal
import coil.util.toPx
import coil.util.toSoftware
import com.bumptech.glide.Glide
import com.zentetor.welrera.ui.OnboardingActivity
import com.zentetor.welrera.ui.live.LiveActivity
import com.zentetor.onelib.compose.ui.InputFieldContainer
import com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment
import com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment
import com.zentetor.onelib.ui.helpsection.HowToUseFragment
import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.helpers.ThermalImageHelper
import com.zentetor.supportlib.thermalsdk.provider.ConnectToCameraProvider
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraRemoteProvider
import com.zentetor.uilib.component.fui.dialogs.DeferredAction
import com.zentetor.uilib.component.fui.dialogs.FlirUISelectFilesMenuOptionDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiBaseAnimationDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiFileFolderDetailsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiUploadFilesDialog
import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView
import com.zentetor.uilib.databinding.FlirUiLibrarySearchViewBinding
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidePhotoComparisonFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideResultDetailsFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideReviewFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionAdapter
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureInputFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideTemperatureResultFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.PhotoComparisonAdapter
import com.brarobex.flirguidancekmmprestudy.models.SurveyQuestionState
import com.brarobex.flirguidancekmmprestudy.models.TypicalFault
import d7.CapturingSource
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.concurrent.Callable
import mathutil.FloatRounding
import okio.buffer

/**
 * Kinds 0 through 28 have explicit branches; any other value, negative or above 28, falls to the
 * else branch, which treats target as a GuideTemperatureResultFragment.
 */
class SwitchAction(val target: Any?, val kind: Int) : Function0<Any?> {
    /**
     * The result is the branch's last expression: Unit for side-effect branches, or a value such
     * as an adapter, an Int, a compiled statement or a DecodeResult.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0 to 2 pass a back press to the fragment's host activity; requireActivity
            // throws IllegalStateException if the fragment is not attached.
            0 -> {
                (target as ConnectYourWelreRaFragment).requireActivity().onBackPressed()
            }
            1 -> {
                (target as WelreRaHelpCameraFragment).requireActivity().onBackPressed()
            }
            2 -> {
                (target as HowToUseFragment).requireActivity().onBackPressed()
            }
            3 -> {
                (target as Runnable).run()
            }
            // The Callable's return value becomes invoke's result, and anything it throws
            // propagates because nothing here catches it.
            4 -> {
                (target as Callable<*>).call()
            }
            // Builds the statement's SQL with createQuery and compiles it on the statement's own
            // database, so every call produces a fresh compiled statement.
            5 -> {
                val statement = target as SharedSQLiteStatement
                val query = statement.createQuery()
                statement.database.compileStatement(query)
            }
            // Returns the painter's current request without changing anything.
            6 -> {
                (target as AsyncImagePainter).request
            }
            // Applies the feature set matching the camera type of the helper's current image; the
            // explicit Unit keeps setFeatureSet's result from being returned.
            7 -> {
                (target as ThermalImageHelper).featureService.setFeatureSet(
                    (target as ThermalImageHelper).currentImage.welreRaCameraType
                )
                Unit
            }
            8 -> {
                (target as FlirUISelectFilesMenuOptionDialog).closeDialog()
            }
            // closeDialog runs before onClose; kind 10 follows the same order with onClose2.
            9 -> {
                (target as FlirUiBaseAnimationDialog).closeDialog()
                (target as FlirUiBaseAnimationDialog).onClose()
                Unit
            }
            10 -> {
                (target as FlirUiFileFolderDetailsDialog).closeDialog()
                (target as FlirUiFileFolderDetailsDialog).onClose2()
                Unit
            }
            11 -> {
                (target as DeferredAction).invoke()
                Unit
            }
            // Deselects all four filter buttons; the branch yields Unit because setSelected
            // returns nothing.
            12 -> {
                val binding: FlirUiLibrarySearchViewBinding =
                    (target as FlirUiLibrarySearchViewBinding)
                binding.btnFilterFolders.setSelected(false)
                binding.btnFilterImages.setSelected(false)
                binding.btnFilterVideos.setSelected(false)
                binding.btnFilterOtherFiles.setSelected(false)
            }
            // Returns a new adapter over the dialog's context and items; the adapter is only
            // created here, not attached to any view.
            13 -> {
                FlirUiUploadFilesDialog.ItemAdapter(
                    (target as FlirUiUploadFilesDialog).getContext(),
                    (target as FlirUiUploadFilesDialog).items
                )
            }
            // Decodes in two passes over one buffered source: a peeked pass reads only the bounds,
            // then the real decode consumes the stream. After each read, any exception recorded by
            // the capturing wrapper is rethrown, so a read failure surfaces as that error.
            14 -> {
                val opts: BitmapFactory.Options = BitmapFactory.Options()
                val options: Options = (target as BitmapFactoryDecoder).options
                val source: ImageSource = (target as BitmapFactoryDecoder).source
                val capture_Okio = CapturingSource(source.source())
                val source_Okio = capture_Okio.buffer()
                // First pass only reads the image bounds.
                opts.inJustDecodeBounds = true
                // Peeking leaves the buffer unconsumed, so the EXIF read and the final decode
                // still start at the first byte.
                BitmapFactory.decodeStream(source_Okio.peek().inputStream(), null, opts)
                capture_Okio.exception?.let { throw it }
                opts.inJustDecodeBounds = false
                val exifData = ExifUtils.getExifData(
                    opts.outMimeType,
                    source_Okio,
                    (target as BitmapFactoryDecoder).exifOrientationPolicy
                )
                capture_Okio.exception?.let { throw it }
                // The decoded bitmap is requested immutable.
                opts.inMutable = false
                if (options.colorSpace != null) {
                    opts.inPreferredColorSpace = options.colorSpace
                }
                opts.inPremultiplied = options.premultipliedAlpha
                var requestedConfig: Bitmap.Config = options.config
                // Flipping or rotating is undone afterwards by reverseTransformations, which needs
                // a software bitmap, so a hardware config is swapped for a software one.
                if (exifData.isFlipped || exifData.isRotated) {
                    requestedConfig = requestedConfig.toSoftware()
                }
                // RGB_565 is used only for JPEG data when ARGB_8888 was requested and the options
                // allow it; a PNG keeps ARGB_8888.
                if (options.allowRgb565 && (requestedConfig === Bitmap.Config.ARGB_8888) && (opts.outMimeType == "image/jpeg")) {
                    requestedConfig = Bitmap.Config.RGB_565
                }
                // A source that reports RGBA_F16 keeps F16 precision unless a hardware bitmap was
                // requested.
                opts.inPreferredConfig =
                    if ((opts.outConfig === Bitmap.Config.RGBA_F16) && (requestedConfig !== Bitmap.Config.HARDWARE)) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        requestedConfig
                    }
                val metadata = source.metadata
                // A resource at original size is scaled from the resource's density to the screen
                // density, so 160 dpi drawn on a 480 dpi screen comes out three times larger.
                if (metadata is ResourceMetadata && options.size.isOriginal) {
                    opts.inSampleSize = 1
                    opts.inScaled = true
                    opts.inDensity = metadata.density
                    opts.inTargetDensity = options.context.resources.displayMetrics.densityDpi
                } else if (opts.outWidth > 0 && opts.outHeight > 0) {
                    // Swapped orientation exchanges the axes: a stored 4000x3000 image rotated by
                    // 90 degrees is treated as 3000x4000.
                    val srcWidth: Int = if (exifData.isSwapped) {
                        opts.outHeight
                    } else {
                        opts.outWidth
                    }
                    val srcHeight: Int = if (exifData.isSwapped) {
                        opts.outWidth
                    } else {
                        opts.outHeight
                    }
                    val dstWidth: Int = if (options.size.isOriginal) {
                        srcWidth
                    } else {
                        options.size.width.toPx(options.scale)
                    }
                    val dstHeight: Int = if (options.size.isOriginal) {
                        srcHeight
                    } else {
                        options.size.height.toPx(options.scale)
                    }
                    // First reduces by an integer subsampling factor computed from the source and
                    // target sizes.
                    opts.inSampleSize = DecodeUtils.calculateInSampleSize(
                        srcWidth,
                        srcHeight,
                        dstWidth,
                        dstHeight,
                        options.scale
                    )
                    // Computes the scale still needed after subsampling. For example, 4000x3000
                    // sampled by 4 is 1000x750, and fitting that into 500x500 gives a multiplier
                    // of 0.5.
                    var multiplier = DecodeUtils.computeSizeMultiplier(
                        srcWidth / opts.inSampleSize.toDouble(),
                        srcHeight / opts.inSampleSize.toDouble(),
                        dstWidth.toDouble(),
                        dstHeight.toDouble(),
                        options.scale
                    )
                    // With inexact sizes allowed, the image is never enlarged; it can only shrink
                    // or stay as it is.
                    if (options.allowInexactSize) {
                        multiplier = multiplier.coerceAtMost(1.0)
                    }
                    val useExistingSourceImage = multiplier == 1.0
                    opts.inScaled = !useExistingSourceImage
                    // Scaling is expressed through the density ratio.
                    if (!useExistingSourceImage) {
                        if (multiplier > 1.0) {
                            // BitmapFactory scales by inTargetDensity divided by inDensity, so
                            // putting Int.MAX_VALUE on one side keeps the ratio precise. A
                            // multiplier of 2 gives inDensity 1073741824 against Int.MAX_VALUE,
                            // and 0.5 gives about 1073741824 over Int.MAX_VALUE.
                            opts.inDensity = FloatRounding.roundToInt(Int.MAX_VALUE / multiplier)
                            opts.inTargetDensity = Int.MAX_VALUE
                        } else {
                            opts.inDensity = Int.MAX_VALUE
                            opts.inTargetDensity = FloatRounding.roundToInt(Int.MAX_VALUE * multiplier)
                        }
                    }
                } else {
                    // When the bounds pass returned no positive size, the image is decoded without
                    // any sampling or scaling.
                    opts.inSampleSize = 1
                    opts.inScaled = false
                }
                // use closes the buffered source once the final decode has finished.
                val bitmap: Bitmap? = source_Okio.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, opts)
                }
                capture_Okio.exception?.let { throw it }
                // A null bitmap means BitmapFactory could not decode the data.
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // Setting the bitmap to the display density makes the BitmapDrawable's intrinsic
                // size equal its pixel size.
                bitmap.setDensity(options.context.resources.displayMetrics.densityDpi)
                val result: Bitmap = ExifUtils.reverseTransformations(bitmap, exifData)
                // The flag is true when the bitmap was subsampled or density-scaled, meaning it is
                // smaller or larger than the source.
                DecodeResult(
                    BitmapDrawable(options.context.resources, result),
                    opts.inSampleSize > 1 || opts.inScaled
                )
            }
            // Returns the target itself, typed as File.
            15 -> {
                target as File
            }
            16 -> {
                (target as OnboardingActivity).finish()
            }
            17 -> {
                // Logs the review-flow decision; when the service approves, it records the
                // rate-app analytics event before showing the review flow.
                val activity: LiveActivity = target as LiveActivity
                Log.d(
                    "LiveActivity",
                    "Should display rateMe flow: " + activity.firebaseService.shouldDisplayReviewFlow()
                )
                if (activity.firebaseService.shouldDisplayReviewFlow()) {
                    activity.analyticsService.eventRateApp()
                    activity.appReviewService.displayReviewFlow(activity)
                }
                Unit
            }
            18 -> {
                (target as InputFieldContainer).setInputText("")
            }
            19 -> {
                (target as ObservableEmitter<*>).onComplete()
            }
            // Returns the connectivity manager for the provider's context.
            20 -> {
                Constants.getConnectivityManager((target as ConnectToCameraProvider).context)
            }
            21 -> {
                // Blocks the calling thread for 250 ms, then disconnects and closes the camera;
                // the safe calls skip both steps when no camera is set.
                Thread.sleep(250L)
                (target as NetworkCameraRemoteProvider).camera?.disconnect()
                (target as NetworkCameraRemoteProvider).camera?.close()
                Unit
            }
            22 -> {
                (target as WelreRaGalleryView).showDefaultMenu()
                Unit
            }
            23 -> {
                // Returns a Glide request manager bound to the fragment's context; requireContext
                // throws if the fragment is detached.
                Glide.with((target as GuideDetailsFragment).requireContext())
            }
            // The selection callback is bound to the view model captured now, while the long-press
            // lambda reads the view model from the fragment each time it fires.
            24 -> {
                val fault: TypicalFault = (target as GuidePhotoComparisonFragment)
                    .viewModel
                    .currentState
                    .fault
                val model = (target as GuidePhotoComparisonFragment).viewModel
                PhotoComparisonAdapter(
                    fault,
                    model::photoSelected,
                    {
                        (target as GuidePhotoComparisonFragment).viewModel.photoLongPressed()
                    }
                )
            }
            // Kinds 25, 26, 28 and the else branch return the Int stored under arg_view_id; getInt
            // gives 0 if the key is absent, and requireArguments throws if no bundle was set.
            25 -> {
                (target as GuideResultDetailsFragment).requireArguments()
                    .getInt("arg_view_id")
            }
            26 -> {
                (target as GuideReviewFragment).requireArguments()
                    .getInt("arg_view_id")
            }
            // The adapter's callback switches the fragment to the FeedbackType survey state.
            27 -> {
                GuideSurveyQuestionAdapter(
                    {
                        (target as GuideSurveyQuestionFragment).changeViewSpecificState(
                            SurveyQuestionState.FeedbackType
                        )
                    }
                )
            }
            28 -> {
                (target as GuideTemperatureInputFragment).requireArguments()
                    .getInt("arg_view_id")
            }
            else -> {
                (target as GuideTemperatureResultFragment).requireArguments()
                    .getInt("arg_view_id")
            }
        }
    }
}
