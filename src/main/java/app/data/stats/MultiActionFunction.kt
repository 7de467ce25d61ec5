/*
 * Holds one Int and a kind selector, and applies the Int to the argument when invoked. Depending
 * on kind, it copies the Int into a GuideStepTemperatureInputViewModel.State, puts it in an
 * out-of-range message, or uses it on a SupportSQLiteDatabase as the cache size, the version or
 * the value for an upgrade check.
 */
package app.data.stats

import androidx.sqlite.db.SupportSQLiteDatabase
import com.brarobex.flirguidancekmmprestudy.guidestep.viewmodels.GuideStepTemperatureInputViewModel

class MultiActionFunction(private val value: Int, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type it needs, so a mismatched argument fails with
        // ClassCastException.
        return when (kind) {
            0 -> {
                val state: GuideStepTemperatureInputViewModel.State = p1 as GuideStepTemperatureInputViewModel.State
                state.copy(htmlButton1 = value)
            }
            // Kinds 1 and 2 never read p1 and always throw, with value as the reported index.
            1 -> throw IndexOutOfBoundsException("Collection doesn't contain element at index $value.")
            2 -> throw IndexOutOfBoundsException("Sequence doesn't contain element at index $value.")
            3 -> {
                val db: SupportSQLiteDatabase = p1 as SupportSQLiteDatabase
                db.setMaxSqlCacheSize(value)
            }
            4 -> {
                val db: SupportSQLiteDatabase = p1 as SupportSQLiteDatabase
                db.version = value
                Unit
            }
            else -> {
                val db: SupportSQLiteDatabase = p1 as SupportSQLiteDatabase
                // Every kind outside 0 to 4, negatives included, lands here and returns the
                // Boolean from needUpgrade.
                db.needUpgrade(value)
            }
        }
    }
}
