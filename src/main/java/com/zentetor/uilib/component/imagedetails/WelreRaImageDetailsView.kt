/*
 * Full-screen details screen: a pager of image pages above a bottom sheet with file info, note,
 * location map and temperature rows. setImageComponents must run after construction and before
 * anything reads the lateinit collaborators; it builds the pager and fills in the start item. Each
 * page change clears the measurement rows and, for photos, asks ThermalImageInterface whether the
 * file is thermal, applying the layout only if that file is still shown. The view also implements
 * the pager's adapter listener, forwarding calls to its two interfaces and picking IR or DC
 * bitmaps from the toggle.
 */
package com.zentetor.uilib.component.imagedetails

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.MediaStoreSignature
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Both fall inside spotRows, which holds maxSpotsNr + 1 = 10 rows, indexes 0 to 9.
 */
const val HOT_SPOT_ROW_INDEX = 7
const val COLD_SPOT_ROW_INDEX = 8
/**
 * Zoom level for the animated camera in onMapReady.
 */
const val MAP_CAMERA_ZOOM = 15f

class WelreRaImageDetailsView : ConstraintLayout, OnMapReadyCallback, ImageDetailsPagerAdapter.ImageDetailsAdapterListener {

    /**
     * Each getter looks its view up by id on every access, so they work only after the
     * constructor's inflate.
     */
    private val bDC: TextView get() = findViewById(R.id.bDC)
    private val bIR: TextView get() = findViewById(R.id.bIR)
    private val bottomMenu: WelreRaImageDetailsBottomMenu get() = findViewById(R.id.bottomMenu)
    private val bottomNavigationContainer: LinearLayout get() = findViewById(R.id.bottomNavigationContainer)
    private val drawerFileDetails: View get() = findViewById(R.id.drawerFileDetails)
    private val fileDetails: View get() = findViewById(R.id.fileDetails)
    private val flMap: FrameLayout get() = findViewById(R.id.flMap)
    private val ivBack: ImageView get() = findViewById(R.id.ivBack)
    private val ivImageDetailsEdit: ImageView get() = findViewById(R.id.ivImageDetailsEdit)
    private val ivImageDetailsMenu: ImageView get() = findViewById(R.id.ivImageDetailsMenu)
    private val llDelete: LinearLayout get() = findViewById(R.id.llDelete)
    private val llFlirToolsShare: LinearLayout get() = findViewById(R.id.llFlirToolsShare)
    private val llImageDetails: LinearLayout get() = findViewById(R.id.llImageDetails)
    private val llImageMode: LinearLayout get() = findViewById(R.id.llImageMode)
    private val llPeek: LinearLayout get() = findViewById(R.id.llPeek)
    private val llShare: LinearLayout get() = findViewById(R.id.llShare)
    private val llTemperatures: LinearLayout get() = findViewById(R.id.llTemperatures)
    private val tvClose: TextView get() = findViewById(R.id.tvClose)
    private val tvDetailsTitle: TextView get() = findViewById(R.id.tvDetailsTitle)
    private val tvEditNote: TextView get() = findViewById(R.id.tvEditNote)
    private val tvNoTemperatureInfo: TextView get() = findViewById(R.id.tvNoTemperatureInfo)
    private val tvNote: TextView get() = findViewById(R.id.tvNote)
    private val tvTitle: TextView get() = findViewById(R.id.tvTitle)
    private val vEmissivity: WelreRaSpotRowView get() = findViewById(R.id.vEmissivity)
    private val vLocation: WelreRaSpotRowView get() = findViewById(R.id.vLocation)
    private val vpImages: ViewPager get() = findViewById(R.id.vpImages)

