/*
 * Gathers stateless helpers in a companion object for use across the app: permission and location
 * checks, a support-question URL built from device, permission and radio state plus stored camera
 * details, file creation dates, sizes and video durations, a localized firmware-update title read
 * from stored JSON, sharing gallery files through a chooser, and comparing dotted version strings.
 * createAskAQuestionUrl calls hasPermissions and isLocationEnabled and reads SettingsService. The
 * other helpers take all input as arguments and share no state, so they can be called in any
 * order.
 */
package com.zentetor.onelib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.zentetor.onelib.service.SettingsService
import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.helpers.WifiConnectionHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.net.URLConnection
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import org.json.JSONObject

class GlobalFunctions {
    companion object {

        /**
         * Returns true only if every listed permission is granted; with no permissions passed,
         * all() yields true.
         */
        fun hasPermissions(context: Context, vararg permissions: String): Boolean =
            permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

        fun createAskAQuestionUrl(context: Context, settingsService: SettingsService): String {

            // versionName can be null, in which case the URL carries the text null; a missing
            // package gives the CouldNotRetrieve marker instead.
            val appVersion: String? = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                "CouldNotRetrieve"
            }

            val bluetoothEnabled = Constants.getBluetoothManager(context).adapter.isEnabled
            val wifiEnabled = WifiConnectionHelper.isWifiEnabled(context)
            val nearbyDevicesGranted = hasPermissions(
                context,
                Manifest.permission.NEARBY_WIFI_DEVICES
            )

            // Each value is appended as a pair of path segments, the field key then its value,
            // e.g. /<FIELD_DEVICE_OS>/14; the location entry is true only when both fine and
            // coarse location are granted.
            var url: String =
                context.getString(R.string.f1_ask_question_url) +
                        "/${FIELD_DEVICE_MODEL}/${Build.MODEL}" +
                        "/${FIELD_DEVICE_OS}/${Build.VERSION.RELEASE}" +
                        "/${FIELD_APP_VER}/${appVersion}" +
                        "/${FIELD_LIBRARY_PERMISSION}/${
                            hasPermissions(
                                context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }" +
                        "/${FIELD_MIC_PERMISSION}/${
                            hasPermissions(
                                context,
                                Manifest.permission.RECORD_AUDIO
                            )
                        }" +
                        "/${FIELD_LOCATION_PERMISSION}/${
                            hasPermissions(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        }" +
                        "/${FIELD_LOCATION_SERVICE}/${isLocationEnabled(context)}" +
                        "/${FIELD_BLUETOOTH_ENABLED}/${bluetoothEnabled}" +
                        "/${FIELD_WIFI_ENABLED}/${wifiEnabled}" +
                        "/${FIELD_NEARBY_DEVICES_PERMISSION}/$nearbyDevicesGranted"

            // Serial number and firmware version are added only when a serial number is stored;
            // the serial is read twice, once for the check and once for the value.
            if (settingsService.loadWelreRaCameraSerialNumber() != null) {
                url +=
                    "/${FIELD_SN}/${settingsService.loadWelreRaCameraSerialNumber()}" +
                            "/${FIELD_FW_VER}/${settingsService.loadFirmwareVersion()}"
            }

