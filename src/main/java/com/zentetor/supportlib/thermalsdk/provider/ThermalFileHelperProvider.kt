/*
 * Builds the localized table of measurement parameters shown for a thermal image, and writes user
 * edits back into thermal image files. getArrayOfImageParameters reads the parameters and the
 * file's temperature and distance units, then calls getParameterWithMeasurementUnit once per row.
 * That method picks the field to show from the row's string-resource label, converts temperatures
 * and distances from the file's units to the user's through UnitConverterService, and resolves the
 * label text through ResourceService. Both save methods first check the path with the thermal SDK
 * and quietly skip files it does not recognise.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.app.Application
import android.graphics.BitmapFactory

import androidx.annotation.StringRes

import com.zentetor.torteno.service.ResourceService
import com.zentetor.supportlib.R
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.ImageParameter
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImageFactory
import com.zentetor.supportlib.thermalsdk.service.ThermalFileHelperService
import com.zentetor.supportlib.thermalsdk.service.UnitConverterService
import com.zentetor.thermalsdk.image.ThermalImageFile
import com.zentetor.thermalsdk.image.ThermalParameters

import java.io.File

import javax.inject.Inject

class ThermalFileHelperProvider @Inject constructor
    (private val resourceService: ResourceService, private val unitService: UnitConverterService, application: Application): ThermalFileHelperService {


    // Rows come out in a fixed order: emissivity, reflected temperature, distance, atmospheric
    // temperature, external optics temperature, external optics transmission and humidity. The
    // three temperature rows are skipped when their value is null, so the list holds four to seven
    // entries.
    override fun getArrayOfImageParameters(
        thermalFile: BaseThermalImage,
        userTempUnit: FlirUnit,
        userDistanceUnit: FlirUnit
    ): ArrayList<ImageParameter> {
        val thermalParameters = thermalFile.getImageParameters()
        val fileTempUnit = thermalFile.getTemperatureUnit()
        val fileDistanceUnit = thermalFile.getFlirDistanceUnit()
        return arrayListOf<ImageParameter>().apply {
            // Emissivity, distance, external transmission and humidity rows are added for every
            // file, whatever their values.
            thermalParameters.objectEmissivity.let {
                add(getParameterWithMeasurementUnit(
                    thermalParameters,R.string.table_measurements_label_emissivity,fileTempUnit, userTempUnit,fileDistanceUnit, userDistanceUnit))
            }
            // Optional parameters are only listed when the file provides them
            thermalParameters.objectReflectedTemperature?.let {
                add(getParameterWithMeasurementUnit(
                        thermalParameters,
                        R.string.table_measurements_label_reflected,
                        fileTempUnit, userTempUnit,fileDistanceUnit, userDistanceUnit
                    ))
                }
            thermalParameters.objectDistance.let {
                add(getParameterWithMeasurementUnit(
                    thermalParameters,
                    R.string.table_measurements_label_distance,
                    fileTempUnit, userTempUnit,fileDistanceUnit, userDistanceUnit
                ))
            }
            thermalParameters.atmosphericTemperature?.let {
                add(getParameterWithMeasurementUnit(
                    thermalParameters, R.string.table_measurements_label_atmosferic,
                    fileTempUnit, userTempUnit,fileDistanceUnit, userDistanceUnit
                ))
            }
            thermalParameters.externalOpticsTemperature?.let {
                add(getParameterWithMeasurementUnit(
                    thermalParameters, R.string.table_measurements_label_external_temp,
                    fileTempUnit, userTempUnit,fileDistanceUnit, userDistanceUnit
                ))
            }
            thermalParameters.externalOpticsTransmission.let {
                add(getParameterWithMeasurementUnit(
                    thermalParameters,
                    R.string.table_measurements_label_external_trans,
                    fileTempUnit, userTempUnit,fileDistanceUnit, userDistanceUnit
                ))
            }
            thermalParameters.relativeHumidity.let {
                add(getParameterWithMeasurementUnit(
                    thermalParameters,
                    R.string.table_measurements_label_humidity,
                    fileTempUnit, userTempUnit,fileDistanceUnit, userDistanceUnit
                ))
            }
        }

    }

    // The label doubles as the selector of which field to read, and a label outside the handled
    // set leaves value at ImageParameter's initial value. The unit arguments are nullable in the
    // signature but are force-unwrapped for the temperature and distance rows, so a null there
    // throws NullPointerException. Emissivity, transmission and humidity ignore the units.
    override fun getParameterWithMeasurementUnit(imageParams: ThermalParameters, @StringRes label: Int, fileTempUnit: FlirUnit?, userTempUnit: FlirUnit?, fileDistanceUnit: FlirUnit?, userDistanceUnit: FlirUnit?): ImageParameter {
        return ImageParameter().apply {
            value = when (label){
                R.string.table_measurements_label_emissivity -> String.format("%.2f",imageParams.objectEmissivity)
                // Temperatures arrive already rounded to two decimals by convertTempUnit. The
                // formatting here uses the default locale, so the shown text may use a comma as
                // its decimal separator.
                R.string.table_measurements_label_reflected -> String.format("%.2f",unitService.convertTempUnit(fileTempUnit!!, userTempUnit!!, imageParams.objectReflectedTemperature.value))
                // Distance is shown with one decimal. For example, 10 meters shown in feet is 10 /
                // 0.3048 = 32.808..., which becomes 32.8.
                R.string.table_measurements_label_distance ->String.format("%.1f",unitService.convertDistanceUnit(fileDistanceUnit!!,userDistanceUnit!!, imageParams.objectDistance))
                R.string.table_measurements_label_atmosferic -> String.format("%.2f",unitService.convertTempUnit(fileTempUnit!!, userTempUnit!!,imageParams.atmosphericTemperature.value))
                R.string.table_measurements_label_external_temp -> String.format("%.2f",unitService.convertTempUnit(fileTempUnit!!,userTempUnit!!, imageParams.externalOpticsTemperature.value))
                R.string.table_measurements_label_external_trans -> String.format("%.1f",imageParams.externalOpticsTransmission)
                R.string.table_measurements_label_humidity -> String.format("%.1f",imageParams.relativeHumidity)
                else-> value
            }
            // The label id is turned into display text only after it has served as the selector
            // above.
            this.label = resourceService.getStringFromRes(label)
        }
    }

    override fun isThermalFile(filePath: String): Boolean {
        return ThermalImageFile.isThermalImage(filePath)
    }

    override fun saveEmissivity(emissivityValue: String, file: File) {
        if (isThermalFile(file.absolutePath))
            BaseThermalImageFactory.createThermalImage(file.absolutePath).apply {
                setEmissivity(emissivityValue.toDouble())
                // The file's bitmap is decoded from the same path and passed to save.
                save(BitmapFactory.decodeFile(file.absolutePath))
            }
    }

    // Like saveEmissivity, this does nothing for files the thermal SDK does not recognise.
    override fun saveNotes(notes: String, file: File) {
        if (isThermalFile(file.absolutePath))
            BaseThermalImageFactory.createThermalImage(file.absolutePath).saveNote(notes)
    }
}
