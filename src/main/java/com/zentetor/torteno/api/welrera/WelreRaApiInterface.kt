package com.zentetor.torteno.api.welrera

import com.zentetor.torteno.model.welrera.InfoSectionResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The app's own content service: the info section is read from the full URL given.
 */
interface WelreRaApiInterface {
    @GET
    fun getInfoData(@Url url: String): Observable<InfoSectionResponse>
}
