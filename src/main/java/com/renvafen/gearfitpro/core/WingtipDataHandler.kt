/*
 * Decodes packets that arrive from the watch link and acts on them. The first byte selects a
 * service, and a matching handler reads the rest through a ByteReader. Handlers then store device
 * settings in PreferenceStore, start activities, drive MusicController or the phone's call and
 * alarm features, or send local "GLOBAL" broadcasts. Replies never go to the link directly:
 * sendToApp wraps an app ordinal and a payload in a "send" broadcast for another component to
 * transmit. While the shared DeviceDataParser reports a pending sync, onDataReceived appends each
 * incoming packet to it instead of decoding it, and release unregisters the music receivers when
 * the handler is dropped.
 */
package com.renvafen.gearfitpro.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.support.v4.content.LocalBroadcastManager
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.util.Log
import com.renvafen.gearfitpro.AlarmUtils
import com.renvafen.gearfitpro.FindPhoneActivity
import com.renvafen.gearfitpro.MusicController
import com.renvafen.gearfitpro.PreferenceStore
import com.renvafen.gearfitpro.data.DeviceDataParser
import com.renvafen.gearfitpro.protocol.AppService as AppType
import com.renvafen.gearfitpro.protocol.ByteReader
import com.renvafen.gearfitpro.protocol.Encodings
import com.renvafen.gearfitpro.protocol.FaceStyle
import com.renvafen.gearfitpro.protocol.NotificationPacket.AlarmActionType
import com.renvafen.gearfitpro.protocol.NotificationPacket.CallActionType
import com.renvafen.gearfitpro.protocol.NotificationPacket.CallDataType
import com.renvafen.gearfitpro.protocol.NotificationPacket.NotiDataType
import com.renvafen.gearfitpro.protocol.NotificationPacket.MessageDataType as NotificationDataType
import com.renvafen.gearfitpro.protocol.NotificationPacket.WingtipDataType
import com.renvafen.gearfitpro.protocol.DataComposer as PacketWriter
import com.renvafen.gearfitpro.protocol.SearchDataType
import com.renvafen.gearfitprolittle.R
import com.samsung.android.sdk.cup.ScupSpiCodec
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException

/**
 * Parses raw Wingtip packets and forwards commands to the appropriate local service.
 */
class WingtipDataHandler(private val mContext: Context) {
    companion object {
        /**
         * Log tag, taken from the class's simple name.
         */
        private val TAG = WingtipDataHandler::class.java.simpleName
    }

    /**
     * Holds the most recent raw packet. handleHealth appends this whole array, header included, to
     * the sync parser, so it must be assigned before processData runs.
     */
    private var mData: ByteArray? = null
    /**
     * Settings store that status packets write into; handleMedia also reads the selected player
     * type from it.
     */
    private val preferences = PreferenceStore(mContext, "Preferencias")
    /**
     * Owns the media receivers that release unregisters; handleMedia routes play, skip and volume
     * commands to it.
     */
    private val musicController = MusicController(mContext)
    /**
     * Shared parser instance whose isPending flag decides, in onDataReceived, whether a packet is
     * decoded or appended as sync data.
     */
    private val wingtipSync = DeviceDataParser.getInstance()

    /**
     * Anything thrown while unregistering, even an Error, is swallowed, so teardown always
     * finishes.
     */
    fun release() {
        try {
            musicController.unregisterReceivers()
        } catch (_: Throwable) {
        }
    }

    /**
     * Routing depends on state left by earlier packets. Once handleHealth has set a size and
     * appended the first sync packet, each later packet goes to appendData unparsed for as long as
     * the parser reports isPending. No app byte is read from those packets.
     */
    fun onDataReceived(data: ByteArray) {
        mData = data
        if (wingtipSync.isPending) {
            wingtipSync.appendData(mData!!)
        } else {
            processData()
        }
    }

