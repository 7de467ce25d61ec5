/*
 * Builds a clickable card for picking a device's connection type. The XML deviceType attribute is
 * read once at construction and mapped to a DeviceType, and that value chooses the title,
 * description, image and MeansOfConnection that the card shows and reports. Background, elevation
 * and padding come from resources, and the image height is scaled to a share of the screen height.
 * Clicks on the card or on its proceed button go to whichever listener is set when the click
 * happens, so the listener can be attached after construction.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.MeansOfConnection
import kotlin.math.roundToInt

class FlirUiDeviceTypeCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This public field is also set by setOnDeviceTypeSelectedListener. It is read on each click,
     * so while it is null, clicks do nothing.
     */
    @JvmField
    var deviceTypeSelectedListener: FlirUiButtonActionListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlirUiDeviceTypeCard, 0, 0)
        // An unset attribute is passed on as null
        val deviceTypeList = try {
            if (typedArray.hasValue(R.styleable.FlirUiDeviceTypeCard_deviceType)) {
                typedArray.getInt(R.styleable.FlirUiDeviceTypeCard_deviceType, 0)
            } else {
                null
            }
        } finally {
            typedArray.recycle()
        }

        val deviceType = DeviceType.typeToEnum(deviceTypeList)

        val inft = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, inflate returns the parent that was passed in, so root is
        // this card itself and its click listener below covers the whole card.
        val root = inft.inflate(R.layout.flir_ui_device_type_card_view, this, true)
        val fabProceed = root.findViewById<ImageView>(R.id.iv_proceed_button)

        background = context.resources.getDrawable(R.drawable.flir_ui_device_type_card_background, null)
        elevation = context.resources.getDimension(R.dimen.fui_device_type_card_elevation)

        // The dimension is rounded to whole pixels, so 12.6 px becomes 13, and the same value is
        // applied to all four sides.
        val padding = context.resources.getDimension(R.dimen.fui_device_type_card_container_padding).roundToInt()
        setPadding(padding, padding, padding, padding)

        // A when used as a value must be exhaustive, so these two branches cover every DeviceType;
        // the same holds for the mappings below.
        val deviceTypeTitle = when (deviceType) {
            DeviceType.WIFI -> R.string.fui_wifi_device_title
            DeviceType.BLUETOOTH -> R.string.fui_bluetooth_device_title
        }

        val deviceTitleRes = root.findViewById<TextView>(R.id.tv_device_title)
        deviceTitleRes.text = deviceTitleRes.context.resources.getString(deviceTypeTitle)

        val deviceTypeDescription = when (deviceType) {
            DeviceType.WIFI -> R.string.fui_wifi_device_description
            DeviceType.BLUETOOTH -> R.string.fui_bluetooth_device_description
        }

        val deviceDescriptionView = root.findViewById<TextView>(R.id.tv_device_description)
        deviceDescriptionView.text = deviceDescriptionView.context.resources.getString(deviceTypeDescription)

        val deviceType3dImageRes = when (deviceType) {
            DeviceType.WIFI -> R.drawable.fui_wifi_device
            DeviceType.BLUETOOTH -> R.drawable.fui_bluetooth_device
        }

        // Resources.getSystem() gives the metrics of the whole device display, not those of this
        // view's context.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val imageHeightPercentage = context.resources
                .getInteger(R.integer.fui_device_type_card_image_height_percentage)

        // Multiplying before the integer division keeps precision: a 2400 px screen at 25 percent
        // gives 600 px, and any remainder is dropped.
        val imageHeightPx = (screenHeight * imageHeightPercentage) / 100

        val deviceImage = root.findViewById<ImageView>(R.id.iv_presentation_device)
        deviceImage.setImageResource(deviceType3dImageRes)

        // Only the height of the image's existing layout params is changed; the width and the
        // other params stay as the layout defines them.
        deviceImage.layoutParams.height = imageHeightPx

        // Both click lambdas below capture this connection value.
        val connection = when (deviceType) {
            DeviceType.WIFI -> MeansOfConnection.WIFI
            DeviceType.BLUETOOTH -> MeansOfConnection.BLUETOOTH
        }

        // The card and the proceed button both forward the card and its connection to the
        // selected listener; the clicked view is ignored.
        root.setOnClickListener { deviceTypeSelectedListener?.onClick(this, connection) }
        fabProceed.setOnClickListener { deviceTypeSelectedListener?.onClick(this, connection) }
    }

    /**
     * Add a listener to this cards specifying the action the button should perform
     * when pressed
     *
     * @param onDeviceTypeSelectedListener The listener that specifies the onClick action
     */
    fun setOnDeviceTypeSelectedListener(onDeviceTypeSelectedListener: FlirUiButtonActionListener) {
        // Replaces any earlier listener; the public field can also be set directly.
        this.deviceTypeSelectedListener = onDeviceTypeSelectedListener
    }
}
