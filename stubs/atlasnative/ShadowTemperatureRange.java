/*
 * Stand-in for the native temperature ranges of the simulated camera behind
 * com.zentetor.thermalsdk.live.remote.TemperatureRange (see NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.TemperatureUnit;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.live.remote.OnCompletion;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;
import com.zentetor.thermalsdk.utils.Pair;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.remote.TemperatureRange", isInAndroidSdk = false)
public class ShadowTemperatureRange {

    static ArrayList<Pair<ThermalValue, ThermalValue>> ranges() {
        ArrayList<Pair<ThermalValue, ThermalValue>> ranges = new ArrayList<>();
        for (double[] range : SimulatedCamera.RANGES_KELVIN) {
            ranges.add(new Pair<>(new ThermalValue(range[0], TemperatureUnit.KELVIN),
                    new ThermalValue(range[1], TemperatureUnit.KELVIN)));
        }
        return ranges;
    }

    @Implementation
    protected boolean nativeTemperatureRangesIsAvailable() {
        return true;
    }

    @Implementation
    protected void nativeTemperatureRangesGet(OnReceived<ArrayList<Pair<ThermalValue, ThermalValue>>> onReceived, OnRemoteError onRemoteError) {
        ArrayList<Pair<ThermalValue, ThermalValue>> ranges = ranges();
        CoreThread.post(() -> onReceived.onReceived(ranges));
    }

    @Implementation
    protected ArrayList<Pair<ThermalValue, ThermalValue>> nativeTemperatureRangesGetSync() {
        return ranges();
    }

    @Implementation
    protected boolean nativeSelectedIndexIsAvailable() {
        return true;
    }

    @Implementation
    protected void nativeSelectedIndexGet(OnReceived<Integer> onReceived, OnRemoteError onRemoteError) {
        SimulatedCamera.selectedRange.get(onReceived);
    }

    @Implementation
    protected Integer nativeSelectedIndexGetSync() {
        return SimulatedCamera.selectedRange.get();
    }

    @Implementation
    protected ErrorCode nativeSelectedIndexSubscribe(OnReceived<Integer> onReceived) {
        return SimulatedCamera.selectedRange.subscribe(onReceived);
    }

    @Implementation
    protected void nativeSelectedIndexUnsubscribe() {
        SimulatedCamera.selectedRange.unsubscribe();
    }

    @Implementation
    protected void nativeSelectedIndexSet(int newValue, OnCompletion onCompletion, OnRemoteError onRemoteError) {
        if (newValue < 0 || newValue >= SimulatedCamera.RANGES_KELVIN.length) {
            CoreThread.post(() -> onRemoteError.onRemoteError(new ErrorCode(1, 0L)));
            return;
        }
        SimulatedCamera.selectedRange.set(newValue, onCompletion);
    }

    @Implementation
    protected ErrorCode nativeSelectedIndexSetSync(int newValue) {
        if (newValue < 0 || newValue >= SimulatedCamera.RANGES_KELVIN.length) {
            return new ErrorCode(1, 0L);
        }
        return SimulatedCamera.selectedRange.set(newValue);
    }
}
