package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zentetor.onelib.ui.WelreRaMainFragment
import kotlinx.coroutines.CoroutineScope

// Runs FragmentStateCollectorLambda case 2 while the view lifecycle is at least STARTED.
class CameraStateLifecycleCollector(private val fragment: WelreRaMainFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Same pattern as UiStatesLifecycleCollector; each restart launches one fresh
        // LiveViewFlowLauncher case 5 coroutine.
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            FragmentStateCollectorLambda(fragment, 2),
        )
    }
}
