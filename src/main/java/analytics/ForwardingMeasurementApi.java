/*
 * Wraps any zzlx implementation and passes each call to it unchanged, giving that delegate the
 * typed MeasurementValues API. Each of the five typed getters calls the delegate's zza(int) with a
 * fixed code and casts the Object it returns. getUserProperties asks for the map form with both
 * string filters set to null. Because MeasurementValues itself implements zzlx, an
 * AppMeasurementValues or another forwarder can serve as the delegate.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzke;
import com.google.android.gms.measurement.internal.zzlx;

import java.util.List;
import java.util.Map;

public final class ForwardingMeasurementApi extends MeasurementValues {
    /**
     * Set once and never replaced; every method below reads it.
     */
    public final zzlx delegate;

    /**
     * checkNotNull throws on a null delegate, so the forwarders never call through null.
     */
    public ForwardingMeasurementApi(zzlx delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override // analytics.MeasurementValues
    public final Boolean getBooleanValue() {
        return (Boolean) this.delegate.zza(4);
    }

    @Override // analytics.MeasurementValues
    public final Double getDoubleValue() {
        return (Double) this.delegate.zza(2);
    }

    @Override // analytics.MeasurementValues
    public final Integer getIntValue() {
        return (Integer) this.delegate.zza(3);
    }

    @Override // analytics.MeasurementValues
    public final Long getLongValue() {
        return (Long) this.delegate.zza(1);
    }

    @Override // analytics.MeasurementValues
    public final String getStringValue() {
        return (String) this.delegate.zza(0);
    }

    @Override // analytics.MeasurementValues
    public final Map getUserProperties(boolean includeInternal) {
        return this.delegate.zza(null, null, includeInternal);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final int zza(String name) {
        return this.delegate.zza(name);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final Object zza(int what) {
        return this.delegate.zza(what);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final List zza(String str, String str2) {
        return this.delegate.zza(str, str2);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final Map zza(String str, String str2, boolean z) {
        return this.delegate.zza(str, str2, z);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(zzkb listener) {
        this.delegate.zza(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(zzke zzKeVar) {
        this.delegate.zza(zzKeVar);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(String str, String str2, Bundle bundle) {
        this.delegate.zza(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(String str, String str2, Bundle bundle, long j) {
        this.delegate.zza(str, str2, bundle, j);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zzb(String str) {
        this.delegate.zzb(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zzb(String str, String str2, Bundle bundle) {
        this.delegate.zzb(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zzb(zzke zzKeVar) {
        this.delegate.zzb(zzKeVar);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zzc(String str) {
        this.delegate.zzc(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final long zzf() {
        return this.delegate.zzf();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final String zzg() {
        return this.delegate.zzg();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final String zzi() {
        return this.delegate.zzi();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final String zzj() {
        return this.delegate.zzj();
    }
}
