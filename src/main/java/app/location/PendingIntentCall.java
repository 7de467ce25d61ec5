/*
 * RemoteCall keyed by an operation number that sends one PendingIntent to the service and settles
 * the given task. Operations 0 to 2 expect a zzg client, while 3 and any other value expect a zzdz
 * client. The caller must pair the number with the right client type, or the cast fails.
 */
package app.location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingIntentCall implements RemoteCall {
    public final PendingIntent intent;
    public final int operation;

    public PendingIntentCall(int i, PendingIntent pendingIntent) {
        this.operation = i;
        this.intent = pendingIntent;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        switch (this.operation) {
            case 0: {
                zzg client = (zzg) obj;
                Api api = zzaj.zzb;
                // The task is set to null as soon as zzp returns, without waiting for a reply;
                // setResult throws if the task is already complete.
                client.zzp(this.intent);
                source.setResult(null);
                break;
            }
            case 1: {
                BaseGmsClient client = (zzg) obj;
                Api api = zzaj.zzb;
                // The task source is wrapped so that a StatusCallback can report the service's
                // Status into it; the call then goes straight to the bound service interface.
                TaskResultHolder resultHolder = new TaskResultHolder(source);
                Preconditions.checkNotNull(resultHolder, "ResultHolder not provided.");
                StatusCallback callback = new StatusCallback(resultHolder);
                ((zzv) client.getService()).zzk(this.intent, callback);
                break;
            }
            case 2: {
                BaseGmsClient client = (zzg) obj;
                Api api = zzaj.zzb;
                TaskResultHolder resultHolder = new TaskResultHolder(source);
                // Unlike operation 1, this operation rejects a null intent with a
                // NullPointerException before any service call.
                Preconditions.checkNotNull(this.intent, "PendingIntent must be specified.");
                Preconditions.checkNotNull(resultHolder, "ResultHolder not provided.");
                StatusCallback callback = new StatusCallback(resultHolder);
                ((zzv) client.getService()).zzn(this.intent, callback);
                break;
            }
            case 3: {
                Api.ClientKey clientKey = zzbi.k;
                ((zzdz) obj).zzx(this.intent, source, null);
                break;
            }
            // Negative values and anything above 3 land here; the intent is first passed through
            // zzem.zzb.
            default:
                ((zzdz) obj).zzF(zzem.zzb(this.intent), source);
                break;
        }
    }
}
