/*
 * Supplies InfoService with info-section data. A WelreRaApiInterface is built from RetrofitService
 * at construction, and getInfoData passes the URL to it and returns its Observable unchanged.
 */
package com.zentetor.onelib.provider

import com.zentetor.torteno.api.welrera.WelreRaApiInterface
import com.zentetor.torteno.model.welrera.InfoSectionResponse
import com.zentetor.torteno.service.RetrofitService
import com.zentetor.onelib.service.InfoService
import io.reactivex.Observable
import javax.inject.Inject

class InfoProvider @Inject constructor(retrofitService: RetrofitService) : InfoService {
    var welreRaApiService: WelreRaApiInterface =
        retrofitService.createApiService(WelreRaApiInterface::class.java)

    override fun getInfoData(url: String): Observable<InfoSectionResponse> {
        return welreRaApiService.getInfoData(url)
    }
}
