/*
 * Groups the retry count, the delays and timeouts in milliseconds, and a repeat count for one
 * reachability monitor.
 */
package com.zentetor.supportlib.model

data class ReachableNetworkDeviceConfiguration(
    val numOfUnreachableRetries:Int,
    val unreachableRetryMs: Long,
    val isReachableTimeoutMs: Long,
    val repeatDelayMs:Long,
    val numberOfRepeats:Long
)
