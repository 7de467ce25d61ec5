/*
 * Collects usage statistics while the app runs and decides once, after a short delay, whether to
 * show the rate-me dialog. onHandleWork looks up the stats services and registers a local
 * broadcast receiver. That receiver's commands start and stop two repeating loggers or record
 * one-off events. Both loggers and the rate-me check run on one single-thread scheduler, so they
 * never overlap, while each event call starts its own thread. haltBackgroundTask tears everything
 * down, either from the system stop callbacks or right after the rate-me dialog is attempted.
 */
package com.zentetor.rateme

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import com.zentetor.torteno.model.RateMe
import com.zentetor.torteno.service.RateMeResult
import com.zentetor.torteno.service.StatsCollectorService
import com.zentetor.torteno.service.CameraIdentifier
import com.zentetor.torteno.service.StatsEvent
import com.zentetor.torteno.service.StatsValueService
import com.zentetor.torteno.di.DI
import com.zentetor.service.FirebaseRateMeService
import com.zentetor.service.RateMeGateKey
import common.debug.DebugLogger
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class RateMeBackgroundService : JobIntentService(), RateMeControllerBroadcastReceiver.CommandListener {
	// Dependency injections
	var statsValueService: StatsCollectorService? = null
	var profileMatcher: StatsValueService? = null
	var rateMeProvider: FirebaseRateMeService? = null

	/**
	 * Non-null exactly while a receiver is registered; haltBackgroundTask uses it as the guard so
	 * teardown runs only once.
	 */
	var controllerReceiver: RateMeControllerBroadcastReceiver? = null

	var runtimeScheduledFuture: ScheduledFuture<*>? = null
	var runtimeLastTimestamp: Long? = null

	var recordScheduledFuture: ScheduledFuture<*>? = null
	var recordLastTimestamp: Long? = null

	/**
	 * Once set to any result, it blocks further display attempts in this service instance.
	 */
	var rateMeResult: RateMeResult? = null
	var rateMeRules: RateMe? = null

	/**
	 * Cleared on the first runtime tick, so the rate-me check is scheduled at most once per
	 * service instance.
	 */
	var rateMeCheckPending = true

	val logTag: String = RateMeBackgroundService::class.java.simpleName

	/**
	 * Services are looked up on every call, but the receiver is registered only on the first,
	 * because the field stays set until haltBackgroundTask clears it.
	 */
	override fun onHandleWork(intent: Intent) {
		statsValueService = (application as DI).getService(StatsCollectorService::class.java)
		profileMatcher = (application as DI).getService(StatsValueService::class.java)

		if (controllerReceiver == null) {
			controllerReceiver = RateMeControllerBroadcastReceiver.register(this, this)
		}
	}

	/**
	 * Returning true asks JobIntentService to reschedule the work, after the teardown has logged
	 * APP_CLOSED.
	 */
	override fun onStopCurrentWork(): Boolean {
		haltBackgroundTask(true)
		return true
	}

	override fun onTaskRemoved(rootIntent: Intent?) {
		haltBackgroundTask(true)
	}

	override fun stopRuntimeLogger() {
		if (runtimeScheduledFuture != null) {
			runtimeScheduledFuture!!.cancel(true)
			runtimeScheduledFuture = null
		}
	}

	override fun startRecordLogger() {
		if (recordScheduledFuture != null) {
			return
		}

		recordLastTimestamp = System.currentTimeMillis()
		// Repeats with no initial delay, so the first tick runs at once and reports a delta near 0
		// seconds.
		recordScheduledFuture = scheduleMethodCall(5000, { logRecordDelta() })
	}

	// Runs the method once after the delay, or repeatedly with the delay between runs
	private fun scheduleMethodCall(delay: Long, method: () -> Unit, initialDelay: Long = 0, runOnce: Boolean = false): ScheduledFuture<*>? {
		// With runOnce set, initialDelay is ignored and only delay applies. Otherwise the first
		// run waits initialDelay, and each later run waits delay after the previous run finishes.
		return if (runOnce) {
			threadPoolExecutor.schedule(Runnable { method() }, delay, TimeUnit.MILLISECONDS)
		} else {
			threadPoolExecutor.scheduleWithFixedDelay(Runnable { method() }, initialDelay, delay, TimeUnit.MILLISECONDS)
		}
	}

	private val threadPoolExecutor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1)

	override fun stopRecordLogger() {
		if (recordScheduledFuture != null) {
			recordScheduledFuture!!.cancel(true)
			recordScheduledFuture = null
		}
	}

	override fun registerCrash() {
		// Runs on a new thread so the broadcast callback returns without waiting for the stats
		// call.
		thread {
			statsValueService?.registerEvent(StatsEvent.APP_CRASHED, CameraIdentifier.cameraSerialToCameraIdentifier(DebugLogger.identityKey()), 1)
		}
	}

	override fun startRuntimeLogger() {
		if (runtimeScheduledFuture != null) {
			return
		}

		// Run every 5 seconds
		runtimeLastTimestamp = System.currentTimeMillis()
		runtimeScheduledFuture = scheduleMethodCall(5000, { logRuntimeDelta() })
	}

	override fun photoTaken() {
		thread {
			statsValueService?.registerEvent(StatsEvent.PHOTO_TAKEN, CameraIdentifier.cameraSerialToCameraIdentifier(DebugLogger.identityKey()), 1)
		}
	}

	override fun mediaShared() {
		thread {
			statsValueService?.registerEvent(StatsEvent.MEDIA_SHARED, CameraIdentifier.cameraSerialToCameraIdentifier(DebugLogger.identityKey()), 1)
		}
	}

	override fun imageEdited() {
		thread {
			statsValueService?.registerEvent(StatsEvent.IMAGE_EDITED, CameraIdentifier.cameraSerialToCameraIdentifier(DebugLogger.identityKey()), 1)
		}
	}

	private fun appClosed() {
		statsValueService?.registerEvent(StatsEvent.APP_CLOSED, CameraIdentifier.cameraSerialToCameraIdentifier(DebugLogger.identityKey()), 1)
	}

	private fun logRecordDelta() {
		try {
			val identity = CameraIdentifier.cameraSerialToCameraIdentifier(DebugLogger.identityKey())

			if (statsValueService == null) {
				return
			}

			// We want to express the delta between now and the last timestamp in seconds
			val delta: Long
			if (recordLastTimestamp != null) {
				// Integer division truncates, so 5999 ms since the last tick gives a delta of 5.
				// The timestamp is then reset, so the next tick measures from now.
				delta = (System.currentTimeMillis() - recordLastTimestamp!!) / 1000
				recordLastTimestamp = System.currentTimeMillis()
			} else {
				delta = 5
				recordLastTimestamp = System.currentTimeMillis()
			}

			statsValueService!!.registerEvent(StatsEvent.VIDEO_RECORDED, identity, delta)
		} catch (e: Exception) {
			Log.e(logTag, e.toString())
		}
	}

	private fun logRuntimeDelta() {
		try {
			val identity = CameraIdentifier.cameraSerialToCameraIdentifier(DebugLogger.identityKey())

			if (statsValueService != null) {
				// We want to express the delta between now and the last timestamp in seconds
				val delta: Long
				if (runtimeLastTimestamp != null) {
					delta = (System.currentTimeMillis() - runtimeLastTimestamp!!) / 1000
					runtimeLastTimestamp = System.currentTimeMillis()
				} else {
					delta = 5
					runtimeLastTimestamp = System.currentTimeMillis()
				}

				statsValueService!!.registerEvent(StatsEvent.APP_RUNTIME, identity, delta)
			}
		} catch (e: Exception) {
			Log.e(logTag, e.toString())
		}

		// A single-shot check fires 5 seconds after the first runtime tick; the 5000 initialDelay
		// is ignored because runOnce is true.
		if (rateMeCheckPending) {
			rateMeCheckPending = false
			scheduleMethodCall(5000, { shouldDisplayRateMe() }, 5000, true)
		}
	}

	private fun shouldDisplayRateMe() {
		val gate = (application as DI).getService(RateMeGateKey::class.java)

		// The fetch happens once: afterwards rateMeProvider is non-null, so a null result is never
		// fetched again.
		if (rateMeRules == null && rateMeProvider == null) {
			rateMeProvider = (application as DI).getService(FirebaseRateMeService::class.java)
			rateMeRules = rateMeProvider!!.fetch()
		}

		if (rateMeRules != null) {
			// profileMatcher is set in onHandleWork, which must have run first.
			val matchingProfile = profileMatcher!!.matchProfile(rateMeRules!!.profiles, null)

			if (matchingProfile != null) {
				DebugLogger.log("Profile ${matchingProfile.profileName} matched")
			}

			// Shown only when a profile matched, no earlier attempt was made here, and the gate is
			// enabled and not yet displayed.
			if (matchingProfile != null && rateMeResult == null && gate.isEnabled && !gate.isDisplayed) {
				// Default to 60*60*24*7 seconds, 7 days if not set in the profile
				val delay = matchingProfile.laterDelay ?: 604800L
				val name = matchingProfile.profileName ?: "Missing"

				// The result is null when the gate has no context; haltBackgroundTask still runs
				// below, so the check is not retried.
				rateMeResult = gate.context?.let { gate.presenter.displayRateMe(it, delay, name) }

				when (rateMeResult) {
					RateMeResult.DISPLAYED -> DebugLogger.log("Displaying Rate Me dialog. Delay is set to $delay seconds")
					RateMeResult.DELAYED -> DebugLogger.log("Rate Me result $rateMeResult. Delay is normally set to $delay seconds")
					else -> {}
				}

				// Stops the receiver and loggers without logging APP_CLOSED, ending the service's
				// work after one attempt.
				haltBackgroundTask(false)
			}
		}
	}

	/**
	 * Does nothing if the receiver is already gone. Otherwise, with logAppClosed true, APP_CLOSED
	 * is registered on a separate thread, and the caller is then blocked for 1.5 seconds.
	 */
	fun haltBackgroundTask(logAppClosed: Boolean) {
		if (controllerReceiver != null) {
			RateMeControllerBroadcastReceiver.unregister(controllerReceiver!!, this)
			controllerReceiver = null

			stopRuntimeLogger()
			stopRecordLogger()

			if (logAppClosed) {
				thread { appClosed() }
			}

			Thread.sleep(1500)
		}
	}

	companion object {
		@JvmStatic
		fun enqueueWork(context: Context, work: Intent) {
			// 1201 is the job ID JobIntentService uses for this work; every enqueue of this class
			// must pass the same ID.
			JobIntentService.enqueueWork(context, RateMeBackgroundService::class.java, 1201, work)
		}
	}
}
