/*
 * Returns the given WindowSdkExtensions instance unchanged, so applying this decorator keeps the
 * window SDK extensions as supplied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.window.decorator

import androidx.window.WindowSdkExtensions
import androidx.window.WindowSdkExtensionsDecorator

object IdentityWindowSdkDecorator : WindowSdkExtensionsDecorator {

    override fun decorate(windowSdkExtensions: WindowSdkExtensions): WindowSdkExtensions {
        return windowSdkExtensions
    }
}
