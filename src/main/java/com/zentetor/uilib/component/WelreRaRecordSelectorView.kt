/*
 * A compound view that inflates a photo/video record selector layout and tells an optional
 * listener which of its two selector layouts was tapped, as a record button type. Both secondary
 * constructors delegate to the primary one, whose init block binds the views and makes this view
 * the click listener of both selector layouts. After the view is attached to a window, a posted
 * click on the photo selector makes photo the first selection, reported through the same click
 * path.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.databinding.WelreRaRecordSelectorViewBinding

class WelreRaRecordSelectorView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener
{
    private val tag: String = "WelreRaRecordSelectorView"
    val photoRecordButton: WelreRaRecordButton
    val videoRecordButton: WelreRaRecordButton
    val selectPhotoRecordLayout: FrameLayout?
    val selectVideoRecordLayout: FrameLayout?
    var actionListener: WelreRaRecordSelectorActionListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Inflated with attachToParent set to true, so the layout's views become children of this
        // view.
        val binding = WelreRaRecordSelectorViewBinding.inflate(
                LayoutInflater.from(context), this, true)
        photoRecordButton = binding.btnPhotoRecord
        videoRecordButton = binding.btnVideoRecord
        selectPhotoRecordLayout = binding.btnSelectPhotoRecord
        selectVideoRecordLayout = binding.btnSelectVideoRecord
        selectPhotoRecordLayout?.setOnClickListener(this)
        selectVideoRecordLayout?.setOnClickListener(this)
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // Posted rather than run at once, so the click happens after the attach pass finishes; the
        // listener only hears it if it has been set by then.
        Handler().post { selectPhotoRecordLayout?.performClick() }
    }

    override fun onClick(view: View)
    {
        var buttonType: WelreRaRecordButtonType = WelreRaRecordButtonType.PHOTO_BUTTON
        if (view is FrameLayout)
        {
            val viewName = listOf(resources.getResourceEntryName(view.id)).joinToString()
            Log.d(tag, "viewName = $viewName")
            val viewId = (view as FrameLayout).id
            // Any other id falls back to PHOTO_BUTTON, as does a view that is not a FrameLayout.
            buttonType = when(viewId)
            {
                selectPhotoRecordLayout?.id -> WelreRaRecordButtonType.PHOTO_BUTTON
                selectVideoRecordLayout?.id -> WelreRaRecordButtonType.VIDEO_BUTTON
                else -> WelreRaRecordButtonType.PHOTO_BUTTON
            }
        }
        actionListener?.onRecordButtonTypeSelected(buttonType)
    }

    fun setWelreRaRecordSelectorActionListener(actionListener: WelreRaRecordSelectorActionListener)
    {
        this.actionListener = actionListener
    }
}
