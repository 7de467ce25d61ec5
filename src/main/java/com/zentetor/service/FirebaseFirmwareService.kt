package com.zentetor.service

import com.gojuno.koptional.Optional

import io.reactivex.Observable

/**
 * Optional wraps the URL because RxJava 2 Observables cannot emit null values.
 */
interface FirebaseFirmwareService {
    /**
     * Returns the firmware database
     */
    fun getFirmwareDatabase(databaseUrl: String): Observable<List<Map<String, Any>>>

    /**
     * Returns the download url of a firmware package, if any
     */
    fun getFirmwareDownloadUrl(relativeUrl: String): Observable<Optional<String>>
}
