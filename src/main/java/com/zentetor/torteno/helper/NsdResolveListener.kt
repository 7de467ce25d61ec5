package com.zentetor.torteno.helper

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import java.net.InetAddress
import kotlin.reflect.KFunction2

/**
 * A resolve listener that responds to successful and unsuccessful resolution of a service which
 * was discovered by network service discovery.
 *
 * @param[serviceName] The name of the service we are trying to resolve.
 * @param[onSuccess] A function call will be invoked with this object when the target service is
 * resolved.
 * @param[onFailure] A function call will be invoked with the service name and an error code when
 * the service cannot be resolved, or -1 when the resolved service has no host.
 */
class NsdResolveListener(
    private val serviceName: String,
    private val onSuccess: (String, ResolvedService) -> Unit,
    private val onFailure: KFunction2<String, Int, Unit>
) : NsdManager.ResolveListener {

    /**
     * This class holds the data about a discovered network service
     */
    data class ResolvedService(
        val host: InetAddress,
        val port: Int,
        val nsdServiceInfo: NsdServiceInfo? = null
    )

    override fun onResolveFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) {
        onFailure.invoke(serviceName, errorCode)
    }

    override fun onServiceResolved(serviceInfo: NsdServiceInfo?) {
        // The safe call sends both a null serviceInfo and one without a host to the failure
        // branch, so ResolvedService.host is never null.
        if (serviceInfo?.host != null) {
            onSuccess.invoke(
                serviceName, ResolvedService(
                    host = serviceInfo.host,
                    port = serviceInfo.port,
                    nsdServiceInfo = serviceInfo
                )
            )
        } else {
            // -1 signals a resolved service without a host; onResolveFailed passes NsdManager's
            // own error code instead.
            onFailure.invoke(serviceName, -1)
        }
    }

    companion object {
        val TAG: String? = NsdResolveListener::class.simpleName
    }
}