    /**
     * The shorter constructors delegate to the three-argument one, so inflation and listener setup
     * always run.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.flir_one_image_details_screen, this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Posted so llPeek has been measured; read immediately, its height would still be 0 and
        // the sheet would peek with no height.
        llPeek.post {
            BottomSheetBehavior.from(bottomNavigationContainer).peekHeight = llPeek.height
        }
        ivImageDetailsMenu.setOnClickListener {
            openBottomMenu()
        }
        tvClose.setOnClickListener { closeBottomMenu() }
        initViews()
    }

    private lateinit var imageDetailsViewListener: ImageDetailsViewListener
    /**
     * True means IR mode. getThermalBitmap and the edit button read it, and every page change
     * resets it to true.
     */
    private var irSelected: Boolean = true
    private lateinit var galleryItems: ArrayList<GalleryItem>
    private lateinit var thermalImageInterface: ThermalImageInterface
    private lateinit var imageDetailsPagerAdapter: ImageDetailsPagerAdapter
    /**
     * Assigned by showLocation only for non-zero coordinates, before getMapAsync, because
     * onMapReady reads it.
     */
    private lateinit var location: Location
    private val spotRows = mutableListOf<WelreRaSpotRowView>()
    private val rectangleRows = mutableListOf<WelreRaShapeView>()
    private val circleRows = mutableListOf<WelreRaShapeView>()
    /**
     * The loops in initViews run from 0 to the bound inclusive, giving 10 spot rows, 8 rectangle
     * rows and 8 circle rows; callers' indexes must stay within these counts or the list lookup
     * throws.
     */
    private val maxMeasurementsNr = 7
    private val maxSpotsNr = maxMeasurementsNr + 2
    /**
     * Marks the file whose details are on screen, so late thermal-check callbacks for earlier
     * pages can be discarded.
     */
    private var shownFilePath: String? = null

    private fun initViews() {
        // Rows are added in this order, so llTemperatures lists spots first, then rectangles, then
        // circles.
        for (i in 0..maxSpotsNr) {
            val spotRow = WelreRaSpotRowView(context)
            llTemperatures.addView(spotRow)
            spotRows.add(spotRow)
        }
        for (i in 0..maxMeasurementsNr) {
            val rectangleRow = WelreRaShapeView(context)
            llTemperatures.addView(rectangleRow)
            rectangleRows.add(rectangleRow)
        }
        for (i in 0..maxMeasurementsNr) {
            val circleRow = WelreRaShapeView(context)
            llTemperatures.addView(circleRow)
            circleRows.add(circleRow)
        }
    }

    private fun closeBottomMenu() {
        bottomMenu.visibility = View.GONE
    }

    private fun openBottomMenu() {
        bottomMenu.visibility = View.VISIBLE
    }

    /**
     * Stores the collaborators before initViewPager and onViewPagerImageChanged run, because both
     * read them. A repeat call keeps the existing adapter and only refreshes it.
     */
    fun setImageComponents(
        imageDetailsViewListener: ImageDetailsViewListener,
        galleryItems: ArrayList<GalleryItem>,
        galleryItemPosition: Int,
        thermalImageInterface: ThermalImageInterface,
        fragmentManager: FragmentManager
    ) {
        this.galleryItems = galleryItems
        this.thermalImageInterface = thermalImageInterface
        this.imageDetailsViewListener = imageDetailsViewListener
        initViewPager(galleryItems, galleryItemPosition, fragmentManager)
        // Each toggle acts only when the mode actually changes; notifyDataSetChanged then
        // recreates the pages, so each one asks getThermalBitmap again and gets the newly selected
        // kind.
        bIR.setOnClickListener {
            if (!irSelected) {
                setIrSelectedViews()
                imageDetailsPagerAdapter.notifyDataSetChanged()
            }
        }
        bDC.setOnClickListener {
            if (irSelected) {
                setDcSelectedViews()
                imageDetailsPagerAdapter.notifyDataSetChanged()
            }
        }
        ivBack.setOnClickListener {
            imageDetailsViewListener.onBackArrowPressed()
        }
        // The page listener reports only selections, so the starting item's details are filled in
        // directly here.
        onViewPagerImageChanged(galleryItemPosition)
    }

    private fun setIrSelectedViews() {
        bIR.setTextColor(ContextCompat.getColor(context, R.color.f1_white))
        bIR.setBackgroundResource(R.drawable.flir_one_left_rounded_black)
        bDC.setTextColor(ContextCompat.getColor(context, R.color.f1_black))
        bDC.setBackgroundResource(0)
        irSelected = true
    }

