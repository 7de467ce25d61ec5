// Stand-in for Firebase Cloud Storage's StorageTask: the listener, cancel, pause and resume calls
// of a transfer run by the stand-in store.
package com.google.firebase.storage

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

fun interface OnProgressListener<T> {
    fun onProgress(snapshot: T)
}

/**
 * Unlike the real StorageTask, this class is not a Task, so it has no continuation, completion or
 * cancel listeners and can't be passed to the Tasks helpers.
 */
abstract class StorageTask<T> {

    private val successListeners = mutableListOf<OnSuccessListener<in T>>()
    private val failureListeners = mutableListOf<OnFailureListener>()
    private val progressListeners = mutableListOf<OnProgressListener<in T>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var isComplete: Boolean = false
        private set

    @Volatile
    var isCanceled: Boolean = false
        private set

    @Volatile
    var isPaused: Boolean = false
        private set

    private var result: T? = null
    private var failure: Exception? = null

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): StorageTask<T> = apply {
        synchronized(this) {
            successListeners.add(listener)
            if (isComplete && failure == null && !isCanceled) post { listener.onSuccess(result as T) }
        }
    }

    fun addOnFailureListener(listener: OnFailureListener): StorageTask<T> = apply {
        synchronized(this) {
            failureListeners.add(listener)
            failure?.let { error -> post { listener.onFailure(error) } }
        }
    }

    fun addOnProgressListener(listener: OnProgressListener<in T>): StorageTask<T> = apply {
        synchronized(this) { progressListeners.add(listener) }
    }

    fun cancel(): Boolean {
        if (isComplete) return false
        isCanceled = true
        return true
    }

    fun pause(): Boolean {
        if (isComplete) return false
        isPaused = true
        return true
    }

    fun resume(): Boolean {
        val wasPaused = isPaused
        isPaused = false
        return wasPaused
    }

    protected fun notifyProgress(snapshot: T) {
        val listeners = synchronized(this) { progressListeners.toList() }
        post { listeners.forEach { it.onProgress(snapshot) } }
    }

    protected fun complete(snapshot: T) {
        val listeners = synchronized(this) {
            result = snapshot
            isComplete = true
            successListeners.toList()
        }
        post { listeners.forEach { it.onSuccess(snapshot) } }
    }

    protected fun fail(error: Exception) {
        val listeners = synchronized(this) {
            failure = error
            isComplete = true
            failureListeners.toList()
        }
        post { listeners.forEach { it.onFailure(error) } }
    }

    private fun post(action: () -> Unit) {
        mainHandler.post(action)
    }
}
