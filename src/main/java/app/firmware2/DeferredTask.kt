/*
 * Runs one piece of deferred work chosen by an integer code, passing a single object to it through
 * the Runnable interface. The run method switches on callerId, casts callerReference to the type
 * that branch expects, and calls into that object. The branches set up a gallery upload menu,
 * prepare the image edit view, fetch user info, start a location search, close a reader, wire up
 * an image edit fragment, reset a ripple, hide a busy spinner, or notify logout listeners. The
 * pair of callerId and callerReference decides which work runs, so the id and the object's type
 * must match.
 */
package app.firmware2

import android.content.Context
import android.location.LocationManager
import app.welrera.ui.ServiceProvider
import app.rx.RxLambdaSwitch
import com.zentetor.torteno.provider.authentication.B2CProvider
import com.zentetor.torteno.provider.lambda.LambdaCacheProvider
import com.zentetor.onelib.provider.FindLocationListener
import com.zentetor.onelib.provider.FindLocationTask
import com.zentetor.onelib.provider.GalleryProvider
import com.zentetor.onelib.provider.ImageEditProvider
import com.zentetor.onelib.provider.LambdaApiProvider
import com.zentetor.onelib.provider.LocationProvider
import com.zentetor.onelib.ui.ImageEditFragment
import java.io.BufferedReader
import java.io.IOException
import java.io.UncheckedIOException
import java.util.Timer

/**
 * callerId picks the branch in run. If callerReference is not the type that branch casts to, the
 * cast throws ClassCastException.
 */
internal class DeferredTask(val callerId: Int, val callerReference: Any?): Runnable {
    override fun run() {
        when(callerId) {
            0 -> (callerReference as GalleryProvider).run {
                welreRaGalleryView.showUploadMenu()
                populateUploadMenu(welreRaGalleryView)
            }
            1 -> (callerReference as ImageEditProvider).run {
                thermalImageHelper.paramsViewEnabled = false
                thermalImageHelper.setFeatureSetBasedOnCameraSerial()

                // Entries passed to the addSpots callback as null are skipped, and the rest go to
                // RxLambdaSwitch(16).
                thermalImageHelper.addSpots { it?.let(RxLambdaSwitch(16)) }
                thermalImageHelper.setupImageEditView(this)
                thermalImageHelper.setImageEditViewMode()
                thermalImageHelper.apply {
                    baseThermalImage.getMinIRScaleTempRange()
                    baseThermalImage.getMaxIRScaleTempRange()
                    baseThermalImage.getPalette()
                }

                // Circles and rectangles are drawn before the hot and cold spots are added to the
                // rectangles and before measurements are drawn.
                thermalImageHelper.drawCircles()
                thermalImageHelper.drawRectangles()

                // Configure rectangles
                thermalImageHelper.addRectanglesColdAndHotSpots()

                // Draw measurements
                thermalImageHelper.drawMeasurements(receiveHotnColdSpotsCallback = true)
            }
            2 -> (callerReference as LambdaApiProvider).run {
                // User info is fetched only when a saved login response is found in the cache;
                // with none, this branch does nothing.
                if ( cacheService.loadLambdaLoginResponse() != null ) {
                    getUserInfo()
                }
            }
            3 -> (callerReference as LocationProvider).run {
                // A new search starts only when no location is known yet; otherwise the search is
                // simply marked finished.
                if (lastLocation == null) {
                    val localLocationManager =
                        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // The manager and the listener are stored on the provider, so they stay
                    // reachable after run returns.
                    locationManager = localLocationManager
                    val locationListener = FindLocationListener(this)
                    this.locationListener = locationListener
                    // Each provider is requested in its own try block, so a missing network
                    // provider or a denied permission still lets the GPS request go ahead. With
                    // minTime 0 and minDistance 0, updates come as often as the provider sends
                    // them.
                    try {
                        localLocationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0,
                            0f,
                            locationListener
                        )
                    } catch (e: IllegalArgumentException) {
                        //device doesn't have network provider
                    } catch (e: SecurityException) {
                        // access denied
                    }
                    try {
                        localLocationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0,
                            0f,
                            locationListener
                        )
                    } catch (e: IllegalArgumentException) {
                        //device doesn't have gps provider
                    } catch (e: SecurityException) {
                        // access denied
                    }
                    // FindLocationTask runs once, 15000 ms (15 seconds) after this call, on the
                    // Timer's own thread.
                    val localTimeoutTimer = Timer()
                    timeoutTimer = localTimeoutTimer
                    localTimeoutTimer.schedule(FindLocationTask(this), 15000L)
                } else {
                    isSearching = false
                }
            }
            4 -> (callerReference as BufferedReader).run {
                try {
                    // An IOException from close is rethrown as UncheckedIOException, so the caller
                    // of run sees an unchecked exception.
                    close()
                } catch (e: IOException) {
                    throw UncheckedIOException(e)
                }
            }
            5 -> (callerReference as ImageEditFragment).run {
                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context.
                val context = requireContext()
                measurementsService.registerTouchView(context, viewBinding.f1ImageEditView.touchView)
                // Set up only after the touch view is registered with measurementsService, because
                // the same measurementsService is then handed to imageEditService.
                imageEditService.setComponents(imagePath,
                    viewBinding.f1ImageEditView,
                    this,
                    measurementsService,
                    onDone = { ServiceProvider(28)() }
                )
            }
            // RippleHostView (internal to Compose's ripple library) resets its ripple state through
            // its own private lambda, reached here by name.
            6 -> Class.forName("androidx.compose.material.ripple.RippleHostView").let { rippleHostView ->
                rippleHostView.getDeclaredMethod("setRippleState\$lambda\$2", rippleHostView)
                    .apply { isAccessible = true }
                    .invoke(null, callerReference)
            }
            7 -> (callerReference as B2CProvider).run {
                // If no busy spinner is set, this branch does nothing.
                busySpinner?.hideBusyState()
            }
            else -> (callerReference as LambdaCacheProvider).run {
                // Listeners are called one by one, in list order.
                logoutListeners.forEach { listener ->
                    listener.onUserLoggedOut()
                }
            }
        }
    }
}