    /**
     * Reads from mData rather than from a parameter, so onDataReceived must store the packet
     * first.
     */
    private fun processData() {
        val reader = ByteReader.wrap(mData)

        val action: AppType = try {
            // The signed first byte is used as an index into AppType.values(). For example, 0x02
            // selects values()[2]. A byte of 0x80 or above reads as negative, the array lookup
            // throws, and the catch drops the packet silently, as it does for an empty packet.
            val app = reader.readByte().toInt()
            if (app > AppType.values().size) return
            AppType.values()[app]
        } catch (_: Exception) {
            return
        }

        // Each handler continues reading right after the app byte. Four services are only logged,
        // and any other AppType returns without acting.
        when (action) {
            AppType.STATUS_MANAGER -> handleStatus(reader)
            AppType.NOTIFICATION -> handleNotification(reader)
            AppType.CALL_APP -> handleCall(reader)
            AppType.ALARM_APP -> handleAlarm(reader)
            AppType.MEDIA_CONTROLLER -> handleMedia(reader)
            AppType.GESTURE_SERVICE -> Log.i(TAG, "ProcessData: gesture_service no implementado")
            AppType.FEATURE_EXCHANGE -> Log.i(TAG, "ProcessData: feature_extange no implementado")
            AppType.SENSORDATA_SVC -> Log.i(TAG, "ProcessData: sensordate_svc no implementado")
            AppType.SPLANNER_APP -> Log.i(TAG, "ProcessData: splanner_app no implementado")
            AppType.HOME -> handleHome(reader)
            AppType.HEALTH -> handleHealth(reader)
            AppType.FIND_MY_WINGTIP -> handleFindPhone(reader)
            else -> return
        }
    }

    /**
     * The leading 4-byte int is read and discarded, then one subtype byte picks the setting.
     * Subtypes not listed consume nothing more and are ignored.
     */
    private fun handleStatus(reader: ByteReader) {
        reader.readInt()
        when (reader.readByte().toInt()) {
            0 -> {
                // Strings are prefixed by a one-byte length. A length byte of 5 followed by 5
                // ASCII bytes yields a 5-character version string, and the auto-lock flag is read
                // after it.
                val versioninfo = reader.readAsciiString(reader.readByte().toInt())
                preferences.putString("versioninfo", versioninfo)
                val auto_lock_enabled = reader.readBoolean()
                preferences.putBoolean("auto_lock_enabled", auto_lock_enabled)
            }
            3 -> {
                val auto_lock_enabled = reader.readBoolean()
                preferences.putBoolean("auto_lock_enabled", auto_lock_enabled)
            }
            4 -> {
                val smart_relay_enabled = reader.readBoolean()
                preferences.putBoolean("smart_relay_enabled", smart_relay_enabled)
            }
            5 -> {
                val wakeup_by_gesture_enabled = reader.readByte()
                // A negative byte means the feature is off, and in that case the stored value is
                // left as it was. For example, 0x85 reads as -123 and stores only false, while
                // 0x03 stores true and the value 3.
                if (wakeup_by_gesture_enabled < 0) {
                    preferences.putBoolean("wakeup_by_gesture_enabled", false)
                } else {
                    preferences.putBoolean("wakeup_by_gesture_enabled", true)
                    preferences.putByte("wakeup_by_gesture_value", wakeup_by_gesture_enabled)
                }
            }
            6 -> {
                val screen_timeout = reader.readByte()
                preferences.putByte("screen_timeout", screen_timeout)
            }
            7 -> {
                val home_bg_color = reader.readInt()
                preferences.putInt("home_bg_color", home_bg_color)
            }
            8 -> {
                val home_bg_wallpaper = reader.readByte()
                preferences.putByte("home_bg_wallpaper", home_bg_wallpaper)
            }
            9 -> {
                val font_size = reader.readByte()
                preferences.putByte("font_size", font_size)
            }
            18 -> {
                // The layout is always exactly 12 bytes and is stored as a raw array.
                val layout = reader.readBytes(12)
                preferences.putByteArray("home_layout_order", layout)
            }
            21 -> {
                val double_press_home_key = reader.readByte()
                preferences.putByte("double_press_home_key", double_press_home_key)
            }
            11 -> {
                val percent = reader.readByte()
                val status = reader.readByte()
                preferences.putByte("battery_percent", percent)
                preferences.putByte("battery_status", status)
                // Battery values are both saved and broadcast, so listeners get them without
                // reading the preferences.
                val intent1 = Intent("GLOBAL")
                intent1.putExtra("comando", "batteryinfo")
                intent1.putExtra("batpercent", percent)
                intent1.putExtra("batstatus", status)
                broadcast(intent1)
            }
            15 -> {
                // Both ids are only logged and never stored.
                val selectedImageId = reader.readByte()
                val lastImageSaveId = reader.readByte()
                Log.i(TAG, "Selectedimageid : $selectedImageId lastimagesaveid : $lastImageSaveId")
            }
            17 -> {
                val shake_control_enabled = reader.readBoolean()
                preferences.putBoolean("shake_control_enabled", shake_control_enabled)
            }
            19 -> {
                val language = reader.readByte()
                val intent1 = Intent("GLOBAL")
                intent1.putExtra("comando", "reqlanguage")
                intent1.putExtra("language", language)
                broadcast(intent1)
            }
            // The byte is read and discarded.
            24 -> reader.readByte()
            23 -> {
                // Four length-prefixed strings follow in this fixed order: version, model, CSC
                // SKU, serial. Each length byte comes right before its own string.
                val versioninfo = reader.readAsciiString(reader.readByte().toInt())
                val modelNumber = reader.readAsciiString(reader.readByte().toInt())
                val cscSku = reader.readAsciiString(reader.readByte().toInt())
                val serialNumber = reader.readAsciiString(reader.readByte().toInt())
                preferences.putString("swversion", versioninfo)
                preferences.putString("modelnumber", modelNumber)
                preferences.putString("cscsku", cscSku)
                preferences.putString("serialnumber", serialNumber)
                val intent1 = Intent("GLOBAL")
                intent1.putExtra("comando", "gearversion")
                intent1.putExtra("swversion", versioninfo)
                intent1.putExtra("modelnumber", modelNumber)
                intent1.putExtra("cscsku", cscSku)
                intent1.putExtra("serialnumber", serialNumber)
                broadcast(intent1)
            }
        }
    }

