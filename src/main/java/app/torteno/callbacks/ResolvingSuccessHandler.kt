/*
 * Wraps the provider as a two-argument function. When resolving succeeds, it passes the resolved
 * service name and details to onResolvingSuccessful unchanged. This lets the provider be handed
 * over wherever such a callback is expected.
 */
package app.torteno.callbacks

import com.zentetor.torteno.helper.NsdResolveListener
import com.zentetor.torteno.provider.NetworkDiscoveryRemoteControlProvider

class ResolvingSuccessHandler(private val receiver: NetworkDiscoveryRemoteControlProvider) :
    Function2<String, NsdResolveListener.ResolvedService, Unit> {

    override fun invoke(resolvedServiceName: String, resolvedService: NsdResolveListener.ResolvedService) {
        receiver.onResolvingSuccessful(resolvedServiceName, resolvedService)
    }

}
