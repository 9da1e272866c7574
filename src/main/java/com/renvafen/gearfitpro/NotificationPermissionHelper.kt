/*
 * Checks and requests two things: access to the notification listener and, on Android 6.0 and
 * later, six runtime permissions covering location, phone state, contacts, calls and external
 * storage. hasNotificationPermissions only checks. requestRequiredPermissions asks for just the
 * missing permissions and then, if needed, opens the system screen where the user enables the
 * listener. Both read the current state from the system on every call and keep nothing between
 * calls.
 */
package com.renvafen.gearfitpro

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.app.NotificationManagerCompat

import java.util.ArrayList

internal class NotificationPermissionHelper(private val mContext: Context) {

    /**
     * Returns true only when the app's package is among the enabled notification listeners and, on
     * API 23 or higher, all six permissions are granted. Below API 23, the listener check alone
     * decides.
     */
    fun hasNotificationPermissions(): Boolean {
        val enabledListeners = NotificationManagerCompat.getEnabledListenerPackages(mContext)
        val listenerEnabled = enabledListeners.contains(mContext.packageName)

        if (!listenerEnabled) {
            return false
        }

        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.M) {
            val permission1 = mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            val permission2 = mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            val permission3 = mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
            val permission4 = mContext.checkSelfPermission(Manifest.permission.READ_CONTACTS)
            val permission5 = mContext.checkSelfPermission(Manifest.permission.CALL_PHONE)
            val permission6 = mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)

            if (!(permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED && permission3 == PackageManager.PERMISSION_GRANTED && permission4 == PackageManager.PERMISSION_GRANTED && permission5 == PackageManager.PERMISSION_GRANTED && permission6 == PackageManager.PERMISSION_GRANTED)) {
                return false
            }
        }

        return true
    }

    fun requestRequiredPermissions(activity: Activity) {
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.M) {
            val permission1 = mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            val permission2 = mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            val permission3 = mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
            val permission4 = mContext.checkSelfPermission(Manifest.permission.READ_CONTACTS)
            val permission5 = mContext.checkSelfPermission(Manifest.permission.CALL_PHONE)
            val permission6 = mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)

            // Collects only the denied permissions, in a fixed order. For example, if only
            // READ_CONTACTS and CALL_PHONE are denied, the request array is [READ_CONTACTS,
            // CALL_PHONE].
            val permissions = ArrayList<String>()

            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            if (permission2 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            if (permission3 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE)
            }

            if (permission4 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS)
            }

            if (permission5 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CALL_PHONE)
            }

            if (permission6 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            // An empty list skips the dialog. The user's answer reaches the activity's
            // onRequestPermissionsResult with request code 1001.
            if (permissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), permissionRequestCode)
            }
        }

        // This runs right after the permission request is issued, without waiting for its result,
        // so both can be triggered by one call.
        val enabledListeners = NotificationManagerCompat.getEnabledListenerPackages(mContext)
        val listenerEnabled = enabledListeners.contains(mContext.packageName)

        if (!listenerEnabled) {
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            // NEW_TASK lets startActivity work when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }
    }

    companion object {// Request code for the permission request
        private var permissionRequestCode = 1001
        private val TAG = NotificationPermissionHelper::class.java.simpleName
    }
}
