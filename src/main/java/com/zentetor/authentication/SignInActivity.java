/*
 * onCreate takes the account type and the authenticator response from the launching intent and
 * tells the response the request continues. A tap on submit reads the entered name and password,
 * shows a loading dialog and signs in on a background thread; the result intent carries either the
 * account name and type or ERR_MSG. On success finishLogin stores the account and sets
 * mResultBundle, and finish answers the response from that field or as cancelled.
 */
package com.zentetor.authentication;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.R;
import com.zentetor.welrera.dialogs.DialogLoading;

/**
 * The sign-in screen that AccountAuthenticator sends for: signs the user in, stores the account
 * (the refresh token as its password) and its session, and answers the account request that
 * opened it. Its link opens SignUpActivity.
 */
public class SignInActivity extends AppCompatActivity {

    /**
     * Request code of the sign-up screen; onActivityResult acts only on an OK result carrying it.
     */
    public static final int REQ_SIGNUP = 1;

    /**
     * Public, so code holding the activity can replace it before a submit; the background task
     * calls its userSignIn.
     */
    public ServerAuthenticate serverAuthenticate = new LambdaServerAuthenticate();
    public String TAG = SignInActivity.class.getSimpleName();
    /**
     * From the ACCOUNT_TYPE extra that AccountAuthenticator sets; becomes the stored account's
     * type and is passed on to sign-up.
     */
    public String mAccountType;
    /**
     * Null when no authenticator response came with the intent; finish clears it after answering,
     * so a response is answered at most once.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse;
    /**
     * Set only by finishLogin; whether it is null is how finish tells success from cancellation.
     */
    private Bundle mResultBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountType = getIntent().getStringExtra("ACCOUNT_TYPE");
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        // Tells the account system the request is still in progress while the user works on this
        // screen.
        if (mAccountAuthenticatorResponse != null)
            mAccountAuthenticatorResponse.onRequestContinued();
        setContentView(R.layout.act_login);

        findViewById(R.id.signUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signUp = new Intent(getBaseContext(), SignUpActivity.class);
                signUp.putExtra("ACCOUNT_TYPE", mAccountType);
                startActivityForResult(signUp, REQ_SIGNUP);
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new user signs in with the email just signed up.
        if (requestCode == REQ_SIGNUP && resultCode == RESULT_OK)
            ((TextView) findViewById(R.id.accountName)).setText(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
    }

    private void submit() {
        final DialogLoading loadingDialog = DialogLoading
                .newInstance(getString(R.string.please_wait));

        new AsyncTask<String, Void, Intent>() {

            // Field initializers run when submit creates the task, on the main thread, so both
            // inputs are read and trimmed before the background work starts.
            private String accountName = ((TextView)findViewById(R.id.accountName)).getText().toString().trim();
            private String accountPassword = ((TextView)findViewById(R.id.accountPassword)).getText().toString().trim();
            // Written in doInBackground and read in onPostExecute, which runs after it returns.
            private TokenPair session;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loadingDialog.show(getSupportFragmentManager(), "DialogLoading_SignIn");
            }

            @Override
            public Intent doInBackground(String... params) {

                Log.d("FLIR", TAG + "> Started authenticating");

                Bundle data = new Bundle();
                try {
                    session = serverAuthenticate.userSignIn(accountName, accountPassword);

                    data.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
                    data.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccountType);
                } catch (Exception e) {
                    // The key is put even if the message is null, and onPostExecute branches on
                    // the key being present.
                    data.putString("ERR_MSG", e.getMessage());
                }

                final Intent res = new Intent();
                res.putExtras(data);
                return res;
            }

            @Override
            public void onPostExecute(Intent intent) {
                loadingDialog.dismiss();
                if (intent.hasExtra("ERR_MSG")) {
                    Toast.makeText(getBaseContext(), intent.getStringExtra("ERR_MSG"), Toast.LENGTH_SHORT).show();
                } else {
                    finishLogin(intent, session);
                }
            }
        }.execute();
    }

    /**
     * Stores the account, or gives an account already stored (signed in again) its new refresh
     * token, with its session, and ends the request with the account.
     */
    private void finishLogin(Intent intent, TokenPair session) {
        final AccountManager accountManager = AccountManager.get(this);
        final Account account = new Account(intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME), mAccountType);
        if (!accountManager.addAccountExplicitly(account, session.refreshToken, null))
            accountManager.setPassword(account, session.refreshToken);
        // Runs after the account exists, since storeSession writes its auth token and user data on
        // that account.
        AccountAuthenticator.storeSession(accountManager, account, session);

        // These extras hold the account name and type, the result the authenticator response
        // receives in finish.
        mResultBundle = intent.getExtras();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * As AccountAuthenticatorActivity does: the request is answered once, with the account, or
     * as cancelled when the screen is left without one.
     */
    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            if (mResultBundle != null)
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            else
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }
}
