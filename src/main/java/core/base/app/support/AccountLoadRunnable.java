package core.base.app.support;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseMenuActivity;
import com.zentetor.welrera.cloud.UserService;

import java.util.Arrays;

/**
 * Loads the account's user details off the main thread and shows them in the drawer's profile
 * header; without details (offline, no token) the account name is shown. An account removed
 * meanwhile (Log out) is not shown.
 */
public class AccountLoadRunnable implements Runnable {

    private final BaseMenuActivity activity;
    private final Account account;

    public AccountLoadRunnable(BaseMenuActivity activity, Account account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        UserService.UserInfo info = new UserService(activity).getUser(account);
        String name = account.name;
        if (info != null) {
            String fullName = TextUtils.join(" ", new String[]{
                    info.firstName == null ? "" : info.firstName,
                    info.lastName == null ? "" : info.lastName}).trim();
            if (!fullName.isEmpty())
                name = fullName;
        }
        final String shownName = name;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView nameView = (TextView) activity.findViewById(R.id.person_profile_name);
                boolean signedIn = Arrays.asList(AccountManager.get(activity).getAccountsByType(account.type)).contains(account);
                if (nameView != null && signedIn)
                    nameView.setText(shownName);
            }
        });
    }
}
