/*
 * Opt-in marker for experimental API; binary retention keeps it in compiled classes, so other
 * modules must also opt in.
 */
package garvilia

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@RequiresOptIn(
  message = "This API is experimental, may only work with a specific version of Compose, and may " +
      "change or break at any time. Use with caution."
)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalRadiographyComposeApi
