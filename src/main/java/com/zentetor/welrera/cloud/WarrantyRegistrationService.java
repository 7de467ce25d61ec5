/*
 * Sends a user's email and serial number to a remote warranty endpoint and reports the outcome
 * asynchronously through a Guava FutureCallback. One static Retrofit instance supplies the base
 * URL, a scalars converter that reads the reply as a plain String, and a cached thread pool that
 * runs the callbacks. registerWarranty builds a WarrantyService proxy, enqueues the POST, and
 * forwards either the HTTP success flag or the transport error to the caller.
 */
package com.zentetor.welrera.cloud;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class WarrantyRegistrationService {

    static final String API_URL = "https://warranty-api.example/";

    /**
     * Shared by every call, and callbacks run on pool threads rather than the main thread, so a
     * caller must switch threads itself before touching views.
     */
    protected static Retrofit retrofit = new Retrofit.Builder()
            .callbackExecutor(Executors.newCachedThreadPool())
            .baseUrl(API_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build();

    public interface WarrantyService {
        /**
         * Both values are sent as URL query parameters, not in the request body.
         */
        @POST("uploadUser")
        Call<String> uploadUser(@Query("email") String mail, @Query("serialNumber") String serialNumber);
    }

    /**
     * Returns immediately. The callback later gets true for a 2xx status and false for any other
     * status such as 404; onFailure is used only when no HTTP response arrives at all.
     */
    public void registerWarranty(String email, String serialNumber, FutureCallback<Boolean> callback){
        WarrantyService warrantyService = retrofit.create(WarrantyService.class);
        Call<String> uploadCall = warrantyService.uploadUser(email, serialNumber);

        uploadCall.enqueue(new Callback<String>(){

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // body() is null for a non-2xx response, so the log then shows null.
                String result = response.body();
                Log.d("Warranty", "Response: "+result);
                callback.onSuccess(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

}
