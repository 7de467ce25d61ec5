/*
 * Runs one action on a CloudAccountFragment, chosen by caseIndex, as a no-argument Kotlin callback
 * that returns Unit. Cases 0 and 5 only open a confirmation dialog and pass a new instance with
 * case 4 or 3 as its confirm action, so deletion and logout take two steps. The other cases open a
 * web page, pop the back stack, or log out of the upload and API services.
 */
package app.cloudaccount;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloudAccountActions implements Function0<Unit> {
    public final int caseIndex;
    public final CloudAccountFragment fragment;

    public CloudAccountActions(CloudAccountFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // Any caseIndex outside 0 to 5 takes the default branch, which opens the storage
        // management page.
        switch (caseIndex) {
            case 0:
                // The continue action is case 4, so the logout and the deletion page run only
                // through the dialog's callback, not here.
                fragment.showConfirmDialog(com.zentetor.uilib.R.string.f1_delete_account,
                        com.zentetor.uilib.R.string.f1_delete_account_confirmation_message,
                        com.zentetor.uilib.R.string.f1_continue, new CloudAccountActions(fragment, 4));
                return Unit.INSTANCE;
            case 1:
                fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(fragment.getString(com.zentetor.uilib.R.string.f1_ignite_url))));
                return Unit.INSTANCE;
            case 2:
                fragment.getParentFragmentManager().popBackStack();
                return Unit.INSTANCE;
            case 3:
                // The upload service is told about the logout before the API service logs out;
                // case 4 keeps the same order.
                fragment.getCloudUploadService().onUserLoggedOut();
                fragment.getLambdaApiService().logout();
                return Unit.INSTANCE;
            case 4:
                fragment.getCloudUploadService().onUserLoggedOut();
                fragment.getLambdaApiService().logout();
                // The deletion page opens only after both services have been logged out.
                fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(fragment.getString(com.zentetor.uilib.R.string.f1_cloud_account_delete_url))));
                return Unit.INSTANCE;
            case 5:
                fragment.showConfirmDialog(com.zentetor.uilib.R.string.f1_log_out, com.zentetor.uilib.R.string.f1_logout_confirmation,
                        com.zentetor.uilib.R.string.f1_yes, new CloudAccountActions(fragment, 3));
                return Unit.INSTANCE;
            default:
                // The analytics event is recorded before the context check, so it is counted even
                // when no page opens.
                fragment.getAnalyticsService().eventManageStorageTapped();
                // getContext is null while the fragment is not attached; the intent is then
                // skipped and the method still returns Unit.
                Context context = fragment.getContext();
                if (context != null) {
                    ContextCompat.startActivity(context,
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(context.getString(com.zentetor.uilib.R.string.f1_manage_ignite_space_url))), null);
                }
                return Unit.INSTANCE;
        }
    }
}
