/*
 * Adapts a zzim service to the MeasurementValues contract. Most calls go to the zzkf helper that
 * the service's zzp() returns at construction. The typed getters and the integer-keyed zza(int)
 * read the same five zzkf accessors, so both routes give the same values. A few calls go back to
 * the service itself: zzb(String) and zzc(String) pass a name with the current elapsedRealtime
 * reading to zze(), and zzf reads through zzv(). getUserProperties is the only method that builds
 * a new collection, turning the helper's list of zzpy entries into a map.
 */
package analytics;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzim;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzke;
import com.google.android.gms.measurement.internal.zzkf;
import com.google.android.gms.measurement.internal.zzpy;

import java.util.List;
import java.util.Map;

public final class AppMeasurementValues extends MeasurementValues {
    /**
     * Fetched once in the constructor and reused by most forwarding calls, so they act on the same
     * helper instance.
     */
    public final zzkf measurementHelper;
    public final zzim service;

    /**
     * checkNotNull throws on a null service before any field is set, so a constructed instance
     * always holds a non-null service.
     */
    public AppMeasurementValues(zzim service) {
        Preconditions.checkNotNull(service);
        this.service = service;
        this.measurementHelper = service.zzp();
    }

    @Override // analytics.MeasurementValues
    public final Boolean getBooleanValue() {
        return this.measurementHelper.zzae();
    }

    @Override // analytics.MeasurementValues
    public final Double getDoubleValue() {
        return this.measurementHelper.zzaf();
    }

    @Override // analytics.MeasurementValues
    public final Integer getIntValue() {
        return this.measurementHelper.zzag();
    }

    @Override // analytics.MeasurementValues
    public final Long getLongValue() {
        return this.measurementHelper.zzah();
    }

    @Override // analytics.MeasurementValues
    public final String getStringValue() {
        return this.measurementHelper.zzam();
    }

    @Override // analytics.MeasurementValues
    public final Map getUserProperties(boolean includeInternal) {
        // The flag goes straight to the helper. The list size sets the map's initial capacity, so
        // an empty list gives an empty map.
        List<zzpy> listZza = this.measurementHelper.zza(includeInternal);
        ArrayMap arrayMap = new ArrayMap(listZza.size());
        // Each entry's zza field becomes the key and its zza() result the value. Entries with a
        // null value are dropped, and a later duplicate key overwrites an earlier one: entries (a,
        // 1), (b, null), (a, 2) end as {a=2}.
        for (zzpy zzpyVar : listZza) {
            Object objZza = zzpyVar.zza();
            if (objZza != null) {
                arrayMap.put(zzpyVar.zza, objZza);
            }
        }
        return arrayMap;
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final int zza(String name) {
        return zzkf.zza(name);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final Object zza(int what) {
        zzkf zzkfVar = this.measurementHelper;
        if (what == 0) {
            return zzkfVar.zzam();
        }
        if (what == 1) {
            return zzkfVar.zzah();
        }
        if (what == 2) {
            return zzkfVar.zzaf();
        }
        if (what == 3) {
            return zzkfVar.zzag();
        }
        if (what != 4) {
            return null;
        }
        return zzkfVar.zzae();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final List zza(String str, String str2) {
        return this.measurementHelper.zza(str, str2);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final Map zza(String str, String str2, boolean z) {
        return this.measurementHelper.zza(str, str2, z);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(Bundle bundle) {
        this.measurementHelper.zza(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(zzkb listener) {
        this.measurementHelper.zza(listener);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(zzke zzKeVar) {
        this.measurementHelper.zza(zzKeVar);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(String str, String str2, Bundle bundle) {
        this.service.zzp().zza(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zza(String str, String str2, Bundle bundle, long j) {
        this.measurementHelper.zza(str, str2, bundle, j);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zzb(String str) {
        // Reads the service clock's elapsedRealtime at call time and passes it with the name to
        // zze().zza. zzc below does the same through zze().zzb.
        zzim zzimVar = this.service;
        zzimVar.zze().zza(str, zzimVar.zzb().elapsedRealtime());
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zzb(String str, String str2, Bundle bundle) {
        this.measurementHelper.zzb(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zzb(zzke zzKeVar) {
        this.measurementHelper.zzb(zzKeVar);
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final void zzc(String str) {
        zzim zzimVar = this.service;
        zzimVar.zze().zzb(str, zzimVar.zzb().elapsedRealtime());
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final long zzf() {
        return this.service.zzv().zzo();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final String zzg() {
        return this.measurementHelper.zzai();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final String zzh() {
        return this.measurementHelper.zzaj();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final String zzi() {
        return this.measurementHelper.zzak();
    }

    @Override // com.google.android.gms.measurement.internal.zzlx
    public final String zzj() {
        return this.measurementHelper.zzai();
    }
}
