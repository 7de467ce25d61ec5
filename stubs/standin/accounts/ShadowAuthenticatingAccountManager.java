/*
 * Stand-in for the system's account service, which Robolectric lacks (see the class comment).
 * Registered in src/test/resources/robolectric.properties, so it is on in every run.
 */
package standin.accounts;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Does what the system's account service does for addAccount and getAuthToken, which Robolectric's
 * account manager answers by itself: the request goes to the authenticator that the manifest
 * declares for the account type (its Service's binder, the service found by the
 * android.accounts.AccountAuthenticator action and its meta-data), an intent it answers with is
 * started from the caller's activity, and a token it gives is cached; a cached token is given
 * without asking it.
 */
@Implements(AccountManager.class)
public class ShadowAuthenticatingAccountManager extends ShadowAccountManager {

    private interface Request {
        void send(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws RemoteException;
    }

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
            Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return ask(accountType, null, null, activity, new Answer(callback, handler),
                (authenticator, response) -> authenticator.addAccount(response, accountType, authTokenType, requiredFeatures, options));
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
        Answer answer = new Answer(callback, handler);
        String cached = peekAuthToken(account, authTokenType);
        if (cached != null) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, cached);
            answer.set(result, null);
            return answer;
        }
        // notifyAuthFailure is ignored in this stub: an intent the authenticator answers with is
        // handed back in the bundle and no notification is shown, unlike Android, which posts one
        // when notifyAuthFailure is true.
        return ask(account.type, account, authTokenType, null, answer,
                (authenticator, response) -> authenticator.getAuthToken(response, account, authTokenType, options));
    }

    @Implementation
    protected String blockingGetAuthToken(Account account, String authTokenType, boolean notifyAuthFailure) {
        try {
            return getAuthToken(account, authTokenType, null, notifyAuthFailure, null, null)
                    .getResult().getString(AccountManager.KEY_AUTHTOKEN);
        } catch (Exception e) {
            // The real method declares these exceptions; the shadow it overrides does not.
            throw ShadowAuthenticatingAccountManager.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Exception> T rethrow(Exception e) throws T {
        throw (T) e;
    }

    private AccountManagerFuture<Bundle> ask(String accountType, Account account, String authTokenType,
            Activity activity, Answer answer, Request request) {
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
                Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
                if (intent != null && activity != null) {
                    activity.startActivity(intent);
                    return;
                }
                String token = result.getString(AccountManager.KEY_AUTHTOKEN);
                if (account != null && token != null)
                    setAuthToken(account, authTokenType, token);
                answer.set(result, null);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
                answer.set(null, code == AccountManager.ERROR_CODE_CANCELED ? new OperationCanceledException(message)
                        : code == AccountManager.ERROR_CODE_NETWORK_ERROR ? new IOException(message)
                        : new AuthenticatorException(message));
            }
        };
        try {
            request.send(IAccountAuthenticator.Stub.asInterface(bind(accountType)), response);
        } catch (Exception e) {
            answer.set(null, new AuthenticatorException(e));
        }
        return answer;
    }

    // The service is made on the main thread, as Android does.
    private static IBinder bind(String accountType) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper())
            return bindHere(accountType);
        FutureTask<IBinder> task = new FutureTask<>(() -> bindHere(accountType));
        new Handler(Looper.getMainLooper()).post(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    private static IBinder bindHere(String accountType) {
        Application context = RuntimeEnvironment.getApplication();
        // The caller is the system, which holds the permission that the authenticator's binder asks for.
        Shadows.shadowOf(context).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            try (XmlResourceParser xml = info.serviceInfo.loadXmlMetaData(context.getPackageManager(),
                    AccountManager.AUTHENTICATOR_META_DATA_NAME)) {
                while (xml.next() != XmlResourceParser.START_TAG) ;
                if ("account-authenticator".equals(xml.getName()) && accountType.equals(
                        xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"))) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> service = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                    return Robolectric.buildService(service, intent).create().get().onBind(intent);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no authenticator for " + accountType);
    }

    /** The caller's future: done once the authenticator answers; the callback runs on the handler. */
    private static class Answer implements AccountManagerFuture<Bundle> {
        private final CountDownLatch done = new CountDownLatch(1);
        private final AccountManagerCallback<Bundle> callback;
        private final Handler handler;
        private Bundle result;
        private Exception error;

        Answer(AccountManagerCallback<Bundle> callback, Handler handler) {
            this.callback = callback;
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        void set(Bundle result, Exception error) {
            this.result = result;
            this.error = error;
            done.countDown();
            if (callback != null)
                handler.post(() -> callback.run(this));
        }

        @Override
        public Bundle getResult() throws OperationCanceledException, IOException, AuthenticatorException {
            // Without a timeout this stub gives up after ten seconds with
            // OperationCanceledException, unlike Android's AccountManagerFuture, whose getResult()
            // with no timeout waits until the answer comes.
            return getResult(10, TimeUnit.SECONDS);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit)
                throws OperationCanceledException, IOException, AuthenticatorException {
            // No main-thread check is made here, unlike Android, which throws
            // IllegalStateException when the result is awaited on the main thread before it is
            // ready.
            try {
                if (!done.await(timeout, unit))
                    throw new OperationCanceledException("no answer");
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            if (error instanceof OperationCanceledException) throw (OperationCanceledException) error;
            if (error instanceof IOException) throw (IOException) error;
            if (error instanceof AuthenticatorException) throw (AuthenticatorException) error;
            return result;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return done.getCount() == 0;
        }
    }
}
