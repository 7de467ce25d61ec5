/*
 * Packs unrelated one-argument callbacks behind one class, chosen by tag: ConstraintLayout
 * placement blocks, two builders of whole constraint sets, SQLite statement readers, logging,
 * stack-trace printing, view toggles and type-checking no-ops. invoke casts p1 to the type its tag
 * expects, so a wrong argument, or null for a non-nullable cast, throws. Tags that cast to a
 * nullable type accept null. Tags 3 and 5 hand new SwitchingFunction and ReferenceConstrainLambda
 * instances to constrain, which runs them later on each item's scope.
 */
package app.compose.lambdas

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.sqlite.SQLiteStatement
import coil.compose.AsyncImagePainter
import com.zentetor.onelib.ui.imagedetails.ImageDetailsUIEvent
import com.zentetor.supportlib.service.ErrorHandlingService
import com.zentetor.supportlib.thermalsdk.helpers.ThermalImageHelper
import com.zentetor.uilib.component.fui.dialogs.FlirUiUnitsDialog
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import io.reactivex.internal.operators.completable.CompletableError

/** Single-argument function object shared by several callers; [tag] selects the behaviour. */
class SwitchingFunction(
    val tag: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (tag) {
        0 -> {
            p1 as ConstrainScope
            p1.top.linkTo(p1.parent.top)
            p1.bottom.linkTo(p1.parent.bottom)
            // Centred vertically and pinned to the parent's start.
            p1.start.linkTo(p1.parent.start)
        }

        1 -> {
            p1 as ConstrainScope
            p1.top.linkTo(p1.parent.top)
            p1.bottom.linkTo(p1.parent.bottom)
            p1.end.linkTo(p1.parent.end)
        }

        2 -> {
            p1 as ConstrainScope
            p1.bottom.linkTo(p1.parent.bottom)
        }

        3 -> {
            p1 as ConstraintSetScope
            // Each id must match the layout id of the composable it places. The refs are created
            // before any constrain call because tvNew is linked to tvTitle.
            val tvTitle = p1.createRefFor("tvTitle")
            val tvNew = p1.createRefFor("tvNew")
            val ivNextArrow = p1.createRefFor("ivNextArrow")
            val tvDivider = p1.createRefFor("tvDivider")

            // The cast to a receiver lambda works because this class is already a one-argument
            // function. Tags 0, 1 and 2 return Unit, which matches the expected type.
            p1.constrain(tvTitle, SwitchingFunction(0) as (ConstrainScope.() -> Unit))
            p1.constrain(tvNew, ReferenceConstrainLambda(tvTitle, 0))
            p1.constrain(ivNextArrow, SwitchingFunction(1) as (ConstrainScope.() -> Unit))
            // The divider gets only a bottom link, so it sits at the bottom of the row.
            p1.constrain(tvDivider, SwitchingFunction(2) as (ConstrainScope.() -> Unit))
            Unit
        }

        4 -> {
            p1 as ConstrainScope
            p1.bottom.linkTo(p1.parent.bottom)
            p1.end.linkTo(p1.parent.end)
            p1.top.linkTo(p1.parent.top)
        }

        5 -> {
            p1 as ConstraintSetScope
            val ivCamera = p1.createRefFor("ivCamera")
            val ivGreenDot = p1.createRefFor("ivGreenDot")
            val ivTitle = p1.createRefFor("ivTitle")
            val ivDivider = p1.createRefFor("ivDivider")
            val ivNextArrow = p1.createRefFor("ivNextArrow")

            // Camera at the start, centred vertically. Green dot with its end on the camera's end,
            // at the top. Title after the camera. Divider stretched from the title's start to the
            // parent's end. Arrow at the end.
            p1.constrain(ivCamera, SwitchingFunction(6) as (ConstrainScope.() -> Unit))
            p1.constrain(ivGreenDot, ReferenceConstrainLambda(ivCamera, 3))
            p1.constrain(ivTitle, ReferenceConstrainLambda(ivCamera, 1))
            p1.constrain(ivDivider, ReferenceConstrainLambda(ivTitle, 2))
            p1.constrain(ivNextArrow, SwitchingFunction(4) as (ConstrainScope.() -> Unit))
            Unit
        }

        6 -> {
            p1 as ConstrainScope
            p1.start.linkTo(p1.parent.start)
            p1.top.linkTo(p1.parent.top)
            p1.bottom.linkTo(p1.parent.bottom)
        }

        7 -> {
            p1 as SQLiteStatement
            // Checks only the argument type and returns Unit without touching the statement.
            Unit
        }

        8 -> {
            p1 as SQLiteStatement
            // Advances one row and returns step's Boolean, true when a row was produced.
            p1.step()
        }

        9 -> {
            p1 as SQLiteStatement
            buildSet {
                // Reads column 0 of each remaining row as Int. A Long outside Int range is
                // truncated, and repeats collapse, so rows 3, 3, 7 give {3, 7}. No rows give an
                // empty set.
                while (p1.step()) {
                    add(p1.getLong(0).toInt())
                }
            }
        }

        10 -> {
            // Returns true for any throwable, null included.
            p1 as Throwable?
            true
        }

        11 -> {
            p1 as ImageDetailsUIEvent
            Unit
        }

        12 -> {
            p1 as ImageDetailsUIEvent
            Unit
        }

        13 -> {
            p1 as Placeable.PlacementScope?
            Unit
        }

        14 -> {
            // Returns the state itself, or null.
            p1 as AsyncImagePainter.State?
        }

        15 -> {
            p1 as Placeable.PlacementScope?
            Unit
        }

        16 -> {
            p1 as Throwable?
            Unit
        }

        17 -> {
            val error = p1 as Throwable
            error.printStackTrace()
        }

        18 -> {
            // Tags 18 to 23 all log the same line; for example, id 42 gives "Measurement 42 done".
            val measurementId = p1 as Long
            Log.d(ThermalImageHelper.TAG, "Measurement $measurementId done")
            Unit
        }

        19 -> {
            val measurementId = p1 as Long
            Log.d(ThermalImageHelper.TAG, "Measurement $measurementId done")
            Unit
        }

        20 -> {
            val measurementId = p1 as Long
            Log.d(ThermalImageHelper.TAG, "Measurement $measurementId done")
            Unit
        }

        21 -> {
            val measurementId = p1 as Long
            Log.d(ThermalImageHelper.TAG, "Measurement $measurementId done")
            Unit
        }

        22 -> {
            val measurementId = p1 as Long
            Log.d(ThermalImageHelper.TAG, "Measurement $measurementId done")
            Unit
        }

        23 -> {
            val measurementId = p1 as Long
            Log.d(ThermalImageHelper.TAG, "Measurement $measurementId done")
            Unit
        }

        24 -> {
            p1 as ImageView
            p1.hide()
            // Besides hide, clickability is turned off; tag 25 undoes both.
            p1.isClickable = false
        }

        25 -> {
            p1 as ImageView
            p1.show()
            p1.isClickable = true
        }

        26 -> {
            // Tags 26, 27 and 28 only check the argument type and return Unit.
            p1 as Boolean
            Unit
        }

        27 -> {
            p1 as FlirUiUnitsDialog.UnitOptionsEvent
            Unit
        }

        28 -> {
            p1 as Bitmap
            Unit
        }

        else -> {
            // Any tag above 28 expects a non-null Throwable and prints its stack trace.
            val error = p1 as Throwable
            CompletableError(ErrorHandlingService.NoDiscoveryPermissions)
            error.printStackTrace()
        }
    }
}
