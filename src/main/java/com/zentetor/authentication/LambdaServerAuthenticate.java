package com.zentetor.authentication;

import android.util.Log;

import com.google.gson.Gson;

import j.D;
import j.F;
import j.H;
import j.a.a.a_2;
import j.b.e_2;
import j.b.h_2;
import j.b.l;
import j.b.m;
import j.b.q;
import j.b_2;

import java.io.IOException;

import org.json.JSONObject;

public class LambdaServerAuthenticate implements ServerAuthenticate {

    /**
     * Shared by every instance and by both service interfaces below; it is built once, when the
     * class loads.
     */
    public static F retrofit;

    static {
        F.a_2 builder = new F.a_2();
        // The trailing slash matters. Under standard relative-URL resolution the slash-free paths
        // below resolve to .../api/authentication/login rather than replacing "api".
        builder.a("https://lambda.cloud.example/api/");
        // Every request and reply type below goes through this Gson instance. Java field names are
        // therefore the JSON keys, so renaming a field changes the wire format.
        a_2 converterFactory = new a_2(new Gson());
        H.a(converterFactory, "factory == null");
        builder.d.add(converterFactory);
        retrofit = builder.a();
    }

    static class BaseEntity {
        public final String id;
        public BaseEntity(String id) {
            this.id = id;
        }
    }

    /**
     * Holds the token fields shared by the login and refresh replies. The expiration is kept as
     * the raw int the server sends.
     */
    public abstract static class Session {
        public final String accessToken;
        public final String typeAs;
        public final int expiration;
        public Session(String accessToken, String typeAs, int expiration) {
            this.accessToken = accessToken;
            this.typeAs = typeAs;
            this.expiration = expiration;
        }
    }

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

    /**
     * The serialized key is "username", taken from the field rather than from the constructor
     * parameter.
     */
    public static class AuthRequest {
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
     * Used only by refresh; its one field becomes the "refreshToken" key.
     */
    private static class RefreshToken  {
        public final String refreshToken;
        public RefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    public interface UserAuthenticationService {
        @l("authentication/signup")
        b_2<BaseEntity> createUser(@j.b.a_2 NewUser body);

        @l("authentication/login")
        b_2<UserSession> login(@j.b.a_2 AuthRequest body);

        /**
         * The Authorization value is sent exactly as given. Unlike the other calls, no "Bearer "
         * prefix is added for this one.
         */
        @m("authentication/refresh")
        b_2<Session> refresh(@j.b.a_2 RefreshToken body, @h_2("Authorization") String bearerToken);

        @l("authentication/resend")
        b_2<Void> resend(@j.b.a_2 UserEmail body);

        @l("authentication/forgot-password")
        b_2<Void> forgotPassword(@j.b.a_2 UserEmail body);

        @m("authentication/user/password")
        b_2<Void> changePassword(@j.b.a_2 PasswordReset body, @h_2("Authorization") String bearerToken);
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
        /**
         * Also the create path; getSelf extends it with "/self".
         */
        String BASE_ENTRY_POINT = "account/accounts";

        @l(BASE_ENTRY_POINT)
        b_2<BaseAccountEntity> create(@h_2("Authorization") String bearerToken, @j.b.a_2 AccountRequest body);

        @e_2("account/accounts/self")
        b_2<AccountEntity> getSelf(@q("accountType") String accountType, @h_2("Authorization") String bearerToken);
    }

    @Override
    public String userSignUp(String firstName, String lastName, String email, String password)
            throws Exception {

        final NewUser requestObject = new NewUser(firstName, lastName, email, password);

        final D<BaseEntity> response = retrofit
                .a(UserAuthenticationService.class)
                .createUser(requestObject)
                .execute();

        if ( !response.a())
        {
            // On the failing branch the error body must be a JSON object. A non-JSON body throws
            // JSONException instead of yielding a server message.
            JSONObject jObjError = new JSONObject(response.c.g());

            // Only the first errorCodes entry's description is shown. Without that key, the text
            // from response.b() is used.
            String errorMessage = jObjError.has("errorCodes")
                    ? jObjError.getJSONArray("errorCodes").getJSONObject(0).getString("description")
                    : response.b();

            throw new Exception(errorMessage);
        }

        return response.b.id;
    }

