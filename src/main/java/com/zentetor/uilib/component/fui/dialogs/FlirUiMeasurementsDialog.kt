/*
 * Shows a full dialog with a thermal image's measurements, or a "no temperature" message when no
 * data is given. The init block picks between the two branches from the nullable constructor
 * argument. attachThermalData merges the line, circle, box and spot measurements into one
 * collection. It then hands that, the external measurements and the image parameters to
 * FlirUiMeasurementsDetailsComponent and calls render. Enter and exit have no animation, and the
 * app bar's Decline action is the only way out that this class handles.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.AppBarAction
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiMeasurementsDetailsComponent
import com.zentetor.uilib.component.fui.models.FlirThermalImageMeasurementData
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

class FlirUiMeasurementsDialog(
    context: Context,
    private val flirThermalImageMeasurementData: FlirThermalImageMeasurementData?
) : FlirUiBaseAnimationDialog(context), FlirUiButtonActionListener {

    init {
        setContentView(R.layout.flir_ui_measurements_dialog_view)
        setClickListeners()
        // apply returns its non-null receiver, so the elvis branch runs only when the data is
        // null. attachThermalData therefore never sees null.
        flirThermalImageMeasurementData?.apply {
            attachThermalData()
        } ?: displayNoTempValuesDetected()
    }

    private fun displayNoTempValuesDetected() = findViewById<FlirUiMeasurementsDetailsComponent>(
        R.id.mdc_measurements_component
    ).remove().let {
        findViewById<TextView>(R.id.tv_no_temperature_info).show()
    }

    private fun attachThermalData() {
        findViewById<FlirUiMeasurementsDetailsComponent>(R.id.mdc_measurements_component).apply {
            // The !! cannot fail here because init calls this only in the non-null branch. It also
            // smart-casts the property for the next two lines. The measurements are joined in the
            // order line, circle, box, spot.
            setTemperatureMeasurementData(flirThermalImageMeasurementData!!.run {
                lineMeasurements + circleMeasurements + boxMeasurements + spotMeasurements
            })
            setExternalMeasurementData(flirThermalImageMeasurementData.externalMeasurements)
            setImageParameters(flirThermalImageMeasurementData.imageParameters)
            render()
        }
    }

    override fun showEnterAnimation() {
    }

    /**
     * There is no exit animation, so the exit action runs at once.
     */
    override fun showExitAnimation(exitAction: () -> Unit) {
        exitAction()
    }

    override fun setClickListeners() {
        findViewById<FlirUiAppBar>(R.id.fab_toolbar).apply {
            setButtonActionListener(this@FlirUiMeasurementsDialog)
        }
    }

    /**
     * Only AppBarAction.Decline is acted on; Proceed and any other extra value are ignored.
     */
    override fun onClick(view: View, extra: Any?) {
        if (extra == AppBarAction.Decline) {
            showExitAnimation { closeDialog() }
        }
    }
}
