/*
 * Cancels WorkManager work by name, and the order of the constructor arguments picks the path. A
 * manager followed by a name sets mode 1, which runs a CancelWorkTransaction inside a single
 * database transaction. A name followed by a manager sets mode 0, which cancels inline through
 * CancelWorkRunnable. Both paths then call reschedulePendingWorkers, so the scheduler sees the
 * work that is left.
 */
package app.work

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable

class CancelWorkAction : Function0<Unit> {
    // 0: cancel directly by name; otherwise cancel inside a database transaction
    private val mode: Int
    private val workManager: WorkManagerImpl
    private val workName: String

    constructor(workManager: WorkManagerImpl, workName: String) {
        this.mode = 1
        this.workManager = workManager
        this.workName = workName
    }

    constructor(workName: String, workManager: WorkManagerImpl) {
        this.mode = 0
        this.workManager = workManager
        this.workName = workName
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                CancelWorkRunnable.forNameInline(this.workName, this.workManager)
                CancelWorkRunnable.reschedulePendingWorkers(
                    this.workManager
                )
            }
            else -> {
                val workDatabase = this.workManager.workDatabase
                workDatabase.runInTransaction(
                    CancelWorkTransaction(workDatabase, this.workName, this.workManager, 1)
                )
                CancelWorkRunnable.reschedulePendingWorkers(
                    this.workManager
                )
            }
        }
    }
}
