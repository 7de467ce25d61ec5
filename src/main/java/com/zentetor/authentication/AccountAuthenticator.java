package com.zentetor.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentetor.welrera.cloud.CloudService;

import java.io.IOException;

/**
 * The authenticator of the older cloud account (type "com.flirservices"), which the system asks
 * when an app adds such an account or wants one of its tokens that the system does not hold. The
 * account's password is the session's refresh token. Its user data keep the last access token
 * (a refresh has to send it, and the system forgets it once CloudService.checkSession invalidates
 * it) and TOKEN_EXPIRATION, the epoch milliseconds at which it expires.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    public static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String KEY_TOKEN_EXPIRATION = "TOKEN_EXPIRATION";

    public ServerAuthenticate serverAuthenticate = new LambdaServerAuthenticate();
    private final Context mContext;

    public AccountAuthenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return signIn(response, accountType);
    }

    /**
     * "welrera" gives the user's account token of that type (the storage's X-Account-ID), any
     * other type the user's access token. Without a session that still works the answer is the
     * sign-in screen; a network failure is reported as such.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        final AccountManager accountManager = AccountManager.get(mContext);
        String authToken;
        try {
            authToken = getAccessToken(accountManager, account);
            if (authToken != null && CloudService.WELRERA_ACCOUNT_TYPE.equals(authTokenType)) {
                String accessToken = authToken;
                authToken = serverAuthenticate.getAccountToken(CloudService.WELRERA_ACCOUNT_TYPE, accessToken);
                // A user who never had an account of this type gets one.
                if (authToken == null && serverAuthenticate.requestAccount(CloudService.WELRERA_ACCOUNT_TYPE, accessToken))
                    authToken = serverAuthenticate.getAccountToken(CloudService.WELRERA_ACCOUNT_TYPE, accessToken);
            }
        } catch (IOException e) {
            throw new NetworkErrorException(e);
        }

        if (authToken == null)
            return signIn(response, account.type);

        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        return result;
    }

    /**
     * The stored access token while it has not expired, else a new one got with the refresh token;
     * null when the server refuses the refresh.
     */
    private String getAccessToken(AccountManager accountManager, Account account) throws IOException {
        String accessToken = accountManager.getUserData(account, KEY_ACCESS_TOKEN);
        long expiration = 0;
        try {
            expiration = Long.parseLong(accountManager.getUserData(account, KEY_TOKEN_EXPIRATION));
        } catch (NumberFormatException e) {
            // none stored: expired
        }
        if (accessToken != null && expiration > System.currentTimeMillis())
            return accessToken;

        String refreshToken = accountManager.getPassword(account);
        if (refreshToken == null)
            return null;
        TokenPair session = serverAuthenticate.refreshSession(accessToken, refreshToken);
        if (session == null)
            return null;
        storeSession(accountManager, account, session);
        return session.accessToken;
    }

    /**
     * Keeps a new session's access token (as the account's "Bearer" token too) and when it
     * expires: the server gives its lifetime in seconds.
     */
    public static void storeSession(AccountManager accountManager, Account account, TokenPair session) {
        accountManager.setAuthToken(account, "Bearer", session.accessToken);
        accountManager.setUserData(account, KEY_ACCESS_TOKEN, session.accessToken);
        accountManager.setUserData(account, KEY_TOKEN_EXPIRATION,
                String.valueOf(System.currentTimeMillis() + session.expiration * 1000L));
    }

    // The sign-in screen, which answers the request once the account is stored.
    private Bundle signIn(AccountAuthenticatorResponse response, String accountType) {
        final Intent intent = new Intent(mContext, SignInActivity.class);
        intent.putExtra("ACCOUNT_TYPE", accountType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
