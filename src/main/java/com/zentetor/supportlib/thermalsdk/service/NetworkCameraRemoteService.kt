/*
 * Declares a snapshot request by host that emits the resulting File.
 */
package com.zentetor.supportlib.thermalsdk.service

import io.reactivex.Observable
import java.io.File

interface NetworkCameraRemoteService {
    fun takeSnapshot(host: String, showProgressDialog: (Boolean) -> Unit): Observable<File>
}
