/*
 * Contract for the B2C sign-in service. It is initialized from an activity and a raw configuration
 * resource, and then each sign-in action returns an RxJava Observable, with Optional for an absent
 * result. The shorter init overloads fill in the default busy spinner and the B2CProvider default
 * message handler. Implementations therefore only write the four-argument form.
 */
package com.zentetor.torteno.service.authentication

import android.app.Activity
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.helper.BusySpinner
import com.zentetor.torteno.helper.DefaultBusySpinner
import com.zentetor.torteno.model.B2CAccount
import com.zentetor.torteno.provider.authentication.B2CEventListener
import com.zentetor.torteno.provider.authentication.B2CProvider
import com.gojuno.koptional.Optional
import io.reactivex.Observable

interface B2CService {

    fun isInitialized(): Boolean
    fun setCurrentActivity(activity: AppCompatActivity)
    fun clearCurrentActivity()
    fun getLoggedInB2CAccount(): Observable<Optional<B2CAccount>>
    fun init(activity: Activity, busySpinner: BusySpinner, b2CEventListener: B2CEventListener, @RawRes fileRes: Int): Observable<Boolean>
    fun init(activity: Activity, busySpinner: BusySpinner, @RawRes fileRes: Int): Observable<Boolean> =
        init(activity, busySpinner, B2CProvider.getDefaultMessageHandler(activity), fileRes)
    fun init(activity: Activity, b2CEventListener: B2CEventListener, @RawRes fileRes: Int): Observable<Boolean> =
        init(activity, DefaultBusySpinner.getDefaultBusySpinner(activity), b2CEventListener, fileRes)
    /**
     * With neither argument given, both defaults are built from the same activity that was passed
     * in.
     */
    fun init(activity: Activity, @RawRes fileRes: Int): Observable<Boolean> =
        init(
            activity,
            DefaultBusySpinner.getDefaultBusySpinner(activity),
            B2CProvider.getDefaultMessageHandler(activity),
            fileRes
        )
    fun loginOrSignUp(): Observable<Optional<MsalResponse>>
    fun editProfile(): Observable<Optional<MsalResponse>>
    fun resetPassword(): Observable<Optional<MsalResponse>>
    fun logout(silent: Boolean = false): Observable<Optional<MsalResponse>>
    fun shouldTryRefresh(): Observable<Boolean>
    fun refresh(): Observable<Optional<MsalResponse>>
    fun getCurrentClaims(): Observable<Optional<Map<String, Any?>>>
}
