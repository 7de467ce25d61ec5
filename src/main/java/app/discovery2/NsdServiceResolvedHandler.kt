/*
 * Forwards each resolved network service and its name to the provider's onResolvingSuccessful, so
 * a resolve callback can be passed as a plain two-argument function.
 */
package app.discovery2

import com.zentetor.torteno.helper.NsdResolveListener
import com.zentetor.supportlib.provider.NetworkDeviceHeartbeatProvider

class NsdServiceResolvedHandler(
    private val provider: NetworkDeviceHeartbeatProvider
) : (String, NsdResolveListener.ResolvedService) -> Unit {
    override fun invoke(serviceName: String, service: NsdResolveListener.ResolvedService) {
        provider.onResolvingSuccessful(serviceName, service)
    }
}
