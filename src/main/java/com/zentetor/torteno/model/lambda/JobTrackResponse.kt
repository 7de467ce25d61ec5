/*
 * Keeps a job's status as a raw string and sorts it by comparing against JobStatus values: done,
 * failed for good, or still needing time. A status outside the five listed values makes all three
 * checks false. messageOrStatus falls back to status when message is null.
 */
package com.zentetor.torteno.model.lambda

data class JobTrackResponse(
    var jobId: String,
    var status: String,
    var operation: String,
    var message: String?
) {
    enum class JobStatus(val value: String) {
        JobDone("JobDone"),
        JobInProgress("JobInProgress"),
        JobNotStarted("JobNotStarted"),
        JobFailed("JobFailed"),
        ExceededSizeLimit("ExceededSizeLimit")

    }

    val messageOrStatus: String
        get() = message ?: status

    fun isSuccessful(): Boolean {
        return status == JobStatus.JobDone.value
    }

    fun isUnrecoverableError(): Boolean {
        return status == JobStatus.JobFailed.value || status == JobStatus.ExceededSizeLimit.value
    }

    fun jobNeedsMoreTime(): Boolean {
        return status == JobStatus.JobInProgress.value || status == JobStatus.JobNotStarted.value
    }


}