    /**
     * Uses reflection on hidden telephony methods, silencing the ringer before ending the call.
     * Where those methods are missing, or getITelephony gives null as on recent Android, the
     * platform's TelecomManager does the same. Invocation failures are ignored.
     */
    private fun rejectCall() {
        val tc: TelephonyManager
        try {
            tc = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val classTelephony = tc.javaClass
            // The hidden method is looked up on the concrete TelephonyManager class and made
            // accessible before it is invoked.
            val methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony")
            methodGetITelephony.isAccessible = true
            val telephonyInterface = methodGetITelephony.invoke(tc) ?: return rejectCallByTelecom()
            val classITelephony = telephonyInterface.javaClass
            // Both methods are looked up before either is called. If endCall is missing, the
            // ringer is not silenced through reflection either, and the NoSuchMethodException
            // hands the whole job to TelecomManager.
            val methodSilenceRinger = classITelephony.getDeclaredMethod("silenceRinger")
            val methodEndCall = classITelephony.getDeclaredMethod("endCall")
            methodSilenceRinger.invoke(telephonyInterface)
            methodEndCall.invoke(telephonyInterface)
        } catch (e: NoSuchMethodException) {
            rejectCallByTelecom()
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
    }

    /**
     * Silences the ringer and ends the ringing call through TelecomManager (Android 9+, with
     * ANSWER_PHONE_CALLS). Any failure is swallowed, so it never ends the link thread.
     */
    private fun rejectCallByTelecom() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val telecom = mContext.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                telecom.silenceRinger()
                telecom.endCall()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The payload is two bytes: subtype 1, then the volume truncated to a byte. A volume of 15
     * gives [1, 15].
     */
    private fun sendVolume(volume: Int) {
        val writer = PacketWriter.createFixed(2)
        writer.writeByte(1.toByte())
        writer.writeByte(volume.toByte())
        sendToApp(AppType.MEDIA_CONTROLLER, writer.toByteArray())
    }

    private fun handleMedia(reader: ByteReader) {
        // The player type is reloaded on every media packet, so a changed preference takes effect
        // without rebuilding the controller.
        musicController.playerType = preferences.getIntOrDefault("reproductorseleccionado", 0)
        // A 4-byte type is followed by an action byte. Type 1 with action 3 answers with the
        // current volume. Type 2 carries either a key code (action 0) or a new volume (action 1).
        val type = reader.readInt()
        if (type == 1) {
            val action = reader.readByte().toInt()
            if (action == 3) {
                sendVolume(musicController.volume)
            }
        }
        if (type == 2) {
            val action = reader.readByte().toInt()
            if (action == 0) {
                val code = reader.readByte().toInt()
                if (code == 1) musicController.togglePlayPause()
                if (code == 6) musicController.skipToNext()
                if (code == 7) musicController.skipToPrevious()
            }
            if (action == 1) {
                val volume = reader.readByte().toInt()
                musicController.volume = volume
                // The reply reads the volume back from the controller rather than echoing the
                // received byte, so the watch sees whatever value the controller holds.
                sendVolume(musicController.volume)
            }
        }
    }

    /**
     * After the discarded 4-byte int, action 2 reports whether the next byte equals the WEATHER
     * face ordinal, and action 12 always reports true. The result goes out as a local
     * "clockweather" broadcast.
     */
    private fun handleHome(reader: ByteReader) {
        reader.readInt()
        val action = reader.readByte().toInt()
        if (action == 2) {
            if (reader.readByte().toInt() == FaceStyle.WEATHER.ordinal) {
                val i = Intent("GLOBAL")
                i.putExtra("comando", "clockweather")
                i.putExtra("activo", true)
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i)
            } else {
                val i = Intent("GLOBAL")
                i.putExtra("comando", "clockweather")
                i.putExtra("activo", false)
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i)
            }
        }