    private fun setDcSelectedViews() {
        bIR.setTextColor(ContextCompat.getColor(context, R.color.f1_black))
        bIR.setBackgroundResource(0)
        bDC.setTextColor(ContextCompat.getColor(context, R.color.f1_white))
        bDC.setBackgroundResource(R.drawable.flir_one_right_rounded_black)
        irSelected = false
    }

    private fun initViewPager(
        galleryItems: ArrayList<GalleryItem>,
        galleryItemPosition: Int,
        fragmentManager: FragmentManager
    ) {
        // The adapter and page listener are created once; a later call skips straight to the
        // refresh below.
        if (!this::imageDetailsPagerAdapter.isInitialized) {
            imageDetailsPagerAdapter = ImageDetailsPagerAdapter(
                context,
                galleryItems,
                fragmentManager,
            )
            vpImages.adapter = imageDetailsPagerAdapter
            vpImages.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    onViewPagerImageChanged(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Set after the adapter is attached so the index refers to an existing page.
            vpImages.currentItem = galleryItemPosition
        }
        imageDetailsPagerAdapter.notifyDataSetChanged()
    }

    /**
     * A page change forces IR mode back on, refreshing the pages if DC was active, and clears the
     * measurement rows before the new file's data arrives. Videos get their layout at once; photos
     * wait for the asynchronous thermal check.
     */
    private fun onViewPagerImageChanged(position: Int) {
        if (!irSelected) {
            setIrSelectedViews()
            imageDetailsPagerAdapter.notifyDataSetChanged()
        }
        val galleryItem = galleryItems[position]
        val filePath = galleryItem.filePath
        shownFilePath = filePath
        clearDetailsSections()
        if (galleryItem.isVideo) {
            setVideoLayout(galleryItem)
        } else {
            thermalImageInterface.isThermalFile(filePath) { isThermalFile ->
                // Layout changes are posted to the main thread, and only applied if this file is
                // still the one shown
                Handler(Looper.getMainLooper()).post {
                    // Example: the user swipes from file A to file B before A's check returns;
                    // shownFilePath is now B, so A's result is dropped.
                    if (shownFilePath == filePath) {
                        setPhotoLayout(filePath, isThermalFile)
                    }
                }
            }
        }
        tvTitle.text = galleryItem.createdAtFormatted
        fileDetails.findViewById<TextView>(R.id.tvFileName).text = galleryItem.fileName
        drawerFileDetails.findViewById<TextView>(R.id.tvFileName).text = galleryItem.fileName
        tvTitle.text = galleryItem.createdAtFormatted
        val fileInfo: String = if (galleryItem.isVideo) {
            context.getString(R.string.f1_video_info, galleryItem.fileSize, galleryItem.videoDuration, galleryItem.createdAtFormatted)
        } else {
            context.getString(R.string.f1_file_info, galleryItem.fileSize, galleryItem.createdAtFormatted)
        }
        // Keying the signature on modifiedAt makes Glide load a fresh thumbnail after the file
        // changes, instead of reusing a cached one.
        Glide.with(context).load(filePath)
            .signature(MediaStoreSignature("", galleryItem.modifiedAt, 0)).centerCrop().thumbnail()
            .into(fileDetails.findViewById<ImageView>(R.id.ivIrImage))
        fileDetails.findViewById<TextView>(R.id.tvFileInfo).text = fileInfo

        Glide.with(context).load(filePath)
            .signature(MediaStoreSignature("", galleryItem.modifiedAt, 0)).centerCrop().thumbnail()
            .into(drawerFileDetails.findViewById<ImageView>(R.id.ivIrImage))
        drawerFileDetails.findViewById<TextView>(R.id.tvFileInfo).text = fileInfo

        // Rebound on every page change so the share and delete actions capture the path of the
        // file now shown.
        llShare.setOnClickListener {
            imageDetailsViewListener.onSharePressed(filePath)
        }
        llDelete.setOnClickListener {
            showDeleteDialog(imageDetailsViewListener, filePath)
        }
    }

    private fun setVideoLayout(
        galleryItem: GalleryItem
    ) {
        tvDetailsTitle.text = context.getString(R.string.f1_video_details)
        llImageMode.hide()
        llImageDetails.remove()
        ivImageDetailsEdit.hide()
        vEmissivity.hide()
        // The location comes from the gallery item itself, formatted to six decimals by
        // getLocationFormatted.
        showLocation(galleryItem.location, getLocationFormatted(galleryItem.location))
        llFlirToolsShare.remove()
    }

    /**
     * Sets up the photo section. The thermal branch starts separate requests for the note, the
     * measurement fields, the location and the DC-only check, each updating its own views when it
     * answers. The non-thermal branch clears those sections and makes the edit actions show a
     * toast.
     */
    private fun setPhotoLayout(filePath: String, isThermalFile: Boolean) {
        tvDetailsTitle.text = context.getString(R.string.f1_image_details)
        llImageDetails.show()
        ivImageDetailsEdit.show()
        if (isThermalFile) {
            llFlirToolsShare.show()
            thermalImageInterface.getNote(filePath) {
                showNote(it)
            }
            imageDetailsViewListener.populateFields(filePath)
            imageDetailsViewListener.getLocation(filePath) { location, locationText ->
                showLocation(location, locationText)
            }
            tvEditNote.setOnClickListener {
                imageDetailsViewListener.onEditNoteButtonPressed(filePath)
            }
            ivImageDetailsEdit.setOnClickListener {
                imageDetailsViewListener.onEditButtonPressed(filePath, irSelected)
            }
            llFlirToolsShare.setOnClickListener {
                // The menu closes only when sharing goes ahead; otherwise a dialog offers the
                // store link.
                if (imageDetailsViewListener.isFlirToolsInstalled(context)) {
                    closeBottomMenu()
                    imageDetailsViewListener.onShareToFlirToolsPressed(filePath)
                } else showFlirToolsNotInstalledDialog(imageDetailsViewListener)
            }
            // DC-only files cannot switch modes, so the IR/DC toggle is hidden for them.
            thermalImageInterface.isDcOnly(filePath) { isDcOnlyFile ->
                if (isDcOnlyFile) llImageMode.hide() else llImageMode.show()
            }
        } else {
            // A null location takes the not-available branch of showLocation, so the text argument
            // is not shown.
            showLocation(null, "")
            llImageMode.hide()
            llImageDetails.remove()
            llFlirToolsShare.remove()
            tvNote.text = ""
            tvEditNote.setOnClickListener {
                showNotIRImageToast()
            }
            ivImageDetailsEdit.setOnClickListener {
                showNotIRImageToast()
            }
            llFlirToolsShare.setOnClickListener {
                showNotIRImageToast()
            }
        }
    }

    private fun showNotIRImageToast() {
        Toast.makeText(
            context,
            context.getString(R.string.toast_load_invalid_ir),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Formats each coordinate with six decimals, for example 59.3293 becomes "59.329300", using
     * the default locale's decimal separator; a null location gives an empty string.
     */
    private fun getLocationFormatted(location: Location?) =
        location?.let {
            val latitude = String.format("%.6f", it.latitude)
            val longitude = String.format("%.6f", it.longitude)
            context.getString(
                R.string.f1_location_coordinates_default, latitude, longitude
            )
        } ?: ""

    /**
     * The index picks one of the 8 pre-created rows (0 to 7) from the circle or rectangle list,
     * according to isCircle.
     */
    fun showShapeParamaterView(
        name: String,
        maxValue: String,
        minValue: String,
        averageValue: String,
        isCircle: Boolean = false,
        index: Int
    ) {
        if (isCircle) {
            circleRows[index].setDetails(
                name,
                maxValue,
                minValue,
                averageValue,
                isCircle
            )
            circleRows[index].show()
        } else {
            rectangleRows[index].setDetails(
                name,
                maxValue,
                minValue,
                averageValue,
                isCircle
            )
            rectangleRows[index].show()
        }
    }

    fun showEmissivity(value: String) {
        vEmissivity.setDetails(
            context.getString(R.string.f1_emissivity),
            value
        )
        vEmissivity.show()
    }

    /**
     * The index picks one of the 10 pre-created spot rows, 0 to 9.
     */
    fun addSpotView(
        title: String, value: String,
        isHotSpot: Boolean = false,
        isColdSpot: Boolean = false,
        outOfRange: Boolean,
        index: Int
    ) {
        spotRows[index].setDetails(
            title,
            value,
            isHotSpot,
            isColdSpot,
            outOfRange
        )
        spotRows[index].show()
    }

    /**
     * The install button dismisses the dialog, then delegates opening the store page to the
     * listener.
     */
    private fun showFlirToolsNotInstalledDialog(imageDetailsViewListener: ImageDetailsViewListener) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.f1_install)
        builder.setMessage(R.string.f1_flir_tools_not_installed)
            .setPositiveButton(R.string.f1_install
            ) { dialog, _ ->
                dialog.dismiss()
                imageDetailsViewListener.openFlirToolsStoreLink()
            }
            .setNegativeButton(R.string.f1_cancel
            ) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * On confirmation the bottom menu is closed before the listener is told to delete the file.
     */
    private fun showDeleteDialog(
        imageDetailsViewListener: ImageDetailsViewListener,
        filePath: String
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.f1_delete_file)
        builder.setMessage(R.string.f1_delete_file_confirmation)
            .setPositiveButton(R.string.f1_delete
            ) { dialog, _ ->
                dialog.dismiss()
                closeBottomMenu()
                imageDetailsViewListener.onDeleteFileConfirmed(filePath)
            }
            .setNegativeButton(R.string.f1_cancel
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Only the measurement rows are removed here; emissivity, location and the no-measurements
     * text are handled elsewhere.
     */
    private fun clearDetailsSections() {
        spotRows.forEach {
            it.remove()
        }
        rectangleRows.forEach {
            it.remove()
        }
        circleRows.forEach {
            it.remove()
        }
    }

    fun showNoMeasurementsText() {
        tvNoTemperatureInfo.show()
    }

    fun hideNoMeasurementsText() {
        tvNoTemperatureInfo.remove()
    }

    /**
     * A coordinate of exactly 0.0 on either axis counts as missing: (0.0, 12.5) shows "not
     * available" and removes the map. The location field is stored before getMapAsync, because
     * onMapReady reads it.
     */
    private fun showLocation(location: Location?, locationText: String) {
        if (location != null && location.latitude != 0.0 &&
            location.longitude != 0.0
        ) {
            this.location = location
            getMapView().getMapAsync(this)
            vLocation.setDetails(
                context.getString(R.string.f1_coordinates),
                locationText
            )

            flMap.show()
        } else {
            flMap.remove()
            vLocation.setDetails(
                context.getString(R.string.f1_coordinates),
                context.getString(R.string.f1_not_available)
            )
        }
    }

    /**
     * clear drops the previous file's marker; the camera jumps to the point, then animates to
     * MAP_CAMERA_ZOOM.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.clear()
        val latLng = LatLng(location.latitude, location.longitude)

        googleMap.addMarker(MarkerOptions().position(latLng))
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        googleMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(latLng)
                    .zoom(MAP_CAMERA_ZOOM)
                    .build()
            )
        )
    }

    /**
     * An empty note switches the button to the add label with a plus icon and gray text; any other
     * note shows the edit label and black text.
     */
    fun showNote(note: String) {
        if (note.isNotEmpty()) {
            tvEditNote.text = context.getString(R.string.f1_edit)
            tvNote.setTextColor(ContextCompat.getColor(context, R.color.f1_black))
            tvEditNote.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.flir_one_ic_image_details_edit,
                0, 0, 0
            )
        } else {
            tvEditNote.text = context.getString(R.string.f1_add_note)
            tvNote.setTextColor(ContextCompat.getColor(context, R.color.f1_subtitle_gray))
            tvEditNote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.f1_plus_black, 0, 0, 0)
        }
        tvNote.text = note
    }

    /**
     * Callbacks supplied by the host screen through setImageComponents.
     */
    interface ImageDetailsViewListener {
        fun onBackArrowPressed()

        fun onVideoPressed(filePath: String)

        fun onImagePressed(thermalBitmap: Bitmap)

        fun onEditButtonPressed(filePath: String, irSelected: Boolean)

        fun onEditNoteButtonPressed(filePath: String)

        fun onSharePressed(filePath: String)

        fun onShareToFlirToolsPressed(filePath: String)

        fun onDeleteFileConfirmed(filePath: String)

        fun populateFields(filePath: String)

        fun isFlirToolsInstalled(context: Context): Boolean

        fun openFlirToolsStoreLink()

        fun getLocation(filePath: String, callback: (location: Location?, locationText: String) -> Unit)

        fun drawOverlay(filePath: String, overlay: ViewGroup, doesF1HasPalette: Boolean)
    }

    /**
     * Asynchronous file queries, each answering through its callback; onViewPagerImageChanged
     * posts the isThermalFile result to the main looper before using it.
     */
    interface ThermalImageInterface {
        fun isThermalFile(filePath: String, callback: (isThermalFile: Boolean) -> Unit)

        fun getIrBitmap(filePath: String, callback: (thermalBitmap: Bitmap, isThermalFile: Boolean) -> Unit)

        fun getDcBitmap(filePath: String, callback: (thermalBitmap: Bitmap, isThermalFile: Boolean) -> Unit)

        fun getNote(filePath: String, callback: (note: String) -> Unit)

        fun saveThermalImageWithIronPalette(filePath: String, thumbnailBitmap: Bitmap)

        fun isDcOnly(filePath: String, callback: (isDcOnlyFile: Boolean) -> Unit)
    }

    fun getMapView(): MapView = findViewById(R.id.mapView)

    /**
     * Only the current page follows the IR/DC toggle; other pages always get IR. For example, in
     * DC mode on page 3, page 4 being built next to it receives the IR bitmap.
     */
    override fun getThermalBitmap(
        position: Int,
        filePath: String,
        callback: (thermalBitmap: Bitmap, isThermalFile: Boolean) -> Unit
    ) {
        if (position == vpImages.currentItem) {
            if (irSelected) thermalImageInterface.getIrBitmap(filePath, callback) else
                thermalImageInterface.getDcBitmap(filePath, callback)
        } else thermalImageInterface.getIrBitmap(filePath, callback)
    }

    override fun onVideoPressed(filePath: String) {
        imageDetailsViewListener.onVideoPressed(filePath)
    }

    override fun onImagePressed(thermalBitmap: Bitmap) {
        imageDetailsViewListener.onImagePressed(thermalBitmap)
    }

    override fun drawOverlay(filePath: String, overlay: ViewGroup, doesF1HasPalette: Boolean) {
        imageDetailsViewListener.drawOverlay(filePath, overlay, doesF1HasPalette)
    }

    override fun isThermalImage(filePath: String, callback: (isThermalFile: Boolean) -> Unit) {
        thermalImageInterface.isThermalFile(filePath, callback)
    }

    /**
     * Puts the composite into both thumbnails before forwarding it for saving, so the detail
     * panels show the newly rendered image.
     */
    override fun saveThermalImageWithIronPalette(filePath: String, thumbnailBitmap: Bitmap) {
        Glide.with(context).load(thumbnailBitmap).centerCrop().thumbnail()
            .into(fileDetails.findViewById<ImageView>(R.id.ivIrImage))
        Glide.with(context).load(thumbnailBitmap).centerCrop().thumbnail()
            .into(drawerFileDetails.findViewById<ImageView>(R.id.ivIrImage))
        thermalImageInterface.saveThermalImageWithIronPalette(filePath, thumbnailBitmap)
    }
}
