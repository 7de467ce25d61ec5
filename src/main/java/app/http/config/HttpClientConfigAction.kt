/*
 * Holds reusable Ktor configuration lambdas. One applies the default transformers to a client; the
 * others do nothing.
 */
package app.http.config

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.defaultTransformers

object HttpClientConfigAction {
  val DEFAULT_TRANSFORMERS: HttpClient.() -> Unit = {
      defaultTransformers()
  }
  /**
   * Passing these empty lambdas leaves that configuration at its defaults.
   */
  val ENGINE_CONFIG: HttpClientEngineConfig.() -> Unit = {}
  val UNCHECKED_ONE: Any.() -> Unit = {}
  val CLIENT_CONFIG: HttpClientConfig<*>.() -> Unit = {}
}
