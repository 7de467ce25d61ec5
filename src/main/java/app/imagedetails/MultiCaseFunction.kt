package app.imagedetails

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.painter.Painter
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SupportSQLiteDatabase
import app.auth2.B2CResponseHandler
import app.auth2.IndexedDispatchFunction
import app.compose.lambdas.PageContentLambda
import app.discovery.LambdaDispatcher
import app.lambdas.PaymentCheckLambda
import app.maps.MapDelegateListener
import app.maps.ViewCleanup
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import com.zentetor.torteno.provider.authentication.B2CProvider
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.FoundWelreRaEdgeContentType
import com.zentetor.onelib.compose.ui.FoundWelreRaEdgeItemContent
import com.zentetor.onelib.compose.ui.FoundWelreRaEdgeKey
import com.zentetor.onelib.compose.ui.domain.state.LiveViewUiState
import com.zentetor.onelib.compose.ui.lastAnimatedCamera
import com.zentetor.onelib.provider.LambdaApiProvider
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel
import com.zentetor.onelib.viewmodel.GuidanceViewModel
import com.zentetor.onelib.viewmodel.GuidanceViewModelPaymentAction
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.supportlib.thermalsdk.provider.ConnectToCameraProvider
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.uilib.component.fui.utils.disable
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.maps.android.compose.AbstractMapViewDelegate
import com.google.maps.android.compose.`GoogleMapKt$GoogleMap$3$1$1$componentCallbacks$1`
import com.google.maps.android.compose.`GoogleMapKt$GoogleMap$3$1$1$onAttachStateListener$1`
import com.google.maps.android.compose.MapViewDelegate
import com.microsoft.identity.client.IAccount
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideDetailsViewModel
import com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct
import com.brarobex.flirguidancekmmprestudy.payment.PaymentPrices
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass

