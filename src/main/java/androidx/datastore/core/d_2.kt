package androidx.datastore.core

class d_2<T>(
    private val migrations: List<DataMigration<T>>,
    private val cleanUpActions: ArrayList<suspend () -> Unit>
) : suspend (T) -> T {
    override suspend fun invoke(data: T): T {
        var currentData = data
        // Migrations run in list order, and each one sees the previous one's output.
        for (migration in migrations) {
            // A migration that is skipped registers no clean-up action.
            if (migration.shouldMigrate(currentData)) {
                // The clean-up action is registered before migrating,
                // so it is in the list even if the migration fails.
                cleanUpActions.add(c_2(migration))
                currentData = migration.migrate(currentData)
            }
        }
        return currentData
    }
}
