package com.zentetor.supportlib.thermalsdk.service

import androidx.annotation.StringRes

import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.ImageParameter
import com.zentetor.supportlib.thermalsdk.model.wrapper.BaseThermalImage
import com.zentetor.thermalsdk.image.ThermalParameters

import java.io.File
import java.util.ArrayList

/**
 * Interface to gain access to additional information from a ThermalFile
 */
interface ThermalFileHelperService {

	/**
	 * Checks if the file is a thermal file
	 * @return [Boolean] if the file is a Flir Thermal file
	 */
	fun isThermalFile(filePath: String): Boolean

	/**
	 * Return an array of Thermal File parameters
	 */
	fun getArrayOfImageParameters(thermalFile: BaseThermalImage, userTempUnit: FlirUnit, userDistanceUnit: FlirUnit): ArrayList<ImageParameter>

	/**
	 * Save Emissivity to file
	 * @param file The image file
	 */
	fun saveEmissivity(emissivityValue: String, file: File)

	/**
	 * Save Notes to the file
	 * @param file Image file
	 * @param notes Any notes to be saved
	 */
	fun saveNotes(notes: String, file: File)

	/**
	 * Get a parameter along with its measurement units if applicable
	 */
	fun getParameterWithMeasurementUnit(imageParams: ThermalParameters, @StringRes label: Int,
	                                    fileTempUnit: FlirUnit? = null, userTempUnit: FlirUnit? = null,
	                                    fileDistanceUnit: FlirUnit? = null, userDistanceUnit: FlirUnit? = null): ImageParameter
}
