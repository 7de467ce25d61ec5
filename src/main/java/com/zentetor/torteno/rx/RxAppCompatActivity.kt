/*
 * Base activity that binds a private AutoDisposable to its own lifecycle and exposes the
 * view-model factory registered in the application.
 */
package com.zentetor.torteno.rx

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.di.ViewModelFactoryWithSavedStateSupport

open class RxAppCompatActivity : AppCompatActivity() {

    private val autoDisposable = AutoDisposable()

    /**
     * The factory is looked up on every access, and the application must implement DI or the cast
     * throws.
     */
    val viewModelFactory: ViewModelFactoryWithSavedStateSupport
        get() = (application as DI).getService(ViewModelFactoryWithSavedStateSupport::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoDisposable.bindTo(lifecycle)
    }

}
