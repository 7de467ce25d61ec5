/*
 * Runs the sign-up screen the way the account manager starts it, with an ACCOUNT_TYPE extra, and
 * runs the sign-in client against a local server created for each test instance. Before each test,
 * the client's static Retrofit is pointed at that server, and it is put back afterwards. Without
 * that restore, the process-wide field would keep a stopped server's address for later tests. The
 * tests cover leaving through the already-member link, an incomplete form, a sign-up followed by a
 * duplicate refusal, and the token lifecycle of sign-in, refresh and storage-account access.
 */
package com.zentetor.welrera.old;

import static com.zentetor.welrera.app.WaitForKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zentetor.authentication.LambdaServerAuthenticate;
import com.zentetor.authentication.SignUpActivity;
import com.zentetor.authentication.TokenPair;
import com.zentetor.welrera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.oldcloud.OldCloudServer;

/**
 * The older cloud account's sign-up screen, as the account manager starts it, and the session
 * that the account manager's client keeps, against the older cloud server (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUpActivityTest {

    /**
     * Port 0 lets the system pick a free port, so the address must be read back through getUrl()
     * rather than assumed.
     */
    private final OldCloudServer server = new OldCloudServer(0).start();
    /**
     * Keeps the Retrofit that was in the static field before the test, so tearDown can restore it.
     */
    private Retrofit shippedRetrofit;

    @Before
    public void pointTheClientHere() {
        shippedRetrofit = LambdaServerAuthenticate.retrofit;
        LambdaServerAuthenticate.retrofit = new Retrofit.Builder()
                .baseUrl(server.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @After
    public void tearDown() {
        // The client is restored before the server stops, so nothing is left aimed at a closed
        // port.
        LambdaServerAuthenticate.retrofit = shippedRetrofit;
        server.stop();
    }

    /**
     * Fills all four fields, with the names fixed, then clicks submit and returns at once. Any
     * request may still be running, so callers wait for its outcome themselves.
     */
    private static SignUpActivity submit(String email, String password) {
        SignUpActivity activity = start().get();
        ((EditText) activity.findViewById(R.id.firstName)).setText("Ada");
        ((EditText) activity.findViewById(R.id.lastName)).setText("Lovelace");
        ((EditText) activity.findViewById(R.id.accountName)).setText(email);
        ((EditText) activity.findViewById(R.id.accountPassword)).setText(password);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    private static ActivityController<SignUpActivity> start() {
        // The screen reads this extra into mAccountType. setup() takes the activity through
        // create, start and resume, so its views can be found and clicked.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("ACCOUNT_TYPE", "com.flirservices");
        return Robolectric.buildActivity(SignUpActivity.class, intent).setup();
    }

    @Test
    public void alreadyMemberCancelsTheSignUp() {
        SignUpActivity activity = start().get();
        assertEquals("com.flirservices", activity.mAccountType);

        activity.findViewById(R.id.alreadyMember).performClick();

        // Already-member finishes with RESULT_CANCELED, so the caller gets no account back.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anEmptyFieldKeepsTheFormOpenAndSendsNothing() {
        SignUpActivity activity = submit("ada@example.org", ""); // the password stays empty

        assertFalse(activity.isFinishing());
        // There is no loading dialog under that tag and the server has no users, so no request was
        // sent.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogLoading_SignUp"));
        assertTrue(server.getUsers().isEmpty());
    }

    @Test
    public void aFilledFormSignsUpOnceAndASecondTimeShowsTheServersReason() {
        // The email is padded with spaces, but the account name checked below has none, so the
        // screen is expected to trim it.
        SignUpActivity activity = submit(" ada@example.org ", "secret");
        // The reply comes back asynchronously, so the test polls until the screen finishes instead
        // of checking right away.
        waitFor("the sign-up", 10, activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("ada@example.org", result.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("com.flirservices", result.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
        // Logging in on the server itself shows the account was created with this password.
        assertNotNull(server.login("ada@example.org", "secret"));

        // The same email with another password is refused. The server's own message is shown as a
        // toast, and the screen stays open for another try.
        SignUpActivity again = submit("ada@example.org", "other");
        waitFor("the refusal", 10, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("this email is already signed up", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aSignedInSessionIsRenewedAndReachesItsStorageAccount() throws Exception {
        server.signUp("Ada", "Lovelace", "ada@example.org", "secret");
        LambdaServerAuthenticate client = new LambdaServerAuthenticate();
        // A wrong password surfaces as an exception that carries the server's text as its message.
        Exception refused = assertThrows(Exception.class, () -> client.userSignIn("ada@example.org", "wrong"));
        assertEquals("wrong email or password", refused.getMessage());
        TokenPair signedIn = client.userSignIn("ada@example.org", "secret");

        TokenPair renewed = client.refreshSession(signedIn.accessToken, signedIn.refreshToken);

        // A refresh gives a new access token but the same refresh token. Its expiration equals the
        // server's configured lifetime.
        assertNotEquals(signedIn.accessToken, renewed.accessToken);
        assertEquals(signedIn.refreshToken, renewed.refreshToken);
        assertEquals(server.getTokenLifetime(), renewed.expiration);
        // The renewed token opens the user's storage account; the one it replaced no longer does.
        assertTrue(client.requestAccount("welrera", renewed.accessToken));
        assertNotNull(client.getAccountToken("welrera", renewed.accessToken));
        // The access token that was replaced gets no storage token, so refreshing invalidates the
        // old one.
        assertNull(client.getAccountToken("welrera", signedIn.accessToken));
    }
}
