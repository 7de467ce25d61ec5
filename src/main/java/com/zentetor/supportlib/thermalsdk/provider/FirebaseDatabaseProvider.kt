/*
 * Keeps an in-memory list of camera model records that comes from one of two sources: a realtime
 * database listener on the "camera_information_v2" node, or a bundled raw JSON resource parsed
 * with Gson. The JSON resource is read only when the list is empty at the moment it is requested.
 * addFlirCameraModelInformationDBListener registers the listener, and each data change clears and
 * refills the list in place. removeFlirCameraModelInformationDBListener unregisters that same
 * listener object. getFlirCameraModelsInformation returns the field itself, so a caller holding
 * the result can see the listener's later changes.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.content.Context
import android.util.Log
import com.zentetor.supportlib.R
import com.zentetor.supportlib.thermalsdk.model.FlirCameraModelInformation
import com.zentetor.supportlib.thermalsdk.service.FirebaseDatabaseService
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.database.ktx.getValue
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import java.util.ArrayList
import java.util.Scanner
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class FirebaseDatabaseProvider @Inject constructor(
    private val appContext: Context
) : FirebaseDatabaseService {
    /**
     * Both adding and removing the listener go through this one reference to the
     * "camera_information_v2" child.
     */
    private val database =
        Firebase.database("https://camera-database.example")
            .reference
            .child("camera_information_v2")

    private val TAG = "FirebaseDatabaseProvider"

    /**
     * Shared state: the listener rebuilds this list in place, and getFlirCameraModelsInformation
     * may replace it with the list parsed from the resource.
     */
    private var cameraModels: ArrayList<FlirCameraModelInformation> = arrayListOf()

    /**
     * Kept in a field so that removeEventListener receives the same instance that was added; a
     * freshly created listener would not be removed.
     */
    private val cameraModelListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {

            // This method is called once with the initial value and again
            // whenever data at this location is updated.

            if (dataSnapshot.exists() && dataSnapshot.hasChildren()) {

                Log.d(TAG,"-> Has Children : ${dataSnapshot.hasChildren()}")

                // Cleared before refilling, so each snapshot replaces the previous contents
                // instead of adding duplicate models.
                cameraModels.clear()
                for (data in dataSnapshot.children) {

                    Log.d(TAG,"->-> Data key = ${data.key}, has child : ${data.hasChildren()}, child count = ${data.children.count()}")

                    // Children that yield null are skipped and never reach the list.
                    val camera = data.getValue<FlirCameraModelInformation>()

                    camera?.let {
                        cameraModels.add(it)
                        Log.d(TAG,"->->->-> Model: ${it.regExModel}")
                    }
                }

            } else {
                Log.d(TAG,"No dataSnapshot")
            }
        }

        // A failed read only logs; the list keeps whatever it held before.
        override fun onCancelled(error: DatabaseError) {
            // Failed to read value
            Log.w(TAG, "Failed to read value. ${error.details}: ${error.message} : ", error.toException())
        }
    }

    override fun addFlirCameraModelInformationDBListener() {
        database.addValueEventListener(cameraModelListener)
    }

    @Throws(JSONException::class)
    override fun getFlirCameraModelsInformation() : ArrayList<FlirCameraModelInformation> {

        // The fallback runs only while nothing is loaded, either because the listener has not
        // delivered yet or because the snapshot had no children.
        if(cameraModels.isEmpty()) {

            val inputStream: InputStream =
                appContext.resources.openRawResource(R.raw.camera_info_model_firebase_realtime_database)
            // The "\\A" delimiter matches only the start of input, so next() returns the whole
            // stream as one token; use closes the scanner and the stream, and an empty resource
            // makes next() throw.
            val jsonFileString: String = Scanner(inputStream).use { it.useDelimiter("\\A").next() }

            val jsonFile = JSONObject(jsonFileString)

            val cameraModelKey = "camera_information_v2"

            jsonFile.run {
                // If the key is absent, the list stays empty and is returned empty, so the
                // resource is read and parsed again on the next call.
                if (has(cameraModelKey)) {
                    getJSONArray(cameraModelKey).let { jsonArray ->

                        val listType = object : TypeToken<ArrayList<FlirCameraModelInformation>>() {}.type
                        // Assigns a new list to the field; from then on the listener clears and
                        // fills this new instance.
                        cameraModels = Gson().fromJson(jsonArray.toString(), listType)
                    }
                }
            }
        }
        return cameraModels
    }

    override fun removeFlirCameraModelInformationDBListener() {
        database.removeEventListener(cameraModelListener)
    }

}
