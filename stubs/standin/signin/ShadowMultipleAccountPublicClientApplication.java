/*
 * Stand-in for the B2C sign-in service behind MSAL's client (a browser page and Azure B2C's token
 * endpoint, neither of which can be had here). The real MSAL client is created from the app's
 * config; its interactive and silent token requests and its account list are answered here: the
 * sign-in signs in this machine's user at the authority asked for, with an id token that the cloud
 * API stand-in (standin.lambda.LambdaServer) accepts. Registered in src/test/resources/robolectric.properties.
 */
package standin.signin;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AcquireTokenSilentParameters;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.microsoft.identity.client.MultipleAccountPublicClientApplication", isInAndroidSdk = false)
public class ShadowMultipleAccountPublicClientApplication {

    /** The accounts signed in on this device, as MSAL's account cache keeps them. */
    private static final List<IAccount> accounts = new ArrayList<>();

    @Resetter
    public static void reset() {
        synchronized (accounts) {
            accounts.clear();
        }
    }

    @Implementation
    protected void acquireToken(AcquireTokenParameters parameters) {
        IAccount account = signIn(parameters.getAuthority());
        parameters.getCallback().onSuccess(result(account));
    }

    @Implementation
    protected void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters) {
        IAccount account = find(parameters.getAccount());
        if (account == null) {
            parameters.getCallback().onError(new MsalUiRequiredException(MsalUiRequiredException.NO_ACCOUNT_FOUND, "no account signed in"));
        } else {
            parameters.getCallback().onSuccess(result(account));
        }
    }

    @Implementation
    protected void getAccounts(IPublicClientApplication.LoadAccountsCallback callback) {
        callback.onTaskCompleted(getAccounts());
    }

    @Implementation
    protected List<IAccount> getAccounts() {
        synchronized (accounts) {
            return new ArrayList<>(accounts);
        }
    }

    @Implementation
    protected boolean removeAccount(IAccount account) {
        synchronized (accounts) {
            return accounts.remove(find(account));
        }
    }

    private static IAccount find(IAccount account) {
        synchronized (accounts) {
            for (IAccount known : accounts) {
                if (account != null && known.getId().equals(account.getId())) {
                    return known;
                }
            }
        }
        return null;
    }

    /**
     * This machine's user signs in at a B2C authority (https://host/tfp/tenant/policy/): the
     * account of that user flow gets a fresh id token.
     */
    private static IAccount signIn(String authority) {
        String user = System.getProperty("user.name", "user");
        String oid = UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString();
        String flow = authority.substring(authority.indexOf("/tfp/") + 5).replaceAll("/+$", "");
        Date now = new Date();
        Map<String, Object> claims = new HashMap<>();
        claims.put("oid", oid);
        claims.put("sub", oid);
        claims.put("given_name", user);
        claims.put("family_name", "Local");
        claims.put("email", user + "@localhost");
        claims.put("tfp", flow);
        claims.put("acr", flow.toLowerCase(Locale.ROOT));
        claims.put("groups", "b2c-group-app");
        claims.put("iat", now);
        claims.put("exp", new Date(now.getTime() + 3600_000L));
        Account account = new Account(oid + "-" + flow, authority, user + "@localhost", UUID.randomUUID().toString(), claims);
        synchronized (accounts) {
            accounts.remove(find(account));
            accounts.add(account);
        }
        return account;
    }

    private static IAuthenticationResult result(IAccount account) {
        return new IAuthenticationResult() {
            @Override public String getAccessToken() { return account.getIdToken(); }
            @Override public String getAuthorizationHeader() { return "Bearer " + account.getIdToken(); }
            @Override public String getAuthenticationScheme() { return "Bearer"; }
            @Override public Date getExpiresOn() { return (Date) account.getClaims().get("exp"); }
            @Override public String getTenantId() { return account.getTenantId(); }
            @Override public IAccount getAccount() { return account; }
            @Override public String[] getScope() { return new String[0]; }
            @Override public UUID getCorrelationId() { return UUID.randomUUID(); }
        };
    }

    private static final class Account implements IAccount {
        private final String id;
        private final String authority;
        private final String username;
        private final String idToken;
        private final Map<String, ?> claims;

        Account(String id, String authority, String username, String idToken, Map<String, ?> claims) {
            this.id = id;
            this.authority = authority;
            this.username = username;
            this.idToken = idToken;
            this.claims = claims;
        }

        @Override public String getId() { return id; }
        @Override public String getAuthority() { return authority; }
        @Override public Map<String, ?> getClaims() { return claims; }
        @Override public String getUsername() { return username; }
        @Override public String getTenantId() { return "localhost"; }
        @Override public String getIdToken() { return idToken; }
    }
}