    @Override
    public Boolean resendConfirmationEmail(String email) throws IOException {

        final UserEmail requestObject = new UserEmail(email);

        D<Void> response = retrofit
                .a(UserAuthenticationService.class)
                .resend(requestObject)
                .execute();

        // Only the outcome is reported; no body is read and no server message reaches the caller.
        return response.a();
    }

    @Override
    public Boolean forgotPassword(String email) throws IOException {
        final UserEmail requestObject = new UserEmail(email);

        D<Void> response = retrofit
                .a(UserAuthenticationService.class)
                .forgotPassword(requestObject)
                .execute();

        return response.a();
    }

    @Override
    public Boolean changePassword(String oldPassword, String newPassword, String accessToken) throws IOException {
        final PasswordReset requestObject = new PasswordReset(oldPassword, newPassword);

        D<Void> response = retrofit
                .a(UserAuthenticationService.class)
                .changePassword(requestObject, "Bearer " + accessToken)
                .execute();

        return response.a();
    }

    @Override
    public TokenPair refreshSession(String accesstoken, String refreshToken) throws IOException {

        final RefreshToken requestObject = new RefreshToken(refreshToken);

        // The reply carries no refresh token, so the one passed in is returned unchanged inside
        // the pair.
        final D<Session> response = retrofit
                .a(UserAuthenticationService.class)
                .refresh(requestObject, accesstoken)
                .execute();

        if (response.a())
        {
            return new TokenPair(
                response.b.accessToken,
                refreshToken,
                response.b.typeAs,
                response.b.expiration);
        }

        // A refused refresh yields null rather than an exception; I/O failures still throw
        // IOException.
        return null;
    }

    @Override
    public TokenPair userSignIn(String username, String password) throws Exception {

        final AuthRequest requestObject = new AuthRequest(username, password);

        final D<UserSession> response = retrofit
                .a(UserAuthenticationService.class)
                .login(requestObject)
                .execute();

        if ( !response.a())
        {
            JSONObject jObjError = new JSONObject(response.c.g());

            // Login errors carry a top-level "reason" string, a different shape from the
            // errorCodes array used by sign-up.
            String errorMessage = jObjError.has("reason")
                    ? jObjError.getString("reason")
                    : response.b();

            throw new Exception(errorMessage);
        }

        return new TokenPair(response.b.accessToken, response.b.refreshToken,
                response.b.typeAs, response.b.expiration);
    }

    @Override
    public Boolean requestAccount(String accounttype, String accesstoken) throws IOException {

        Log.d("requestAccount","Requesting " + accounttype);

        final UserAccountService service = retrofit
                .a(UserAccountService.class);

        Log.d("requestAccount","Created userAccountService");

        final AccountRequest requestObject = new AccountRequest(accounttype);

        Log.d("requestAccount","Executing request...");

        final D<BaseAccountEntity> response = service.create("Bearer " + accesstoken, requestObject).execute();

        Log.d("requestAccount","Request was " + (response.a() ? "successful with " + response.b.id : "not successful"));

        // True only when the call succeeds and the created account is already verified. A
        // successful but unverified account also gives false.
        return response.a() ? response.b.verified : false;
    }

    @Override
    public String getAccountToken(String accounttype, String accesstoken) throws IOException {

        final UserAccountService service = retrofit
                .a(UserAccountService.class);

        final D<AccountEntity> response = service.getSelf(accounttype, "Bearer " + accesstoken).execute();

        // Null on any unsuccessful reply; I/O failures propagate as IOException.
        return !response.a()
                ?  null
                :  response.b.accountToken;
    }
}
