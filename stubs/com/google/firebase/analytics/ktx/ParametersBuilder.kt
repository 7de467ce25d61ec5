// Stand-in for the Firebase Analytics KTX parameter builder (not served): collects the event
// parameters into a Bundle.
package com.google.firebase.analytics.ktx

import android.os.Bundle

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
    fun param(key: String, value: Double) = bundle.putDouble(key, value)
    fun param(key: String, value: Long) = bundle.putLong(key, value)
}
