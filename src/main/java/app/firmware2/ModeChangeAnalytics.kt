/*
 * Adds old and new names to an analytics event's params: kind 0 records palette names, any other
 * kind fusion mode names.
 */
package app.firmware2

import com.zentetor.torteno.service.FirebaseAnalyticsEvent

class ModeChangeAnalytics(
    private val event: FirebaseAnalyticsEvent,
    private val oldName: String?,
    private val newName: String?,
    private val kind: Int
): () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A null oldName throws before any param is added; a null newName throws after the
                // first.
                event.paramsFirebase.param("oldPaletteName", oldName!!)
                event.paramsFirebase.param("newPaletteName", newName!!)
            }
            else -> {
                event.paramsFirebase.param("oldFusionModeName", oldName!!)
                event.paramsFirebase.param("newFusionModeName", newName!!)
            }
        }
    }
}
