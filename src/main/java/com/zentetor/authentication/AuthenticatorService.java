package com.zentetor.authentication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service through which the system reaches the authenticator of "com.flirservices" accounts
 * (declared with res/xml/account_authenticator.xml).
 */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AccountAuthenticator(this).getIBinder();
    }
}
