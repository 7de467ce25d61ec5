package com.zentetor.torteno.service.authentication

import android.app.Activity
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import com.gojuno.koptional.Optional
import com.microsoft.identity.client.IAccount
import com.zentetor.torteno.provider.authentication.LoginFlowType
import com.zentetor.torteno.provider.authentication.Organization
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
    /**
     * Runs the interactive flow of the given type with the scopes; None when the user cancels.
     */
    fun promptLogin(loginFlowType: LoginFlowType, scopes: List<String>): Observable<Optional<MsalResponse>>
    /**
     * Signs the user out of the app (every account is removed); LoggedOutMsalResponse when done.
     */
    fun signOutRequest(scopes: List<String>): Observable<Optional<MsalResponse>>
    /**
     * Removes the account without any UI; LoggedOutMsalResponse when it was removed, else None.
     */
    fun silentLogoff(account: IAccount?): Observable<Optional<MsalResponse>>
    /**
     * A silent token refresh of the login account; true when it gave a token.
     */
    fun attemptSilentLogin(): Observable<Boolean>
    /**
     * Whether the account signed in through a CIAM (address type) policy.
     */
    fun hasAddressTypeCiamPolicy(account: IAccount): Observable<Boolean>
    /**
     * The level of assurance an ACR value names ("...LOA2" gives 2), or null.
     */
    fun levelOfAssuranceFromACR(acr: String): Int?
    /**
     * The organizations of the storage entitlements claim (a JSON array), or null.
     */
    fun organizationEntitlementsFromRaw(raw: String?): MutableSet<Organization>?


}
