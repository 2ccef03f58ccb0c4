package com.cyrino.presentation.helpers

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Permissions needed to save the quote picture to the gallery, share it and read a background
 * picture chosen from another app.
 */
object PermissionsHelper {

    private val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    fun allPermissionsIsAccept(activity: Activity): Boolean = getNotAcceptPermissions(activity).isEmpty()

    fun getNotAcceptPermissions(activity: Activity): Array<String> = PERMISSIONS.filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }.toTypedArray()
}
