/*
 * Declares how an activity opens the image-details screen at a position in a gallery list, and how
 * a note is shown. The list, its items, the details view and the listener may all be null, while
 * the activity and fragmentManager are required.
 */
package com.zentetor.onelib.service

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.zentetor.onelib.provider.ImageDetailsProvider
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.zentetor.uilib.component.imagedetails.WelreRaImageDetailsView

import java.util.ArrayList

interface ImageDetailsService {
    fun showImageDetails(
        activity: AppCompatActivity,
        galleryItems: ArrayList<GalleryItem?>?,
        galleryItemPosition: Int,
        welreRaImageDetailsView: WelreRaImageDetailsView?,
        imageDetailsListener: ImageDetailsProvider.ActivityImageDetailsListener?,
        fragmentManager: FragmentManager
    )

    fun showNote(noteText: String)
}
