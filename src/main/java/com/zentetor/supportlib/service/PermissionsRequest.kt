/*
 * Bundles a label, Android permission names and a request code.
 */
package com.zentetor.supportlib.service

class PermissionsRequest(
    val permissionId: String,
    val permissionStrings: Array<String>,
    val requestCode: Int
)
