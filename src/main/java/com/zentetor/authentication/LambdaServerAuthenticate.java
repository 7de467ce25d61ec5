/*
 * Implements the ServerAuthenticate operations as blocking JSON calls over HTTP, using Retrofit
 * with a Gson converter. One Retrofit instance is built in the static initializer and shared by
 * every method. Each method builds a request object, creates a proxy from one of the two nested
 * service interfaces, runs execute() on the calling thread and turns the Response into a plain
 * result. A failed HTTP exchange surfaces as IOException. A non-2xx reply becomes false or null,
 * or, for sign-up and sign-in, an Exception whose message is parsed from the error body.
 */
package com.zentetor.authentication;

import android.util.Log;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import java.io.IOException;

import org.json.JSONObject;

public class LambdaServerAuthenticate implements ServerAuthenticate {

    /**
     * Shared by every instance and every call, and built before any of them can run, because the
     * static initializer runs when the class is loaded.
     */
    public static Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        // When the system property is set, it replaces the default base URL. Retrofit requires the
        // base URL to end in a slash. The endpoint paths below have no leading slash, so they are
        // appended after the api/ segment instead of being resolved from the host root.
        builder.baseUrl(System.getProperty("welrera.auth.url", "https://lambda.cloud.example/api/"));
        // No naming policy or field annotations are set, so Gson reads and writes JSON keys that
        // are exactly the Java field names of the classes below.
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        retrofit = builder.build();
    }

    /**
     * Sign-up reply; only id is read, and userSignUp returns it.
     */
    static class BaseEntity {
        public final String id;
        public BaseEntity(String id) {
            this.id = id;
        }
    }

    /**
     * Reply of the refresh endpoint and base of the login reply; Gson fills the final fields from
     * the keys accessToken, typeAs and expiration, and a missing key leaves the field null or
     * zero.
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
     * Login reply: userSignIn takes its refresh token from here, while refreshSession reads a
     * plain Session with no such field.
     */
    public static class UserSession extends Session {
        public final String email;
        public final String firstName;
        public final String refreshToken;

        public UserSession(String accessToken, String typeAs, int expiration,
                           String email, String firstName, String refreshToken) {
            super(accessToken, typeAs, expiration);
            this.email = email;
            this.firstName = firstName;
            this.refreshToken = refreshToken;
        }
    }

    public static class AuthRequest {
        /**
         * The JSON key is username, taken from this field, not userName from the constructor
         * parameter.
         */
        public final String username;
        public final String password;
        public AuthRequest(String userName, String password) {
            this.username = userName;
            this.password = password;
        }
    }

    public static class NewUser  {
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

    public static class UserEmail  {
        public final String email;
        public UserEmail(String email) {
            this.email = email;
        }
    }

    public static class PasswordReset {
        public final String oldPassword;
        public final String newPassword;
        public PasswordReset(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }

    /**
     * It is private, unlike the other bodies, but it can still be the refresh parameter type
     * because the service interface is nested in the same class.
     */
    private static class RefreshToken  {
        public final String refreshToken;
        public RefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    /**
     * Each path resolves against the shared base URL. A bearerToken argument is placed in the
     * Authorization header exactly as passed, so callers add any prefix themselves.
     */
    public interface UserAuthenticationService {
        @POST("authentication/signup")
        Call<BaseEntity> createUser(@Body NewUser body);

        @POST("authentication/login")
        Call<UserSession> login(@Body AuthRequest body);

        @PUT("authentication/refresh")
        Call<Session> refresh(@Body RefreshToken body, @Header("Authorization") String bearerToken);

        @POST("authentication/resend")
        Call<Void> resend(@Body UserEmail body);

        @POST("authentication/forgot-password")
        Call<Void> forgotPassword(@Body UserEmail body);

        @PUT("authentication/user/password")
        Call<Void> changePassword(@Body PasswordReset body, @Header("Authorization") String bearerToken);
    }

    public class AccountRequest  {
        public final String accountType;
        public AccountRequest(String accountType) {
            this.accountType = accountType;
        }
    }

    public class BaseAccountEntity  {

        public final String id;
        public final String owner;
        public final String accountType;
        public final boolean verified;

        public BaseAccountEntity(String id, String owner, String accountType, boolean verified) {
            this.id = id;
            this.owner = owner;
            this.accountType = accountType;
            this.verified = verified;
        }
    }

    public class AccountEntity extends BaseAccountEntity {
        public final String accountToken;

        public AccountEntity(String id, String owner, String accountType, boolean verified, String accountToken) {
            super(id, owner, accountType, verified);
            this.accountToken = accountToken;
        }
    }

    public interface UserAccountService {
        String BASE_ENTRY_POINT = "account/accounts";

        @POST(BASE_ENTRY_POINT)
        Call<BaseAccountEntity> create(@Header("Authorization") String bearerToken, @Body AccountRequest body);

        @GET("account/accounts/self")
        Call<AccountEntity> getSelf(@Query("accountType") String accountType, @Header("Authorization") String bearerToken);
    }

    @Override
    public String userSignUp(String firstName, String lastName, String email, String password)
            throws Exception {

        final NewUser requestObject = new NewUser(firstName, lastName, email, password);

        // create() builds a new proxy on every call, and execute() blocks the current thread until
        // a reply arrives or an IOException is thrown.
        final Response<BaseEntity> response = retrofit
                .create(UserAuthenticationService.class)
                .createUser(requestObject)
                .execute();

        if ( !response.isSuccessful())
        {
            // string() consumes the error body, so it can be read only once. The JSONObject
            // constructor throws a JSONException if the body is not a JSON object, and an empty
            // errorCodes array makes getJSONObject(0) throw one as well.
            JSONObject jObjError = new JSONObject(response.errorBody().string());

            // Only the first errorCodes entry's description is shown. Without that key, the text
            // from response.message() is used.
            String errorMessage = jObjError.has("errorCodes")
                    ? jObjError.getJSONArray("errorCodes").getJSONObject(0).getString("description")
                    : response.message();

            throw new Exception(errorMessage);
        }

        // Reached only on a 2xx reply; the value returned is the new user's id from the reply
        // body.
        return response.body().id;
    }

    @Override
    public Boolean resendConfirmationEmail(String email) throws IOException {

        final UserEmail requestObject = new UserEmail(email);

        Response<Void> response = retrofit
                .create(UserAuthenticationService.class)
                .resend(requestObject)
                .execute();

        // True only for a 2xx status; any other status gives false, while a failed connection
        // throws IOException instead.
        return response.isSuccessful();
    }

    @Override
    public Boolean forgotPassword(String email) throws IOException {
        final UserEmail requestObject = new UserEmail(email);

        Response<Void> response = retrofit
                .create(UserAuthenticationService.class)
                .forgotPassword(requestObject)
                .execute();

        // Same mapping as resendConfirmationEmail: a 2xx status gives true and any other status
        // gives false.
        return response.isSuccessful();
    }

    @Override
    public Boolean changePassword(String oldPassword, String newPassword, String accessToken) throws IOException {
        final PasswordReset requestObject = new PasswordReset(oldPassword, newPassword);

        // The header is built as "Bearer " plus the token, e.g. the token abc becomes Bearer abc.
        Response<Void> response = retrofit
                .create(UserAuthenticationService.class)
                .changePassword(requestObject, "Bearer " + accessToken)
                .execute();

        return response.isSuccessful();
    }

    @Override
    public TokenPair refreshSession(String accesstoken, String refreshToken) throws IOException {

        final RefreshToken requestObject = new RefreshToken(refreshToken);

        // Here the access token goes into the Authorization header exactly as given, with nothing
        // prefixed.
        final Response<Session> response = retrofit
                .create(UserAuthenticationService.class)
                .refresh(requestObject, accesstoken)
                .execute();

        if (response.isSuccessful())
        {
            // The refresh reply carries no refresh token, so the pair keeps the one passed in and
            // adds the new access token, type and expiration.
            return new TokenPair(
                response.body().accessToken,
                refreshToken,
                response.body().typeAs,
                response.body().expiration);
        }

        // Any non-2xx reply gives null instead of an exception.
        return null;
    }

    @Override
    public TokenPair userSignIn(String username, String password) throws Exception {

        final AuthRequest requestObject = new AuthRequest(username, password);

        final Response<UserSession> response = retrofit
                .create(UserAuthenticationService.class)
                .login(requestObject)
                .execute();

        if ( !response.isSuccessful())
        {
            // Unlike sign-up, the message comes from a top-level reason string, and
            // response.message() is used when that key is absent; a non-JSON error body throws a
            // JSONException.
            JSONObject jObjError = new JSONObject(response.errorBody().string());

            String errorMessage = jObjError.has("reason")
                    ? jObjError.getString("reason")
                    : response.message();

            throw new Exception(errorMessage);
        }

        // Both tokens, the type and the expiration come from the login reply body.
        return new TokenPair(response.body().accessToken, response.body().refreshToken,
                response.body().typeAs, response.body().expiration);
    }

    @Override
    public Boolean requestAccount(String accounttype, String accesstoken) throws IOException {

        Log.d("requestAccount","Requesting " + accounttype);

        final UserAccountService service = retrofit
                .create(UserAccountService.class);

        Log.d("requestAccount","Created userAccountService");

        final AccountRequest requestObject = new AccountRequest(accounttype);

        Log.d("requestAccount","Executing request...");

        final Response<BaseAccountEntity> response = service.create("Bearer " + accesstoken, requestObject).execute();

        // body() is read only in the success branch of the conditional.
        Log.d("requestAccount","Request was " + (response.isSuccessful() ? "successful with " + response.body().id : "not successful"));

        // Returns the verified flag of the created account, so a 2xx reply can still give false; a
        // non-2xx reply also gives false.
        return response.isSuccessful() ? response.body().verified : false;
    }

    @Override
    public String getAccountToken(String accounttype, String accesstoken) throws IOException {

        final UserAccountService service = retrofit
                .create(UserAccountService.class);

        // The account type is sent as the accountType query parameter, and the access token as a
        // Bearer header.
        final Response<AccountEntity> response = service.getSelf(accounttype, "Bearer " + accesstoken).execute();

        // A non-2xx reply gives null, and so does a 2xx reply whose body lacks accountToken,
        // because Gson then leaves the field null.
        return !response.isSuccessful()
                ?  null
                :  response.body().accountToken;
    }
}