            return url
        }

        fun getCreatedAtFormatted(dateFormatString: String, filePath: String): String {

            // Pattern letters follow SimpleDateFormat, and month or day names use the device's
            // default locale.
            val sdf = SimpleDateFormat(dateFormatString, Locale.getDefault())

            val file = File(filePath)
            // Falls back to the current time when the file's attributes can't be read, e.g. for a
            // missing file, so a date string is still returned; the failure message, if there is
            // one, goes to the Crashlytics log.
            val createdAt: Long = runCatching {
                Files.readAttributes(file.toPath(), BasicFileAttributes::class.java).creationTime()
                    .toMillis()
            }.getOrElse {
                val errorMessage = it.message
                if (errorMessage != null) {
                    FirebaseCrashlytics.getInstance().log(errorMessage)
                }
                System.currentTimeMillis()
            }

            return sdf.format(createdAt)
        }

        fun getFileName(filePath: String): String {
            val file = File(filePath)
            return file.name
        }

        fun getFileSize(filePath: String): String {
            val file = File(filePath)
            // Converts bytes to mebibytes, so 1,572,864 bytes gives 1.5; the decimal separator
            // follows the default locale.
            val totalSizeBytes = (file.length() / 1024.0f) / 1024.0f
            return "%.1f".format(totalSizeBytes)
        }


        fun getUpgradeDescription(settingsService: SettingsService): String {

            // Returns an empty string when no translations JSON or no firmware id is stored; each
            // comes from its own loadFirmwareUpdate call.
            val translations =
                JSONObject(settingsService.loadFirmwareUpdate().translationsJson ?: return "")
            val id = settingsService.loadFirmwareUpdate().firebaseFirmware?.id ?: return ""
            val deviceLocale = Locale.getDefault().language

            // Expects an object under the firmware id that holds a title object keyed by language
            // code; get and the casts throw when that shape is absent.
            val translationEntryJson =
                translations.get(id) as JSONObject

            val titleJson =
                translationEntryJson.get("title") as JSONObject

            // Picks the title for the device language, e.g. de, falling back to en; optString
            // returns an empty string if en is missing too.
            return if (titleJson.has(deviceLocale)) {
                titleJson.optString(deviceLocale)
            } else {
                titleJson.optString("en")
            }
        }

        /**
         * Returns Duration time as String
         */
        fun getVideoDuration(context: Context, filePath: String): String? {

            val retriever = MediaMetadataRetriever()
            val duration: String
            // A failure while reading the source is reported to Crashlytics and treated as a zero
            // duration, as is a missing duration key.
            val durationinMillis =
                try {
                    retriever.setDataSource(context, Uri.fromFile(File(filePath)))
                    duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?: "0"
                    duration
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    "0"
                }

            //Check if file has a video track or not
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
                ?: run {
                    // Release is needed here because the early return skips the release at the
                    // end; files without a video track give null instead of a duration.
                    retriever.release()
                    return null
                }

            // Splits milliseconds into clock parts: 3,725,000 ms gives hr 1, min 2, sec 5, shown
            // as 01:02:05, while 125,000 ms has no hours and shows as 02:05. Hours don't wrap, so
            // 100 hours prints as 100.
            val millisecond = durationinMillis.toLong()
            // Convert total duration into time
            val sec = (millisecond / 1000) % 60
            val min = (millisecond / (1000 * 60)) % 60
            val hr = (millisecond / (1000 * 60 * 60))

            val formatted = if (hr > 0) {
                "%1$02d".format(hr) + ":" + "%1$02d".format(min) + ":" + "%1$02d".format(sec)
            } else {
                "%1$02d".format(min) + ":" + "%1$02d".format(sec)
            }
            retriever.release()
            return formatted

        }

        fun isVideoFile(filePath: String): Boolean {

            // The MIME type is guessed from the file name's extension alone; an unknown extension
            // returns false.
            val fileType = URLConnection.guessContentTypeFromName(filePath) ?: return false
            return fileType.startsWith("video")
        }


        /** Let to chose options how the user wants to share images/videos
         *  The uri of each file is created through the FileProvider and added to the intent
         */
        fun shareGalleryFiles(activity: Activity, filePaths: List<String>) {

            val utils = WelreRaUtils()
            val shareIntent = Intent()
            // The wildcard type with ACTION_SEND_MULTIPLE lets images and videos go out together,
            // and the read-URI flag lets the receiving app open the content URIs.
            shareIntent.type = "*/*"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The caption is pluralized on the number of files.
            val caption = activity.resources
                .getQuantityString(com.zentetor.uilib.R.plurals.f1_share_files, filePaths.size)
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE

            val uriArray = arrayListOf<Uri>()
            // The authority is the package name plus .provider; getUriForFile throws
            // IllegalArgumentException when a file lies outside the provider's configured paths.
            filePaths.forEach { path ->
                val uri: Uri = FileProvider.getUriForFile(
                    activity, activity.applicationContext.packageName + ".provider",
                    File(path)
                )
                uriArray.add(uri)
            }



            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArray)

            val chooserIntent = Intent.createChooser(shareIntent, caption)

            // The share intent and the chooser are both handed to WelreRaUtils before the chooser
            // is started.
            utils.blockToolsAndYoutubeFromChooserIntent(
                activity,
                shareIntent,
                chooserIntent
            )

            // A start failure, such as no activity to handle the chooser, is printed and otherwise
            // ignored.
            try {
                activity.startActivity(chooserIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun isLocationEnabled(context: Context): Boolean {

            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return lm.isLocationEnabled
        }

        /**
         * Compares dot-separated numeric parts from left to right, with missing parts counted as
         * 0: 1.2 vs 1.10 is negative, and 1.2 vs 1.2.0 is 0. A non-numeric part, such as 2-beta,
         * is recorded to Crashlytics, and since all earlier parts matched, the result is 0.
         */
        fun compareVersions(version1: String, version2: String): Int {
            try {
                val comp1: Array<String> =
                    version1.split(".").toTypedArray()
                val comp2: Array<String> =
                    version2.split(".").toTypedArray()

                val maxLen: Int = max(comp1.size, comp2.size)
                for (i in 0 until maxLen) {
                    val comp1Int: Int = if (i < comp1.size) comp1[i].toInt() else 0
                    val comp2Int: Int = if (i < comp2.size) comp2[i].toInt() else 0

                    if (comp1Int.compareTo(comp2Int) != 0) {
                        return comp1Int.compareTo(comp2Int)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            return 0
        }

        /**
         * Runs function only when both values are non-null; the values aren't passed in, so the
         * lambda gets no smart-cast access to them.
         */
        inline fun <T1: Any, T2: Any> ifNotNull(value1: T1?, value2: T2?, function: () -> Unit) {
            if (value1 != null && value2 != null) {
                function()
            }
        }
    }
}
