/*
 * Describes one local media file by its path and works out display data from the file on each
 * access: name, size, extension, modified and created times, and a GPS location. The location
 * comes from EXIF for images and from container metadata for videos. Nothing is cached, so every
 * getter reads the file system again. Only isVideo, filePath and videoDuration are parceled, so
 * the upload and adapter fields come back at their defaults.
 */
package com.zentetor.uilib.component.galleryscreen

import android.location.Location
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import androidx.exifinterface.media.ExifInterface
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("SameParameterValue")
class GalleryItem() : Parcelable {
    /**
     * Must be set before any getter is read, since each one builds a File or parser from it; an
     * item built from a parcel gets it from the parcel.
     */
    lateinit var filePath: String
    var isVideo = false
    /**
     * Held as ready-to-show text, and the grid adapter puts it into the duration label unchanged.
     */
    var videoDuration: String? = null
    var uploadStatus: UploadStatus? = null
    var adapterIndex = 0
    var animateUploadDone = false

    enum class UploadStatus { IN_QUEUE, UPLOADING, FINALIZING, COMPLETED, ERROR, CANCELED }

    val fileName: String
        get() {
            return File(filePath).name
        }

    val rawFileSize: Long
        get() = File(filePath).length()

    val fileSize: String
        get() {
            val file = File(filePath)
            // Converts bytes to megabytes with one decimal, e.g. 1572864 bytes / 1024 = 1536, then
            // / 1024 = 1.5. The decimal separator follows the default locale, and File.length
            // gives 0 for a missing file.
            return String.format("%.1f", (file.length() / 1024f) / 1024f)
        }

    val fileExtension: String
        get() {
            val uri = Uri.parse(filePath)
            return MimeTypeMap.getFileExtensionFromUrl(uri.toString()).uppercase(
                Locale.getDefault()
            )
        }

    val modifiedAt: Long
        get() {
            val file = File(filePath)
            return file.lastModified()
        }

    val modifiedAtFormatted: String
        get() {
            // Uses a twelve-hour clock with an AM/PM marker, and month names follow the default
            // locale.
            val simpleDateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
            return simpleDateFormat.format(modifiedAt)
        }

    // Falls back to the current time if the creation time can't be read.
    @get:RequiresApi(api = Build.VERSION_CODES.O)
    private
    val createdAt: Long
        get() {
            return try {
                val file = File(filePath)
                val attrs = Files.readAttributes(
                    file.toPath(),
                    BasicFileAttributes::class.java
                )
                attrs.creationTime().toMillis()
            } catch (e: Throwable) {
                // Only a non-null message is logged to Crashlytics, and the exception is not
                // rethrown.
                e.message?.let { FirebaseCrashlytics.getInstance().log(it) }
                System.currentTimeMillis()
            }
        }

    val createdAtFormatted: String
        @RequiresApi(api = Build.VERSION_CODES.O)
        get() {
            val simpleDateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
            return simpleDateFormat.format(createdAt)
        }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side
     * without the other misaligns the values. The !! makes a parcel without a path throw.
     */
    constructor(parcel: Parcel) : this() {
        isVideo = parcel.readByte() != 0.toByte()
        filePath = parcel.readString()!!
        videoDuration = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isVideo) 1 else 0)
        parcel.writeString(filePath)
        parcel.writeString(videoDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    // if location is present GPSLatitude and GPSLongitude will be present.
    val location: Location?
        get() {
            val exifInterface = ExifInterface(filePath)
            // A single Location instance is filled in and returned by whichever branch finds
            // coordinates.
            val location = Location("")
            return if (isVideo) {
                var locationString: String?
                val metadataRetriever = MediaMetadataRetriever()
                metadataRetriever.setDataSource(filePath)
                locationString = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)
                if (locationString.isNullOrEmpty()) {
                    null
                } else {
                    return try {
                        // Drops the first character, then splits on '+'. For example,
                        // '+12.5+45.25/' gives '12.5' and '45.25/', and keeping only digits and
                        // dots yields 12.5 and 45.25. A missing second part throws and is caught,
                        // returning null.
                        val locationSplit = locationString.substring(1).split("+")
                        val latString = "[^\\d.]".toRegex().replace(locationSplit[0], "")
                        val longString = "[^\\d.]".toRegex().replace(locationSplit[1], "")

                        location.latitude = latString.toDouble()
                        location.longitude = longString.toDouble()
                        location
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                }
            } else if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null &&
                exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null
            ) {
                location.latitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)!!
                    .toDouble()
                location.longitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)!!
                    .toDouble()
                location
            } else {
                null
            }
        }

    /**
     * Named CREATOR so the Android parcel machinery can find it when it recreates GalleryItem
     * objects.
     */
    companion object CREATOR : Parcelable.Creator<GalleryItem> {
        override fun createFromParcel(parcel: Parcel): GalleryItem {
            return GalleryItem(parcel)
        }

        override fun newArray(size: Int): Array<GalleryItem?> {
            return arrayOfNulls(size)
        }
    }
}