        if (action == 12) {
            val i = Intent("GLOBAL")
            i.putExtra("comando", "clockweather")
            i.putExtra("activo", true)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i)
        }
    }

    /**
     * Copies the stream in 1 KB chunks. On an IOException it returns whatever was read so far, so
     * the result can be partial or empty.
     */
    private fun readStreamFully(inputStream: InputStream): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        try {
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
        } catch (e: IOException) {
        }

        return byteArrayOutputStream.toByteArray()
    }

    /**
     * The bitmap takes the drawable's intrinsic size. createBitmap throws for drawables without
     * one, since they report -1. sendImage and sendDefaultImage catch that around getAppIcon.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Resolves saved_images/<package>.png and keeps it only if its canonical path lies under the
     * saved_images directory. For example, "com.app" maps to saved_images/com.app.png, while a
     * name containing "../" resolves outside the directory and gives null. An IOException while
     * resolving also gives null.
     */
    private fun savedImageFile(packageName: String): File? {
        val dir = File(mContext.filesDir.toString() + "/saved_images")
        val file = File(dir, "$packageName.png")
        return try {
            if (file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) file else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * A missing directory answers false before any path is resolved.
     */
    private fun hasSavedImage(packageName: String): Boolean {
        val path = mContext.filesDir.toString()
        val dir = File(path + "/saved_images")

        if (!dir.exists()) {
            return false
        }
        val file = savedImageFile(packageName) ?: return false
        return file.exists()
    }

    /**
     * decodeFile returns null for a file it cannot decode, and thrown exceptions are logged. Both
     * cases lead sendCachedImage to send the default image.
     */
    private fun loadSavedImage(packageName: String): Bitmap? {
        try {
            val file = savedImageFile(packageName) ?: return null
            return BitmapFactory.decodeFile(file.path)
        } catch (e: Exception) {
            Log.e(TAG, "loadwsimage", e)
        }
        return null
    }

    /**
     * Sends through LocalBroadcastManager, so only receivers inside this app's process get the
     * intent.
     */
    private fun broadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    /**
     * Announces a removed notification id on "BORRAR". An id of -1 is replaced by 888 before
     * sending, and any exception is swallowed.
     */
    private fun broadcastDelete(id: Long) {
        try {
            var newId = id
            if (id == -1L) {
                newId = 888L
            }
            val intent = Intent("BORRAR")
            intent.putExtra("id", newId)
            broadcast(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * The whole body sits in one try, so a bad subtype ordinal, a short packet or a database error
     * drops the packet silently. A new DeviceManager is created for each notification packet.
     */
    private fun handleNotification(reader: ByteReader) {
        try {
            reader.readInt()
            val action: NotificationDataType = NotificationDataType.values()[reader.readByte().toInt()]
            val db = DeviceManager(mContext)
            when (action) {
                NotificationDataType.DATA_TYPE_IMAGE_REQUEST -> {
                    val len = reader.readByte()
                    // The package name is length-prefixed by one byte and decoded with
                    // DEFAULT_CHARSET.
                    val packageName = reader.readString(len.toInt(), Encodings.DEFAULT_CHARSET)
                    sendImage(packageName)
                }
                NotificationDataType.DATA_TYPE_READ_ACTION -> {
                    val id = reader.readLong()
                    // A read action for id -1 is ignored, so nothing is broadcast.
                    if (id == -1L)
                        return
                    broadcastDelete(id)
                }
                NotificationDataType.DATA_TYPE_SHOW_ON_DEVICE_ACTION -> {
                    // This action carries a 4-byte id, widened to Long for the lookup, while the
                    // read and delete actions read 8-byte ids.
                    val id = reader.readInt()
                    val packageName = db.getPackageName(id.toLong())
                    // An empty name from the lookup means no stored package, and nothing is
                    // launched.
                    if (packageName.isNotEmpty()) {
                        val intent = mContext.packageManager.getLaunchIntentForPackage(packageName)
                        if (intent != null) {
                            mContext.startActivity(intent)
                        }
                    }

                }

                NotificationDataType.DATA_TYPE_DELETE_ACTION -> {
                    // If the 8-byte id cannot be read, 888 is used, so a short delete packet
                    // removes and announces id 888.
                    var id: Long = 888
                    try {
                        id = reader.readLong()
                    } catch (_: Exception) {
                    }
                    db.removePackagesById(id)
                    broadcastDelete(id)
                }

                NotificationDataType.DATA_TYPE_DELETE_APP_ACTION -> {
                    // Clears every stored package and announces the removal with id 888.
                    db.clearPackages()
                    broadcastDelete(888)
                }
                else -> return
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Packet layout: type byte, name-length byte, name bytes, a 2-byte image size, then the
     * encoded image. A 7-byte name and a 300-byte image give 1 + 1 + 7 + 2 + 300 = 311 bytes.
     */
    private fun sendCachedImage(packageName: String) {
        if (hasSavedImage(packageName)) {
            val image = loadSavedImage(packageName)
            if (image == null) {
                // If the saved file cannot be decoded, the default image is sent instead, labelled
                // with the requested package name.
                sendDefaultImage(packageName)
                return
            }
            val zimage = ScupSpiCodec.encode(image)
            val writer = PacketWriter.create()
            writer.writeByte(NotificationDataType.DATA_TYPE_IMAGE.ordinal.toByte())
            val nameBytes = PacketWriter.toBytes(packageName)
            writer.writeByte(nameBytes.size.toByte())
            writer.writeBytes(nameBytes)
            writer.writeShort(zimage.size.toShort())
            writer.writeBytes(zimage)
            sendToApp(AppType.NOTIFICATION, writer.toByteArray())
        } else {
            sendDefaultImage(packageName)
        }
    }

    /**
     * Returns null when the package is not installed. Other exceptions from the conversion
     * propagate to the caller.
     */
    private fun getAppIcon(packageName: String): Bitmap? {
        try {
            val icon: Drawable? = mContext.packageManager.getApplicationIcon(packageName)
            if (icon == null) {
                return null
            }
            return drawableToBitmap(icon)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }

    }

    /**
     * Picks the picture in this order: saved PNG, then the package's icon, then the bundled
     * unknow_message_icon. The chosen bitmap is scaled to 63x63 before encoding, and if
     * ScupSpiCodec gives null, the raw resource bytes are sent without re-encoding. The layout
     * matches sendCachedImage.
     */
    private fun sendImage(packageName: String) {
        if (hasSavedImage(packageName)) {
            sendCachedImage(packageName)
        } else {
            var sicon: ByteArray?
            var icon: Bitmap? = null
            try {
                icon = getAppIcon(packageName)
            } catch (_: Exception) {
            }
            if (icon == null)
                icon = BitmapFactory.decodeResource(mContext.resources, R.mipmap.unknow_message_icon)
            val scaled = Bitmap.createScaledBitmap(icon, 63, 63, true)
            if (icon == null || scaled == null) return
            val writer = PacketWriter.create()
            writer.writeByte(NotificationDataType.DATA_TYPE_IMAGE.ordinal.toByte())
            val nameBytes = PacketWriter.toBytes(packageName)
            writer.writeByte(nameBytes.size.toByte())
            writer.writeBytes(nameBytes)
            sicon = ScupSpiCodec.encode(scaled)
            if (sicon == null) {
                val raw = mContext.resources.openRawResource(R.raw.unknow_message_icon)
                sicon = raw.use { readStreamFully(it) }
            }
            writer.writeShort(sicon.size.toShort())
            writer.writeBytes(sicon)
            sendToApp(AppType.NOTIFICATION, writer.toByteArray())
        }
    }

    /**
     * Works like the fallback path of sendImage, except that the icon comes from a fixed other
     * package instead of the requested one. The reply is still labelled with the requested package
     * name, so the watch files it under that app.
     */
    private fun sendDefaultImage(packageName: String) {
        var icon: Bitmap? = null
        try {
            icon = getAppIcon("com.whatsapp")
        } catch (_: Exception) {
        }

        if (icon == null)
            icon = BitmapFactory.decodeResource(mContext.resources, R.mipmap.unknow_message_icon)
        val scaled = Bitmap.createScaledBitmap(icon, 63, 63, true)
        if (icon == null || scaled == null) return
        val writer = PacketWriter.create()
        writer.writeByte(NotificationDataType.DATA_TYPE_IMAGE.ordinal.toByte())
        val nameBytes = PacketWriter.toBytes(packageName)
        writer.writeByte(nameBytes.size.toByte())
        writer.writeBytes(nameBytes)
        var sicon = ScupSpiCodec.encode(scaled)
        if (sicon == null) {
            val raw = mContext.resources.openRawResource(R.raw.unknow_message_icon)
            sicon = raw.use { readStreamFully(it) }
        }
        writer.writeShort(sicon.size.toShort())
        writer.writeBytes(sicon)
        sendToApp(AppType.NOTIFICATION, writer.toByteArray())
    }

    /**
     * Only the call-action subtype is handled. Both reject variants just end the call, and no
     * reply message is sent.
     */
    private fun handleCall(reader: ByteReader) {
        reader.readInt()
        val action = reader.readByte().toInt()
        if (action == CallDataType.DATA_TYPE_CALL_ACTION.ordinal) {
            val callAction = CallActionType.values()[reader.readByte().toInt()]
            when (callAction) {
                CallActionType.CALL_ACTION_TYPE_REJECT, CallActionType.CALL_ACTION_TYPE_REJECT_MESSAGE -> rejectCall()
                else -> {
                }
            }
        }
    }

    /**
     * Dismiss and snooze go out as system-wide broadcasts with the clock app's action names, not
     * as local broadcasts. Snooze also schedules this app's own snooze intent through AlarmUtils
     * with the argument 10.
     */
    private fun handleAlarm(reader: ByteReader) {
        reader.readInt()
        val action = reader.readByte().toInt()
        if (action == NotiDataType.DATA_TYPE_ALARM_ACTION.ordinal) {
            val alarmAction = AlarmActionType.values()[reader.readByte().toInt()]
            when (alarmAction) {
                AlarmActionType.ALARM_ACTION_TYPE_DISMISS -> {
                    val dismiss = Intent("com.android.deskclock.ALARM_DISMISS")
                    mContext.sendBroadcast(dismiss)
                }
                AlarmActionType.ALARM_ACTION_TYPE_SNOOZE -> {
                    val snooze = Intent("com.android.deskclock.ALARM_SNOOZE")
                    mContext.sendBroadcast(snooze)

                    val snoozeIntent = Intent("com.renvafen.alarma.snooze")
                    AlarmUtils.scheduleSnooze(mContext, snoozeIntent, 10)
                }
                else -> return
            }
        }
    }

    /**
     * State 0 opens FindPhoneActivity, and FLAG_ACTIVITY_NEW_TASK is required because the context
     * may not be an Activity. State 1 sends the local broadcast that stops the search.
     */
    private fun handleFindPhone(reader: ByteReader) {
        reader.readInt()
        val action = SearchDataType.values()[reader.readByte().toInt()]
        if (action == SearchDataType.DATA_TYPE_SEARCH_STATE) {
            val state = reader.readByte().toInt()
            when (state) {
                0 -> {
                    val findMovil = Intent(mContext, FindPhoneActivity::class.java)
                    findMovil.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(findMovil)
                }
                1 -> {
                    val pararbusqueda = Intent("pararbusquedamovil")
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(pararbusqueda)
                }
            }
        }
    }

    /**
     * Reads a 4-byte payload size, then a 4-byte data type compared against WingtipDataType
     * ordinals. The ordinals are distinct, so at most one branch runs, and several types are
     * accepted with no action.
     */
    private fun handleHealth(reader: ByteReader) {
        val payloadSize = reader.readInt()
        val dataType = reader.readInt()
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_SYNC_DATA.ordinal) {
            // The size must be set before the first append. The whole packet in mData is appended,
            // including the 5-byte header (app byte and length), so the size counts it too.
            wingtipSync.setSize(payloadSize + 5)
            wingtipSync.appendData(mData!!)
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_SYNC_REQUEST.ordinal) {
            // The reply is a single byte, the HOST_TO_WINGTIP_SYNC_REQUEST ordinal, sent to the
            // HEALTH app.
            val sync = byteArrayOf(WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_SYNC_REQUEST.ordinal.toByte())
            sendToApp(AppType.HEALTH, sync)
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_SYNC_DONE.ordinal) {
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_READY.ordinal) {
            // The GPS ready, start, end and subscribe types each become a local "GLOBAL" broadcast
            // with a different "comando" value, and the GPS work itself happens in whatever
            // receives it.
            val intent = Intent("GLOBAL")
            intent.putExtra("comando", "sendgpsstatus")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_EXERCISE_START.ordinal) {
            val intent = Intent("GLOBAL")
            intent.putExtra("comando", "startgpsmonitor")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_END.ordinal) {
            val intent = Intent("GLOBAL")
            intent.putExtra("comando", "sendgpsresult")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_SUBSCRIBE.ordinal) {
            val intent = Intent("GLOBAL")
            intent.putExtra("comando", "sendgpsdata")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_UNSUBSCRIBE.ordinal) {

        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_BAROMETER_READY.ordinal) {
            var response_type: WingtipDataType? = null
            // The reply is OFF if there is no sensor service or no pressure sensor, and ON
            // otherwise. It is sent as a single ordinal byte.
            val sensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            when {
                sensorManager == null -> response_type = WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_BAROMETER_OFF
                sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null -> response_type = WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_BAROMETER_OFF
                else -> response_type = WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_BAROMETER_ON
            }
            val barometer = byteArrayOf(response_type.ordinal.toByte())
            sendToApp(AppType.HEALTH, barometer)
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_SET_HEALTH_APP_DONE.ordinal) {

        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_DASHBOARD_SYNC_DATA.ordinal) {
        }
        if (dataType == WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_DASHBOARD_SYNC_DONE.ordinal) {
        }
    }

    /**
     * Hands outgoing data to the link component: "wingtipapp" carries the AppType ordinal and
     * "datos" the payload, which the receiver is expected to frame and send.
     */
    private fun sendToApp(app: AppType, data: ByteArray) {
        val intent = Intent("GLOBAL")
        intent.putExtra("comando", "send")
        intent.putExtra("wingtipapp", app.ordinal)
        intent.putExtra("datos", data)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }
}
