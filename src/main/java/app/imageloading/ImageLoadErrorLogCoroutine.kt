@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imageloading

import coil.RealImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.util.log

/**
 * Kind 0 runs the request as type 0 and logs a failed result; every other kind runs it as type 1.
 */
suspend fun imageLoadErrorLogCoroutine(
    loader: RealImageLoader,
    request: ImageRequest,
    kind: Int,
): ImageResult {
        if (kind != 0) {
            return loader.executeMain(request, 1)
        }
        val result = loader.executeMain(request, 0)
        // Failures are logged only on the kind 0 path, and only when a logger is set.
        if (result is ErrorResult) {
            loader.logger?.log("RealImageLoader", result.throwable)
        }
        return result
    }
