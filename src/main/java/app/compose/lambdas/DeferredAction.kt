/*
 * Runs one of five no-argument actions, chosen by tag, on subject, with param as the flag that
 * steers it. Nothing runs at construction; all work happens in invoke, each time it is called.
 * Each branch casts subject to the type that branch expects, so pairing a tag with a subject of
 * another type throws ClassCastException when invoked.
 */
package app.compose.lambdas

import android.database.SQLException
import androidx.room.coroutines.ConnectionPoolImpl
import androidx.sqlite.throwSQLiteException
import app.permission.LiveRecordAction
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment
import com.zentetor.uilib.component.WelreRaLiveRecordView
import com.zentetor.uilib.component.WelreRaRecordButtonType
import com.zentetor.uilib.component.fui.dialogs.share.FlirUiInviteCollaboratorsPermissionDialog

/** No-argument action on [subject] driven by [param]; [tag] selects the action. */
class DeferredAction(
    val param: Boolean,
    val subject: Any,
    val tag: Int
) : () -> Unit {

    /**
     * Same fields with the first two arguments swapped, so callers can pass the subject first.
     */
    constructor(subject: Any, param: Boolean, tag: Int) : this(param, subject, tag)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (tag) {
            0 -> {
                // The wrapped callback runs only when param is true; false makes the call a no-op.
                subject as () -> Unit
                if (param) {
                    subject()
                }
            }
            1 -> {
                subject as WelreRaLiveRecordView
                // True handles the tap directly; false first goes through the video-button
                // permission check, with a LiveRecordAction built on the same view.
                if (param) subject.handleRecordButtonTap()
                else {
                    subject.checkPermission(
                        WelreRaRecordButtonType.VIDEO_BUTTON,
                        LiveRecordAction(
                            subject,
                            0
                        )
                    )
                }
            }
            2 -> {
                subject as ConnectionPoolImpl
                // param true names the reader pool in the message and false the writer pool; both
                // pools are appended either way.
                val poolType = if (param) "reader" else "writer"
                val lambdaResult = buildString {
                    append("Timed out attempting to acquire a $poolType connection.")
                    append("\n\nWriter pool:\n")
                    subject.c.d(this)
                    append("Reader pool:")
                    append('\n')
                    subject.b_2.d(this)
                }
                try {
                    // 5 is SQLITE_BUSY
                    throwSQLiteException(5, lambdaResult)
                } catch (exception: SQLException) {
                    // Catching at once lets subject.h choose the outcome: 1 rethrows, 2 prints the
                    // stack trace, and any other value drops the exception so invoke returns
                    // normally.
                    when (subject.h) {
                        1 -> throw exception
                        2 -> exception.printStackTrace()
                    }
                }
            }
            3 -> {
                subject as FlirUiInviteCollaboratorsPermissionDialog
                // backAction is given subject.permission before closeDialog runs.
                subject.backAction(param, subject.permission)
                subject.closeDialog()
            }
            else -> {
                // Every tag other than 0 to 3 lands here.
                subject as ConnectCameraTutorialFragment
                subject.setClassicSelected(param)
            }
        }
    }
}
