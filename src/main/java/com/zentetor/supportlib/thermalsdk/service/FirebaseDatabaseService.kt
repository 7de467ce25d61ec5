package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.model.FlirCameraModelInformation
import org.json.JSONException

/**
 * Supplies the model list that classifyCameraAgainstFirebaseData matches device ids against.
 * Parsing it can throw JSONException.
 */
interface FirebaseDatabaseService {
    /**
     * Get Firebase DB elements for FlirCameraModelInformation useful
     * in classifying the connected camera
     * */
    @Throws(JSONException::class)
    fun getFlirCameraModelsInformation(): ArrayList<FlirCameraModelInformation>

    /**
     * Pair with removeFlirCameraModelInformationDBListener so the listener does not stay attached.
     */
    fun addFlirCameraModelInformationDBListener()

    fun removeFlirCameraModelInformationDBListener()
}
