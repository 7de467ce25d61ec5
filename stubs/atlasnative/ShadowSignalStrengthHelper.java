/*
 * Stand-in for the native signal model behind com.zentetor.thermalsdk.live.SignalStrengthHelper
 * (see NativeCore). The stand-in reads txlvl as the reference level the callers pass (the SDK's
 * default is -90 dBm, the floor of reception) and takes the strength at one metre to lie 40 dB
 * above it; the distance follows free-space path loss from there, and the strength steps down with
 * the distance: within 1 m DISCOVERABLE, then EXCELLENT (to ~5.6 m, 25 dB over the floor), FAIR
 * (~18 m, 15 dB), WEAK (~56 m, 5 dB) and BAD. The S22 variants carry a correction for that phone's
 * antenna that isn't known here: they use the same model.
 */
package atlasnative;

import com.zentetor.thermalsdk.live.SignalStrength;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.SignalStrengthHelper", isInAndroidSdk = false)
public class ShadowSignalStrengthHelper {

    private static final double ONE_METRE_OVER_REFERENCE_DB = 40.0;
    private static final double PATH_LOSS_EXPONENT = 2.0;

    @Implementation
    protected static double nativeCalculateApproximateDistance(int rssi, int txlvl) {
        return Math.pow(10.0, (txlvl + ONE_METRE_OVER_REFERENCE_DB - rssi) / (10.0 * PATH_LOSS_EXPONENT));
    }

    @Implementation
    protected static double nativeCalculateApproximateDistanceS22(int rssi, int txlvl) {
        return nativeCalculateApproximateDistance(rssi, txlvl);
    }

    @Implementation
    protected static SignalStrength calculateSignalStrength(int rssi, int txlvl) {
        int overReference = rssi - txlvl;
        if (overReference >= 40) return SignalStrength.DISCOVERABLE;
        if (overReference >= 25) return SignalStrength.EXCELLENT;
        if (overReference >= 15) return SignalStrength.FAIR;
        if (overReference >= 5) return SignalStrength.WEAK;
        return SignalStrength.BAD;
    }

    @Implementation
    protected static SignalStrength calculateSignalStrengthS22(int rssi, int txlvl) {
        return calculateSignalStrength(rssi, txlvl);
    }
}
