/*
 * Holds a permission request together with whether it was granted.
 */
package com.zentetor.supportlib.service

class PermissionRequestResult(val permissionsRequest: PermissionsRequest, val isGranted: Boolean)
