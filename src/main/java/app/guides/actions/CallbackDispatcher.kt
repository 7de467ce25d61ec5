/*
 * Packs many unrelated one-argument callbacks into one function object. The constructor fixes a
 * target and a kind, and each invoke casts both the target and the argument to the types that kind
 * expects before acting. Some branches return a value, such as a copied guides state, a membership
 * test, a match group or a found marker node. The rest act only through side effects on views,
 * listeners, a location provider, a database or channels, and return Unit.
 */
package app.guides.actions

import android.location.Location
import android.util.Log

import com.zentetor.torteno.helper.AbstractReachableEntity
import com.zentetor.torteno.model.lambda.UserSpace
import com.zentetor.onelib.compose.ui.liveview.SignalStrengthWarningView
import com.zentetor.onelib.provider.FirmwareDownloadListener
import com.zentetor.onelib.provider.LocationProvider
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.flirUiImageSlider.ImageSlider
import com.zentetor.uilib.component.fui.interactors.FlirGoogleMapInteractor
import com.zentetor.uilib.component.fui.recycler.orientationRecyclerView.FlirUIOrientationRecyclerView
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.fui.utils.toLatLng
import com.google.android.gms.maps.StreetViewPanoramaView
import com.google.android.gms.maps.model.Marker
import com.google.firebase.storage.FileDownloadTask
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.MarkerNode
import com.brarobex.flirguidancekmmprestudy.network.TranslationsApi
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

import java.util.Locale

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

import exceptions.ThrowableSupport

import androidx.sqlite.db.SupportSQLiteDatabase

// Runs one of several unrelated callbacks on the target, chosen by kind.
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Every branch casts before acting, so a dispatcher built with the wrong target, or called
     * with the wrong argument, throws ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val err = target as TranslationsApi.GetResult.Error
                // copy replaces only errorMessage with the error's message; every other state
                // field is carried over.
                return (p1 as GuidesViewModel.State).copy(errorMessage = err.message)
            }
            1 -> {
                val view = target as SignalStrengthWarningView
                p1 as Boolean
                // Flips dontShowAgain from its current value, so two calls restore the original
                // setting.
                view.dontShowAgain.value = !view.dontShowAgain.value
                return Unit
            }
            // isInstance returns false for a null argument.
            2 -> return (target as Class<*>).isInstance(p1)
            3 -> {
                val sequence = target as Sequence<*>
                if (p1 == null) {
                    // Non-null elements pass through unchanged; the first null stops the caller
                    // with a message naming the sequence.
                    throw IllegalArgumentException("null element found in $sequence.")
                }
                return p1
            }
            4 -> {
                val fn = target as (Any?, Any?) -> Any?
                val entry = p1 as IndexedValue<*>
                // Unpacks the indexed entry into index and value for the two-argument function; a
                // non-Boolean result throws at the cast.
                return fn(
                    entry.index,
                    entry.value
                ) as Boolean
            }
            5 -> return (target as Array<*>).contains(p1)
            6 -> return (target as Collection<*>).contains(p1)
            // Returns null when the group with that number took no part in the match.
            7 -> return (target as MatchGroupCollection).get(p1 as Int)
            8 -> {
                val listener = target as FirmwareDownloadListener

                val snapshot = p1 as FileDownloadTask.TaskSnapshot
                val percentage =
                    (snapshot.bytesTransferred.toFloat() / snapshot.totalByteCount * 100).toInt()
                listener.onProgressChanged(percentage)
                return Unit
            }
            9 -> {
                val provider = target as LocationProvider
                val location = p1 as Location
                // The flag is cleared before onNewLocation runs, so that call already sees the
                // provider as no longer waiting.
                provider.isAwaitingLocation = false
                provider.onNewLocation(location)
                return Unit
            }
            10 -> {
                val locale = target as Locale
                val database = p1 as SupportSQLiteDatabase
                database.setLocale(locale)
                return Unit
            }
            11 -> {
                val slider = target as ImageSlider
                // The argument is read as an image count: 0 shows the no-images state, 1 hides it
                // without a page indicator, and any other value, such as 3 or a negative number,
                // also shows and attaches the indicator.
                when (p1 as Int) {
                    0 -> {
                        slider.setNoImagesVisible(true)
                        return Unit
                    }
                    1 -> {
                        slider.setNoImagesVisible(false)
                        return Unit
                    }
                    else -> {
                        slider.setNoImagesVisible(false)
                        slider.pageIndicator.show()
                        slider.pageIndicator.attachToRecyclerView(slider.sliderRecyclerView)
                        slider.pageIndicator.drawFixedCount()
                        return Unit
                    }
                }
            }
            12 -> {
                val applier = target as MapApplier
                val marker = p1 as Marker
                // Scans in order and returns the first MarkerNode whose marker equals the
                // argument, or null when none matches.
                return applier.g.firstOrNull { m ->
                    m is MarkerNode && m.marker == marker
                } as MarkerNode?
            }
            13 -> {
                val view = target as StreetViewPanoramaView
                // Returns the view itself, whatever the argument is.
                return view
            }
            14 -> {
                val entity = target as AbstractReachableEntity
                val throwable = p1 as Throwable?
                Log.d(
                    entity.javaClass.simpleName,
                    "doOnError $throwable"
                )
                // onUnreachable always runs before onFinished.
                entity.onUnreachable()
                entity.onFinished()
                return Unit
            }
            15 -> {
                val fragment = target as DashboardFragment
                val userSpace = p1 as UserSpace?
                if (userSpace != null) {
                    fragment.onUserRetrieved(
                        userSpace,
                        fragment.lambdaCacheService.loadUserInfo()!!
                    )
                }
                return Unit
            }
            16 -> {
                val fragment = target as WebPageFragment
                val throwable = p1 as Throwable
                throwable.printStackTrace()
                // Swaps the progress bar and page for the error text and retry prompt, with the
                // no-internet image hidden.
                with(fragment.viewBinding) {
                    progressBar.remove()
                    webView.remove()
                    tvEmpty.show()
                    tvRetry.show()
                    ivNoInternet.remove()
                    tvEmpty.text = fragment.getString(R.string.web_error_internet)
                }
                return Unit
            }
            17 -> {
                val channels = target as Array<ReceiveChannel<*>>
                val cause = p1 as Throwable?
                var exception: Throwable? = null
                // Cancel every channel, collecting failures so that the first one is rethrown.
                for (channel in channels) {
                    // A failure on one channel does not stop the loop, so every remaining channel
                    // is still cancelled with the same cause.
                    try {
                        channel.cancelConsumed(cause)
                    } catch (ex: Throwable) {
                        if (exception == null) exception = ex else ThrowableSupport.addSuppressed(exception, ex)
                    }
                }
                if (exception != null) throw exception
                return Unit
            }
            18 -> {
                val interactor = target as FlirGoogleMapInteractor
                val lastLocation = p1 as Location?
                if (lastLocation != null) {
                    val coordinate = lastLocation.toLatLng()
                    interactor.markerPositions.add(coordinate)
                    interactor.fitCameraToMarkers()
                    return Unit
                }
                return Unit
            }
            else -> {
                // Any kind outside 0 to 18, including negative values, lands here; the
                // manipulator's result is cast back to ArrayList.
                val view = target as FlirUIOrientationRecyclerView
                return view.arrayListManipulator(p1 as ArrayList<*>) as ArrayList<*>
            }
        }
    }

}
