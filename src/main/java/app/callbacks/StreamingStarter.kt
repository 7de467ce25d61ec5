package app.callbacks

import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraStreamingProvider

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that starts the camera stream of [provider]. */
class StreamingStarter(val provider: NetworkCameraStreamingProvider) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused, and the provider itself is passed to startStream with false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        provider.getCamera().startStream(provider, false)
    }
}
