package com.zentetor.welrera.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.splash2.RxFunctionAdapter
import app.splash2.SplashActionFunction
import com.zentetor.onelib.service.AuthService
import com.zentetor.torteno.di.DI
import com.zentetor.uilib.databinding.WelreRaSplashScreenBinding
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Shown while the sign-in service starts: initialises the AuthService with this activity, then
 * opens onboarding and refreshes the saved sign-in (SplashActionFunction holds the steps).
 */
class SplashScreenActivity : AppCompatActivity() {

    lateinit var authService: AuthService

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WelreRaSplashScreenBinding.inflate(layoutInflater).root)
        authService = (application as DI).getService(AuthService::class.java)

        Single.just(authService)
            .flatMap(RxFunctionAdapter(0, SplashActionFunction(this, 0)) as Function<Any, SingleSource<Boolean>>)
            .flatMapCompletable(RxFunctionAdapter(1, SplashActionFunction(this, 1)) as Function<Any, CompletableSource>)
            .subscribe({}, { SplashActionFunction(this, 2).invoke(it) })
    }
}
