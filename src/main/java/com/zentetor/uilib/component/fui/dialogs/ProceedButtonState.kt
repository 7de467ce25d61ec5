/*
 * Two-value enum naming a proceed button's state: EDIT or SAVE.
 */
package com.zentetor.uilib.component.fui.dialogs

enum class ProceedButtonState {
    EDIT,
    SAVE
}
