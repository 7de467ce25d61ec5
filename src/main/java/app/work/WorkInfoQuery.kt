/*
 * Looks up the stored status of one work item by its UUID, as a string, and turns it into a
 * WorkInfo. It returns null when no matching row exists.
 */
package app.work

import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import java.util.UUID

class WorkInfoQuery(private val workId: UUID) : Function1<WorkDatabase, WorkInfo?> {

    override fun invoke(workDatabase: WorkDatabase): WorkInfo? {
        val workInfoPojo = workDatabase.workSpecDao().getWorkStatusPojoForId(this.workId.toString())
        return workInfoPojo?.toWorkInfo()
    }

}
