/*
 * Two-state enum recording whether a password is hidden or visible.
 */
package com.zentetor.uilib.component.fui.dialogs.share

internal enum class PasswordVisibility {
    HIDDEN,
    VISIBLE
}
