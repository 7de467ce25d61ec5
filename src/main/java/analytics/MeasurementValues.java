/*
 * Abstract base that adds five typed value getters and a user-property map to the zzlx interface
 * it implements; AppMeasurementValues and ForwardingMeasurementApi supply both.
 */
package analytics;

import com.google.android.gms.measurement.internal.zzlx;

import java.util.Map;

public abstract class MeasurementValues implements zzlx {
    public abstract Boolean getBooleanValue();

    public abstract Double getDoubleValue();

    public abstract Integer getIntValue();

    public abstract Long getLongValue();

    public abstract String getStringValue();

    public abstract Map getUserProperties(boolean z);
}
