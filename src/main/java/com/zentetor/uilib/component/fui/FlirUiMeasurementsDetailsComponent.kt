/*
 * Renders temperature measurements and image parameters as rows inside a container of an inflated
 * layout. Callers hand data to the setters, which only replace the stored lists, and then call
 * render. On its first call, render inflates a scrollable or fixed layout, chosen once from an XML
 * attribute. On later calls it empties the same container and rebuilds everything: a temperatures
 * header with separated rows, then a parameters header with rows. Emissivity parameters are shown
 * as editable numeric views wired to the listener supplied with the parameters.
 */
package com.zentetor.uilib.component.fui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaNumericView
import com.zentetor.uilib.component.NumericViewType
import com.zentetor.uilib.component.fui.models.FlirMeasurementData
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirEmissivityParameter
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirExternalMeasurementItem
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirParameterMeasurementItem
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementBox
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementCircle
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementComplexItem
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementLine
import com.zentetor.uilib.component.fui.models.FlirMeasurementData.FlirTemperatureMeasurementSpot
import com.zentetor.uilib.component.fui.models.FlirTemperatureValue
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show

class FlirUiMeasurementsDetailsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * This list is public and mutable; setTemperatureMeasurementData replaces its contents, and
     * render reads it on each call.
     */
    val temperatureMeasurements = ArrayList<FlirMeasurementData>()
    private val imageParameters = ArrayList<FlirParameterMeasurementItem>()
    val externalMeasurements = ArrayList<FlirExternalMeasurementItem>()

    /**
     * Both fields stay null until the first render inflates the layout; a non-null inflatedView
     * means the layout is already attached.
     */
    private var measurementsContainer: LinearLayout? = null
    private var inflatedView: View? = null

    /**
     * Set once in init from the XML attribute, so the layout chosen at the first render never
     * changes.
     */
    private val isContentScrollable: Boolean
    /**
     * Always true, so in addItem only the parameter's type decides whether its value becomes
     * editable.
     */
    private val isEmissivityEditable: Boolean = true

    /**
     * Set through setImageParameters and attached only when render builds the editable views, so
     * it must be supplied before render.
     */
    private var editableValueListener: EditableValueListener? = null

    /**
     * Each call rebuilds every row from the stored lists; call it after any setter, because the
     * setters only store data.
     */
    fun render() {

        // The first call inflates the layout into this view and looks up ll_container; later calls
        // keep that container and only empty it before rebuilding.
        measurementsContainer?.let {
            if (inflatedView != null) {
                it.removeAllViews()
            } else {
                val inflater = LayoutInflater.from(context)
                inflatedView = inflater.inflate(getLayoutResourceId(), this, true)
                measurementsContainer = inflatedView?.findViewById(R.id.ll_container)
            }
        } ?: kotlin.run {
            val inflater = LayoutInflater.from(context)
            inflatedView = inflater.inflate(getLayoutResourceId(), this, true)
            measurementsContainer = inflatedView?.findViewById(R.id.ll_container)
        }

        if (temperatureMeasurements.isNotEmpty()) {
            addHeader(context.getString(R.string.fui_temperatures))
            var tempMeasurementIndex = 0
            var lineIndex = 0
            var circleIndex = 0
            var boxIndex = 0

            // Lines, circles, boxes and spots each keep their own counter, pre-incremented so
            // numbering starts at 1. For example, the list [Spot, Line, Spot] gets label numbers
            // 1, 1 and 2, each passed as the format argument of that entry's label string.
            temperatureMeasurements.forEachIndexed { index, data ->
                if (data is FlirTemperatureMeasurementLine) {
                    addComplexItem(context.resources.getString(data.labelResourceId, ++lineIndex), data)
                } else if (data is FlirTemperatureMeasurementCircle) {
                    addComplexItem(context.resources.getString(data.labelResourceId, ++circleIndex), data)
                } else if (data is FlirTemperatureMeasurementBox) {
                    addComplexItem(context.resources.getString(data.labelResourceId, ++boxIndex), data)
                } else if (data is FlirTemperatureMeasurementSpot) {
                    addItem(context.resources.getString(data.labelResourceId, ++tempMeasurementIndex), formatTemperature(data.tempValue))
                }

                // Separators go between entries by index, so n entries get n-1 separators.
                if (index != (temperatureMeasurements.size - 1)) { // Dont add separator if last item
                    measurementsContainer?.addView(LayoutInflater.from(context).inflate(R.layout.flir_ui_measurements_separator, null))
                }
            }
        }

        if (imageParameters.isNotEmpty()) {
            addHeader(context.getString(R.string.fui_parameters))
            // Parameter rows get no separators; each item is passed along so that emissivity
            // entries can become editable.
            imageParameters.forEach { measurement ->
                addItem(context.resources.getString(measurement.labelResourceId), measurement.parameterValue, measurement)
            }
        }
    }

    /**
     * A valid value is formatted with its unit symbol through a string resource; an invalid one
     * shows its raw text unchanged.
     */
    private fun formatTemperature(value: FlirTemperatureValue): String {
        return if (value.isValid) {
            context.resources.getString(R.string.fui_measurements_details_item_temperature_value, value.value, value.temperatureUnit.symbol)
        } else {
            value.value
        }
    }

    private fun addHeader(headerText: String) {
        val headerView = FlirUiCardListHeader(context).apply {
            this.setHeaderText(headerText)
            this.setHeaderTextSize(R.dimen.fui_measurements_details_item_category_header)
        }

        measurementsContainer?.addView(headerView)
    }

    /**
     * A measurement is passed only for image parameters; temperature spots pass none and always
     * get a plain text value.
     */
    private fun addItem(headerText: String, value: String, measurement: FlirParameterMeasurementItem? = null) {
        val inflater = LayoutInflater.from(context)
        val measurementNode = inflater.inflate(R.layout.flir_ui_measurement_item, null)
        val headerTv = measurementNode.findViewById<TextView>(R.id.tv_item_header)
        val valueTv = measurementNode.findViewById<TextView>(R.id.tv_measurement_value)
        val editableValue = measurementNode.findViewById<WelreRaNumericView>(R.id.measurement_editable_value)

        headerTv.text = headerText

        // For emissivity, the plain text view is hidden and an editable numeric view shows the
        // value instead; in either branch exactly one of the two views is visible.
        if (measurement is FlirEmissivityParameter && isEmissivityEditable) {
            valueTv.hide()
            editableValue.setToolsColors()
            editableValue.setNumericText(value)
            editableValue.setNumericType(NumericViewType.GRAY_EDITABLE)
            editableValue.show()
            // The listener is attached only if one was set before this render.
            editableValueListener?.let { editableValue.setNumericClickListener(it) }
            editableValue.setNumericWidth(200, Gravity.END)
            // The view carries its parameter as its tag, so code holding the view can read back
            // which parameter it shows.
            editableValue.tag = measurement
        } else {
            valueTv.text = value
            valueTv.show()
            editableValue.hide()
        }

        measurementsContainer?.addView(measurementNode)
    }

    /**
     * Shows the max, min and average of a line, circle or box, each formatted the same way as a
     * spot value.
     */
    private fun addComplexItem(headerText: String, values: FlirTemperatureMeasurementComplexItem) {
        val inflater = LayoutInflater.from(context)

        val measurementNode = inflater.inflate(R.layout.flir_ui_measurement_complex_item, null)
        val headerTextView = measurementNode.findViewById<TextView>(R.id.tv_item_header)
        val maxTempTextView = measurementNode.findViewById<TextView>(R.id.tv_max_value)
        val minTempTextView = measurementNode.findViewById<TextView>(R.id.tv_min_value)
        val avgTempTextView = measurementNode.findViewById<TextView>(R.id.tv_average_value)

        headerTextView.text = headerText

        maxTempTextView.text = formatTemperature(values.maxTempValue)
        minTempTextView.text = formatTemperature(values.minTempValue)
        avgTempTextView.text = formatTemperature(values.avgTempValue)

        measurementsContainer?.addView(measurementNode)
    }

    /**
     * Copies the given entries into the owned list, replacing the earlier ones; nothing is redrawn
     * until render runs.
     */
    fun setTemperatureMeasurementData(flirTempMeasurementData: List<FlirMeasurementData>) {
        temperatureMeasurements.clear()
        temperatureMeasurements.addAll(flirTempMeasurementData)
    }

    /**
     * Also replaces the editable listener, and passing none clears it.
     */
    fun setImageParameters(flirImageParameters: List<FlirParameterMeasurementItem>, listener: EditableValueListener? = null) {
        imageParameters.clear()
        imageParameters.addAll(flirImageParameters)
        editableValueListener = listener
    }

    /**
     * These entries are exposed through externalMeasurements; render does not draw them.
     */
    fun setExternalMeasurementData(flirExternalMeasurements: List<FlirExternalMeasurementItem>) {
        externalMeasurements.clear()
        externalMeasurements.addAll(flirExternalMeasurements)
    }

    @LayoutRes
    private fun getLayoutResourceId(): Int {
        return if (isContentScrollable) {
            R.layout.flir_ui_measurements_details_scrollable_content_view
        } else {
            R.layout.flir_ui_measurements_details_fixed_content_view
        }
    }

    /**
     * Runs after the property initializers above; a missing isContentScrollable attribute results
     * in false at the assignment below.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlirUiMeasurementsDetailsComponent, 0, 0)
        val contentScrollable = try {
            if (typedArray.hasValue(R.styleable.FlirUiMeasurementsDetailsComponent_isContentScrollable)) {
                typedArray.getBoolean(R.styleable.FlirUiMeasurementsDetailsComponent_isContentScrollable, false)
            } else {
                null
            }
        } finally {
            typedArray.recycle()
        }

        isContentScrollable = contentScrollable ?: false
    }
}
