/*
 * Loads the image at a file path through ImageFactory, casts it to ThermalImageFile and wraps it
 * in a BaseThermalImage.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import com.zentetor.thermalsdk.image.ImageFactory
import com.zentetor.thermalsdk.image.ThermalImageFile

object BaseThermalImageFactory {

    fun createThermalImage(filePath: String): BaseThermalImage = BaseThermalImage(
        thermalImageFile = ImageFactory.createImage(filePath) as ThermalImageFile
    )
}
