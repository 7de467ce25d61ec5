/*
 * Turns local broadcast actions into calls on a CommandListener. register builds a filter with the
 * eight action strings and the DEFAULT category. It attaches a new receiver through
 * LocalBroadcastManager and returns it so the caller can later pass it to unregister. onReceive
 * then maps each action to its listener method.
 */
package com.zentetor.rateme

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.debug.DebugLogger

private val logTag = RateMeControllerBroadcastReceiver::class.java.simpleName
class RateMeControllerBroadcastReceiver(var listener: CommandListener) : BroadcastReceiver() {
	override fun onReceive(context: Context?, intent: Intent?) {
		DebugLogger.log("onReceive action ${intent?.action}")
		// A null intent, or an action outside the list, falls through to the error log without
		// calling the listener.
		when (intent?.action) {
			"RATE_ME_START_RUNTIME_LOGGER" -> listener.startRuntimeLogger()
			"RATE_ME_STOP_RUNTIME_LOGGER" -> listener.stopRuntimeLogger()

			"RATE_ME_START_RECORD_LOGGER" -> listener.startRecordLogger()
			"RATE_ME_STOP_RECORD_LOGGER" -> listener.stopRecordLogger()

			"RATE_ME_PHOTO_TAKEN" -> listener.photoTaken()
			"RATE_ME_MEDIA_SHARED" -> listener.mediaShared()
			"RATE_ME_IMAGE_EDITED" -> listener.imageEdited()

			"RATE_ME_REGISTER_CRASH" -> listener.registerCrash()

			else -> Log.e(logTag, "Unknown action ${intent?.action}")
		}
	}

	interface CommandListener {
		fun startRuntimeLogger()
		fun stopRuntimeLogger()
		fun startRecordLogger()
		fun stopRecordLogger()
		fun registerCrash()
		fun photoTaken()
		fun mediaShared()
		fun imageEdited()
	}

	companion object {
		/**
		 * The argument order is listener, then context. An intent matches only if each of its
		 * categories is in the filter, so one with no category still arrives, while one carrying
		 * any category besides DEFAULT does not.
		 */
		fun register(listener: CommandListener, context: Context): RateMeControllerBroadcastReceiver {
			val filter = IntentFilter()
			filter.addAction("RATE_ME_START_RUNTIME_LOGGER")
			filter.addAction("RATE_ME_STOP_RUNTIME_LOGGER")
			filter.addAction("RATE_ME_REGISTER_CRASH")

			filter.addAction("RATE_ME_START_RECORD_LOGGER")
			filter.addAction("RATE_ME_STOP_RECORD_LOGGER")

			filter.addAction("RATE_ME_PHOTO_TAKEN")
			filter.addAction("RATE_ME_MEDIA_SHARED")
			filter.addAction("RATE_ME_IMAGE_EDITED")

			filter.addCategory("android.intent.category.DEFAULT")

			val receiver = RateMeControllerBroadcastReceiver(listener)
			LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)

			return receiver
		}

		/**
		 * A null receiver is a no-op; otherwise LocalBroadcastManager stops delivering to it.
		 */
		fun unregister(receiver: RateMeControllerBroadcastReceiver?, context: Context) {
			if (receiver != null) {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
			}
		}
	}
}
