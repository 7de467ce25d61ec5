/*
 * Calls cleanUp on its single held migration when invoked as a suspend action.
 */
package androidx.datastore.core

class c_2(
    private val migration: DataMigration<*>
) : suspend () -> Unit {
    override suspend fun invoke() {
        migration.cleanUp()
    }
}
