package app.rx

import android.util.Log

/**
 * Ends an Rx permission flow started from a dialog: an error that reaches it is logged;
 * [kind] tells which flow it ends.
 */
class CompletionMapper(private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Log.e(TAG, "Permission check failed ($kind)", throwable)
    }

    companion object {
        private const val TAG = "CompletionMapper"
    }
}
