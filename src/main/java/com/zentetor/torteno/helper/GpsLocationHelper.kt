package com.zentetor.torteno.helper

import android.content.Context
import android.location.Location
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import java.net.URLConnection
import java.util.Locale
import kotlin.math.abs

object GpsLocationHelper {

    fun computeLatLng(
        latitude: Double,
        latitudeRef: String,
        longitude: Double,
        longitudeRef: String
    ): LatLng {
        // compute LatLng from values
        var lat = latitude
        var lng = longitude

        // see if we need to convert any values to negative
        // based on hemisphere reference values
        if (latitudeRef.uppercase(Locale.ROOT) == LocationReferenceDirection.SOUTH.value) {
            lat = -1 * abs(lat)
        } else if (latitudeRef.uppercase(Locale.ROOT) != LocationReferenceDirection.NORTH.value) {
            // Any other reference, including blank, throws. The same applies to longitude below.
            throw IllegalStateException("Illegal latitude reference...")
        }

        if (longitudeRef.uppercase(Locale.ROOT) == LocationReferenceDirection.WEST.value) {
            lng = -1 * abs(lng)
        } else if (longitudeRef.uppercase(Locale.ROOT) != LocationReferenceDirection.EAST.value) {
            throw IllegalStateException("Illegal longitude reference...")
        }

        return LatLng(lat, lng)
    }

    /**
     * Reads the location metadata from the image or video file passed to it, if it is available
     */
    fun getFileLocation(filePath: String): Location? {
        val ei = ExifInterface(filePath)

        val result = Location("")

        var lat: Double?
        var lon: Double?

        var mimeType:String? = ""
        var isThermalImage = false

        mimeType = URLConnection.guessContentTypeFromName(filePath)
        // Only a video MIME type guessed from the file name takes the metadata branch. Unknown
        // extensions give null and fall through to EXIF.
        isThermalImage = mimeType != null && mimeType.startsWith("video")

        if (isThermalImage) {
            // Thermal image case

            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
            mediaMetadataRetriever.setDataSource(filePath)

            val coordinates =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)

            if (coordinates != null && coordinates.isNotEmpty()) {
                // Cuts everything after the last digit, sign or dot, e.g. "+37.1234-122.5678/"
                // becomes "+37.1234-122.5678".
                val plainCoordinates =
                    coordinates.substring(0, coordinates.indexOfLast { it.isDigit() || it == '+' || it == '-' || it == '.' } + 1)

                // expected format of plainCoordinates: "<+/-latitude><+/-longitude>"
                // assume no altitude coordinate

                val reg = Regex("([+-]?\\d+(\\.\\d+)?)([+-])(\\d+(\\.\\d+)?)")
                // For that string, group 1 is "+37.1234", group 3 "-" and group 4 "122.5678",
                // giving 37.1234 and -122.5678. Only the first match is read, so a third signed
                // number is ignored.
                val match = reg.find(plainCoordinates)

                val coordinatePair = match?.let {
                    val latitude = it.groupValues[1].toDoubleOrNull()
                    val longitudeSign = it.groupValues[3]
                    val longitude = it.groupValues[4].toDoubleOrNull()?.let { value ->
                        if (longitudeSign == "-") -value else value
                    }
                    if (latitude != null && longitude != null) {
                        Pair(latitude, longitude)
                    } else {
                        null
                    }
                }

                if (coordinatePair != null) {
                    result.latitude = coordinatePair.first
                    result.longitude = coordinatePair.second
                } else {
                    // Coordinates that are present but unparseable give null, not a zero location.
                    return null
                }
            }
            else {
                return null
            }
            } finally {
                mediaMetadataRetriever.release()
            }
        }
        else {
            if (ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null && ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null) {
                val latLong = FloatArray(2)
                if (!ei.getLatLong(latLong)) return null
                lat = latLong[0].toDouble()
                lon = latLong[1].toDouble()
                result.latitude = lat
                result.longitude = lon
            } else
                return null
        }

        return result
    }

    /**
     * Within this method, there will be an extra added which is `EXTRA_LOCATION_TEXT` which
     * has already formatted data in it.
     *
     * @param latitude and longitude are assumed to be decimal degrees, whereas latitudeRef
     * and longitudeRef are assumed to be either "N" or "S" and "E" or "W" respectively.
     *
     * @return returns a new location with the extra set. If any of the values is null, NaN,
     * zero or blank, null is returned.
     */
    fun getThermalFileLocation(
        context: Context,
        latitude: Double?,
        longitude: Double?,
        latitudeRef: String?,
        longitudeRef: String?
    ): Location? {

        // Zero counts as missing, so a point exactly on the equator or prime meridian returns
        // null. Non-blank references other than the four directions still make computeLatLng
        // throw.
        if (latitude != null && !latitude.isNaN() && latitude != 0.0
            && longitude != null && !longitude.isNaN() && longitude != 0.0
            && !latitudeRef.isNullOrBlank() && !longitudeRef.isNullOrBlank()
        ) {

            val thermalLocation = Location("")

            var latLng: LatLng? = null

            latLng = computeLatLng(
                latitude = latitude,
                latitudeRef = latitudeRef,
                longitude = longitude,
                longitudeRef = longitudeRef
            )

            thermalLocation.latitude = latLng.latitude
            thermalLocation.longitude = latLng.longitude

            val locationTextFormatted = getLocationFormatted(context, thermalLocation)

            val bundle = Bundle().apply {
                putString(EXTRA_LOCATION_TEXT, locationTextFormatted)
            }

            thermalLocation.extras = bundle

            return thermalLocation
        }

        return null
    }

    fun getLocationFormatted(context: Context, location: Location): String {
        val latitudeRef = location.latitudeHemisphere.value
        val longitudeRef = location.longitudeHemisphere.value
        // The signed value is kept beside the hemisphere, so -33.5 is written with both the minus
        // sign and the south reference.
        val latitude = "${location.latitude}°$latitudeRef"
        val longitude = "${location.longitude}°$longitudeRef"

        return "$latitude $longitude"
    }
}
