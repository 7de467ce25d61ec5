/*
 * Does one of three jobs picked by kind, using number, first and second from construction plus the
 * call's argument: applies a function to a slice of text, inserts a row into a table, or starts an
 * import notification through a bound service.
 */
package app.notify

import android.app.PendingIntent
import android.content.ContentValues
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zentetor.torteno.provider.NotificationNativeService

class ActionFunction(
    private val number: Int,
    private val first: Any?,
    /** 0 = map a slice of text, 1 = insert into a table, any other value = start an import notification */
    private val kind: Int,
    private val second: Any?
) : Function1<Any?, Any?> {
    /**
     * Builds the insert case, with number passed as the conflict algorithm.
     */
    constructor(first: String, number: Int, second: ContentValues, ) :
        this(number, first, 1, second)

    override fun invoke(any: Any?): Any? = when (kind) {
        0 -> {
            val seq = first as CharSequence
            @Suppress("UNCHECKED_CAST")
            val pred = second as (CharSequence) -> Any?
            val start = any as Int

            val requestedEnd = start + number
            // An end past the text, or one that overflowed to negative, is clamped to the length;
            // e.g. start 8, number 5 and length 10 give the slice 8 to 10.
            val end = if ((requestedEnd < 0) || (requestedEnd > seq.length)) seq.length else requestedEnd
            pred(seq.subSequence(start, end))
        }
        1 -> {
            val table = first as String
            val values = second as ContentValues
            (any as SupportSQLiteDatabase).insert(table, number, values)
        }
        else -> {
            val pendingIntent = first as PendingIntent
            val actionButtonText = second as Int?
            val observer = any as NotificationNativeService.NotificationServiceBinder
            observer.service.startImportNotification(number, pendingIntent, actionButtonText)
            Unit
        }
    }

}
