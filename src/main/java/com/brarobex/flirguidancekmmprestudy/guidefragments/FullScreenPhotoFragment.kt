/*
 * Shows one photo in a dialog. The photo string is stored in the arguments and read lazily on
 * first use, then Glide loads it into the layout's image view, scaled to fit inside it, over a
 * transparent window background.
 */
package com.brarobex.flirguidancekmmprestudy.guidefragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brarobex.flirguidancekmmprestudy.R
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentFullscreenPhotoBinding

class FullScreenPhotoFragment() : DialogFragment(R.layout.fragment_fullscreen_photo) {

    // Kept in the arguments, so the fragment manager can recreate the dialog with its photo.
    constructor(photo: String) : this() {
        arguments = Bundle().apply { putString("photo", photo) }
    }

    /**
     * Throws when the fragment was created without the photo argument, such as through the
     * no-argument constructor alone.
     */
    val photo: String by lazy { requireArguments().getString("photo")!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the dialog window's default background, so only the layout shows around the
        // photo.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val binding = FragmentFullscreenPhotoBinding.bind(requireView())
        // Glide also caches the loaded result on disk, so reopening the same photo can skip the
        // download.
        Glide.with(binding.root)
            .load(photo)
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(FragmentFullscreenPhotoBinding.bind(requireView()).imageView)
    }
}
