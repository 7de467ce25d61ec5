/*
 * Holds a property reference to LocalFileEntry.path, which can be used as a function from an entry
 * to its path.
 */
package app.firmware2

import com.zentetor.onelib.model.LocalFileEntry

internal object LocalFilePathProperty {
    val pathProperty = LocalFileEntry::path
}
