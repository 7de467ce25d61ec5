/*
 * Adds old and new IR scale values to an analytics event's params: kind 0 records the min scale,
 * any other kind the max scale.
 */
package app.firmware2

import com.zentetor.torteno.service.FirebaseAnalyticsEvent

class IrScaleChangeAnalytics(
    private val event: FirebaseAnalyticsEvent,
    private val oldValue: Float?,
    private val newValue: Float?,
    private val kind: Int
): () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A null old or new value throws NullPointerException here.
                event.paramsFirebase.param("oldMinIRScale", oldValue!!)
                event.paramsFirebase.param("newMinIRScale", newValue!!)
            }
            else -> {
                event.paramsFirebase.param("oldMaxIRScale", oldValue!!)
                event.paramsFirebase.param("newMaxIRScale", newValue!!)
            }
        }
    }
}
