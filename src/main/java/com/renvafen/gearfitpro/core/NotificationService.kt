/*
 * Listens for posted and removed system notifications, filters them, and passes the rest on as
 * local "GLOBAL" broadcasts whose "comando" extra names the action. onNotificationPosted applies
 * the screen, per-app, ongoing and group-summary filters, computes a numeric id, records it with
 * DeviceManager.savePackage, and broadcasts the title, text and post time. WhatsApp notifications
 * take their own path: the id comes from the message text, and the sender's large icon is cached
 * as a PNG. onNotificationRemoved sends a delete broadcast for the same id unless it matches
 * lastNotificationId, which is then cleared.
 */
package com.renvafen.gearfitpro.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.PowerManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.support.v4.app.NotificationCompat
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import com.renvafen.gearfitpro.PreferenceStore
import java.io.File
import java.io.FileOutputStream

class NotificationService : NotificationListenerService() {
    private lateinit var preferences: PreferenceStore
    private lateinit var notificationsPrefs: PreferenceStore
    private val deleteReceiver: BroadcastReceiver = NotificationCancelReceiver(this)
    /**
     * Id of a notification whose removal must not be broadcast; 0 means none.
     * onNotificationRemoved resets it after one match, so each set suppresses at most one delete
     * broadcast.
     */
    private var lastNotificationId: Long = 0

    override fun onCreate() {
        super.onCreate()
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver, IntentFilter("BORRAR"))

