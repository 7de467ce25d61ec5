package com.brarobex.flirguidancekmmprestudy.models

/**
 * Where a temperature was read; key is the name the reading is saved under in DataManager.
 */
enum class Environment(val key: String) {
    INDOOR("indoor"),
    OUTDOOR("outdoor")
}
