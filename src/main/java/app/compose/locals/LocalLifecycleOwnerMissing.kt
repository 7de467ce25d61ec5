/*
 * Fallback that always throws IllegalStateException, reporting that no lifecycle owner was
 * provided.
 */
package app.compose.locals

object LocalLifecycleOwnerMissing : () -> Nothing {
    override fun invoke(): Nothing {
        error("CompositionLocal LocalLifecycleOwner not present")
    }
}
