package com.zentetor.onelib.provider

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.provider.authentication.B2CEvent
import com.zentetor.torteno.provider.authentication.B2CEventListener
import com.zentetor.torteno.service.authentication.B2CService
import com.zentetor.torteno.service.lambda.LambdaCacheService
import com.zentetor.onelib.R
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.CloudUploadService
import com.zentetor.onelib.service.LambdaApiService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.torteno.service.authentication.MsalResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import app.firmware2.AuthStepFunction
import app.firmware2.LoginCallbackFunction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Links the B2C login to the Lambda API session, and receives the B2C events for the listener
 * passed to init.
 */
class AuthProvider @Inject constructor(
    private val applicationContext: Context,
    val b2cService: B2CService,
    val lambdaCacheService: LambdaCacheService,
    val lambdaApiService: LambdaApiService,
    val cloudUploadService: CloudUploadService,
    private val settingsService: SettingsService
) : AuthService, B2CEventListener {

    /**
     * Set only by lambdaLogin; handleLoginFailure and a cancelled-signup event dismiss it, and
     * would throw if it was never set.
     */
    lateinit var loadingDialog: Dialog
    var updateAccountInformationListener: UpdateAccountInformationListener? = null
    private val disposables = CompositeDisposable()

    /**
     * The MSAL config follows the saved environment setting; single(false) yields false if init
     * completes without emitting.
     */
    override fun init(activity: Activity): Single<Boolean> =
        b2cService.init(
            activity, this,
            if (settingsService.loadLambdaProdEnvironment())
                R.raw.msal_config_prod
            else
                R.raw.msal_config_dev
        ).single(false)


    override fun setUpdateUserInformationListener(updateAccountInformationListener: UpdateAccountInformationListener) {
        this.updateAccountInformationListener = updateAccountInformationListener
    }

    /**
     * Refreshes the token only when B2C says a refresh should be tried; the cached user info is
     * then updated from the new token's claims.
     */
    @Suppress("UNCHECKED_CAST")
    override fun authenticate(): Completable =
        b2cService.shouldTryRefresh()
            .flatMap { loginOrRefresh ->
                AuthStepFunction(this, 0).invoke(loginOrRefresh) as Observable<Optional<MsalResponse>>
            }
            .flatMapCompletable {
                // No refresh (no account, or not due) leaves the cached user info as it is.
                if (it is Some)
                    AuthStepFunction(this, 1).invoke(it) as Completable
                else
                    Completable.complete()
            }

    override fun lambdaLogin(appCompatActivity: AppCompatActivity, lambdaLoginListener: () -> Unit) {
        // The dialog cannot be cancelled by the user; it stays until Lambda login completes, login
        // fails, or signup is cancelled.
        loadingDialog = Dialog(appCompatActivity).also {
            val loadingView =
                appCompatActivity.layoutInflater.inflate(com.zentetor.uilib.R.layout.flir_one_loading_dialog, null)
            it.setContentView(
                loadingView
            )
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.show()
        }

        b2cService.setCurrentActivity(appCompatActivity)

        b2cService
            .loginOrSignUp()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapCompletable { msalResponse ->
                // The MSAL result is exchanged for the Lambda login; the dialog closes and the
                // listener runs once that login is saved.
                LoginCallbackFunction(this, appCompatActivity, lambdaLoginListener, 1).invoke(msalResponse) as Completable
            }
            .subscribeBy(
                onError = { handleLoginFailure(appCompatActivity, lambdaLoginListener) }
            ).apply {
                disposables.add(this)
            }
    }

    fun handleLoginFailure(activity: AppCompatActivity, listener: () -> Unit) {
        loadingDialog.dismiss()
        // The error arrives on an io thread, so the dialog is built on the main looper; retry logs
        // out with relog set.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() =
                AlertDialog.Builder(activity)
                    .setTitle(com.zentetor.uilib.R.string.f1_error_occurred)
                    .setMessage(com.zentetor.uilib.R.string.f1_error_occurred_description)
                    .setPositiveButton(
                        activity.getString(com.zentetor.uilib.R.string.f1_retry)
                    ) { _, _ -> logout(true, activity, listener) }
                    .setNegativeButton(
                        activity.getString(com.zentetor.uilib.R.string.f1_cancel)
                    ) { dialog, _ -> dialog.dismiss() }
                    .show()
                    .run { }
        })
    }

    /**
     * The cached token, login response and user info are cleared before the B2C logout starts, so
     * they are gone even if it fails.
     */
    override fun logout(relog: Boolean, appCompatActivity: AppCompatActivity, lambdaLoginListener: () -> Unit) {
        // remove all saved logon info
        lambdaCacheService.saveMsalToken(null)
        lambdaCacheService.saveLambdaLoginResponse(null)
        lambdaCacheService.saveUserInfo(null)
        CoroutineScope(Dispatchers.IO).launch {
            // With relog set, lambdaLogin is posted again once the logout ends, with or without error.
            b2cService.logout(relog).subscribeBy(
                onNext = {
                },
                onComplete = {
                    if (relog) {
                        // trigger lambda login
                        Handler(Looper.getMainLooper()).post { lambdaLogin(appCompatActivity, lambdaLoginListener) }
                    }
                },
                onError = {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("Logout error $it"))
                    if (relog) {
                        // trigger lambda login
                        Handler(Looper.getMainLooper()).post { lambdaLogin(appCompatActivity, lambdaLoginListener) }
                    }
                }
            )
        }
    }

    /**
     * Account info is updated only when editProfile returns a result; errors are dropped.
     */
    override fun editAccountInformation() {
        b2cService.editProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapCompletable {
                if (it is Some) {
                    // Account was edited: the cached user info is taken from the new claims and
                    // the listener is told, on the thread where the result arrives.
                    AuthStepFunction(this, 1).invoke(it) as Completable
                }
                else
                    Completable.complete()
            }
            .subscribeBy(
                onError = {}
            ).apply {
                disposables.add(this)
            }
    }

    override fun isInitialized(): Boolean =
        b2cService.isInitialized()

    override fun onB2CEvent(event: B2CEvent) {
        // Resolving the message throws if messageId is not a valid string resource.
        applicationContext.resources.getString(event.messageId).run {
            when (event) {
                // process no login account found
                B2CEvent.EXCEPTION_NO_LOGIN_ACCOUNT -> {
                    FirebaseCrashlytics.getInstance().recordException(Throwable(this))
                }
                // Needs loadingDialog to be set by an earlier lambdaLogin.
                B2CEvent.LOGIN_SIGNUP_CANCELLED -> loadingDialog.dismiss()
                else -> {
                }
            }
        }
    }


}
