/*
 * A FrameLayout that inflates a layout containing a VLCVideoLayout into itself and exposes it
 * through getVlcLayout. All three constructors call init, so both lateinit fields are set before
 * any caller can reach them.
 */
package com.zentetor.supportlib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.zentetor.supportlib.R

import org.videolan.libvlc.util.VLCVideoLayout

class FlirSupportRtspView : FrameLayout {

    private lateinit var inflatedView: View
    private lateinit var vlcVideoLayout: VLCVideoLayout

    fun getVlcLayout() = vlcVideoLayout

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init()
    }

    private fun init() {
        // With attachToRoot true, the inflated views are added under this FrameLayout and the call
        // returns this view, so findViewById below searches this view's own tree.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.flir_support_rtsp_view, this, true)
        vlcVideoLayout = inflatedView.findViewById(R.id.video_layout)
    }
}
