/*
 * Callback that writes each received Int into a shared IntRef, replacing its previous value.
 */
package app.parse.tags

import kotlin.jvm.internal.Ref

class SetIntRefValue(val target: Ref.IntRef) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        target.element = value
    }
}
