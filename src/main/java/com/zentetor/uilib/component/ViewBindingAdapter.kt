/*
 * Wraps either a photo or a video record-button binding behind one type, exposing its root view
 * and inner button.
 */
package com.zentetor.uilib.component

import android.view.ViewGroup
import android.widget.Button
import com.zentetor.uilib.databinding.WelreRaRecordButtonPhotoBinding
import com.zentetor.uilib.databinding.WelreRaRecordButtonVideoBinding

class ViewBindingAdapter(
    photoRecordButtonBinding: WelreRaRecordButtonPhotoBinding?,
    videoRecordButtonBinding: WelreRaRecordButtonVideoBinding?
) {
    /**
     * The photo binding wins when both are given, and both properties are null when neither is.
     */
    val rootView: ViewGroup? = photoRecordButtonBinding?.root ?: videoRecordButtonBinding?.root
    val recordButtonInner: Button? =
        photoRecordButtonBinding?.btnRecordButtonInner ?: videoRecordButtonBinding?.btnRecordButtonInner
}
