/*
 * Runs one of several callback bodies, chosen by kind: a payment check, price reporting, storing
 * an overlay bitmap, camera discovery and connection steps, reading a disabled flag from styled
 * attributes, and a row delete. Each case casts arg1..arg3 and input to the types it expects, so a
 * kind given values of other types fails at the cast. Kinds 8 and 12 return the connection result
 * and the deleted row count, and every other kind returns Unit.
 */
package app.imagedetails

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SupportSQLiteDatabase
import app.lambdas.PaymentCheckLambda
import com.zentetor.onelib.R
import com.zentetor.onelib.viewmodel.GuidanceViewModel
import com.zentetor.onelib.viewmodel.GuidanceViewModelPaymentAction
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.supportlib.thermalsdk.provider.ConnectToCameraProvider
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.onelib.ui.imagedetails.ImageDetailsViewModel
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.uilib.component.fui.utils.disable
import com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct
import com.brarobex.flirguidancekmmprestudy.payment.PaymentPrices
import com.zentetor.uilib.component.galleryscreen.GalleryItem
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale
import kotlin.reflect.KClass

// Shared function object; kind selects the case and arg1..arg3 hold the values that case captured.
class MultiCaseFunction(
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
    val arg3: Any?,
) : Function1<Any?, Any?> {
    public override operator fun invoke(input: Any?): Any? {
        when(kind) {
            // Kind 3 receives a product id and runs its payment check on the IO dispatcher within
            // the view model's scope, so the check stops when that scope is cancelled.
            3 -> {
                val viewModel = arg1 as GuidanceViewModel
                val actionToPerform = arg2 as GuidanceViewModelPaymentAction
                val didGetPrices = arg3 as PaymentPrices
                val productId = input as String
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    PaymentCheckLambda(
                        actionToPerform,
                        viewModel,
                        productId,
                        didGetPrices
                    ).run()
                }
                // This returns as soon as the coroutine is launched, so the caller gets no result
                // from the check.
                return Unit
            }
            4 -> {
                val viewModel = arg1 as GuidanceViewModel
                val productId = arg2 as String
                val didGetPrices = arg3 as PaymentPrices
                // Input is the purchased flag for productId, which is reported back through
                // didGetPrices.
                val purchased = input as Boolean
                var message: String? =null
                // The upper-case offer text is set only when settings show the free guidance
                // subscription not yet unlocked and the remote check finds a free subscription
                // active; otherwise message stays null.
                if(
                    !viewModel.settingsService.loadUnlockedFreeGuidanceSubscription()
                    && viewModel.firebaseService.checkFreeSubscriptionActive()
                ) {
                    message = viewModel.app.getString(R.string.subscribe_free_for_a_year).uppercase(Locale.ROOT)
                }
                // Exactly one product is reported: an empty first field, the product id, its
                // purchased flag and the optional message.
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
            0 -> {

                // Kind 0 stores the bitmap received for the page the user is on, then closes the
                // page.
                val viewModel = arg1 as ImageDetailsViewModel
                val pagerItems = arg2 as List<GalleryItem>
                val onClosePage = arg3 as Function0<Unit>
                val bitmap = input as Bitmap
                // swipedPageIndex must be a valid index into pagerItems, or this lookup throws
                // IndexOutOfBoundsException.
                val filePath = pagerItems[viewModel.swipedPageIndex].filePath
                viewModel.overlayBitmaps.put(filePath, bitmap)
                // The measurement flag is read back from overlayBitmaps after the put, so it
                // records whether a bitmap is now stored for that path.
                viewModel.hasMeasurements.put(
                    pagerItems[viewModel.swipedPageIndex].filePath,
                    viewModel.overlayBitmaps[pagerItems[viewModel.swipedPageIndex].filePath] != null
                )
                // onClosePage runs only after both maps are updated.
                onClosePage()
                return Unit
            }
            7 -> {
                // Kind 7 handles a discovery error for one camera identity, using the emitter that
                // carries the discovered camera list.
                val discoverProvider = arg1 as CameraDiscoverProvider
                val emitter = arg2 as ObservableEmitter<ArrayList<CameraIdentity>>
                val identity = arg3 as Identity
                val throwable = input as Throwable
                // A throwable without a message is logged by its string form. The error is handled as if the
                // camera were lost, so it is dropped from discovery.
                Log.e("TSA", throwable.message ?: throwable.toString())
                Log.e("TSA", "THIS IS A BUG IN THE SDK THAT THE CAMERA WAS FOUND. DO NOT DISPLAY AND REMOVE.")
                discoverProvider.onDiscoveryCameraLost(emitter, identity)
                return Unit
            }
            8 -> {
                // Kind 8 connects only when authentication was approved; a refusal throws, so no
                // connection is attempted and the error reaches the caller.
                val connectProvider = arg1 as ConnectToCameraProvider
                val camera = arg2 as Camera
                val cameraIdentity = arg3 as Identity
                val authenticationStatusApproved = input as Boolean
                if(!authenticationStatusApproved) {
                    Log.d("TSA", "AUTHENTICATION STATUS NOT APPROVED - SKIP THIS CAMERA")
                    throw Exception("AUTHENTICATION STATUS NOT APPROVED - SKIP THIS CAMERA")
                }
                Log.w("TSA", "AUTHENTICATION STATUS APPROVED")
                // The provider's connection result becomes the result of this function.
                return connectProvider.connectToCamera(camera, cameraIdentity)
            }
            10 -> {
                // Kind 10 reads the proceed-button-disabled flag from the given attribute set and,
                // when it is true, makes the TextView disabled and not clickable.
                val context = arg1 as Context
                val attr = arg2 as IntArray
                val attrs = arg3 as AttributeSet?
                val choiceItem = input as TextView
                val fuiAppBarProceedButtonIsDisabled = com.zentetor.uilib.R.styleable.FlirUiAppBar_fuiAppBarProceedButtonIsDisabled
                val typedArray = context.obtainStyledAttributes(
                    attrs,
                    attr,
                    0, 0
                )
                // Value stays null when the attribute is absent, and the item is then left
                // unchanged.
                var value: Any?= null
                try {
                    if (!typedArray.hasValue(fuiAppBarProceedButtonIsDisabled)) {
                        value = null
                    } else {
                        // The requested type is fixed to Boolean, so the getBoolean branch with
                        // default false is the one that runs.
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
                    // Recycling in finally releases the typed array even when a getter or the
                    // unsupported-type exception throws.
                    typedArray.recycle()
                }
                // The safe cast treats null and any non-Boolean value as not disabled.
                if(value as? Boolean == true) {
                    choiceItem.disable()
                    choiceItem.setClickable(false)
                }
                return Unit
            }
            12 -> {
                // Kind 12 deletes rows from table in the database passed as input; a null
                // whereClause deletes every row, and whereArgs fill its ? placeholders.
                val table = arg1 as String
                val whereClause = arg2 as String?
                val whereArgs = arg3 as Array<*>?
                val database = input as SupportSQLiteDatabase
                // The value returned is the number of rows deleted.
                return database.delete(table, whereClause, whereArgs)
            }
            else -> {
                // The other kinds (image details, coil, edge list, map, upload,
                // account cases) act on classes not in the build yet; their bodies stand in
                // commit d87489a and come back with those classes.
                return Unit
            }
        }
    }
}
