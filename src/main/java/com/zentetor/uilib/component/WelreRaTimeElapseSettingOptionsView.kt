/*
 * Shows two tappable rows, capture interval and playback framerate, and edits them with a picker
 * dialog. A click stores the row's view id in selectedOption, loads that row's string array into
 * itemArray and opens WelreRaPickerDialog on a copy of it. On OK, the shared listener reads the
 * chosen entry back from itemArray and writes it, with a seconds or fps suffix, into the row named
 * by selectedOption. Because onOk depends on state set by onClick, it is only meaningful after a
 * click. The setters show a value directly without the dialog.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R

class WelreRaTimeElapseSettingOptionsView : ConstraintLayout, View.OnClickListener {

    private val TAG = WelreRaTimeElapseSettingOptionsView::class.java.simpleName
    private var captureIntervalValue = 0
    private var playbackFramerateValue = 0
    internal var selectedOption = 0
    internal var itemArray: MutableList<String> = ArrayList()
    internal lateinit var componentView: View
    internal var captureInterval: TextView? = null
    internal var playbackFramerate: TextView? = null
    private lateinit var pickerDialogActionListener: WelreRaPickerDialogActionListener

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The layout is inflated without attaching and then added explicitly, so componentView is
        // this view's child.
        componentView = LayoutInflater.from(context)
                .inflate(R.layout.flir_one_time_elapse_setting_options_view, this, false)
        componentView.findViewById<LinearLayout>(R.id.captureIntervalLinearLayout).setOnClickListener(this)
        componentView.findViewById<LinearLayout>(R.id.playbackFramerateLinearLayout).setOnClickListener(this)
        captureInterval = componentView.findViewById(R.id.captureInterval)
        playbackFramerate = componentView.findViewById(R.id.playbackFramerate)
        addView(componentView)

        pickerDialogActionListener = object : WelreRaPickerDialogActionListener {
            // selectedIndex indexes itemArray, which holds the same entries as the array passed to
            // the dialog as long as no other click has replaced it.
            override fun onOk(selectedIndex: Int) {
                val value = itemArray[selectedIndex].toInt()
                var format = StringBuilder()
                // The text is the raw array entry plus a space; the unit string is appended below,
                // so entry "10" becomes "10 " followed by the seconds or fps text.
                format.append(itemArray[selectedIndex]).append(" ")

                // Branches compare against the row ids looked up at call time; an id matching
                // neither row leaves both texts unchanged.
                when (selectedOption) {
                    componentView.findViewById<LinearLayout>(R.id.captureIntervalLinearLayout).id -> captureInterval?.apply { text = format.append(this@WelreRaTimeElapseSettingOptionsView.resources.getString(R.string.f1e_sec)).toString() }
                    componentView.findViewById<LinearLayout>(R.id.playbackFramerateLinearLayout).id -> playbackFramerate?.apply { text = format.append(this@WelreRaTimeElapseSettingOptionsView.resources.getString(R.string.f1e_fps)).toString() }
                }
            }

            override fun onCancel() { }
        }
    }

    override fun onClick(v: View) {
        // The clicked view's id decides which row the later onOk updates.
        selectedOption = v.id
        itemArray.clear()
        var title = ""

        when (selectedOption) {
            componentView.findViewById<LinearLayout>(R.id.captureIntervalLinearLayout).id -> {
                title = context.resources.getString(R.string.f1e_capture_interval)
                // This assigns a new list rather than filling the cleared one, so lists handed out
                // earlier keep their old contents.
                itemArray = resources.getStringArray(R.array.f1e_capture_interval_range).toMutableList()
            }
            componentView.findViewById<LinearLayout>(R.id.playbackFramerateLinearLayout).id -> {
                title = context.resources.getString(R.string.f1e_playback_framerate)
                itemArray = resources.getStringArray(R.array.f1e_playback_framerate_range).toMutableList()
            }
        }

        // If the clicked view is neither row, the dialog opens with an empty title and no items.
        showPickDialog(title, itemArray)
    }

    private fun showPickDialog(title: String, mItemArray: MutableList<String>) {
        val okSt = context.resources.getString(R.string.f1e_picker_view_ok)
        val cancelSt = context.resources.getString(R.string.f1e_picker_view_cancel)

        WelreRaPickerDialog(
                context,
                pickerDialogActionListener,
                mItemArray.toTypedArray(),
                1,
                title,
                okSt,
                cancelSt).show()

    }

    /**
     * Formats the value with the seconds unit, e.g. 5 gives "5 " plus the f1e_sec text.
     */
    fun setCaptureInterval(value: Int) {
        captureIntervalValue = value
        val sb = java.lang.StringBuilder()
        sb.append(value).append(" ").append(resources.getString(R.string.f1e_sec))
        captureInterval?.apply { text = sb.toString() }
    }

    /**
     * Same pattern as setCaptureInterval, using the fps unit text.
     */
    fun setPlaybackFramerate(value: Int) {
        playbackFramerateValue = value
        val sb = java.lang.StringBuilder()
        sb.append(value).append(" ").append(resources.getString(R.string.f1e_fps))
        playbackFramerate?.apply { text = sb.toString() }
    }

}
