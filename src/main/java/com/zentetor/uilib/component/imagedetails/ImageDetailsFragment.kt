/*
 * Shows one gallery item as a pager page: a video preview with a play icon, or a photo whose frame
 * ratio is set from its decoded pixels. Every outside request goes through
 * ImageDetailsAdapterListener, taken from the context in onAttach. For photos the fragment asks
 * the listener whether the file is thermal. For thermal files it then fetches a bitmap, shows it
 * with Glide, waits for the image view to lay out, and has the listener draw measurements into the
 * overlay. createOverlayBitmap captures the picture plus overlay for taps and, when
 * doesF1HasPalette is false, for saving.
 */
package com.zentetor.uilib.component.imagedetails

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.zentetor.uilib.databinding.ImageDetailsMeasurementsBinding

/**
 * Bundle keys written by newInstance and read back by setDetails; both sides must use the same
 * constants.
 */
const val ARG_GALLERY_ITEM = "ARG_GALLERY_ITEM"
const val ARG_GALLERY_ITEM_POSITION = "ARG_GALLERY_ITEM_POSITION"
class ImageDetailsFragment: Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, since it is lateinit.
     */
    lateinit var binding: ImageDetailsMeasurementsBinding
    lateinit var imageDetailsAdapterListener: ImageDetailsPagerAdapter.ImageDetailsAdapterListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the context does not implement the listener; it
        // must succeed before onViewCreated, because setDetails uses the listener right away.
        imageDetailsAdapterListener = context as ImageDetailsPagerAdapter.ImageDetailsAdapterListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ImageDetailsMeasurementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDetails()
    }

    companion object {
        /**
         * Arguments survive fragment recreation by the state pager adapter; position is later
         * passed to getThermalBitmap so the listener can tell whether this page is the current
         * one.
         */
        fun newInstance(galleryItem: GalleryItem, position: Int): ImageDetailsFragment {
            val bundle = Bundle().apply {
                putParcelable(ARG_GALLERY_ITEM, galleryItem)
                putInt(ARG_GALLERY_ITEM_POSITION, position)
            }
            return ImageDetailsFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun setDetails() {
        // The !! throws when arguments are missing; a missing item also yields null and throws,
        // while a missing position would come back as 0 from getInt.
        val galleryItem = arguments?.getParcelable<GalleryItem>(ARG_GALLERY_ITEM)!!
        val position = arguments?.getInt(ARG_GALLERY_ITEM_POSITION)!!
        val imageView = binding.ivPicture
        val measurementsOverlay = binding.touchView
        val filePath = galleryItem.filePath
        val llWatermark = binding.llWatermark

        // Video branch: no thermal lookup is made, the tap opens the video through the listener,
        // and the watermark is hidden.
        if (galleryItem.isVideo) {
            Glide.with(requireContext())
                .load(filePath)
                .fitCenter()
                .into(imageView)

            imageView.setOnClickListener {
                imageDetailsAdapterListener.onVideoPressed(filePath)
            }
            binding.ivPlay.show()
            llWatermark.hide()
        } else {
            // The file is decoded only to compare its sides: 640x480 gives "4:3", and 480x640 or a
            // square 480x480 gives "3:4"; a null bitmap (undecodable file) leaves the ratio
            // unchanged.
            val bitmap = BitmapFactory.decodeFile(filePath)
            bitmap?.apply {
                if (width > height) {
                    (imageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "4:3"
                } else {
                    (imageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:4"
                }
            }

            // The play icon is removed in both outcomes; only the thermal outcome shows the
            // watermark and goes on to the overlay path.
            imageDetailsAdapterListener.isThermalImage(filePath) { isThermal ->
                binding.ivPlay.remove()
                if (isThermal) {
                    llWatermark.show()
                    // Position travels with the request so the listener can choose which bitmap
                    // kind to return for this page.
                    imageDetailsAdapterListener.getThermalBitmap(position, filePath) { thermalBitmap, doesF1HasPalette ->
                        drawOverlay(imageView, thermalBitmap, filePath, measurementsOverlay, doesF1HasPalette)
                    }
                } else {
                    llWatermark.hide()
                    // Loading is moved to the UI thread because this branch runs inside the
                    // listener's callback.
                    requireActivity().runOnUiThread {
                        Glide.with(requireContext())
                            .load(filePath)
                            .into(imageView)
                    }
                }
            }
        }
    }

    // Runs the callback once, after the view's next layout pass.
    private inline fun <T : View> T.waitForMeasurement(crossinline callback: (T) -> Unit) {
        // Global layout fires on every layout pass, so the listener removes itself first to make
        // the callback run exactly once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@waitForMeasurement.viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback(this@waitForMeasurement)
            }
        })
    }

    /**
     * Loads the thermal bitmap into the image view and, once Glide reports it ready, waits for the
     * next layout so the view's size reflects the new drawable before the listener draws the
     * overlay into measurementsOverlay.
     */
    private fun drawOverlay(imageView: ImageView, thermalImage: Bitmap, filePath: String, measurementsOverlay: ConstraintLayout, doesF1HasPalette: Boolean) {
        Glide.with(requireContext())
            .load(thermalImage)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failure is only logged; returning false lets Glide go on with its normal
                    // error handling for the target.
                    e?.printStackTrace()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageView.waitForMeasurement {
                        imageDetailsAdapterListener.drawOverlay(
                            filePath,
                            measurementsOverlay,
                            doesF1HasPalette
                        )
                        // The composite is captured at tap time, so the tap reflects whatever the
                        // overlay shows then.
                        imageView.setOnClickListener {
                            imageDetailsAdapterListener.onImagePressed(
                                createOverlayBitmap(
                                    imageView,
                                    binding.flOverlay
                                )
                            )
                        }
                        // Without a palette, the composite is saved once; post defers the capture
                        // until after the overlay views added by drawOverlay have been laid out.
                        if (!doesF1HasPalette) {
                            measurementsOverlay.post {
                                imageDetailsAdapterListener.saveThermalImageWithIronPalette(
                                    filePath,
                                    createOverlayBitmap(imageView, binding.flOverlay)
                                )
                            }
                        }
                    }
                    // Returning false lets Glide still set the drawable into the image view.
                    return false
                }
            }).into(imageView)
    }

    /**
     * Draws the picture and then the overlay onto one canvas at its origin, so the overlay sits on
     * top and the bitmap takes the overlay's size; a zero width or height (overlay not yet laid
     * out) makes createBitmap throw.
     */
    private fun createOverlayBitmap(ivPicture: ImageView, overlayView: ViewGroup): Bitmap {
        val overlayBitmap: Bitmap = Bitmap.createBitmap(overlayView.width, overlayView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(overlayBitmap)
        ivPicture.draw(canvas)
        overlayView.draw(canvas)

        return overlayBitmap
    }
}
