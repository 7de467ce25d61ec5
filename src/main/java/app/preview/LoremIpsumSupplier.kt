/*
 * Each call returns the String at the shared index modulo modulus, then advances that index by
 * one.
 */
package app.preview

import androidx.compose.ui.tooling.preview.datasource.a
import kotlin.jvm.internal.Ref

class LoremIpsumSupplier(private val index: Ref.IntRef, private val modulus: Int): () -> String {
    override fun invoke(): String {
        val i = (index.element++) % modulus
        return (a[i] as String)
    }
}
