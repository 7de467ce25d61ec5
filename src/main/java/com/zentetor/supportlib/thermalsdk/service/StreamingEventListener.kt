package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.model.wrapper.StreamDataListener

/**
 * To receive callbacks when the camera has started and stopped the data stream
 */
interface StreamingEventListener: StreamDataListener{
	/**
	 * Lifecycle callbacks, in addition to the stream data callbacks inherited from
	 * StreamDataListener.
	 */
	fun onStarted()
	fun onStopped()
	fun onError(error: Exception)
}
