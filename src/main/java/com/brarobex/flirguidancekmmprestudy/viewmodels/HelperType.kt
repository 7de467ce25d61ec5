/*
 * Three constants; their declaration order fixes each one's ordinal.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

enum class HelperType {
    Preparation,
    Hint,
    ExampleFaults
}
