/*
 * These tests run the older account authenticator against a local cloud server. Before each test,
 * the shared `Retrofit` statics of the auth and cloud clients are swapped for one pointed at that
 * server; after each test, the originals are restored and the server stops. One test drives the
 * drawer through sign-up and sign-in and checks the stored account and the header's name. The
 * other stores a session directly in `AccountManager`, forces the token to expire, and checks
 * renewal and the refusal path.
 */
package com.zentetor.welrera.old;

import static com.zentetor.welrera.app.WaitForKt.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zentetor.authentication.AccountAuthenticator;
import com.zentetor.authentication.LambdaServerAuthenticate;
import com.zentetor.authentication.SignInActivity;
import com.zentetor.authentication.SignUpActivity;
import com.zentetor.authentication.TokenPair;
import com.zentetor.welrera.R;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.cloud.CloudService;
import com.zentetor.welrera.cloud.UserService;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.oldcloud.OldCloudServer;

/**
 * The older cloud account's authenticator. The drawer's add-account request reaches it as the
 * system sends it (the account service's stand-in, standin.accounts), its sign-in screen stores the
 * account, and it renews the user's token, against the older cloud server (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

    private final OldCloudServer server = new OldCloudServer(0).start();
    /**
     * These hold the shipped static clients so `tearDown` can restore them; otherwise later tests
     * would keep calling a stopped server.
     */
    private Retrofit shippedAuth;
    private Retrofit shippedCloud;

    @Before
    public void setUp() {
        FreshProcess.INSTANCE.reset();
        shippedAuth = LambdaServerAuthenticate.retrofit;
        shippedCloud = CloudService.retrofit;
        // A single client serves both the auth and the cloud calls, built with the server's base
        // URL and Gson conversion.
        Retrofit here = new Retrofit.Builder()
                .baseUrl(server.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LambdaServerAuthenticate.retrofit = here;
        CloudService.retrofit = here;
    }

    @After
    public void tearDown() {
        LambdaServerAuthenticate.retrofit = shippedAuth;
        CloudService.retrofit = shippedCloud;
        server.stop();
        WelreRa.release();
    }

    /**
     * Setting text directly fills a field without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewUserSignsUpAndInFromTheDrawerAndTheHeaderShowsTheirName() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.person_profile_container).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), request.getComponent().getClassName());
        // Passing the captured intent hands the request's extras to the sign-in screen.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request).setup().get();

        // Not a member yet: the link signs up, and the email comes back into the form.
        signIn.findViewById(R.id.signUp).performClick();
        ShadowActivity.IntentForResult signUpRequest = shadowOf(signIn).getNextStartedActivityForResult();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, signUpRequest.intent).setup().get();
        type(signUp, R.id.firstName, "Ann");
        type(signUp, R.id.lastName, "Lee");
        type(signUp, R.id.accountName, "ann@example.com");
        type(signUp, R.id.accountPassword, "secret");
        signUp.findViewById(R.id.submit).performClick();
        // `waitFor` drains the main looper until sign-up finishes, which happens only after the
        // server has answered.
        waitFor("the sign-up", 20, signUp::isFinishing);
        // The sign-up result is delivered to sign-in by hand, as `onActivityResult`, because the
        // two activities were built separately.
        shadowOf(signIn).receiveResult(signUpRequest.intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertEquals("ann@example.com", ((TextView) signIn.findViewById(R.id.accountName)).getText().toString());

        type(signIn, R.id.accountPassword, "secret");
        signIn.findViewById(R.id.submit).performClick();
        TextView name = home.findViewById(R.id.person_profile_name);
        // The home screen's header is expected to update by itself after sign-in, with no further
        // action from the test.
        waitFor("the user's name", 20, () -> "Ann Lee".equals(name.getText().toString()));
        assertTrue(signIn.isFinishing());
        Account[] accounts = AccountManager.get(home).getAccountsByType("com.flirservices");
        assertEquals("ann@example.com", accounts[0].name);
    }

    @Test
    public void anExpiredTokenIsRenewedAndARefusedRenewalAsksToSignIn() throws Exception {
        server.signUp("Ann", "Lee", "ann@example.com", "secret");
        OldCloudServer.Session session = server.login("ann@example.com", "secret");
        Context app = RuntimeEnvironment.getApplication();
        AccountManager accountManager = AccountManager.get(app);
        Account account = new Account("ann@example.com", "com.flirservices");
        // The refresh token is stored as the account's password.
        accountManager.addAccountExplicitly(account, session.getRefreshToken(), null);
        String expired = session.getAccessToken();
        AccountAuthenticator.storeSession(accountManager, account,
                new TokenPair(expired, session.getRefreshToken(), "Bearer", 3600));
        // An expiry of 0 lies in the past, so the stored access token counts as expired.
        accountManager.setUserData(account, "TOKEN_EXPIRATION", "0");

        // Fetching the user triggers renewal first. The test then checks that the token changed
        // and that its expiry now lies in the future.
        assertEquals("Ann", new UserService(app).getUser(account).firstName);
        assertNotEquals(expired, accountManager.peekAuthToken(account, "Bearer"));
        assertTrue(Long.parseLong(accountManager.getUserData(account, "TOKEN_EXPIRATION")) > System.currentTimeMillis());

        // The server has ended the session: the renewal is refused and the answer is the sign-in screen.
        server.getSessions().clear();
        // With the sessions cleared, the expiry is reset to 0 so the next call must renew again,
        // and the renewal is refused.
        accountManager.setUserData(account, "TOKEN_EXPIRATION", "0");
        assertNull(new UserService(app).getUser(account));
        // `getResult()` blocks until the authenticator answers. Its bundle carries, under
        // `KEY_INTENT`, the screen the user must complete.
        Intent signIn = accountManager.getAuthToken(account, "Bearer", null, true, null, null)
                .getResult().getParcelable(AccountManager.KEY_INTENT);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }
}
