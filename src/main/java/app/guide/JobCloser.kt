/*
 * Closes by cancelling the wrapped coroutine job, and both kind branches cancel it the same way.
 */
package app.guide

import com.brarobex.flirguidancekmmprestudy.stateflow.Closeable
import kotlinx.coroutines.CompletableJob

class JobCloser(
    private val job: CompletableJob,
    private val kind: Int,
) : Closeable {
    override fun close() {
        when (kind) {
            0 -> job.cancel()
            else -> job.cancel()
        }
    }
}
