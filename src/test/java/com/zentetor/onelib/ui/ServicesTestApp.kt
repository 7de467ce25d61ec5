package com.zentetor.onelib.ui

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.zentetor.torteno.di.DI
import java.io.File
import java.lang.reflect.Proxy

/**
 * The app's service lookup for the gallery tests: each test puts the real providers its job runs
 * through; a service the job never relies on answers every call with nothing.
 */
class ServicesTestApp : Application(), DI {
    val services = mutableMapOf<Class<*>, Any>()

    override fun <T> getService(clazz: Class<T>): T =
        clazz.cast(services.getOrPut(clazz) { quiet(clazz) })

    override fun <T> getService(clazz: Class<T>, named: String): T = getService(clazz)

    private fun quiet(clazz: Class<*>): Any =
        Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Float.TYPE -> 0f
                java.lang.Double.TYPE -> 0.0
                else -> null
            }
        }
}

/**
 * The device's media index for the tests: one row per gallery file, found by display name, with
 * the files' ids.
 */
class MediaIndex(private val files: List<File>) : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH)).apply {
            files.forEachIndexed { i, file ->
                if (file.name == selectionArgs?.get(0)) addRow(arrayOf<Any>(i + 1, "DCIM/WelreRa/"))
            }
        }

    fun uriOf(file: File): Uri = Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/${(files.indexOf(file) + 1).toLong()}")

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
