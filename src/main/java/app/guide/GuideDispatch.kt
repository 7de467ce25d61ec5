/*
 * Packs many single-argument callbacks into one function object: the kind given at construction
 * picks a when branch, and invoke casts its argument to that branch's type. A mismatched argument
 * throws ClassCastException, so each instance must only receive values of its kind's type.
 */
package app.guide

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.guides.GuidesStateUpdater
import com.zentetor.supportlib.provider.PermissionProvider
import com.zentetor.supportlib.service.ErrorHandlingService
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import com.zentetor.thermalsdk.meterlink.MeterlinkBleTransferType
import com.zentetor.thermalsdk.meterlink.model.Channel
import com.zentetor.thermalsdk.meterlink.model.DataReading
import com.zentetor.thermalsdk.meterlink.model.SensorPoll
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.brarobex.flirguidancekmmprestudy.guidedetails.viewmodels.GuideDetailsViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.internal.operators.completable.CompletableError

// Each kind selects one small callback; most of them only acknowledge their argument.
class GuideDispatch(
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kinds 0 to 28 have their own branches; every other value, negatives included, falls to the
     * HTTP client branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // copy keeps every other state field and returns a new state whose item list is empty.
        0 -> run { (p1 as GuidesViewModel.State).copy(items = emptyList()) }
        // A null error is accepted and prints as null in the log message.
        1 -> run { (p1 as Throwable?).let { error ->
  Log.e(PermissionProvider.logTag, "Permissions request not possible. No activity available or other error. $error")
}; Unit }
        2 -> run { (p1 as FlirFileCard).getFlirFileEntity().isVideo() }
        3 -> run { (p1 as FlirFileCard).getFlirFileEntity().isImage() }
        4 -> run { (p1 as FlirFileCard).getFlirFileEntity().isOtherType() }
        5 -> run { (p1 as GuideDetailsViewModel.State).copy(shouldShowReminder = true) }
        // Kinds 6 and 7 differ only in the loading flag; both reset errorTitle and errorMessage to
        // null.
        6 -> run { (p1 as GuideDetailsViewModel.State).copy(loading = false, errorTitle = null, errorMessage = null) }
        7 -> run { (p1 as GuideDetailsViewModel.State).copy(loading = true, errorTitle = null, errorMessage = null) }
        8 -> run { (p1 as GuideDetailsViewModel.State).copy(loading = false) }
        // The density is ignored; the result is always an offset of 0 horizontally and -1
        // vertically.
        9 -> run { p1 as Density; IntOffset(0, -1) }
        // The branch's value is the result of printStackTrace, so it returns Unit.
        10 -> run { (p1 as Throwable).let { e ->
  CompletableError(ErrorHandlingService.NoUsBPermission)
  e.printStackTrace()
} }
        11 -> run { p1 as Identity; Observable.just(true) }
        12 -> run { p1 as Throwable; false }
        13 -> run { p1 as Identity; Observable.just(true) }
        14 -> run { p1 as Throwable; false }
        15 -> run { p1 as Long; Completable.complete() }
        16 -> run { p1 as Long; Completable.complete() }
        // Branches 17 to 27 only check the argument's type and return Unit; casts to a nullable
        // type accept null, while the Long and Bitmap casts throw on it.
        17 -> run { p1 as ErrorCode?; Unit }
        18 -> run { p1 as Long; Unit }
        19 -> run { p1 as Long; Unit }
        20 -> run { p1 as Bitmap; Unit }
        21 -> run { p1 as Long; Unit }
        22 -> run { p1 as ByteArray?; Unit }
        23 -> run { p1 as SensorPoll?; Unit }
        24 -> run { p1 as DataReading?; Unit }
        25 -> run { p1 as MeterlinkBleTransferType?; Unit }
        26 -> run { p1 as AbstractMeterlinkDevice?; Unit }
        27 -> run { p1 as AbstractMeterlinkDevice?; Unit }
        // A value of 23.456 with unit C gives 23.5C; the decimal separator follows the default
        // locale.
        28 -> run { (p1 as Channel).let { channel ->
  String.format("%.1f%2\$s", channel.getValue(), channel.getUnit())
} }
        else -> run { (p1 as HttpClientConfig<*>).let { config ->
  config.install(ContentNegotiation.Plugin, GuidesStateUpdater(0))
  // Each plugin gets its own GuidesStateUpdater as its configuration block, kinds 0 and 1.
  config.install(Logging.Companion, GuidesStateUpdater(1))
}; Unit }
    }
}
