/*
 * Provides the shared base for the cloud clients. One Retrofit instance with a Gson converter is
 * built when the class loads and is reused by every subclass. Each instance keeps an
 * AccountManager for token lookups, and checkSession runs before authenticated requests.
 */
package com.zentetor.welrera.cloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Date;

public abstract class CloudService {
    /**
     * The welrera.cloud.url system property overrides this base URL. Retrofit requires the base
     * URL to end with a slash.
     */
    public static final String API_URL = System.getProperty("welrera.cloud.url", "https://api.example/api/");
    public static final String WELRERA_ACCOUNT_TYPE = "welrera";
    public static Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(API_URL);
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
        retrofit = builder.build();
    }

    public AccountManager mAccountManager;
    public CloudService(Context context){
        mAccountManager = AccountManager.get(context.getApplicationContext());
    }

    public void checkSession(Account account){
        // If the expiry is missing or not a number, parsing throws and expiration stays 0, so the
        // token is treated as expired.
        long expiration = 0;
        try{expiration = Long.parseLong(mAccountManager.getUserData(account, "TOKEN_EXPIRATION"));}
        catch (Exception ex){ ex.printStackTrace();}

        // Drop the cached token once it has expired
        if(expiration < new Date().getTime()) {
            mAccountManager.invalidateAuthToken("com.flirservices", mAccountManager.peekAuthToken(account, "Bearer"));
        }
    }

    static class BaseEntity {
        public final String id;

        public BaseEntity(String id){
            this.id = id;
        }
    }
}
