/*
 * Callback that appends every Modifier element it receives to the given vector and always returns
 * true.
 */
package app.ui.support

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ElementCollectorLambda(
    val vector: MutableVector<Modifier.Element>,
) : Lambda<Boolean>(1), Function1<Modifier.Element, Boolean> {
    override fun invoke(element: Modifier.Element): Boolean {
        vector.add(element)
        return true
    }
}
