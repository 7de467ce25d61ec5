/*
 * Supplies an empty list for any Context and ignores the context.
 */
package app.preferences.migration

import android.content.Context

object EmptyContextList : (Context) -> List<Any> {
    override fun invoke(context: Context): List<Any> = emptyList()
}
