// Stand-in for kotlinx-uuid (app.softwork:kotlinx-uuid-core), which the registry does not serve:
// the UUID type and its random generator, over java.util.UUID.
package kotlinx.uuid

class UUID(private val uuid: java.util.UUID) {
    override fun toString(): String = uuid.toString()

    override fun equals(other: Any?): Boolean = other is UUID && other.uuid == uuid

    override fun hashCode(): Int = uuid.hashCode()

    companion object
}

fun UUID.Companion.generateUUID(): UUID = UUID(java.util.UUID.randomUUID())
