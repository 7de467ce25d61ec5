/*
 * Produces a value for an integer tag each time it is invoked, returning `Any?` so callers must
 * know which type each tag yields. Most tags return Unit. Others build Settings, theme colors,
 * Retrofit and OkHttp clients for three backends, map options or a directionality lookup table.
 * Nothing is cached, so every call builds a new object. Tag 8 changes shared state instead of
 * producing a value.
 */
package app.welrera.ui

import com.zentetor.torteno.api.welrera.WelreRaApiRetrofit
import com.zentetor.torteno.api.welrera.WelreRaOkHttpClient
import com.zentetor.torteno.api.lambda.LambdaApiRetrofit
import com.zentetor.torteno.api.lambda.LambdaInterceptor
import com.zentetor.torteno.api.lambda.LambdaOkHttpClient
import com.zentetor.torteno.api.lambda.NetworkResponseAdapterFactory
import com.zentetor.torteno.api.lambda.TokenAuthenticator
import com.zentetor.torteno.api.webrella.WebrellaApiRetrofit
import com.zentetor.torteno.api.webrella.WebrellaInterceptor
import com.zentetor.torteno.api.webrella.WebrellaOkHttpClient
import com.zentetor.uilib.component.onboarding.termsAcceptedState
import com.zentetor.uilib.component.theme.FlirColors
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.StreetViewPanoramaOptions
import com.google.maps.android.compose.CameraPositionState
import com.russhwolf.settings.Settings
import java.util.concurrent.TimeUnit
import kotlin.text.CharDirectionality
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import androidx.compose.material.lightColors

class ServiceProvider(val tag: Int) : () -> Any? {
    override fun invoke(): Any? = when (tag) {
        0 -> Unit
        1 -> Settings()
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> Unit
        8 -> {
            // Flips the shared terms-accepted flag on every call, so two calls in a row bring it
            // back to its starting value.
            termsAcceptedState.value = !termsAcceptedState.value
            Unit
        }
        9 -> Unit
        10 -> Unit
        11 -> FlirColors(lightColors())
        12 -> Unit
        13 -> Unit
        14 -> Unit
        15 -> Unit
        // Uses a fixed localhost base URL, RxJava2 call adaptation and Gson conversion. The HTTP
        // client comes from `WelreRaOkHttpClient.create`.
        16 -> Retrofit.Builder()
            .baseUrl("https://localhost/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(WelreRaOkHttpClient.create(WelreRaApiRetrofit.application))
            .build()
        // Builds a bare client with no interceptors. It allows 1 minute to connect, 30 seconds to
        // read and 15 seconds to write.
        17 -> OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
        // The production check runs when this tag is invoked. A later change of environment only
        // affects clients built after that change.
        18 -> Retrofit.Builder()
            .baseUrl(
                if (LambdaApiRetrofit.sharedPreferencesService.isProductionEnv()) "https://service.example"
                else "https://int-service.example"
            )
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .client(LambdaOkHttpClient.create(LambdaApiRetrofit.application))
            .build()
        19 -> {
            // A logging interceptor is configured here but never attached to the client
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
            // The interceptor sees every request. OkHttp consults the authenticator when a
            // response asks for authentication, such as a 401. Timeouts match tag 17.
            OkHttpClient.Builder()
                .addInterceptor(LambdaInterceptor(LambdaOkHttpClient.application))
                .authenticator(TokenAuthenticator(LambdaOkHttpClient.application))
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        }
        // Maps each `CharDirectionality` entry by its integer value. If two entries shared a
        // value, `associateBy` would keep the later one.
        20 -> CharDirectionality.entries.associateBy { it.value }
        21 -> Retrofit.Builder()
            .baseUrl("https://backend-develop.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(WebrellaOkHttpClient.create(WebrellaApiRetrofit.application))
            .build()
        // The Webrella client gets an interceptor but no authenticator, so authentication
        // challenges are not retried here.
        22 -> OkHttpClient.Builder()
            .addInterceptor(WebrellaInterceptor(WebrellaOkHttpClient.application))
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
        // Every call returns a fresh camera state, so two callers never share one camera position.
        23 -> CameraPositionState()
        24 -> Unit
        25 -> GoogleMapOptions()
        26 -> Unit
        27 -> StreetViewPanoramaOptions()
        28 -> Unit
        else -> Unit
    }
}
