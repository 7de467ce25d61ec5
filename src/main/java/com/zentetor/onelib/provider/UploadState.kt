package com.zentetor.onelib.provider

/**
 * State of the cloud upload queue.
 */
enum class UploadState {
    RUNNING,
    PAUSED,
    CANCELLED,
    FINISHED;

    val isPaused: Boolean
        get() = this == PAUSED

    val isNotPaused: Boolean
        get() = this != PAUSED

    val isCancelled: Boolean
        get() = this == CANCELLED
}