// Shared function object; kind selects the case and arg1..arg3 hold the values that case captured.
class MultiCaseFunction(
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
    val arg3: Any?,
) : Function1<Any?, Any?> {
    /**
     * The argument order differs from the primary constructor: the UI state goes to arg1 and the
     * item list to arg2, which is how case 6 reads them.
     */
    constructor(pagerItems: List<*>, liveViewUiState: LiveViewUiState, isImage: Function1<Any?, Unit>) : this(liveViewUiState, pagerItems, 6, isImage) {}
    /**
     * The map view state goes to arg2 and the options factory to arg3, which is how case 13 reads
     * them.
     */
    constructor(value: Function2<Any?, Any?, AbstractMapViewDelegate>?, delegate: Function0<Any?>, mapView: MutableState<Any?>) : this(value, mapView, 13, delegate) {}
                    public override operator fun invoke(input: Any?): Any? {
        // Each case casts arg1..arg3 and input to the types it expects. If kind does not match the
        // stored values, a ClassCastException is thrown.
        when(kind) {
            0 -> {

                val viewModel = arg1 as ImageDetailsViewModel
                val pagerItems = arg2 as List<GalleryItem>
                val onClosePage = arg3 as Function0<Unit>
                val bitmap = input as Bitmap
                // The bitmap is stored under the file of the page currently swiped to. An index
                // outside pagerItems throws.
                val fileName = pagerItems[viewModel.swipedPageIndex].filePath
                viewModel.overlayBitmaps.put(fileName, bitmap)
                // hasMeasurements becomes true once a bitmap is stored for the file, so it follows
                // overlayBitmaps. The page is closed only after both maps are updated.
                viewModel.hasMeasurements.put(
                    pagerItems[viewModel.swipedPageIndex].filePath,
                    viewModel.overlayBitmaps[pagerItems[viewModel.swipedPageIndex].filePath] != null
                )
                onClosePage()
                return Unit
            }
            1 -> {
                var onLoading = arg1 as Function1<AsyncImagePainter.State, Unit>?
                var onSuccess = arg2 as Function1<AsyncImagePainter.State, Unit>?
                var onError = arg3 as Function1<AsyncImagePainter.State, Unit>?
                val state = input as AsyncImagePainter.State
                // Each state goes only to its own handler. A null handler or an Empty state does
                // nothing.
                when(state) {
                    is AsyncImagePainter.State.Loading -> {
                        if(onLoading != null) {onLoading.invoke(state)}
                    }
                    is AsyncImagePainter.State.Success -> {
                        if(onSuccess != null) {onSuccess.invoke(state)}
                    }
                    is AsyncImagePainter.State.Error -> {
                        if(onError != null) {onError.invoke(state)}
                    }
                    is AsyncImagePainter.State.Empty -> {}
                    else -> {throw NoWhenBranchMatchedException()}
                }
                return Unit
            }
            2 -> {
                var loadingPainter = arg1 as Painter?
                var fallbackPainter = arg2 as Painter?
                var errorPainter = arg3 as Painter?
                val state = input as AsyncImagePainter.State
                // A NullRequestDataException means the request had no data, so it gets the
                // fallback painter rather than the error painter. A null painter leaves the state
                // as it is, and Success passes through unchanged.
                var result = if(state is AsyncImagePainter.State.Loading) {
                    if(loadingPainter != null) {state.copy(painter = loadingPainter)} else {state}
                } else if(state is AsyncImagePainter.State.Error) {
                    if((state.result.throwable as? NullRequestDataException) != null) {
                        if(fallbackPainter != null) {state.copy(painter = fallbackPainter)} else {state}
                    } else {
                        if(errorPainter != null) {state.copy(painter = errorPainter)} else {state}
                    }
                } else {state}
                return result
            }
            3 -> {
                val viewModel = arg1 as GuidanceViewModel
                val actionToPerform = arg2 as GuidanceViewModelPaymentAction
                val didGetPrices = arg3 as PaymentPrices
                val productId = input as String
                // The payment check runs on the IO dispatcher in the view model's scope, so it is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = PaymentCheckLambda(
                        actionToPerform,
                        viewModel,
                        productId,
                        didGetPrices
                    )
                )
                return Unit
            }
            4 -> {
                val viewModel = arg1 as GuidanceViewModel
                val productId = arg2 as String
                val didGetPrices = arg3 as PaymentPrices
                val purchased = input as Boolean
                var message: String? =null
                // The free-year message is set only while the free subscription is active and not
                // yet unlocked. Otherwise message stays null.
                if(
                    !viewModel.settingsService.loadUnlockedFreeGuidanceSubscription()
                    && viewModel.firebaseService.checkFreeSubscriptionActive()
                ) {
                    message = viewModel.app.getString(R.string.subscribe_free_for_a_year).uppercase(Locale.ROOT)
                }
                // Exactly one product is reported, with an empty first field and the purchase
                // state that was passed in.
                val prices = ArrayList<InAppPurchaseProduct>()
                prices.add(
                    InAppPurchaseProduct(
                        "",
                        productId,
                        purchased,
                        message
                    )
                )
                didGetPrices.didGetPrices(prices)
                return Unit
            }
            5 -> {
                val errorMessage = arg1 as String?
                val viewModel = arg2 as GuideDetailsViewModel
                val guideNumber = arg3 as String
                val it = input as GuideDetailsViewModel.State
                // A null error message means success: the guide is marked purchased before the new
                // state is returned. Either way paymentInProgress is cleared.
                if(errorMessage == null) {
                    viewModel.detailsInterface.guidePurchased(guideNumber)
                    return it.copy(
                        paymentInProgress = false,
                        payment = it.payment.copy(purchased = true)
                    )
                } else {
                    return it.copy(
                        paymentInProgress = false,
                        errorTitle = "Payment Failed",
                        errorMessage = errorMessage
                    )
                }
            }
            6 -> {
                val pagerItems = arg1 as LiveViewUiState
                val pageItems = arg2 as List<*>
                val onClickPage = arg3 as Function1<Any, Unit>
                val foundWelreRaEdgeScreenshots = input as LazyListScope
                val commentAnchorId = lastAnimatedCamera
                // A header item comes first, then one item per page, each keyed and typed by page.
                foundWelreRaEdgeScreenshots.item { PageContentLambda(pageItems, 2).invoke(this, currentComposer, 0) }
                val key = LambdaDispatcher(8)
                foundWelreRaEdgeScreenshots.items(pageItems.size, FoundWelreRaEdgeKey(key, pageItems), FoundWelreRaEdgeContentType(pageItems)) { index ->
                    FoundWelreRaEdgeItemContent(pageItems, pagerItems, onClickPage).invoke(this, index, currentComposer, 0)
                }
                return Unit
            }
            7 -> {
                val discoverProvider = arg1 as CameraDiscoverProvider
                val emitter = arg2 as ObservableEmitter<Any>
                val identity = arg3 as Identity
                val throwable = input as Throwable
                // The !! throws if the throwable has no message. The error is handled as if the
                // camera were lost, so it is dropped from discovery.
                Log.e("TSA", throwable.message!!)
                Log.e("TSA", "THIS IS A BUG IN THE SDK THAT THE CAMERA WAS FOUND. DO NOT DISPLAY AND REMOVE.")
                discoverProvider.onDiscoveryCameraLost(emitter, identity)
                return Unit
            }
            8 -> {
                val connectProvider = arg1 as ConnectToCameraProvider
                val camera = arg2 as Camera
                val cameraIdentity = arg3 as Identity
                val authenticationStatusApproved = input as Boolean
                // An unapproved camera throws, which fails this step and skips the camera. Only
                // approved cameras reach connectToCamera.
                if(!authenticationStatusApproved) {
                    Log.d("TSA", "AUTHENTICATION STATUS NOT APPROVED - SKIP THIS CAMERA")
                    throw Exception("AUTHENTICATION STATUS NOT APPROVED - SKIP THIS CAMERA")
                }
                Log.w("TSA", "AUTHENTICATION STATUS APPROVED")
                return connectProvider.connectToCamera(camera, cameraIdentity)
            }
            9 -> {
                val destination = arg1 as CancellationTokenSource
                val deferred = arg2 as Deferred<Any>
                val exception = arg3 as TaskCompletionSource<Any>
                val throwable = input as Throwable?
                if(throwable is CancellationException) {
                    destination.cancel()
                } else {
                    val exception2 = deferred.getCompletionExceptionOrNull()
                    if(exception2 == null) {
                        exception.setResult(deferred.getCompleted())
                    } else {
                        exception.setException(if(exception2 is Exception) exception2 else RuntimeExecutionException(exception2))
                    }
                }
                return Unit
            }
            10 -> {
                val context = arg1 as Context
                val attr = arg2 as IntArray
                val attrs = arg3 as AttributeSet?
                val choiceItem = input as TextView
                val fuiAppBarProceedButtonIsDisabled = com.zentetor.uilib.R.styleable.FlirUiAppBar_fuiAppBarProceedButtonIsDisabled
                // The typed array is recycled in finally, so it is released even if reading it
                // throws.
                val typedArray = context.obtainStyledAttributes(
                    attrs,
                    attr,
                    0, 0
                )
                var value: Any?= null
                try {
                    if (!typedArray.hasValue(fuiAppBarProceedButtonIsDisabled)) {
                        value = null
                    } else {
                        val dt: KClass<*> = Boolean::class
                        if(dt == Boolean::class) {
                            value = typedArray.getBoolean(fuiAppBarProceedButtonIsDisabled, false)
                        } else if(dt == String::class) {
                            value = typedArray.getString(fuiAppBarProceedButtonIsDisabled)
                        } else if(dt == Int::class) {
                            value = typedArray.getInt(fuiAppBarProceedButtonIsDisabled, 0)
                        } else if(dt == Float::class) {
                            value = typedArray.getFloat(fuiAppBarProceedButtonIsDisabled, 0f)
                        } else if(dt == Typeface::class) {
                            value = typedArray.getFont(fuiAppBarProceedButtonIsDisabled)
                        } else if(dt == Color::class) {
                            value = typedArray.getColor(fuiAppBarProceedButtonIsDisabled, Color.BLACK)
                        } else {
                            throw RuntimeException("You need to add support for requested dataType ${dt}")
                        }
                    }
                } finally {
                    typedArray.recycle()
                }
                // Only an explicit true disables the item. A missing attribute leaves it enabled
                // and clickable.
                if(value as? Boolean == true) {
                    choiceItem.disable()
                    choiceItem.setClickable(false)
                }
                return Unit
            }
            11 -> {
                val file = arg1 as LambdaApiProvider
                val progressListener = arg2 as FileUploadProgressListener?
                val bytesAvailable = arg3 as File
                val bytesWritten = input as Int
                // Progress is reported only while the upload is not paused and a listener is set.
                // The file name identifies which upload it is.
                if(file.uploadState.isNotPaused()) {
                    if(progressListener != null) {progressListener.uploadProgress(bytesAvailable.name, bytesWritten, FileUploadProgressListener.UploadStatus.UPLOADING)}
                }
                return Unit
            }
            12 -> {
                val table = arg1 as String
                val whereClause = arg2 as String?
                val whereArgs = arg3 as Array<*>?
                val success = input as SupportSQLiteDatabase
                // Returns the number of rows deleted. A null where clause deletes every row in the
                // table.
                return success.delete(table, whereClause, whereArgs)
            }
            13 -> {
                val value = arg1 as Function2<Any?, Any?, AbstractMapViewDelegate>?
                val mapView = arg2 as MutableState<Any?>
                val googleMapOptionsFactory = arg3 as Function0<Any?>
                val context = input as Context
                // A supplied factory builds the delegate from the context and options. Otherwise a
                // MapViewDelegate wraps a new MapView built with those options.
                val delegate = if(value != null) {value.invoke(context, googleMapOptionsFactory())}
                else { MapViewDelegate(MapView(context, googleMapOptionsFactory() as GoogleMapOptions)) }
                mapView.value = delegate
                val delegateMapView = delegate.mapView
                val componentCallbacks = `GoogleMapKt$GoogleMap$3$1$1$componentCallbacks$1`(delegate)
                context.registerComponentCallbacks(componentCallbacks)
                val delegateListener = MapDelegateListener(delegate)
                // The view's tag holds the component callbacks and the listener, tying both to
                // this map view.
                delegateMapView.tag = ViewCleanup(componentCallbacks, delegateListener)
                delegateMapView.addOnAttachStateChangeListener(`GoogleMapKt$GoogleMap$3$1$1$onAttachStateListener$1`(delegateListener))
                return delegate.mapView
            }
            else -> {
                val id_account = arg1 as B2CProvider
                val accountEnd = arg2 as IAccount
                val id_account_end = arg3 as String
                val didSucceed = input as Boolean
                // On success the account is refreshed and the response is passed to the handler.
                // On failure the error names id_account_end as the account that was to be kept.
                if(didSucceed) {
                    return id_account.msalService.refresh(accountEnd)
                        .flatMap(IndexedDispatchFunction(5,
                            B2CResponseHandler(id_account, accountEnd, 1)
                        ))
                } else {
                    throw RuntimeException("Deleting every account except $id_account_end failed")
                }
            }
        }
    }
}
