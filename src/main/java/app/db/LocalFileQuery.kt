/*
 * Runs one of many single-argument actions, picked by a selector fixed at construction, so one
 * instance can be passed wherever a one-argument function is expected. Kinds 3 to 17 run one
 * statement on the local_file table through a SQLiteConnection, filtered by the captured string:
 * they change upload flags, delete rows, or read matching rows into LocalFileEntry lists. Kind 21,
 * and any kind outside 0 to 21, reads stats rows into StatsEntry lists. The other kinds set
 * semantics on a receiver, build a WebView, derive a failed-payment state, join strings or execute
 * a SQL statement. No state is shared between calls, but the update kinds move flags that the read
 * kinds filter on, so what a read returns depends on which updates ran before it.
 */
package app.db

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zentetor.torteno.model.StatsEntry
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.uilib.component.onboarding.TermsWebViewClient
import com.zentetor.uilib.component.onboarding.termsAcceptedState
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel

/**
 * Single-argument callback whose behaviour is selected by [kind]; [userId] is the captured string
 * argument (a user id for the database queries, otherwise a URL, text or SQL statement).
 */
class LocalFileQuery(
    val userId: String?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * The branch is chosen by kind on every call, and the argument is cast to the type that branch
     * needs. An argument of another type, or a null argument, makes the cast throw before any work
     * is done. The declared result is Any?, so callers must cast it themselves: it is Unit, null,
     * a WebView, a state copy, a String or a list, depending on kind.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 marks a Compose semantics receiver so the element is announced as an image,
            // with the captured text as its description.
            val receiver = p1 as SemanticsPropertyReceiver
            // A null captured string throws here, before either property is assigned, so the
            // receiver is left unchanged.
            receiver.contentDescription = userId!!
            receiver.role = Role.Image
            // Unit is returned explicitly because the branch has to produce a value for the when
            // expression.
            Unit
        }

        1 -> {
            // Kind 1 needs a Context to build the view, and the captured string is used as the
            // address to load.
            val context = p1 as Context
            val termsState = termsAcceptedState
            // apply returns the WebView itself, so the configured view is the result of this
            // branch, and the caller is responsible for attaching it.
            WebView(context).apply {
                // Matching the parent in both directions makes the view take all the space its
                // container gives it.
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // The view may draw its content while it is attached but not yet visible on
                // screen.
                this.settings.offscreenPreRaster = true
                // The TermsWebViewClient is installed before loadUrl, so it already receives the
                // navigation callbacks of this first load.
                this.webViewClient = TermsWebViewClient()
                // A null captured string throws here, after the settings above were applied; the
                // half-configured view is then never returned.
                this.loadUrl(userId!!)
                // The software layer is set after the load has been started, and from then on the
                // view draws through a software layer.
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }

        2 -> {
            // Kind 2 expects the current GuidesViewModel.State and returns a new state rather than
            // Unit.
            val state = p1 as GuidesViewModel.State
            // copy keeps every other field of the given state, and the state passed in is not
            // modified. The progress flag is always cleared and the failure is shown as the state's
            // error message.
            state.copy(
                isPaymentInProgress = false,
                errorMessage = "Payment Failed",
            )
        }

        3 -> {
            // Kinds 3 to 17 each take an open SQLiteConnection. Nothing here begins or commits a
            // transaction, so any grouping of several kinds into one transaction is up to the
            // caller.
            val _connection = p1 as SQLiteConnection
            // Kind 3 moves the user's rows from uploading back to queued. For example, a row with
            // isUploading = 1 and inQueueForUpload = 0 ends with isUploading = 0 and
            // inQueueForUpload = 1, so kind 11 lists it afterwards. Rows with isUploading = 0 are
            // not touched, even if they are already queued.
            val _stmt = _connection.prepare("UPDATE local_file SET isUploading = 0, inQueueForUpload = 1 WHERE isUploading = 1 AND userId =?")
            // The try covers both binding and stepping, so finally closes the statement even when
            // either of them throws.
            try {
                // The statement has a single placeholder, and SQLite numbers placeholders from 1.
                var _argIndex = 1
                // A null captured string is bound as SQL NULL. Because userId = NULL is never true
                // in SQL, no row changes in that case, and the call still completes.
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // One step runs the whole UPDATE over every matching row. Its Boolean result is
                // ignored, and the number of changed rows is not reported to the caller.
                _stmt.step()
            } finally {
                // The prepared statement is not cached, so every call prepares it again and
                // releases it here.
                _stmt.close()
            }
            // Kind 3 returns null, while kinds 5 and 12 return Unit for the same sort of write. A
            // caller inspecting the result must allow for both.
            null
        }

        4 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 4 lists the user's rows that are queued or uploading, which is the same set
            // kind 12 cancels. The parentheses matter: without them AND binds tighter than OR, and
            // the userId filter would apply only to the isUploading rows.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE (inQueueForUpload = 1 OR isUploading = 1) AND userId = ?")
            try {
                // Binding follows the same rule as kind 3, so a null user gives an empty list
                // rather than an error.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // Column positions are resolved by name once per call, before the first row is
                // read. Each lookup throws if SELECT * does not produce that column, so a table
                // missing any of these ten columns fails the call before any row is read.
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // The list starts empty and stays empty when nothing matches, so this branch never
                // returns null.
                val _result = mutableListOf<LocalFileEntry>()
                // Each step moves to the next row and returns false after the last one. The query
                // has no ORDER BY, so the list order is whatever order SQLite yields.
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    // Text columns are checked with isNull first, so a NULL column becomes a
                    // Kotlin null instead of being read as text.
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    // Flags are stored as integers and narrowed from Long with toInt. Any nonzero
                    // result reads as true and 0 reads as false, so a stored 1 or 2 both give
                    // true.
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    // jobId is the only text column that may remain null in the entry.
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // userId and filePath must be non-null. A row with NULL in either makes !!
                    // throw: the loop stops, the rows collected so far are dropped, and finally
                    // still closes the statement.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                // The list is the value of the try block. finally runs before the list is handed
                // back, which is harmless because every row has already been copied out of the
                // statement.
                _result
            } finally {
                _stmt.close()
            }
        }

        5 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 5 puts back in the queue the user's rows that are in progress but not uploaded,
            // not failed and not tracked. For example, a row with inProgress = 1, isUploaded = 0,
            // failedToUpload = 0, jobTracked = 0 and isUploading = 1 ends with inQueueForUpload =
            // 1 and isUploading = 0, and inProgress stays 1. Setting jobTracked = 0 changes
            // nothing on matched rows, because the WHERE already requires it.
            val _stmt = _connection.prepare("UPDATE local_file SET inQueueForUpload = 1, isUploading = 0, jobTracked = 0 WHERE inProgress = 1 AND isUploaded = 0 AND failedToUpload = 0 AND jobTracked = 0 AND userId = ?")
            try {
                // A null user is bound as NULL and matches no row, so nothing is requeued.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // The single step applies the update to every matching row at once.
                _stmt.step()
                // Unit is the branch value, and the finally below runs before it is returned.
                Unit
            } finally {
                _stmt.close()
            }
        }

        6 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 6 reads rows that have both failedToUpload = 1 and inProgress = 1 for the user;
            // a failed row with inProgress = 0 is left out. The mapping below is field for field
            // the same as in kind 4.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE failedToUpload = 1 AND inProgress = 1 AND userId = ?")
            try {
                // As in the other local_file kinds, a null user is bound as NULL and yields an
                // empty list.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // These names are resolved before stepping, and a missing column throws before any
                // row is read.
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // Stays empty when the user has no failed row that is still in progress.
                val _result = mutableListOf<LocalFileEntry>()
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    // Each flag is true for any nonzero stored value.
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // The same non-null rule applies: NULL userId or filePath throws and discards
                    // the partial list.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                // Returned after the statement is closed by finally; the entries do not depend on
                // the statement.
                _result
            } finally {
                _stmt.close()
            }
        }

        7 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 7 reads every in-progress row of the user whatever its other flags are, so its
            // result contains the rows of kinds 6 and 17. Kind 8 clears exactly this set, so
            // running 7 right after 8, with no writes in between, returns an empty list.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE inProgress = 1 AND userId = ?")
            try {
                // A null user matches nothing here as well.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // Resolved once per call, as in kind 4.
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // Empty when the user has no in-progress row.
                val _result = mutableListOf<LocalFileEntry>()
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // A NULL userId or filePath in any matching row fails the whole read.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        8 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 8 clears inProgress on all of the user's in-progress rows and leaves every
            // other flag as it was. For example, a row with inProgress = 1 and inQueueForUpload =
            // 1 keeps its queue flag, so kind 11 still lists it, while kinds 7, 10 and 17 no
            // longer see it.
            val _stmt = _connection.prepare("UPDATE local_file SET inProgress = 0 WHERE inProgress = 1 AND userId = ?")
            try {
                // A null user matches no row, so nothing is cleared.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // The update runs in this one step. If it throws, finally still closes the
                // statement and the exception reaches the caller.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // null is returned, as for kinds 3, 10 and 16.
            null
        }

        9 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 9 reads the user's rows with cancelled = 1, which includes every row kind 12
            // has cancelled. No kind in this class sets cancelled back to 0, so those rows keep
            // appearing here.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE cancelled = 1 AND userId = ?")
            try {
                // A null user yields an empty list.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // A missing column throws here, before the loop starts.
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // Stays empty when the user has nothing cancelled.
                val _result = mutableListOf<LocalFileEntry>()
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // Cancelled rows still need a non-null userId and filePath, or the call
                    // throws.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        10 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 10 deletes the user's rows that are in progress and not uploaded. Its WHERE is
            // the same as kind 17's, so kind 17 run just before lists exactly the rows this
            // removes. Rows with isUploaded = 1 survive even while they are still in progress.
            val _stmt = _connection.prepare("DELETE FROM local_file WHERE inProgress = 1 AND isUploaded = 0 AND userId = ?")
            try {
                // A null user deletes nothing, because userId = NULL never matches.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // The delete is one step, and the number of removed rows is not returned.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // The caller gets null whether zero or many rows were deleted.
            null
        }

        11 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 11 reads only queued rows. A row that is uploading but not queued is left out,
            // unlike kind 4. After kind 3 runs, the rows it moved out of uploading show up here.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE inQueueForUpload = 1 AND userId =?")
            try {
                // A null user gives an empty list.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // Resolved by name before the first step, as in every read kind.
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // Empty when nothing is queued for the user.
                val _result = mutableListOf<LocalFileEntry>()
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // A queued row with NULL userId or filePath fails the whole call.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        12 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 12 cancels every queued or uploading row of the user and clears both flags in
            // one statement. For example, a row with inQueueForUpload = 1 and isUploading = 0 ends
            // with cancelled = 1 and both flags 0. Kinds 4 and 11 then stop returning it, kind 9
            // returns it and kind 15 excludes it. inProgress and jobTracked are left as they were.
            val _stmt = _connection.prepare("UPDATE local_file SET cancelled = 1, inQueueForUpload = 0, isUploading = 0 WHERE (inQueueForUpload = 1 OR isUploading = 1) AND userId = ?")
            try {
                // A null user cancels nothing.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // The SET clears the same flags the WHERE tests, but SQLite evaluates the WHERE on
                // each row's old values, so the clearing does not change which rows match.
                _stmt.step()
                // Unit is returned, as in kind 5.
                Unit
            } finally {
                _stmt.close()
            }
        }

        13 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 13 reads the user's rows with jobTracked = 1. Kind 5 never touches these rows,
            // because its WHERE requires jobTracked = 0, and kind 15 excludes them.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE jobTracked = 1 AND userId = ?")
            try {
                // A null user yields an empty list.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // Any of the ten columns missing throws here.
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // Stays empty when the user has no tracked row.
                val _result = mutableListOf<LocalFileEntry>()
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // A tracked row with NULL userId or filePath makes the call throw.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        14 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 14 reads every local_file row of the user with no flag filter. Any row that
            // kinds 4, 6, 7, 9, 11, 13, 15 or 17 return for the same user therefore also appears
            // here.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE userId = ?")
            try {
                // A null user still matches nothing, even though no flag is tested.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // Every matching row is built into memory before returning, so the list is as
                // large as the user's share of the table.
                val _result = mutableListOf<LocalFileEntry>()
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // Any row of the user with NULL userId or filePath fails this read.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        15 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 15 picks rows that are in progress or queued and are not uploading, tracked or
            // cancelled. For example, inProgress = 0, inQueueForUpload = 1, isUploading = 0,
            // jobTracked = 0 and cancelled = 0 is returned, while the same row with jobTracked = 1
            // is not. The parentheses keep the OR from escaping the other conditions. isUploaded
            // and failedToUpload are not tested, so uploaded or failed rows can still be returned.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE (inProgress = 1 OR inQueueForUpload = 1) AND isUploading = 0 AND jobTracked = 0 AND cancelled = 0 AND userId =?")
            try {
                // A null user gives an empty list.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // Resolved once, before the loop.
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // Empty when no row passes all five flag conditions.
                val _result = mutableListOf<LocalFileEntry>()
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // Rows passing the filter still need a non-null userId and filePath.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        16 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 16 deletes the user's failed rows whatever their other flags are, so afterwards
            // kind 6 returns an empty list for that user.
            val _stmt = _connection.prepare("DELETE FROM local_file WHERE failedToUpload = 1 AND userId = ?")
            try {
                // A null user deletes nothing.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // The rows are removed in this one step; the count is not reported.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // null is returned, as for the other delete, kind 10.
            null
        }

        17 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 17 reads in-progress rows that are not yet uploaded. Its filter is the same as
            // the delete in kind 10, and it covers every row kind 5 requeues, since kind 5
            // additionally requires failedToUpload = 0 and jobTracked = 0.
            val _stmt = _connection.prepare("SELECT * FROM local_file WHERE inProgress = 1 AND isUploaded = 0 AND userId = ?")
            try {
                // A null user gives an empty list.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // A missing column throws before any row is read.
                val _columnIndexOfUserId = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfFilePath = getColumnIndexOrThrow(_stmt, "filePath")
                val _columnIndexOfIsUploaded = getColumnIndexOrThrow(_stmt, "isUploaded")
                val _columnIndexOfInQueueForUpload = getColumnIndexOrThrow(_stmt, "inQueueForUpload")
                val _columnIndexOfIsUploading = getColumnIndexOrThrow(_stmt, "isUploading")
                val _columnIndexOfInProgress = getColumnIndexOrThrow(_stmt, "inProgress")
                val _columnIndexOfFailedToUpload = getColumnIndexOrThrow(_stmt, "failedToUpload")
                val _columnIndexOfJobTracked = getColumnIndexOrThrow(_stmt, "jobTracked")
                val _columnIndexOfCancelled = getColumnIndexOrThrow(_stmt, "cancelled")
                val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "jobId")
                // Empty when every in-progress row is already uploaded or none exists.
                val _result = mutableListOf<LocalFileEntry>()
                while (_stmt.step()) {
                    val _item: LocalFileEntry
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpFilePath: String?
                    if (_stmt.isNull(_columnIndexOfFilePath)) {
                        _tmpFilePath = null
                    } else {
                        _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
                    }
                    val _tmpIsUploaded: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
                    _tmpIsUploaded = _tmp != 0
                    val _tmpInQueueForUpload: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfInQueueForUpload).toInt()
                    _tmpInQueueForUpload = _tmp_1 != 0
                    val _tmpIsUploading: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsUploading).toInt()
                    _tmpIsUploading = _tmp_2 != 0
                    val _tmpInProgress: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfInProgress).toInt()
                    _tmpInProgress = _tmp_3 != 0
                    val _tmpFailedToUpload: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfFailedToUpload).toInt()
                    _tmpFailedToUpload = _tmp_4 != 0
                    val _tmpJobTracked: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfJobTracked).toInt()
                    _tmpJobTracked = _tmp_5 != 0
                    val _tmpCancelled: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfCancelled).toInt()
                    _tmpCancelled = _tmp_6 != 0
                    val _tmpJobId: String?
                    if (_stmt.isNull(_columnIndexOfJobId)) {
                        _tmpJobId = null
                    } else {
                        _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                    }
                    // As in the other reads, NULL userId or filePath throws and drops the partial
                    // list.
                    _item =
                        LocalFileEntry(_tmpUserId!!,_tmpFilePath!!,_tmpIsUploaded,_tmpInQueueForUpload,_tmpIsUploading,_tmpInProgress,_tmpFailedToUpload,_tmpJobTracked,_tmpCancelled,_tmpJobId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }

        18 -> {
            // Kind 18 combines the captured string with one line of text. An argument that is not
            // a String fails the cast.
            val line = p1 as String
            // A blank line replaces the current value only when it is at least as long
            if (line.isBlank()) {
                // The !! applies only on this blank branch, so a null current value throws here.
                // The non-blank branch prefixes the line with the current value. Example: a line of three spaces against "ab" yields the three spaces,
                // and against "abcd" yields "abcd".
                if (line.length >= userId!!.length) line else userId
            } else {
                // userId is nullable, and Kotlin's String?.plus turns a null receiver into the
                // text "null", so a null current value gives "null" followed by the line instead
                // of throwing. For example, "ab" and "cd" give "abcd".
                userId + line
            }
        }

        // Kind 19 always appends, blank or not, with the same null handling as the non-blank
        // branch of kind 18, so "ab" and " " give "ab ".
        19 -> userId + (p1 as String)

        // Kind 20 executes the captured string as one SQL statement on a SupportSQLiteDatabase and
        // returns the Unit of execSQL. A null captured string throws before anything is executed.
        20 -> (p1 as SupportSQLiteDatabase).execSQL(userId!!)

        21 -> {
            val _connection = p1 as SQLiteConnection
            // Kind 21 reads the stats rows whose key equals the captured string and whose
            // year_week_day is set. The key column is written in brackets, which SQLite accepts as
            // identifier quoting.
            val _stmt = _connection.prepare("SELECT * FROM stats WHERE [key] = ? AND year_week_day IS NOT NULL")
            try {
                // A null key is bound as NULL, so no row matches and the list is empty.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // Seven columns, including id, are resolved before stepping, and a missing one
                // throws.
                val _columnIndexOfKey = getColumnIndexOrThrow(_stmt, "key")
                val _columnIndexOfValue = getColumnIndexOrThrow(_stmt, "value")
                val _columnIndexOfCounter = getColumnIndexOrThrow(_stmt, "counter")
                val _columnIndexOfTag = getColumnIndexOrThrow(_stmt, "tag")
                val _columnIndexOfYearWeek = getColumnIndexOrThrow(_stmt, "year_week")
                val _columnIndexOfYearWeekDay = getColumnIndexOrThrow(_stmt, "year_week_day")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                // The list stays empty when no row has this key with a day set.
                val _result = mutableListOf<StatsEntry>()
                while (_stmt.step()) {
                    val _item: StatsEntry
                    // Unlike the local_file mapping, every text field here may stay null, so a row
                    // with a NULL key or value is still returned.
                    val _tmpKey: String?
                    if (_stmt.isNull(_columnIndexOfKey)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getText(_columnIndexOfKey)
                    }
                    val _tmpValue: String?
                    if (_stmt.isNull(_columnIndexOfValue)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(_columnIndexOfValue)
                    }
                    val _tmpCounter: Long
                    // counter is read straight as a Long, with no null check and no narrowing.
                    _tmpCounter = _stmt.getLong(_columnIndexOfCounter)
                    val _tmpTag: String?
                    if (_stmt.isNull(_columnIndexOfTag)) {
                        _tmpTag = null
                    } else {
                        _tmpTag = _stmt.getText(_columnIndexOfTag)
                    }
                    val _tmpYearWeek: String?
                    if (_stmt.isNull(_columnIndexOfYearWeek)) {
                        _tmpYearWeek = null
                    } else {
                        _tmpYearWeek = _stmt.getText(_columnIndexOfYearWeek)
                    }
                    val _tmpYearWeekDay: String?
                    if (_stmt.isNull(_columnIndexOfYearWeekDay)) {
                        _tmpYearWeekDay = null
                    } else {
                        _tmpYearWeekDay = _stmt.getText(_columnIndexOfYearWeekDay)
                    }
                    // The query guarantees that year_week_day is non-null, but year_week may still
                    // be null and is passed on as read.
                    _item = StatsEntry(_tmpKey,_tmpValue,_tmpCounter,_tmpTag,_tmpYearWeek,_tmpYearWeekDay)
                    // id is not a constructor argument, so it is assigned after construction; this
                    // needs id to be a settable property of StatsEntry.
                    _item.id = _stmt.getLong(_columnIndexOfId)
                    _result.add(_item)
                }
                // Returned after finally has closed the statement.
                _result
            } finally {
                _stmt.close()
            }
        }

        else -> {
            // Every kind outside 0 to 21, negative ones included, reaches this branch, so an
            // unknown kind runs this query instead of throwing.
            val _connection = p1 as SQLiteConnection
            // Same as kind 21 with tag IS NULL added. For example, a row with a matching key,
            // year_week_day set and tag "x" is returned by kind 21 but not here.
            val _stmt = _connection.prepare("SELECT * FROM stats WHERE [key] = ? AND year_week_day IS NOT NULL AND tag IS NULL")
            try {
                // A null key matches no row and yields an empty list.
                var _argIndex = 1
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId!!)
                }
                // Missing columns throw here, as in kind 21.
                val _columnIndexOfKey = getColumnIndexOrThrow(_stmt, "key")
                val _columnIndexOfValue = getColumnIndexOrThrow(_stmt, "value")
                val _columnIndexOfCounter = getColumnIndexOrThrow(_stmt, "counter")
                val _columnIndexOfTag = getColumnIndexOrThrow(_stmt, "tag")
                val _columnIndexOfYearWeek = getColumnIndexOrThrow(_stmt, "year_week")
                val _columnIndexOfYearWeekDay = getColumnIndexOrThrow(_stmt, "year_week_day")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _result = mutableListOf<StatsEntry>()
                while (_stmt.step()) {
                    val _item: StatsEntry
                    val _tmpKey: String?
                    if (_stmt.isNull(_columnIndexOfKey)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getText(_columnIndexOfKey)
                    }
                    val _tmpValue: String?
                    if (_stmt.isNull(_columnIndexOfValue)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(_columnIndexOfValue)
                    }
                    val _tmpCounter: Long
                    _tmpCounter = _stmt.getLong(_columnIndexOfCounter)
                    val _tmpTag: String?
                    if (_stmt.isNull(_columnIndexOfTag)) {
                        _tmpTag = null
                    } else {
                        _tmpTag = _stmt.getText(_columnIndexOfTag)
                    }
                    val _tmpYearWeek: String?
                    if (_stmt.isNull(_columnIndexOfYearWeek)) {
                        _tmpYearWeek = null
                    } else {
                        _tmpYearWeek = _stmt.getText(_columnIndexOfYearWeek)
                    }
                    val _tmpYearWeekDay: String?
                    if (_stmt.isNull(_columnIndexOfYearWeekDay)) {
                        _tmpYearWeekDay = null
                    } else {
                        _tmpYearWeekDay = _stmt.getText(_columnIndexOfYearWeekDay)
                    }
                    // tag is read although the query only admits rows where it is NULL, so every
                    // entry built here has a null tag.
                    _item = StatsEntry(_tmpKey,_tmpValue,_tmpCounter,_tmpTag,_tmpYearWeek,_tmpYearWeekDay)
                    // Assigned after construction, as in kind 21.
                    _item.id = _stmt.getLong(_columnIndexOfId)
                    _result.add(_item)
                }
                // An empty list means no untagged row with a day exists for this key.
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
