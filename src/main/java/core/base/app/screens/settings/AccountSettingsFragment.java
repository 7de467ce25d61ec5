package core.base.app.screens.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;

/**
 * The account page that the drawer's profile header opens in SettingsActivity: it names the
 * signed-in account (the first of type "com.flirservices"), or asks to sign up when there is none.
 */
public class AccountSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_account_settings, container, false);
        Account[] accounts = AccountManager.get(requireContext()).getAccountsByType("com.flirservices");
        if (accounts.length > 0)
            view.setText(getString(R.string.account_settings_signed_in_as, accounts[0].name));
        else
            view.setText(R.string.signup_title);
        return view;
    }
}
