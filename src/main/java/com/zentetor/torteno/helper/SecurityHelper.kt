/*
 * Computes the app's own signing-certificate fingerprints. It reads the signatures from
 * PackageManager through the API that suits the device's Android level, hashes each one with a SHA
 * digest and Base64-encodes the result. Any exception while reading gives an empty list instead.
 */
package com.zentetor.torteno.helper

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import android.util.Log
import java.security.MessageDigest

class SecurityHelper {
    val TAG: String = SecurityHelper::class.java.simpleName
    fun getApplicationSignatureAsBase64(context: Context): List<String> {
        val packageName = context.packageName
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = info.signingInfo!!
                // With several signers the current APK signers are used; with one signer the
                // certificate history is used, which can hold more than one certificate after key
                // rotation.
                val signatures: List<Signature> = if (signingInfo.hasMultipleSigners() ) {
                    signingInfo.apkContentsSigners!!.toList()
                } else {
                    signingInfo.signingCertificateHistory!!.toList()
                }
                signatures.map { bytesToBase64(it) }
            } else {
                val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                info.signatures!!.map { bytesToBase64(it) }
            }
        } catch (e: Exception) {
            // A null signing field hitting !! also lands here.
            Log.e(TAG, "Failed to extract signature from app")
            return emptyList()
        }
    }
    private fun bytesToBase64(it: Signature): String {
        val md = MessageDigest.getInstance("SHA")
        md.update(it.toByteArray())
        val result = md.digest()
        return bytesToBase64(result)
    }
    /**
     * Base64.DEFAULT wraps long output and ends with a newline, which callers comparing these
     * strings must allow for.
     */
    private fun bytesToBase64(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }
}
