package core.base.app.support;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import com.zentetor.welrera.app.BaseMenuActivity;

/**
 * Ends the add-account flow that BaseMenuActivity.refreshAccounts started: the pending flag is
 * cleared whatever the outcome, and the drawer is refreshed so a new account shows.
 */
public class AccountAddCallback implements AccountManagerCallback<Bundle> {

    private final BaseMenuActivity activity;

    public AccountAddCallback(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        BaseMenuActivity.setAccountRequestPending(activity, false);
        try {
            future.getResult();
        } catch (Exception e) {
            // Cancelled, or no authenticator answered: the drawer stays signed out.
            e.printStackTrace();
        }
        if (!activity.isFinishing())
            activity.refreshAccounts(false);
    }
}
