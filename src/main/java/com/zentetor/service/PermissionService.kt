/*
 * Permission contract: each handle method takes an activity and returns an Observable of Boolean
 * results. onPermissionGrant reports a result for a PermissionManager.PermissionType.
 */
package com.zentetor.service

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.welrera.settings.PermissionManager

import io.reactivex.Observable

interface PermissionService {
    fun handleMicrophonePermission(activity: AppCompatActivity): Observable<Boolean>
    fun handleVideoPermission(activity: AppCompatActivity): Observable<Boolean>
    fun handleStoragePermission(activity: AppCompatActivity): Observable<Boolean>
    fun onPermissionGrant(type: PermissionManager.PermissionType, granted: Boolean)
}
