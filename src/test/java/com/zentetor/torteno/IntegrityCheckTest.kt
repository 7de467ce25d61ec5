package com.zentetor.torteno

import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.zentetor.torteno.service.FirebaseSecurityCheckService
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class IntegrityCheckTest {
    @Test
    fun appAttestsThroughPlayIntegrity() {
        val app = RuntimeEnvironment.getApplication() as TortenoTestApplication
        app.getService(FirebaseSecurityCheckService::class.java).initSecurityCheck(app)
        assertSame(PlayIntegrityAppCheckProviderFactory.getInstance(), FirebaseAppCheck.getInstance().installedFactory)
    }
}
