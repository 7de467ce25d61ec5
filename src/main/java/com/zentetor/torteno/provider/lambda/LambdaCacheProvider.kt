/*
 * Persists the Lambda sign-in state as strings through SharedPreferencesService: the login
 * response, MSAL token, user info and user space. Objects are turned into JSON by a new Gson on
 * each call. A folder id is also kept per user, stored under the email itself. Each load reads the
 * same fixed key its save writes. Logout overwrites the four session entries with null and then
 * posts a DeferredTask to the main looper. Logout listeners are kept in a plain list that callers
 * add to and remove from through one method.
 */
package com.zentetor.torteno.provider.lambda

import android.os.Handler
import android.os.Looper
import com.zentetor.torteno.model.lambda.LoginResponse
import com.zentetor.torteno.model.lambda.UserInfo
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.torteno.service.SharedPreferencesService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.torteno.service.lambda.LambdaLogoutListener
import com.google.gson.Gson
import javax.inject.Inject
import app.firmware2.DeferredTask

class LambdaCacheProvider @Inject constructor(private val preferences: SharedPreferencesService) : LambdaCacheService {

    /**
     * The list is mutable and unsynchronized; ArrayList.add accepts the same listener twice, and
     * remove drops only its first occurrence.
     */
    val logoutListeners = arrayListOf<LambdaLogoutListener>()

    override fun addRemoveLambdaLogoutListener(lambdaLogoutListener: LambdaLogoutListener, add: Boolean) {
        if (add) {
            logoutListeners.add(lambdaLogoutListener)
        } else {
            logoutListeners.remove(lambdaLogoutListener)
        }
    }

    /**
     * The email string is itself the preference key; a null email returns null without reading
     * preferences.
     */
    override fun loadWelreRaFolderIdForUser(userEmail: String?): String? {
        return userEmail?.let { email ->
            preferences.getString(email)
        }
    }

    override fun loadLambdaLoginResponse(): LoginResponse? {
        val json = preferences.getString(LambdaLoginResponseKey)
        // A session saved as null is stored as the JSON text null, which Gson reads back as null,
        // so after logout these loads return null.
        return Gson().fromJson(json, LoginResponse::class.java)
    }

    override fun loadMsalToken(): String? {
        return preferences.getString(MsalTokenKey)
    }

    override fun loadUserInfo(): UserInfo? {
        val json = preferences.getString(UserInfoKey)
        return Gson().fromJson(json, UserInfo::class.java)
    }

    override fun loadUserSpace(): UserSpace? {
        val json = preferences.getString(UserSpaceKey)
        return Gson().fromJson(json, UserSpace::class.java)
    }

    override fun logout() {
        saveUserSpace(null)
        saveMsalToken(null)
        saveLambdaLoginResponse(null)
        saveUserInfo(null)

        // Posting instead of running inline means the task executes on the main thread in a later
        // message, after all four entries have been overwritten.
        Handler(Looper.getMainLooper()).post(DeferredTask(8, this))
    }

    override fun saveWelreRaFolderIdForUser(userEmail: String?, folderId: String?) {
        userEmail?.let { email ->
            if (folderId == null) {
                preferences.removeString(email)
            } else {
                preferences.putString(email, folderId)
            }
        }
    }

    override fun saveLambdaLoginResponse(loginResponse: LoginResponse?) {
        val json = Gson().toJson(loginResponse)
        preferences.putString(LambdaLoginResponseKey, json)
    }

    override fun saveMsalToken(msalToken: String?) {
        preferences.putString(MsalTokenKey, msalToken)
    }

    override fun saveUserInfo(userInfo: UserInfo?) {
        val json = Gson().toJson(userInfo)
        preferences.putString(UserInfoKey, json)
    }

    override fun saveUserSpace(userSpace: UserSpace?) {
        val json = Gson().toJson(userSpace)
        preferences.putString(UserSpaceKey, json)
    }

    companion object {
        private const val LambdaLoginResponseKey = "LambdaLoginResponseKey"
        private const val MsalTokenKey = "MsalTokenKey"
        private const val UserInfoKey = "UserInfoKey"
        private const val UserSpaceKey = "UserSpaceKey"
    }

}
