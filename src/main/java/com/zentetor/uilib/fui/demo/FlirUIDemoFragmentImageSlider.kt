/*
 * Demo screen that asks for storage read permission and, once it is held, loads a JPEG from a
 * fixed device path into an image slider. checkForPermission either requests the permission or
 * runs the given action. The request's result is not handled here, so the action runs only on a
 * later call made after the permission was granted. A tap on the clicker view shows the slider and
 * passes it the DC image data. That data is null when the file is missing or cannot be decoded.
 */
package com.zentetor.uilib.fui.demo

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.flirUiImageSlider.ImageData
import com.zentetor.uilib.component.fui.flirUiImageSlider.ImageSlider
import com.zentetor.uilib.component.fui.recycler.model.FileEntityType
import com.zentetor.uilib.component.fui.recycler.model.FlirFileEntity
import com.zentetor.uilib.component.fui.utils.show

import java.io.File
import java.util.Date

class FlirUIDemoFragmentImageSlider : Fragment(){
    companion object {
        fun newInstance(): FlirUIDemoFragmentImageSlider {
            return FlirUIDemoFragmentImageSlider()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.flir_ui_demo_fragment_ui_image_slider, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for the permission as soon as the view exists, so a later tap can run at once. The
        // empty action does nothing when the permission is already granted.
        checkForPermission {}

        requireView().findViewById<TextView>(R.id.clicker).setOnClickListener {
            checkForPermission {
                requireView().findViewById<View>(R.id.image_slider).show()

                val data = getDCImageFile()
                // Only the DC image is set; the first image keeps its default
                requireView().findViewById<ImageSlider>(R.id.image_slider).setImages(dcImage = data)
            }
        }
    }

    private fun checkForPermission(granted: () -> Unit) {
        if (!hasReadPermission()) {
            requestPermissionForStorage()
        } else {
            granted()
        }
    }

    private fun hasReadPermission(): Boolean {
        // getActivity()!! throws if the fragment is not attached to an activity.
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
     * Reads the first fixed path. Returns null when the file is absent or cannot be decoded.
     */
    private fun getIRImageFile(): Bitmap? {
        return getBitmapFromFile(File("/storage/emulated/0/FLIR/1.jpg"))
    }

    /**
     * Wraps the bitmap and a mock file entity in an anonymous ImageData subclass, or returns null
     * when no bitmap could be read.
     */
    private fun getDCImageFile(): ImageData? {
        getBitmapFromFile(File("/storage/emulated/0/FLIR/2.jpg")).let { dc ->
            return if (dc != null) {
                object : ImageData(mockFileEntity(), dc) {}
            } else {
                null
            }
        }
    }

    /**
     * Only decodes a file that exists. BitmapFactory.decodeFile also returns null when the data
     * cannot be decoded.
     */
    private fun getBitmapFromFile(file: File): Bitmap? {
        var bitmap: Bitmap? = null

        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        }

        return bitmap
    }

    private fun mockFileEntity(): FlirFileEntity {
        return FlirFileEntity("", "", "", "File_1.jpg", Date().time, FileEntityType.IMAGE,100.0,"JPG")
    }
}
