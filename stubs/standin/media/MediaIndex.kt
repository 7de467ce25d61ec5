// Stand-in for the phone's media index (MediaStore's provider, a system service that Robolectric lacks):
// one SQLite table of the files in the external storage's public folders (DCIM, Pictures, Movies ...).
// A file put there by its path is indexed when the index is next asked, and the row of a file that is
// gone is dropped, as the device's storage does; an insert makes the file of its display name in its
// relative path. The images, video and files collections answer queries, updates and deletes (a deleted
// row's file too) with the caller's selection, and a row's file opens for reading and writing.
// Registered under MediaStore's authority at process start (standin.host.ProcessStart).
package standin.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.io.FileNotFoundException
import java.net.URLConnection

class MediaIndex : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    /** The external storage, which holds the public folders. */
    private val root: File get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).parentFile!!

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, relative_path TEXT, mime_type TEXT)")
        return true
    }

    private fun row(file: File, mimeType: String?) = ContentValues().apply {
        put(MediaColumns.DATA, file.path)
        put(MediaColumns.DISPLAY_NAME, file.name)
        put(MediaColumns.RELATIVE_PATH, file.parentFile!!.relativeTo(root).path + "/")
        put(MediaColumns.MIME_TYPE, mimeType ?: URLConnection.guessContentTypeFromName(file.name))
    }

    @Synchronized
    private fun scan() {
        val indexed = db.query("files", arrayOf(MediaColumns.DATA), null, null, null, null, null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        indexed.filterNot { File(it).exists() }.forEach { db.delete("files", "_data = ?", arrayOf(it)) }
        root.walk().filter { it.isFile }.forEach { db.insertWithOnConflict("files", null, row(it, null), SQLiteDatabase.CONFLICT_IGNORE) }
    }

    /** The rows of [uri] (its collection, by MIME type, or its row) that the caller's selection picks. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String, Array<String>> {
        val clauses = mutableListOf("(${selection ?: "1"})")
        val args = selectionArgs.orEmpty().toMutableList()
        val kind = uri.pathSegments.getOrNull(1)
        if (kind in listOf("images", "video", "audio")) {
            clauses += "mime_type LIKE ?"
            args += kind!!.removeSuffix("s") + "/%"
        }
        uri.lastPathSegment?.toLongOrNull()?.let {
            clauses += "_id = ?"
            args += it.toString()
        }
        return clauses.joinToString(" AND ") to args.toTypedArray()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        scan()
        val (where, args) = where(uri, selection, selectionArgs)
        return db.query("files", projection, where, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val file = File(File(root, values!!.getAsString(MediaColumns.RELATIVE_PATH).orEmpty()), values.getAsString(MediaColumns.DISPLAY_NAME))
        file.parentFile!!.mkdirs()
        file.createNewFile()
        val id = db.insertWithOnConflict("files", null, row(file, values.getAsString(MediaColumns.MIME_TYPE)), SQLiteDatabase.CONFLICT_REPLACE)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        scan()
        val (where, args) = where(uri, selection, selectionArgs)
        return db.update("files", values, where, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        scan()
        val (where, args) = where(uri, selection, selectionArgs)
        db.query("files", arrayOf(MediaColumns.DATA), where, args, null, null, null).use { while (it.moveToNext()) File(it.getString(0)).delete() }
        return db.delete("files", where, args)
    }

    /** The [column] of the row [uri] names; a collection's uri names none. */
    private fun first(uri: Uri, column: String): String? = uri.lastPathSegment?.toLongOrNull()?.let {
        query(uri, arrayOf(column), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    override fun getType(uri: Uri): String? = first(uri, MediaColumns.MIME_TYPE)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(first(uri, MediaColumns.DATA) ?: throw FileNotFoundException(uri.toString())), ParcelFileDescriptor.parseMode(mode))
}
