/*
 * Wraps a list of error entries with a reason, origin and request id, and answers questions about
 * that list by codename. Each check scans errorCodes and compares codename strings with
 * ErrorCodename values. A null or empty list makes every check return false and makes
 * getErrorCodename return its fallback text.
 */
package com.zentetor.torteno.model.lambda

data class LambdaErrorResponse(
    var errorCodes: ArrayList<LambdaErrorCode>?,
    var reason: String,
    var origin: String,
    var requestId: String
) {

    enum class ErrorCodename(val codename: String) {
        JobFailed(codename = "JobFailed"),
        IllegalAPIArgument(codename = "IllegalAPIArgument"),
        ExceededSizeLimit(codename = "ExceededSizeLimit"),
        EntityAlreadyExists(codename = "EntityAlreadyExists"),
        ParentDoesNotExist(codename = "ParentDoesNotExist"),
        TokenNotAuthorize(codename = "TokenNotAuthorize"),
        SSOTokenExpired(codename = "SSOTokenExpired"),
        NoSuchJob(codename = "NoSuchJob"),
        MissingFileName(codename = "MissingFileName"),
        MissingFolderId(codename = "MissingFolderId"),
        MissingLocalFileIdentifier(codename = "MissingLocalFileIdentifier"),
    }

    /**
     * Returns true at the first entry whose codename matches, so entry order and duplicates don't
     * change the result.
     */
    private fun checkHasError(errorCodename: ErrorCodename): Boolean {
        errorCodes?.let {
            for (lambdaError in it) {
                if (lambdaError.codename == errorCodename.codename) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only the first entry's codename is reported. For example, with no entries and responseCode
     * 500, the result is "ServerError 500".
     */
    fun getErrorCodename(responseCode: Int): String {
        errorCodes?.let {
            if (it.isNotEmpty())
                return it[0].codename
        }

        return "ServerError $responseCode"
    }

    /**
     * Any entry with JobFailed, NoSuchJob or ExceededSizeLimit counts.
     * JobTrackResponse.isUnrecoverableError checks only the first and last of these, since
     * JobStatus has no NoSuchJob.
     */
    fun isUnrecoverableError(): Boolean {
        errorCodes?.let {
            for (lambdaError in it) {
                if (lambdaError.codename == ErrorCodename.JobFailed.codename) {
                    return true
                } else if (lambdaError.codename == ErrorCodename.NoSuchJob.codename) {
                    return true
                } else if (lambdaError.codename == ErrorCodename.ExceededSizeLimit.codename) {
                    return true
                }
            }
        }

        return false
    }

    fun isFolderNotFoundError(): Boolean {
        return checkHasError(ErrorCodename.ParentDoesNotExist)
    }

    fun isNotAuthorizedError(): Boolean {
        return checkHasError(ErrorCodename.TokenNotAuthorize)
    }
}
