/*
 * Upload queue state with yes/no checks; isNotPaused is true for RUNNING, CANCELLED and FINISHED
 * alike.
 */
package com.zentetor.onelib.provider

/**
 * State of the cloud upload queue.
 */
enum class UploadState {
    RUNNING,
    PAUSED,
    CANCELLED,
    FINISHED;

    fun isRunning(): Boolean = this == RUNNING

    fun isPaused(): Boolean = this == PAUSED

    fun isNotPaused(): Boolean = this != PAUSED

    fun isCancelled(): Boolean = this == CANCELLED
}