        // Two separate stores: "Preferencias" holds app settings such as limitar_notificaciones,
        // and "Notificaciones" holds one boolean per package name.
        preferences = PreferenceStore(applicationContext, "Preferencias")
        notificationsPrefs = PreferenceStore(applicationContext, "Notificaciones")
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver)
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        var id: Long
        var packageName: String
        var text = "unknow"
        var title: String
        var time: Long
        try {
            if (Build.VERSION.SDK_INT > 19) {
                super.onNotificationPosted(sbn)
            }
            val fs = FilterState.getInstance()
            // A new DeviceManager is built for every posted notification; both hasPackage and
            // savePackage go through it.
            val dm = DeviceManager(applicationContext)

            // When limited, only forward notifications while the screen is off
            if (preferences.getBoolean("limitar_notificaciones")) {
                val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
                // isInteractive exists from API 20, and older releases fall back to isScreenOn.
                // While the screen is on the notification is dropped, not queued.
                if (if (Build.VERSION.SDK_INT >= 20) pm.isInteractive else pm.isScreenOn) {
                    return
                }
            }
            // The two allow-lists exclude each other. With notificationsEnabled set, a package
            // passes only if its boolean in "Notificaciones" is true; otherwise it passes only if
            // DeviceManager.hasPackage accepts it.
            if (fs.notificationsEnabled) {
                if (!notificationsPrefs.getBoolean(sbn.packageName)) {
                    return
                }
            } else if (!dm.hasPackage(sbn.packageName)) {
                return
            }
            // Ongoing and group-summary notifications never go out; in a bundle only the child
            // notifications pass.
            if (sbn.isOngoing) {
                return
            }
            if (NotificationCompat.isGroupSummary(sbn.notification)) {
                return
            }
            if (sbn.packageName == null || sbn.packageName.isBlank() || sbn.postTime == 0L) {
                return
            }
            // WhatsApp leaves here, before the generic title and text extraction.
            if (sbn.packageName == "com.whatsapp") {
                handleWhatsappNotification(sbn)
                return
            }
            packageName = sbn.packageName
            time = sbn.postTime
            title = "unknow"
            if (packageName == "" || time == 0L) {
                return
            }

            // A missing title or text keeps "unknow": a null from getCharSequence makes the !!
            // throw, and the empty catch swallows it.
            try {
                title = sbn.notification.extras.getCharSequence("android.title")!!.toString()
            } catch (ignored: Exception) {
            }

            try {
                text = sbn.notification.extras.getCharSequence("android.text")!!.toString()
            } catch (ignored: Exception) {
            }

            // -1 signals that computeNotificationId failed; such notifications are neither saved
            // nor broadcast.
            id = computeNotificationId(sbn).toLong()
            if (id == -1L) {
                return
            }
            packageName = sbn.packageName
            // The id is stored against its package before the broadcast goes out.
            dm.savePackage(id, packageName)
            broadcastNotification(id, packageName, title, text, time)
        } catch (e: Exception) {
            Log.e(TAG, "onNotificationPosted: ", e)
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        try {
            if (Build.VERSION.SDK_INT > 19) {
                super.onNotificationRemoved(sbn)
            }
            val id = computeNotificationId(sbn).toLong()
            // Ids come from computeNotificationId, the same function used on posting, so a removal
            // maps to the id that was broadcast.
            if (id == lastNotificationId) {
                lastNotificationId = 0
            } else {
                sendDeleteBroadcast(id)
            }
        } catch (e: Exception) {
            Log.e(TAG, "onNotificationRemoved: ", e)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Every id is a 32-bit string hash, so it can be negative. WhatsApp ids hash the message text,
     * which gives two messages with the same text one id. On API 19 and below, package "a", a null
     * tag and id 7 hash the string "a::7".
     */
    private fun computeNotificationId(sbn: StatusBarNotification): Int {
        var packageName: String?
        var tag: String?
        return try {
            // WhatsApp messages are sent with the hash of their text as id (handleWhatsappNotification).
            if (sbn.packageName == "com.whatsapp") {
                return (sbn.notification.extras.getCharSequence("android.text")?.toString() ?: "desconocido").hashCode()
            }
            if (Build.VERSION.SDK_INT > 19) {
                return sbn.key.hashCode()
            }
            // Older APIs have no notification key, so build one from package, tag and id
            packageName = sbn.packageName
            tag = sbn.tag
            return ((packageName ?: "") + ":" + (tag ?: "") + ":" + sbn.id).hashCode()
        } catch (e: Exception) {
            -1
        }
    }

    private fun handleWhatsappNotification(sbn: StatusBarNotification) {
        try {
            val title = sbn.notification.extras.getCharSequence("android.title")?.toString() ?: "desconocido"
            // A notification titled "WhatsApp" in any letter case is dropped without being saved
            // or broadcast.
            if (title.equals("WhatsApp", ignoreCase = true)) {
                return
            }
            val text = sbn.notification.extras.getCharSequence("android.text")?.toString() ?: "desconocido"
            // The icon is saved once per title, and later messages with that title reuse the
            // existing file.
            if (!hasSavedImage(title)) {
                val largeIcon = sbn.notification.extras.get("android.largeIcon")
                // Since Android 6 the platform keeps an Icon there; its drawable holds the bitmap.
                val bitmap = if (Build.VERSION.SDK_INT >= 23 && largeIcon is Icon) {
                    (largeIcon.loadDrawable(this) as? BitmapDrawable)?.bitmap
                } else largeIcon as Bitmap?
                if (bitmap != null) {
                    saveImage(bitmap, title)
                }
            }

            val id = computeNotificationId(sbn).toLong()
            val dm = DeviceManager(applicationContext)
            // The title is saved and is sent in the packagename field as well as the title field.
            dm.savePackage(id, title)
            broadcastWhatsappNotification(id, title, title, text, sbn.postTime)
        } catch (e: Exception) {
            Log.e(TAG, "logsbn", e)
        }
    }

    /**
     * Writes filesDir/saved_images/<filename>.png at PNG quality 100 and creates the folder if
     * needed. The name comes from a notification title, so isWithinDir rejects names that resolve
     * elsewhere, e.g. "../x" becomes filesDir/x.png. An existing file is never overwritten.
     */
    private fun saveImage(bitmap: Bitmap, filename: String) {
        val path = filesDir.toString() + "/saved_images"
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file: File = File(dir, "$filename.png")
        if (!isWithinDir(dir, file)) {
            return
        }
        if (file.exists()) {
            return
        }
        try {
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            Log.i(TAG, "SaveImage imagen guardada")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same path and containment rules as saveImage, so both agree on which file a title
     * maps to.
     */
    private fun hasSavedImage(filename: String): Boolean {
        val path = applicationContext.filesDir.toString() + "/saved_images"
        val dir = File(path)
        if (!dir.exists()) {
            return false
        }
        val file = File(dir, "$filename.png")
        if (!isWithinDir(dir, file)) {
            return false
        }
        return file.exists()
    }

    /**
     * The trailing separator stops a sibling folder such as "saved_images2" from passing the
     * prefix test. Any error while resolving paths counts as outside.
     */
    private fun isWithinDir(dir: File, file: File): Boolean {
        return try {
            val base = dir.canonicalFile
            file.canonicalPath.startsWith(base.path + File.separator)
        } catch (e: Exception) {
            false
        }
    }


    /**
     * The receiver reads "id", "packagename", "title", "text" and "posttime" under the
     * "sendnotification" command.
     */
    private fun broadcastNotification(
        id: Long, packageName: String, title: String, text: String, postTime: Long) {
        val intent = Intent("GLOBAL")
        intent.putExtra("comando", "sendnotification")
        intent.putExtra("id", id)
        intent.putExtra("packagename", packageName)
        intent.putExtra("title", title)
        intent.putExtra("text", text)
        intent.putExtra("posttime", postTime)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * A delete message carries only the id, which matches the id sent when the notification was
     * posted.
     */
    private fun sendDeleteBroadcast(id: Long) {
        val intent = Intent("GLOBAL")
        intent.putExtra("comando", "deletenotification")
        intent.putExtra("id", id)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Same extras as broadcastNotification; only the "comando" value differs.
     */
    private fun broadcastWhatsappNotification(
        id: Long,
        packageName: String,
        title: String,
        text: String,
        postTime: Long) {
        val intent = Intent("GLOBAL")
        intent.putExtra("comando", "sendwhatsappnotification")
        intent.putExtra("id", id)
        intent.putExtra("packagename", packageName)
        intent.putExtra("title", title)
        intent.putExtra("text", text)
        intent.putExtra("posttime", postTime)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }


    /**
     * Marks one id whose next removal sends no delete broadcast.
     */
    fun setLastNotificationId(id: Long) {
        this.lastNotificationId = id
    }

    companion object {
        private val TAG = NotificationService::class.java.simpleName

        /**
         * Lets code outside the service compute the same ids the service broadcasts.
         */
        @JvmStatic
        fun computeIdOf(service: NotificationService, sbn: StatusBarNotification) = service.computeNotificationId(sbn)
    }
}
