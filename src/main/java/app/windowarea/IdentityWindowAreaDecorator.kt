/*
 * Supplies a window area controller decorator that returns the controller it receives, with no
 * wrapping.
 */
package app.windowarea

import androidx.window.area.WindowAreaController
import androidx.window.area.WindowAreaControllerDecorator

internal object IdentityWindowAreaDecorator : WindowAreaControllerDecorator {
    override fun decorate(
        controller: WindowAreaController
    ): WindowAreaController {
        return controller
    }
}
