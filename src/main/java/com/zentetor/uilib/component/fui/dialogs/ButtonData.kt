/*
 * Holds a dialog button's label, bold flag and three-argument click action.
 */
package com.zentetor.uilib.component.fui.dialogs

data class ButtonData(
    val text: String,
    val isBold: Boolean,
    val action: (Any?, Any?, Any?) -> Unit?
)
