/*
 * Runs the held data migrations through DataMigrationInitializer against the initializer API it is
 * invoked with.
 */
package androidx.datastore.core

class a_2<T>(
    private val migrations: List<DataMigration<T>>
) : suspend (InitializerApi<T>) -> Unit {
    override suspend fun invoke(api: InitializerApi<T>) {
        DataMigrationInitializer.runMigrations(migrations, api)
    }
}
