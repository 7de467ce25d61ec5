/*
 * Holds the views of one grid cell, looked up once when the holder is created so that each bind
 * can reuse them: the thumbnail, the selection overlay, the video duration, and the upload icon
 * with its determinate and indeterminate progress bars.
 */
package com.zentetor.uilib.component.galleryscreen

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zentetor.uilib.R

/**
 * findViewById runs during construction, so the inflated layout must contain every one of these
 * ids.
 */
class RecyclerViewItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var image: AppCompatImageView = itemView.findViewById(R.id.image)
    var clCloudUploadIconContainer: ConstraintLayout =
        itemView.findViewById(R.id.clCloudUploadIconContainer)
    var ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
    var pbCircular: ProgressBar = itemView.findViewById(R.id.pbCircular)
    var llSelectedOverlay: LinearLayoutCompat = itemView.findViewById(R.id.llSelectedOverlay)
    var tvVideoDuration: TextView = itemView.findViewById(R.id.tvVideoDuration)
    var pbCircularIndeterminate: ProgressBar = itemView.findViewById(R.id.pbCircularIndeterminate)
}
