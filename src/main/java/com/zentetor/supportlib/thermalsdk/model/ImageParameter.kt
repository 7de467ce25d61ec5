package com.zentetor.supportlib.thermalsdk.model

/**
 * One row of a thermal image's parameter table: its label and its formatted value.
 */
class ImageParameter {

    var label: String = ""
    var value: String = ""

}
