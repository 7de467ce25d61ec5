package com.zentetor.torteno

import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The manifest's Application installs the attestation when it starts. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the extra package sets it apart), so no other test's start installs it first.
@Config(instrumentedPackages = ["com.zentetor.torteno.integrity.sandbox"])
class IntegrityCheckTest {
    @Test
    fun appAttestsThroughPlayIntegrityFromItsStart() {
        assertSame(PlayIntegrityAppCheckProviderFactory.getInstance(), FirebaseAppCheck.getInstance().installedFactory)
    }
}
