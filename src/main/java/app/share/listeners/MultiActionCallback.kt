// Some of the calls below reach members that their libraries keep internal or protected.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.share.listeners

import androidx.sqlite.db.SupportSQLiteCompat
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import android.database.sqlite.SQLiteOpenHelper
import androidx.fragment.app.FragmentActivity
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment
import com.zentetor.onelib.ui.ZoomImageFragment
import com.zentetor.uilib.component.fui.dialogs.share.FlirUICreateLinkPasswordDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiCreateLinkDialog
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiManageCollaboratorsDialog
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.databinding.FlirUiCreateLinkPaswordFragmentBinding
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.MarkerState
import java.io.File
import kotlin.time.AbstractLongTimeSource

/**
 * One callback class in which the role code picks both the target's type and the action; target is
 * cast to that type, so a mismatched pair throws ClassCastException.
 */
class MultiActionCallback(
    val target: Any?,
    val role: Int,
) : Function0<Any?> {
    /**
     * Side-effect roles return Unit, while roles 4, 5 and 7 and the default return a value: a Long
     * reading, a MarkerState, a FragmentManager or a SQLiteOpenHelper.
     */
    override fun invoke(): Any? {
        when (this.role) {
            9 -> {
                val f = this.target as ZoomImageFragment
                // Role 9 goes back through the activity, whereas role 8 below pops the parent
                // manager's back stack instead.
                f.requireActivity().onBackPressed()
                return Unit
            }
            8 -> {
                val f = this.target as ConnectCameraTutorialFragment
                f.parentFragmentManager.popBackStack()
                return Unit
            }
            2 -> {
                val d = this.target as FlirUiCreateLinkDialog
                d.closeDialog()
                return Unit
            }
            4 -> {
                return (this.target as AbstractLongTimeSource).read()
            }
            1 -> {
                val b = this.target as FlirUiCreateLinkPaswordFragmentBinding
                // Enables proceed only while the password field has text.
                b.fabToolbar.changeButtonState(b.fabToolbar.getProceedButtonView(), b.etPassword.text.isNotEmpty())
                return Unit
            }
            0 -> {
                val d = this.target as FlirUICreateLinkPasswordDialog
                d.closeDialog()
                return Unit
            }
            7 -> {
                val f = this.target as FlirUiBaseFragment
                // A null context, or one that is not a FragmentActivity, throws here.
                val activity: FragmentActivity = f.context as? FragmentActivity
                    ?: throw ClassCastException("FlirUiBaseFragment: -> customFragmentManager: FragmentManager by lazy")
                val mgr = activity.supportFragmentManager
                // backStackListener is held on the FlirUiBaseFragment class, so it is registered
                // once for all instances; later calls only return the manager.
                if (FlirUiBaseFragment.backStackListener == null) {
                    FlirUiBaseFragment.backStackListener = backstack.CalcMaskReceiver(mgr, f)
                    f.customFragmentManager.addOnBackStackChangedListener(FlirUiBaseFragment.backStackListener!!)
                }
                return mgr
            }
            5 -> {
                // Wraps the given LatLng in a new MarkerState on each call.
                return MarkerState((this.target as LatLng))
            }
            6 -> {
                (this.target as MapApplier).attachClickListeners()
                return Unit
            }
            3 -> {
                val d = this.target as FlirUiManageCollaboratorsDialog
                d.closeDialog()
                return Unit
            }
            else -> {
                val fw = this.target as FrameworkSQLiteOpenHelper
                // When fw.b is set and fw.d is true, the database file is placed under the
                // no-backup files directory from SupportSQLiteCompat; otherwise fw.b is passed
                // through unchanged.
                val db: SQLiteOpenHelper = if (fw.b != null && fw.d) {
                    val file = File(SupportSQLiteCompat.Api21Impl.getNoBackupFilesDir(fw.a), fw.b)
                    // Each branch creates a fresh DatabaseHolder for the new helper.
                    sqlitehelper.DatabaseOpenHelper(
                        fw.a,
                        file.absolutePath,
                        sqlitehelper.DatabaseHolder(),
                        fw.c,
                        fw.e
                    )
                } else {
                    sqlitehelper.DatabaseOpenHelper(
                        fw.a,
                        fw.b,
                        sqlitehelper.DatabaseHolder(),
                        fw.c,
                        fw.e
                    )
                }
                // Write-ahead logging is set from fw.g after the helper is built, in either
                // branch.
                db.setWriteAheadLoggingEnabled(fw.g)
                return db
            }
        }
    }
}
