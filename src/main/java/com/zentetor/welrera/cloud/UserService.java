/*
 * Calls the authentication endpoints of the cloud API to log in, refresh a session and read the
 * signed-in user's profile. Login posts credentials and returns a session holding access and
 * refresh tokens. Refresh and getUser send an Authorization header made of a type prefix, a space
 * and the access token. getUser for an Account first runs checkSession, then asks the
 * AccountManager for a token, falling back to an asynchronous request served on a temporary
 * handler thread. Every request runs synchronously, so callers must stay off the main thread.
 */
package com.zentetor.welrera.cloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import java.io.IOException;

public class UserService extends CloudService {
    /**
     * This prefix goes before the access token in the Authorization header, so token abc becomes
     * Bearer abc. It is also the AccountManager token type that getUser(Account) requests.
     */
    public static final String DEFAULT_TYPE_AS = "Bearer";

    /**
     * Paths are relative to the shared base URL, so login resolves to the base URL plus
     * authentication/login. The Gson converter serializes request bodies to JSON from the argument
     * objects' fields.
     */
    public interface UserAuthenticationService {
        String BASE_ENTRY_POINT = "authentication/";

        @GET(BASE_ENTRY_POINT + "user")
        Call<UserInfoResponse> user(@Header("Authorization") String auth);

        @POST(BASE_ENTRY_POINT + "signup")
        Call<BaseEntity> createUser(@Body NewUser newUser);

        @POST(BASE_ENTRY_POINT + "login")
        Call<UserSession> login(@Body AuthRequest authRequest);

        @PUT(BASE_ENTRY_POINT + "refresh")
        Call<Session> refresh(@Header("Authorization") String auth, @Body RefreshToken refeashToken);
    }

    /**
     * Built once per instance from the shared Retrofit. Only login uses this field, while refresh
     * and getUser create a fresh proxy on each call.
     */
    public UserAuthenticationService userAuthentication = CloudService.retrofit.create(UserAuthenticationService.class);

    public UserService(Context context) {
        super(context);
    }

    public UserAuthenticationService getUserAuthenticationService() {
        return userAuthentication;
    }

    /**
     * A non-2xx response throws an Exception carrying the HTTP status message, unlike refresh and
     * getUser, which return null. A network IOException also propagates.
     */
    public UserSession login(String username, String password) throws Exception {
        Response<UserSession> response = userAuthentication.login(
                new AuthRequest(username, password)
        ).execute();

        if (response.isSuccessful())
            return response.body();
        else
            throw new Exception(response.message());
    }

    public Session refresh(String refreshToken, String accessToken) throws IOException {
        return refresh(refreshToken, accessToken, DEFAULT_TYPE_AS);
    }

    /**
     * The refresh token travels in the JSON body, while the current access token goes in the
     * header. A non-2xx response returns null.
     */
    public Session refresh(String refreshToken, String accessToken, String typeAs) throws IOException {
        String auth = typeAs + " " + accessToken;
        Response<Session> response = retrofit.create(UserAuthenticationService.class).refresh(
                auth,
                new RefreshToken(refreshToken)).execute();

        return response.isSuccessful() ? response.body() : null;
    }

    public UserInfo getUser(String token) throws IOException {
        return getUser(token, DEFAULT_TYPE_AS);
    }

    public UserInfo getUser(String token, String typeAs) throws IOException {
        String auth = typeAs + " " + token;
        Response<UserInfoResponse> response = retrofit.create(UserAuthenticationService.class).user(auth).execute();
        // Only the profile nested under userInfo is returned, not the surrounding response.
        return response.isSuccessful() ? response.body().userInfo : null;
    }

    public UserInfo getUser(Account account) {
        checkSession(account);
        try {
            // A null result means the authenticator could not supply a token without user action.
            // That case is retried through getAuthToken below.
            String token = mAccountManager.blockingGetAuthToken(account, DEFAULT_TYPE_AS, true);
            if (token == null) {
                // Fetch the token through a callback handler on a separate thread
                HandlerThread thread = new HandlerThread("request");
                thread.start();
                try {
                    Handler handler = new Handler(thread.getLooper());
                    AccountManagerFuture<Bundle> future = mAccountManager.getAuthToken(account, DEFAULT_TYPE_AS, null, true, null, handler);
                    // getResult() blocks until the authenticator answers and can throw the checked
                    // exceptions that are caught below.
                    Bundle bundle = future.getResult();
                    token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                } finally {
                    // Quitting in finally stops the looper even when getResult throws, so no
                    // request thread is left running.
                    thread.quit();
                }
            }
            return getUser(token);
        } catch (IOException | OperationCanceledException | AuthenticatorException | SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class AuthRequest {
        public final String username;
        public final String password;

        public AuthRequest(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /**
     * Returned by login. It holds the Session fields plus profile data and the refresh token that
     * refresh later needs, and Gson fills the inherited fields as well.
     */
    public static class UserSession extends Session {
        public final String email;
        public final String firstName;
        public final String refreshToken;

        public UserSession(String accessToken, String typeAs, int expiration, String email, String firstName, String refreshToken) {
            super(accessToken, typeAs, expiration);
            this.email = email;
            this.firstName = firstName;
            this.refreshToken = refreshToken;
        }
    }

    /**
     * Returned by refresh, and extended by UserSession for the login response.
     */
    public static class Session {
        public final String accessToken;
        public final String typeAs;
        public final int expiration;

        public Session(String accessToken, String typeAs, int expiration) {
            this.accessToken = accessToken;
            this.typeAs = typeAs;
            this.expiration = expiration;
        }
    }

    /**
     * Body of the signup request. Each of the four fields becomes a JSON key of the same name.
     */
    public static class NewUser {
        public final String firstName;
        public final String lastName;
        public final String email;
        public final String password;

        public NewUser(String firstName, String lastName, String email, String password) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.password = password;
        }
    }

    public static class RefreshToken {
        public final String refreshToken;

        public RefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    /**
     * Gson fills the inherited id field from the JSON id key and the profile from userInfo. The
     * constructor's parameter names play no part in parsing.
     */
    public static class UserInfoResponse extends BaseEntity {
        public final UserInfo userInfo;

        public UserInfoResponse(String auth, UserInfo userInfo) {
            super(auth);
            this.userInfo = userInfo;
        }
    }

    public static class UserInfo {
        public final String firstName;
        public final String lastName;
        public final String email;

        public UserInfo(String firstName, String lastName, String email) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
        }
    }
}
