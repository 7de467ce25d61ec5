/*
 * Declares the account contract: init emits one Boolean for the given activity, authenticate
 * signals only completion or error, and isInitialized can be checked synchronously.
 */
package com.zentetor.onelib.service

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.onelib.provider.UpdateAccountInformationListener
import io.reactivex.Completable
import io.reactivex.Single

interface AuthService {
    fun init(activity: Activity): Single<Boolean>
    /**
     * relog has a default, but because it comes first, callers can omit it only by naming the
     * later arguments.
     */
    fun logout(relog: Boolean = false, appCompatActivity: AppCompatActivity, lambdaLoginListener: () -> Unit)
    fun lambdaLogin(appCompatActivity: AppCompatActivity, lambdaLoginListener: () -> Unit)
    fun authenticate(): Completable
    fun editAccountInformation()
    fun setUpdateUserInformationListener(updateAccountInformationListener: UpdateAccountInformationListener)
    fun isInitialized(): Boolean
}
