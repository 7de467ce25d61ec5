package com.zentetor.torteno.provider

import android.content.Context
import android.provider.Settings
import com.zentetor.torteno.helper.FlirAndroidHelper
import com.zentetor.torteno.service.AppInfoService

/**
 * The app's name and version as the platform has them, the commit hashes of the components it is
 * built with, and the device's Android id as its unique identifier.
 */
class AppInfoProvider(
    private val context: Context,
    private val commitHashes: () -> List<Pair<String, String?>>
) : AppInfoService {

    override fun getAppVersion(): String = FlirAndroidHelper.getAppVersion(context)

    override fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    override fun getCommitHashes(): List<Pair<String, String?>> = commitHashes()

    override fun getDeviceIdentifier(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
