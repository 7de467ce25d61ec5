/*
 * Shows the registration form, checks that every text field in its input container is filled, then
 * registers the user through ServerAuthenticate in a background AsyncTask. A loading dialog is
 * shown while the call runs. On success the activity finishes with RESULT_OK and an Intent
 * carrying the account name and the account type it was started with. On failure it stays open and
 * shows the error in a toast. Leaving through the already-member link or the back button finishes
 * with RESULT_CANCELED.
 */
package com.zentetor.authentication;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.R;
import com.zentetor.welrera.dialogs.DialogLoading;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends AppCompatActivity {

    public ServerAuthenticate serverAuthenticate = new LambdaServerAuthenticate();
    public String TAG = SignUpActivity.class.getSimpleName();
    public String mAccountType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the starting Intent has no ACCOUNT_TYPE extra; the value is passed unchanged
        // into the success result.
        mAccountType = getIntent().getStringExtra("ACCOUNT_TYPE");
        setContentView(R.layout.act_register);
        findViewById(R.id.alreadyMember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every empty field is highlighted, not only the first, before deciding whether to
                // submit.
                boolean hasClear = false;
                // Only EditText descendants of inputFieldContainer are checked, and
                // whitespace-only text counts as filled because the emptiness test does not trim.
                for (EditText textBox : getViewsByType((ViewGroup)findViewById(R.id.inputFieldContainer), EditText.class))
                {
                    if (textBox.getText().toString().isEmpty())
                    {
                        highlightInvalidInput(textBox);
                        hasClear = true;
                    }
                }

                if (!hasClear)
                {
                    createAccount();
                }
            }
        });
    }

    private void createAccount() {
        final DialogLoading loadingDialog = DialogLoading
                .newInstance(getString(R.string.please_wait));

        new AsyncTask<String, Void, Intent>() {

            // These fields are initialised when the anonymous task is constructed on the UI
            // thread, so the views are read there and not in doInBackground. Only the account name
            // and password are trimmed.
            private String firstName = ((TextView)findViewById(R.id.firstName)).getText().toString();
            private String lastName = ((TextView)findViewById(R.id.lastName)).getText().toString();
            private String accountName = ((TextView)findViewById(R.id.accountName)).getText().toString().trim();
            private String accountPassword = ((TextView)findViewById(R.id.accountPassword)).getText().toString().trim();


            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loadingDialog.show(getSupportFragmentManager(), "DialogLoading_SignUp");
            }

            @Override
            public Intent doInBackground(String... params) {

                Log.d("FLIR", TAG + "> Started authenticating");

                Bundle data = new Bundle();
                try {

                    // The id returned by sign-up is discarded; success means reaching the next
                    // lines without an exception.
                    serverAuthenticate.userSignUp(firstName, lastName, accountName, accountPassword);

                    data.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
                    data.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccountType);
                } catch (Exception e) {
                    // putString stores the key even when the message is null, so onPostExecute
                    // still takes the error branch.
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
                    // The caller receives KEY_ACCOUNT_NAME and KEY_ACCOUNT_TYPE in this Intent.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }.execute();
    }

    // Collects all descendants of the given type, searching nested view groups recursively.
    public static <T extends View> List<T> getViewsByType(ViewGroup root, Class<T> type)
    {
        final List<T> result = new ArrayList<T>();

        // count is read once, so the walk assumes the children do not change during it.
        for (int i = 0, count = root.getChildCount(); i < count; i++) {
            final View child = root.getChildAt(i);

            // Recursing before the type check puts a nested group's matching descendants ahead of
            // the group itself when the group also matches.
            if (child instanceof ViewGroup)
                result.addAll(getViewsByType((ViewGroup) child, type));

            if (type.isInstance(child))
                result.add(type.cast(child));
        }

        return result;
    }

    // Briefly shrinks the view and then restores its original size.
    public static void highlightInvalidInput(final View textBox) {
        // scaleXBy subtracts 0.111 from the current scale, e.g. 1 becomes 0.889. The end action
        // then animates to an absolute scale of 1, which may differ from the view's scale before
        // the shrink.
        textBox
            .animate()
            .withEndAction(new Runnable() {
                @Override
                public void run() {
                    textBox
                        .animate()
                        .scaleX(1)
                        .scaleY(1);

                }
            })
            .scaleXBy(-0.111F)
            .scaleYBy(-0.111F)
            .start();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed() finishes the activity, or the
        // caller would not receive it.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
