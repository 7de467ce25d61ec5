package com.zentetor.torteno.service.authentication

import android.app.Activity
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import com.gojuno.koptional.Optional
import com.microsoft.identity.client.IAccount
import io.reactivex.Observable

interface MsalService {

    val isInitialized: Boolean
    fun setCurrentActivity(activity: AppCompatActivity)
    fun clearCurrentActivity()
    /**
     * Wrapped in Optional, so an absent result differs from an empty list.
     */
    fun getAllAccounts(): Observable<Optional<List<IAccount>>>
    fun deleteAccounts(accounts: List<IAccount>): Observable<Boolean>
    fun init(activity: Activity, @RawRes fileRes: Int): Observable<Boolean>
    fun createClientApplication(@RawRes fileRes: Int): Observable<Boolean>
    fun loginAccountExists(): Observable<Boolean>
    fun getLoginAccount(): Observable<Optional<IAccount>>
    fun loginOrSignUp(): Observable<Optional<MsalResponse>>
    fun shouldAttemptSilentLogin(): Observable<Boolean>
    /**
     * Takes an IAccount, such as one emitted by getLoginAccount; refresh does too.
     */
    fun editProfile(account: IAccount): Observable<Optional<MsalResponse>>
    fun resetPassword(): Observable<Optional<MsalResponse>>
    /**
     * Unlike B2CService.logout, this returns only a Boolean.
     */
    fun logout(): Observable<Boolean>
    fun refresh(account: IAccount): Observable<Optional<MsalResponse>>


}
