/*
 * Checks the sign-in configuration lookup wired through the test application's DI graph. The
 * service parses a raw JSON resource and reports problems to a ValidationErrorListener. Asking
 * again for the same resource gives back the same object. JUnit creates a new instance of the test
 * class for each test method, so the shared errors list starts empty in each test.
 */
package com.zentetor.torteno

import com.zentetor.torteno.provider.authentication.MsalConfigProvider
import com.zentetor.torteno.provider.authentication.ValidationError
import com.zentetor.torteno.provider.authentication.ValidationErrorListener
import com.zentetor.torteno.service.ResourceService
import com.zentetor.torteno.service.authentication.MsalConfigService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class MsalConfigTest {
    private val app = RuntimeEnvironment.getApplication() as TortenoTestApplication
    /**
     * The listener appends every error it is handed. The assertions read this list right after
     * getMsalConfig returns, so they count only errors delivered before that return.
     */
    private val errors = mutableListOf<ValidationError>()
    private val listener = object : ValidationErrorListener {
        override fun onValidationError(validationErrors: List<ValidationError>) {
            errors.addAll(validationErrors)
        }
    }

    @Test
    fun theAppsSignInConfigIsReadOnceWithItsFlows() {
        val configs = app.getService(MsalConfigService::class.java)
        val config = configs.getMsalConfig(R.raw.msal_config_dev, listener)!!

        assertEquals(emptyList<ValidationError>(), errors)
        assertEquals("b2c_1_signupsignin", config.loginAuthorityName)
        assertEquals("<oid>-b2c_1_signupsignin", config.loginOrSignUpAccountIdFormat)
        assertEquals("<oid>-b2c_1_profileedit", config.editProfileAccountIdFormat)
        assertEquals(86400L, config.needUILoginAfterSec)
        assertEquals(listOf("https://welrera.onmicrosoft.com/api/user_impersonation"), config.getScopes())
        // The second lookup with the same resource id must return the identical instance, not
        // merely an equal one, so the parsed config is kept rather than read again.
        assertSame(config, configs.getMsalConfig(R.raw.msal_config_dev, listener))
    }

    @Test
    fun missingFieldsAndUnknownTagsAreAllReported() {
        // Forwards every ResourceService call to the app's real service except rawToString. That
        // call ignores its id and charset and returns fixed JSON: one authority with a tag but no
        // URL, and one with a URL but no tag.
        val resources = object : ResourceService by app.getService(ResourceService::class.java) {
            override fun rawToString(rawId: Int, charSet: String) =
                """{"authorities":[{"_tag":"login"},{"authority_url":"x"}]}"""
        }
        // When validation fails the provider returns null. The id 1 means nothing here because the
        // overridden rawToString ignores it.
        assertNull(MsalConfigProvider(resources).getMsalConfig(1, listener))
        // The test expects exactly four errors from this JSON, all delivered during the single
        // call above.
        assertEquals(4, errors.size)
    }
}
