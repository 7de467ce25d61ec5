/*
 * Waits one second and then asks the provider's NsdManager to resolve serviceInfo, with listener
 * receiving the result. Both caseIndex branches run the same steps. Exceptions from resolveService
 * are logged and swallowed, while an interruption of the sleep is rethrown unchecked.
 */
package app.torteno.callbacks;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.zentetor.torteno.helper.NsdResolveListener;
import com.zentetor.torteno.provider.NetworkDiscoveryRemoteControlProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResolveServiceTask implements Function0 {
    public final int caseIndex;
    public final NetworkDiscoveryRemoteControlProvider provider;
    public final NsdServiceInfo serviceInfo;
    public final NsdResolveListener listener;

    public ResolveServiceTask(NetworkDiscoveryRemoteControlProvider provider, NsdServiceInfo serviceInfo, NsdResolveListener listener, int caseIndex) {
        this.caseIndex = caseIndex;
        this.provider = provider;
        this.serviceInfo = serviceInfo;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        try {
            switch (caseIndex) {
                case 0:
                    // The sleep blocks the calling thread for one second before every resolve
                    // attempt.
                    Thread.sleep(1000L);
                    try {
                        NsdManager nsdManager = provider.nsdManager;
                        // When the provider has no NsdManager, nothing is resolved, the listener
                        // gets no call, and Unit is still returned.
                        if (nsdManager != null) {
                            nsdManager.resolveService(serviceInfo, listener);
                        }
                    } catch (Exception e) {
                        // Only a debug log is written, so the listener never learns about the
                        // failure.
                        Log.d(NetworkDiscoveryRemoteControlProvider.TAG, "Exception Resolving by serviceInfo " + serviceInfo);
                    }
                    return Unit.INSTANCE;
                default:
                    Thread.sleep(1000L);
                    try {
                        NsdManager nsdManager = provider.nsdManager;
                        if (nsdManager != null) {
                            nsdManager.resolveService(serviceInfo, listener);
                        }
                    } catch (Exception e) {
                        Log.d(NetworkDiscoveryRemoteControlProvider.TAG, "Exception Resolving by serviceInfo " + serviceInfo);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line use
            // throw, and the original throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so checked
        // exceptions pass through without being wrapped.
        throw (T) thrown;
    }
}
