/*
 * Bundles twenty-nine unrelated deferred actions into one Runnable type, with an integer choosing
 * which action run() performs. run() switches on kind, casts target and argument to the types that
 * branch expects, and then does the work. A target or argument of the wrong type fails with
 * ClassCastException only when run() executes, not at construction. Apart from the three
 * constructor values the object keeps no state, so one instance can run more than once, though
 * several branches have one-shot effects on their target.
 */
package app.discovery

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.Typeface
import android.nfc.tech.IsoDep
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.p_2
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.room.TransactionExecutor
import androidx.window.area.RearDisplaySessionImpl
import androidx.window.area.WindowAreaControllerImpl
import com.zentetor.thermalsdk.image.CompassInformation
import com.zentetor.thermalsdk.image.GpsInformation
import com.zentetor.thermalsdk.image.ImageBase
import com.zentetor.thermalsdk.image.RotationAngle
import com.zentetor.uilib.component.fui.dialogs.FlirUiLibrarySearchDialog
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FlirUIStaggeredRecyclerView
import com.zentetor.uilib.databinding.FlirUiLibrarySearchViewBinding
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.R
import com.google.android.material.datepicker.i0_2
import com.google.android.material.datepicker.i_2
import com.google.common.base.Supplier
import com.google.common.collect.ImmutableCollection
import com.google.common.util.concurrent.Callables
import com.google.common.util.concurrent.s0
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.debug.internal.StorageHelper
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.database.DataSnapshot
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.inject.Provider
import com.google.firebase.storage.c0_2
import com.yubico.yubikit.android.transport.nfc.NfcYubiKeyDevice
import com.yubico.yubikit.android.transport.usb.UsbYubiKeyDevice
import com.yubico.yubikit.android.transport.usb.d_2
import com.yubico.yubikit.android.transport.usb.e_2
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity
import com.yubico.yubikit.core.internal.Logger
import com.yubico.yubikit.core.otp.OtpConnection
import com.yubico.yubikit.core.util.Callback
import com.yubico.yubikit.core.util.Result
import providers.DeferredProvider
import providers.LazyProviderSet
import java.io.IOException
import java.util.Date
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Generic casts such as TaskCompletionSource<String?> or Function1<Bitmap, Unit> cannot check
     * their type arguments at run time, so a wrong element type shows up later, where the value is
     * used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch reads only the target/argument pair for its kind; kinds outside 0 to 28,
        // negative ones included, all fall to the final else branch.
        when (kind) {
            0 -> {
                val thisArg = target as FlirUIStaggeredRecyclerView
                // A null argument counts as offline: null becomes false before it reaches the
                // adapter.
                val arg = argument as Boolean?
                val isOnline = arg ?: false
                val provider = thisArg.provider
                // update() must run before the reads below, so displayedItems,
                // showOfflineContent() and updateParameters all reflect the refreshed provider.
                provider.update()
                val staggeredAdapter = thisArg.staggeredAdapter
                staggeredAdapter.onDataSetChanged(
                    provider.displayedItems,
                    isOnline,
                    provider.showOfflineContent(),
                    provider.updateParameters
                )
                // Cleared only after the adapter call returns; if update() or onDataSetChanged
                // throws, the reference stays set.
                thisArg.updateThread = null
            }

            1 -> {
                val thisArg = target as p_2
                val arg = argument as Runnable
                try {
                    // thisArg.a() sits in finally, so it runs even when the runnable throws; the
                    // exception still propagates afterwards.
                    arg.run()
                } finally {
                    thisArg.a()
                }
            }

            2 -> {
                val thisArg = target as ViewTransition
                val arg = argument as Array<View>
                // -1 disables each tag id on its own: with the first id set, every view stores the
                // current System.nanoTime() under it; with the second id set, every view's value
                // under that id becomes null. Both loops can apply to the same views.
                if (thisArg.p != -1) {
                    for (view in arg) {
                        view.setTag(thisArg.p, System.nanoTime())
                    }
                }
                if (thisArg.q != -1) {
                    for (i in arg.indices) {
                        arg[i].setTag(thisArg.q, null)
                    }
                }
            }

            3 -> {
                val thisArg = target as DispatchQueue
                val arg = argument as Runnable
                // offer() returns false instead of blocking when the queue refuses; this branch
                // turns that into an exception, and the runnable is then never queued or drained.
                if (!thisArg.d.offer(arg)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                // Draining starts only after a successful offer, so the runnable just added is
                // already in the queue.
                thisArg.drainQueue()
            }

            4 -> {
                val thisArg = target as Runnable
                val arg = argument as TransactionExecutor
                try {
                    thisArg.run()
                } finally {
                    // scheduleNext() sits in finally, so the executor moves on to its next task
                    // even when this one throws.
                    arg.scheduleNext()
                }
            }

            5 -> {
                val thisArg = target as JobInfoSchedulerService
                val arg = argument as JobParameters
                // Passing false as wantsReschedule reports the job as done and asks the system not
                // to run it again.
                thisArg.jobFinished(arg, false)
            }

            6 -> {
                val thisArg = target as FirebaseApp
                val arg = argument as TaskCompletionSource<String?>
                val storageHelper = StorageHelper(thisArg.applicationContext, thisArg.persistenceKey)
                // A secret is generated only when none is stored; saving it means every later run
                // returns the same UUID string instead of a new one.
                var retrieveDebugSecret = storageHelper.retrieveDebugSecret()
                if (retrieveDebugSecret == null) {
                    retrieveDebugSecret = UUID.randomUUID().toString()
                    storageHelper.saveDebugSecret(retrieveDebugSecret)
                }
                Log.d(
                    "com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider",
                    "Enter this debug secret into the allow list in the Firebase Console for your project: $retrieveDebugSecret"
                )
                // The task completes with the stored or new secret only after the log line is
                // written.
                arg.setResult(retrieveDebugSecret)
            }

            7 -> {
                val thisArg = target as DefaultFirebaseAppCheck
                val arg = argument as TaskCompletionSource<Any>
                val storedToken = thisArg.e.retrieveAppCheckToken()
                // Only a non-null stored token replaces the target's current value; a missing
                // token leaves that value unchanged.
                if (storedToken != null) {
                    thisArg.n = storedToken
                }
                // The task completes with null whether or not a token was found, so waiters go on
                // either way.
                arg.setResult(null)
            }

            8 -> {
                val thisArg = target as DefaultFirebaseAppCheck
                val arg = argument as AppCheckToken
                // Writes through the same e object that the kind 7 branch reads from, so a token
                // saved here is what that branch later restores.
                thisArg.e.saveAppCheckToken(arg)
            }

            9 -> {
                val thisArg = target as ImageBase
                val arg = argument as String
                // Kinds 9 to 12 each hand one metadata value to a static ImageBase helper; the
                // argument type must match the kind, or the cast fails.
                ImageBase.applyDescription(thisArg, arg)
            }

            10 -> {
                val thisArg = target as ImageBase
                val arg = argument as RotationAngle
                ImageBase.applyRotation(thisArg, arg)
            }

            11 -> {
                val thisArg = target as ImageBase
                val arg = argument as GpsInformation
                ImageBase.applyGpsInformation(thisArg, arg)
            }

            12 -> {
                val thisArg = target as ImageBase
                val arg = argument as CompassInformation
                ImageBase.applyCompassInformation(thisArg, arg)
            }

            13 -> {
                val thisArg = target as Function0<Unit>
                val arg = argument as FlirUiLibrarySearchDialog
                // The callback runs before the filters are cleared; if it throws, the filters stay
                // in place.
                thisArg.invoke()
                arg.filterAdapter.removeAllFilters()
            }

            14 -> {
                val thisArg = target as FlirUiLibrarySearchDialog
                val arg = argument as FlirUiLibrarySearchViewBinding
                // Opens the soft keyboard for the search input field held by the binding.
                thisArg.softKeyboardManager.showSoftKeyboard(arg.etSearchInput);
            }

            15 -> {
                val thisArg = target as i_2
                val arg = argument as String
                val textInputLayout = thisArg.a
                val dateFormat = thisArg.c
                val context = textInputLayout.context
                val errorMsg = context.getString(R.string.mtrl_picker_invalid_format)
                val pattern = context.getString(R.string.mtrl_picker_invalid_format_use)
                val formattedPattern = pattern.format(arg.replace(' ', '\u00a0'))
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                // The sample date is the instant returned by i0_2.f(), formatted with the same
                // dateFormat, with the same space replacement.
                val exampleValue = dateFormat.format(Date(i0_2.f().getTimeInMillis())).replace(' ', '\u00a0')
                // The error has three lines: the generic message, the expected pattern, and the
                // formatted example.
                textInputLayout.error = "$errorMsg\n$formattedPattern\n${example.format(exampleValue)}"
                thisArg.a()
            }

            16 -> {
                val thisArg = target as s0
                val arg = argument as ImmutableCollection<Any>
                thisArg.j(arg)
            }

            17 -> {
                val thisArg = target as Supplier<String>
                val arg = argument as Runnable
                val currentThread = Thread.currentThread()
                val name = currentThread.name
                // The saved name is read before this call, so the original can be passed back
                // later.
                val changedNameForTest = Callables.b(currentThread, thisArg.get())
                try {
                    arg.run()
                } finally {
                    // Callables.b is called again with the saved name only when its first call
                    // returned true; being in finally, this happens even if the runnable throws.
                    if (changedNameForTest) {
                        Callables.b(currentThread, name)
                    }
                }
            }

            18 -> {
                val thisArg = target as TaskCompletionSource<DataSnapshot>
                val arg = argument as DataSnapshot
                // trySetResult returns false rather than throwing when the task is already
                // complete, so a second snapshot is ignored.
                thisArg.trySetResult(arg)
            }

            19 -> {
                val thisArg = target as c0_2
                thisArg.c(argument)
            }

            20 -> {
                val thisArg = target as NfcYubiKeyDevice
                val arg = argument as Runnable
                try {
                    // After connecting, this polls every 250 ms while the tag stays connected, so
                    // the branch blocks until the tag is removed or an exception ends the wait.
                    val thisArg2 = IsoDep.get(thisArg.c)
                    thisArg2.connect()
                    while (thisArg2.isConnected) {
                        Thread.sleep(250L)
                    }
                } catch (unused: SecurityException) {
                } catch (unused: InterruptedException) {
                } catch (unused: IOException) {
                }
                // Reached after a normal disconnect and after a SecurityException,
                // InterruptedException or IOException alike, since all three are caught without
                // action.
                arg.run()
            }

            21 -> {
                val thisArg = target as e_2
                val arg = argument as d_2
                val otpConnection = try {
                    thisArg.b.b.openConnection(OtpConnection::class.java)
                } catch (iOException: IOException) {
                    // A failed open is reported through the callback, and the branch returns
                    // without entering the loop.
                    arg.invoke(Result.failure(iOException))
                    return
                }
                try {
                    while (true) {
                        try {
                            // take() blocks until a callback is queued; identity with
                            // UsbYubiKeyDevice.j ends the loop, and that sentinel itself is never
                            // invoked.
                            val cb = thisArg.a.take() as Callback<Result<OtpConnection, IOException>>
                            if (cb === UsbYubiKeyDevice.j) {
                                Logger.debug(UsbYubiKeyDevice.h, "Closing CachedOtpConnection")
                                break
                            }
                            try {
                                // Every queued callback gets the same open connection; an
                                // exception thrown by one callback is logged, and later callbacks
                                // are still served.
                                cb.invoke(Result.success(otpConnection))
                            } catch (exception: Exception) {
                                Logger.error(
                                    UsbYubiKeyDevice.h,
                                    "OtpConnection callback threw an exception",
                                    exception
                                )
                            }
                        } catch (interruptedException: InterruptedException) {
                            // An interruption is logged and the loop goes back to take(); it does
                            // not end the loop.
                            Logger.error(
                                UsbYubiKeyDevice.h,
                                "InterruptedException when processing OtpConnection: ",
                                interruptedException
                            )
                        }
                    }
                } catch (th: Throwable) {
                    // Any throwable that escapes the loop closes the connection first, with a
                    // close failure attached as suppressed; an IOException goes to the callback,
                    // and anything else is rethrown.
                    try {
                        otpConnection?.close()
                    } catch (th2: Throwable) {
                        th.addSuppressed(th2)
                    }
                    if (th is IOException) {
                        arg.invoke(Result.failure(th))
                        return
                    }
                    throw th
                }
                try {
                    // Normal exit after the sentinel closes the connection; only a failure here
                    // reaches the callback, and no success result is sent to it on this path.
                    otpConnection?.close()
                } catch (iOException3: IOException) {
                    arg.invoke(Result.failure(iOException3))
                }
            }

            22 -> {
                val thisArg = target as YubiKeyPromptActivity
                val arg = argument as NfcYubiKeyDevice
                thisArg.runOnUiThread(com.yubico.yubikit.android.ui.e_2(thisArg, 1))
                arg.remove(com.yubico.yubikit.android.ui.e_2(thisArg, 5))
            }

            23 -> {
                val thisArg = target as ComponentActivity
                val arg = argument as OnBackPressedDispatcher
                thisArg.addObserverForBackInvoker(arg)
            }

            24 -> {
                val thisArg = target as Function1<Bitmap, Unit>
                val arg = argument as Bitmap
                thisArg.invoke(arg)
            }

            25 -> {
                val thisArg = target as DeferredProvider<Any>
                val arg = argument as Provider<Any>
                // A delegate other than EMPTY means a provider was already installed; that check
                // runs before the lock is taken.
                if (thisArg.delegate != DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is taken and cleared, and the delegate set, inside one lock, so the
                // handler is captured exactly once; handle(arg) then runs outside the lock.
                synchronized(thisArg) {
                    val handler = thisArg.handler
                    thisArg.handler = null
                    thisArg.delegate = arg
                    handler
                }.handle(arg)
                return
            }

            26 -> {
                val thisArg = target as LazyProviderSet<Any>
                val arg = argument as Provider<Any>
                // Reading values and adding both happen under the set's monitor. While values is
                // null, the provider is kept in providers; once values exists, the provider's
                // get() runs at once and its result is appended.
                synchronized(thisArg) {
                    val list = thisArg.values
                    if (list == null) {
                        thisArg.providers.add(arg)
                    } else {
                        list.add(arg.get())
                    }
                }
            }

            27 -> {
                val thisArg = target as Map.Entry<*, *>
                // The entry's key is the handler; its value is not used by this branch.
                val arg = argument as Event<Any?>
                (thisArg.key as EventHandler<Any?>).handle(arg)
            }

            28 -> {
                val thisArg = target as ResourcesCompat.FontCallback
                val arg = argument as Typeface
                thisArg.onFontRetrieved(arg)
            }

            else -> {
                // Reached for kind 29 and for any unmatched kind, so an unknown kind fails here
                // with ClassCastException unless the target really is a
                // RearDisplaySessionConsumer.
                val thisArg = target as WindowAreaControllerImpl.RearDisplaySessionConsumer
                val arg = argument as RearDisplaySessionImpl
                thisArg.b.onSessionStarted(arg)
            }
        }
    }
}
