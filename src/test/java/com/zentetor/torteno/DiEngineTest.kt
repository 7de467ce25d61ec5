/*
 * Declares SampleViewModel and tests the app's DIEngine through TortenoTestApplication.getService.
 * One test checks that several services resolve and that repeated lookups of ResourceService and
 * AppGlobalDisposable return the same instance. Another checks that
 * ViewModelFactoryWithSavedStateSupport builds SampleViewModel with the SavedStateHandle of the
 * activity set on ActivityContextService. The last expects DIEngine to reject a plain object as
 * its module.
 */
package com.zentetor.torteno

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.zentetor.torteno.di.DIEngine
import com.zentetor.torteno.di.ViewModelFactoryWithSavedStateSupport
import com.zentetor.torteno.service.ActivityContextService
import com.zentetor.torteno.service.AppService
import com.zentetor.torteno.service.ResourceService
import com.zentetor.torteno.service.RotationService
import com.zentetor.torteno.service.authentication.B2CService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import javax.inject.Inject

/**
 * Built only by injection; its two parameters are what the factory has to supply: the handle for
 * the current activity and the ResourceService from the graph. AppDiWiringTest uses it too.
 */
class SampleViewModel @Inject constructor(
    val handle: SavedStateHandle,
    val resourceService: ResourceService
) : ViewModel()

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class DiEngineTest {
    private val app: TortenoTestApplication = RuntimeEnvironment.getApplication() as TortenoTestApplication

    @Test
    fun engineResolvesTheAppGraphAsSingletons() {
        assertNotNull(app.getService(AppService::class.java))
        assertNotNull(app.getService(B2CService::class.java))
        assertNotNull(app.getService(RotationService::class.java))
        // Two separate lookups must return the very same instance, not just equal ones.
        assertSame(app.getService(ResourceService::class.java), app.getService(ResourceService::class.java))
        assertSame(app.getService(AppGlobalDisposable::class.java), app.getService(AppGlobalDisposable::class.java))
    }

    @Test
    fun factoryBuildsViewModelsThroughTheGraph() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val contextService = app.getService(ActivityContextService::class.java)
        // The activity is set on the holder before the factory is used; the handle the view model
        // receives is compared with this holder's handle.
        contextService.setCurrentActivity(activity)

        val factory = app.getService(ViewModelFactoryWithSavedStateSupport::class.java)
        val viewModel = ViewModelProvider(activity, factory)[SampleViewModel::class.java]
        // Runs the work queued on the main looper before the injected fields are compared.
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(contextService.getCurrentSavedStateHandle(), viewModel.handle)
        assertSame(app.getService(ResourceService::class.java), viewModel.resourceService)
    }

    @Test
    fun engineRefusesModulesThatAreNoBaseModule() {
        // runCatching captures the exception from the constructor; the check accepts any
        // RuntimeException, subclasses included.
        val error = runCatching { DIEngine(Any()) }.exceptionOrNull()
        assertTrue(error is RuntimeException)
    }
}
