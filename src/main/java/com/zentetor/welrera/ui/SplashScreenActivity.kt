package com.zentetor.welrera.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.splash2.RxFunctionAdapter
import app.splash2.SplashActionFunction
import com.zentetor.onelib.service.AuthService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.torteno.di.DI
import com.zentetor.uilib.databinding.WelreRaSplashScreenBinding
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

/**
 * Shown at every start while the sign-in service starts: initialises the AuthService with this
 * activity, then opens the live view (redirect flag set) or onboarding and refreshes the saved
 * sign-in (SplashActionFunction holds the steps).
 */
class SplashScreenActivity : AppCompatActivity() {

    lateinit var authService: AuthService
    lateinit var settingsService: SettingsService

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WelreRaSplashScreenBinding.inflate(layoutInflater).root)
        authService = (application as DI).getService(AuthService::class.java)
        settingsService = (application as DI).getService(SettingsService::class.java)

        Single.just(authService)
            .flatMap(RxFunctionAdapter(0, SplashActionFunction(this, 0)) as Function<Any, SingleSource<Boolean>>)
            .flatMapCompletable(RxFunctionAdapter(1, SplashActionFunction(this, 1)) as Function<Any, CompletableSource>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { SplashActionFunction(this, 2).invoke(it) })
    }
}
