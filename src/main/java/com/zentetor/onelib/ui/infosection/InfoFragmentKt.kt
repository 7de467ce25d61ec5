/*
 * Holds the asset URL of the bundled software licence page, which the info screen opens.
 */
@file:JvmName("InfoFragmentKt")

package com.zentetor.onelib.ui.infosection

const val SOFTWARE_LICENSES_LOCAL_URL = "file:///android_asset/html/software_licenses.html"
