/*
 * Declares fetching info section data for a URL as an RxJava Observable.
 */
package com.zentetor.onelib.service

import com.zentetor.torteno.model.welrera.InfoSectionResponse
import io.reactivex.Observable

interface InfoService {
    fun getInfoData(url: String): Observable<InfoSectionResponse>
}
