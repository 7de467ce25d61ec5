/*
 * Keeps one lazily built Retrofit for Webrella, using RxJava 2 call adapters, Gson conversion and
 * the shared WebrellaOkHttpClient. It also formats Webrella error bodies as text. Both accessors
 * store the application before touching retrofit, because the lazy builder reads it. Later calls
 * replace the stored application, but not the instance already built.
 */
package com.zentetor.torteno.api.webrella

import android.app.Application
import com.zentetor.torteno.BuildConfig
import com.zentetor.torteno.model.webrella.WebrellaDefaultErrorResponse
import com.zentetor.torteno.model.webrella.WebrellaResponse500
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WebrellaApiRetrofit {
    companion object {
        lateinit var application: Application

        /**
         * Built with the application stored at the first call, whose WebrellaOkHttpClient adds the
         * SSO token.
         */
        private val retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(BuildConfig.WebrellaBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(WebrellaOkHttpClient.create(application))
                .build()
        }

        /**
         * A lateinit read before assignment throws, so the application must be set before the
         * first access to retrofit.
         */
        fun <T> createApiService(service: Class<T>, application: Application): T {
            this.application = application
            return retrofit.create(service)
        }

        fun getWebrellaRetrofit(application: Application): Retrofit {
            this.application = application
            return retrofit
        }

        /**
         * The format is chosen by runtime type, and the text always begins and ends with a "<->"
         * line. Example: a WebrellaResponse500 with errorReason "x" gives "<->\nError reason :
         * x\n", then its toString(), then "<->\n". Any other type gives "<->\nUnidentified
         * error\n<->\n".
         */
        fun <T> getErrorResponseMessage(errorBody: T): String {

            val errorMessage = StringBuilder("<->\n").apply {
                when (errorBody) {
                    is WebrellaDefaultErrorResponse -> {
                        errorBody.apply {
                            append("Error reason : $errorReason")
                            append("\n")
                            // Each code adds its name and description on one line, then its number
                            // in "*( )" on the next; an empty list adds nothing.
                            lambdaErrorCodes.forEach {
                                append("Lambda error: ${it.codeName} : ${it.description}")
                                append("\n")
                                append("*(${it.code})")
                                append("\n")
                            }
                            append(" Status code: ${statusCodeUpperStream} ")
                            append("\n")
                        }
                        // toString() is appended with no newline before the closing "<->".
                        append(errorBody.toString())
                    }
                    is WebrellaResponse500 -> {
                        errorBody.apply {
                            append("Error reason : $errorReason")
                            append("\n")
                        }
                        append(errorBody.toString())
                    }
                    else -> {
                        append("Unidentified error\n")
                    }
                }
            }.append("<->\n").toString()
            return errorMessage
        }


    }
}
