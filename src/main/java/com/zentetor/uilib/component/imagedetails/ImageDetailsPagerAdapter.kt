/*
 * Gives a ViewPager one ImageDetailsFragment per gallery item, passing the item and its index;
 * only the current page is resumed. Because getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged discards and recreates the pages, so they fetch their bitmaps again. The
 * nested interface is the set of calls those pages make back to their host.
 */
package com.zentetor.uilib.component.imagedetails

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zentetor.uilib.component.galleryscreen.GalleryItem

class ImageDetailsPagerAdapter(
    val context: Context,
    private val galleryItems: ArrayList<GalleryItem>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return ImageDetailsFragment.newInstance(galleryItems[position], position)
    }

    override fun getCount(): Int {
        return galleryItems.size
    }

    /**
     * POSITION_NONE marks every existing page as stale, which forces recreation through getItem on
     * each notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    interface ImageDetailsAdapterListener {
        fun onImagePressed(thermalBitmap: Bitmap)
        fun onVideoPressed(filePath: String)
        /**
         * The position lets the implementer tell the current page apart from off-screen ones when
         * choosing the bitmap.
         */
        fun getThermalBitmap(
            position: Int,
            filePath: String,
            callback: (thermalObject: Bitmap, doesF1HasPalette: Boolean) -> Unit
        )
        fun isThermalImage(filePath: String, callback: (Boolean) -> Unit)
        fun saveThermalImageWithIronPalette(filePath: String, thumbnailBitmap: Bitmap)
        fun drawOverlay(filePath: String, overlay: ViewGroup, doesF1HasPalette: Boolean)
    }
}
