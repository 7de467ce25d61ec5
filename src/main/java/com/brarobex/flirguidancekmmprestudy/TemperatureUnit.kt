package com.brarobex.flirguidancekmmprestudy

/**
 * The units a guide reads temperatures in; sign is put after the number on screen.
 */
enum class TemperatureUnit(val sign: String) {
    CELSIUS("°C"),
    FAHRENHEIT("°F")
}
