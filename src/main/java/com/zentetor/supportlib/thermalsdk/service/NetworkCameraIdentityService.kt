package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.thermalsdk.live.Identity
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

/**
 * Turns the network-device heartbeat into camera identities: listeners hear of cameras that come
 * alive or fall silent while [retrieve] polls.
 */
interface NetworkCameraIdentityService {

    interface NetworkCameraIdentityListener {
        fun onAddIdentity(identity: Identity)
        fun onRemoveIdentity(identity: Identity)
        fun onStopped()
    }

    fun addListener(listener: NetworkCameraIdentityListener)

    fun removeListener(listener: NetworkCameraIdentityListener)

    /**
     * Polls until the returned subscription is disposed.
     */
    fun retrieve(scheduler: Scheduler): Disposable
}
