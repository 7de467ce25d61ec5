package com.zentetor.welrera

import android.app.Application
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The watch program's start command (see the README): a program of its own, so it runs under a
 * plain Application, not the phone app's, and opens its capture screen as StartApp does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartWatch {

    @Test
    fun start() = StartApp.follow(Intent().setClassName(RuntimeEnvironment.getApplication(), CaptureActivity::class.java.name))
}
