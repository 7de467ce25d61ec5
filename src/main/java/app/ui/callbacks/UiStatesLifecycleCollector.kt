/*
 * Each time the fragment's view reaches STARTED, this starts the case 2, 3 and 4 live-view
 * coroutines. repeatOnLifecycle cancels them below STARTED and suspends until the view is
 * destroyed.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zentetor.onelib.ui.WelreRaMainFragment
import kotlinx.coroutines.CoroutineScope

// Runs FragmentStateCollectorLambda case 1 while the view lifecycle is at least STARTED.
class UiStatesLifecycleCollector(private val fragment: WelreRaMainFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            FragmentStateCollectorLambda(fragment, 1),
        )
    }
}
