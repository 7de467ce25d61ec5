/*
 * Turns the boolean result of a NetworkDeviceHeartbeatProvider start or stop request into the
 * outcome of an RxJava Completable. The kind given to the constructor picks the direction: 0
 * handles a start and any other value handles a stop. On success the provider's started flag is
 * set before the emitter completes, so subscribers already see the new flag. On failure the
 * emitter gets a start-specific or stop-specific error and the flag is left unchanged.
 */
package app.discovery2;

import com.zentetor.supportlib.provider.DeviceHeartbeatProviderStartFailure;
import com.zentetor.supportlib.provider.DeviceHeartbeatProviderStopFailure;
import com.zentetor.supportlib.provider.NetworkDeviceHeartbeatProvider;

import io.reactivex.CompletableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HeartbeatToggleCallback implements Function1 {

    public final int kind;

    public final NetworkDeviceHeartbeatProvider provider;

    public final CompletableEmitter emitter;

    /**
     * No check is made on kind, so every value except 0 takes the stop branch.
     */
    public HeartbeatToggleCallback(NetworkDeviceHeartbeatProvider networkDeviceHeartbeatProvider, CompletableEmitter completableEmitter, int i) {
        this.kind = i;
        this.provider = networkDeviceHeartbeatProvider;
        this.emitter = completableEmitter;
    }

    /**
     * The argument must be a Boolean. Another type throws ClassCastException, and null throws
     * NullPointerException when it is unboxed. The method always returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                NetworkDeviceHeartbeatProvider networkDeviceHeartbeatProvider = this.provider;
                CompletableEmitter completableEmitter = this.emitter;
                if (((Boolean) obj).booleanValue()) {
                    networkDeviceHeartbeatProvider.started = true;
                    completableEmitter.onComplete();
                } else {
                    NetworkDeviceHeartbeatProvider.Companion companion = NetworkDeviceHeartbeatProvider.Companion;
                    completableEmitter.onError(new DeviceHeartbeatProviderStartFailure());
                }
                return Unit.INSTANCE;
            default:
                NetworkDeviceHeartbeatProvider networkDeviceHeartbeatProvider2 = this.provider;
                CompletableEmitter completableEmitter2 = this.emitter;
                if (((Boolean) obj).booleanValue()) {
                    networkDeviceHeartbeatProvider2.started = false;
                    completableEmitter2.onComplete();
                } else {
                    NetworkDeviceHeartbeatProvider.Companion companion2 = NetworkDeviceHeartbeatProvider.Companion;
                    completableEmitter2.onError(new DeviceHeartbeatProviderStopFailure());
                }
                return Unit.INSTANCE;
        }
    }
}
