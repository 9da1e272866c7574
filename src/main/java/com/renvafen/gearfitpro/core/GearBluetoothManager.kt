/*
 * Keeps one RFCOMM link to a paired watch and frames each outgoing message for it. Most public
 * send methods build a payload with DataComposer, VariableComposer or a protocol message class and
 * pass it to sendToApp. sendToApp prefixes the app ordinal and the payload length, then hands the
 * frame through writeToDevice to ConnectionThread.write. ConnectionThread owns the socket and the
 * read loop, and passes every chunk it reads to handleIncoming. handleIncoming answers the version
 * handshake with the setup sequence and turns sync on; any other data goes to WingtipDataHandler.
 * The connected, syncEnabled and disconnecting flags are shared by caller threads, the connection
 * thread and WatchdogThread, which retries the saved address while sync is off.
 */
package com.renvafen.gearfitpro.core

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.net.Uri
import android.provider.ContactsContract
import android.support.v4.content.LocalBroadcastManager
import com.renvafen.gearfitpro.PacketBuilder
import com.renvafen.gearfitpro.PreferenceStore
import com.renvafen.gearfitpro.location.LocationTracker
import com.renvafen.gearfitpro.DevicesInfo
import com.renvafen.gearfitpro.protocol.ActionMessage
import com.renvafen.gearfitpro.protocol.AlarmMessage
import com.renvafen.gearfitpro.protocol.CallMessage
import com.renvafen.gearfitpro.protocol.DataComposer
import com.renvafen.gearfitpro.protocol.DataField
import com.renvafen.gearfitpro.protocol.FieldType
import com.renvafen.gearfitpro.protocol.DataPacket
import com.renvafen.gearfitpro.protocol.LanguageCode
import com.renvafen.gearfitpro.protocol.MessagePacket
import com.renvafen.gearfitpro.protocol.NotificationPacket
import com.renvafen.gearfitpro.protocol.NotificationPacket.WingtipDataType
import com.renvafen.gearfitpro.protocol.VariableComposer
import com.renvafen.gearfitpro.protocol.AppService as WingtipApp
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.Random
import java.util.UUID

/**
 * The three receivers registered in init stay registered until release is called.
 */
class GearBluetoothManager(val context: Context) {

    private var adapter: BluetoothAdapter? = null
    private var device: BluetoothDevice? = null
    /**
     * The MAC currently targeted. connectBonded, connectByAddress's caller, the handshake and the
     * watchdog all write it.
     */
    private var deviceAddress: String? = null
    private var displayText: String? = null

    /**
     * Replaced on each successful startConnectThread. writeToDevice and disconnectDevice act only
     * on the latest instance.
     */
    private var connectThread: ConnectionThread? = null
    /**
     * Assigned from ConnectionThread's init, so building a new thread overwrites the socket of the
     * previous one.
     */
    private var socket: BluetoothSocket? = null
    private var watchdogThread: WatchdogThread? = null

    /**
     * Becomes true as soon as ConnectionThread.run starts, before the socket connects.
     * markDisconnected or disconnect clear it, and the read loop runs only while it is true.
     */
    private var connected = false
    private var discovering = false
    /**
     * Set by disconnectDevice so that the connection thread's exit path skips the watchdog. That
     * exit path clears it again.
     */
    private var disconnecting = false
    /**
     * The gate checked in sendToApp. It turns true only after the handshake in handleIncoming, and
     * the watchdog loops only while it is false.
     */
    private var syncEnabled = false
    private var bluetoothOn = false

    /**
     * Handles ACTION_FOUND, ACTION_DISCOVERY_FINISHED and ACTION_BOND_STATE_CHANGED, which are
     * registered below.
     */
    private val receiver = BluetoothEventReceiver(this)

    private var protocolHandler: WingtipDataHandler? = null
    private var scanSession: DevicesInfo? = null

    init {
        // Any exception here is swallowed and leaves the remaining fields null. A null adapter
        // makes isReady false, which stops the connect and scan methods.
        try {
            adapter = BluetoothAdapter.getDefaultAdapter()
            bluetoothOn = isBluetoothEnabled()
            context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_FOUND))
            context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
            context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
            protocolHandler = WingtipDataHandler(context)
            scanSession = DevicesInfo()
        } catch (e: Exception) { }
    }

    // --- Public API ---

    fun getDisplayText(): String? = displayText

    fun isDiscovering(): Boolean = discovering

    fun isSyncEnabled(): Boolean = syncEnabled

    fun isConnectedState(): Boolean = connected

    fun setBluetoothOn(on: Boolean) { bluetoothOn = on }

    fun getDeviceAddress(): String? = deviceAddress

    fun setDeviceAddress(addr: String?) { deviceAddress = addr }

    fun getScanSession(): DevicesInfo? = scanSession

    fun setScanSession(session: DevicesInfo?) { scanSession = session }

    fun getDevice(): BluetoothDevice? = device

    fun setDevice(dev: BluetoothDevice?) { device = dev }

    fun getAdapter(): BluetoothAdapter? = adapter

    /**
     * Reads the adapter state again on every call instead of trusting a cached flag.
     */
    fun isReady(): Boolean = isBluetoothEnabled()

    fun setDiscovering(discovering: Boolean) { this.discovering = discovering }

    /**
     * Only a true value persists the device. A false value just clears the flag.
     */
    fun enableSync(enabled: Boolean) {
        syncEnabled = enabled
        if (enabled && context != null) {
            saveDeviceToPrefs()
        }
    }

    /**
     * Nothing is saved without a device or with an empty name or address. The watchdog later reads
     * this MAC back through getLocalMac.
     */
    private fun saveDeviceToPrefs() {
        try {
            val dm = DeviceManager(context)
            val dev = device ?: return
            if (dev.address.isNullOrEmpty() || dev.name.isNullOrEmpty()) return
            dm.setLocalMac(dev.name, dev.address)
        } catch (e: Exception) { }
    }

    fun release() {
        context.unregisterReceiver(receiver)
        protocolHandler!!.release()
    }

    /**
     * Uses the default adapter instead of the field and compares the exact address string. Returns
     * null when nothing matches, when there is no adapter, or on an exception.
     */
    fun findBondedDevice(mac: String): BluetoothDevice? {
        return try {
            val ad = BluetoothAdapter.getDefaultAdapter() ?: return null
            val bonded = ad.bondedDevices
            if (!bonded.isNullOrEmpty()) {
                for (dev in bonded) {
                    if (mac == dev.address) return dev
                }
            }
            null
        } catch (e: Exception) { null }
    }

    /**
     * Returns quietly when the adapter is missing or off. Each bonded device whose address matches
     * starts a connect attempt, and startConnectThread's guards decide whether the attempt goes
     * ahead.
     */
    fun connectBonded(mac: String) {
        try {
            val ad = adapter ?: return
            if (!isReady()) return
            val bondedDevices = ad.bondedDevices
            if (!bondedDevices.isNullOrEmpty()) {
                for (dev in bondedDevices) {
                    if (dev.address == mac) {
                        deviceAddress = mac
                        device = dev
                        startConnectThread()
                    }
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * For a bonded address this connects at once. Otherwise pairAndConnect only starts bonding,
     * and the connection depends on a later call.
     */
    fun connectByAddress(mac: String) {
        try {
            if (isBonded(mac)) {
                device = findBondedDevice(mac)
                if (device != null) {
                    startConnectThread()
                }
            } else {
                pairAndConnect(mac)
            }
        } catch (e: Exception) { }
    }

    /**
     * Also refreshes bluetoothOn as a side effect. A null adapter or an exception both give false.
     */
    fun isBluetoothEnabled(): Boolean {
        return try {
            val ad = adapter
            if (ad == null) {
                bluetoothOn = false
                return false
            }
            bluetoothOn = ad.state == BluetoothAdapter.STATE_ON
            ad.state == BluetoothAdapter.STATE_ON
        } catch (e: Exception) {
            bluetoothOn = false
            false
        }
    }

    /**
     * Does nothing without a thread or a live connection. disconnecting is set before the socket
     * closes, so the thread's exit code already sees it.
     */
    fun disconnectDevice() {
        try {
            val ct = connectThread ?: return
            if (!connected) return
            if (ct.isAlive) {
                disconnecting = true
                ct.disconnect()
            }
        } catch (e: Exception) { }
    }

    /**
     * Refused while the adapter is off, while discovery runs (discovery slows RFCOMM connects) or
     * while connected. The ConnectionThread constructor creates the socket on the calling thread.
     */
    fun startConnectThread() {
        try {
            if (!isReady()) return
            if (discovering) return
            if (connected) return

            connectThread = ConnectionThread()
            connectThread!!.start()
        } catch (e: Exception) { }
    }

    /**
     * createBond is asynchronous, so an unbonded device returns here after bonding starts. A
     * device that is already bonded goes back through connectByAddress, which then takes its
     * bonded path.
     */
    fun pairAndConnect(mac: String) {
        try {
            val ad = adapter ?: return
            device = ad.getRemoteDevice(mac)
            val dev = device ?: return

            if (dev.bondState != BluetoothDevice.BOND_BONDED) {
                dev.createBond()
                return
            }

            connectByAddress(mac)
        } catch (e: Exception) { }
    }

    /**
     * discovering is set before discovery starts. A discovery already running is cancelled and
     * restarted, and a fresh DevicesInfo replaces earlier results.
     */
    fun startScan() {
        try {
            val ad = adapter ?: return
            if (!isReady()) return
            // Only setDiscovering clears this flag. Until then, both this method and
            // startConnectThread refuse to run.
            if (discovering) return

            discovering = true
            if (ad.isDiscovering) {
                ad.cancelDiscovery()
            }
            if (ad.isEnabled) {
                ad.startDiscovery()
            }

            scanSession = DevicesInfo()
        } catch (e: Exception) { }
    }

    /**
     * Acts only when an adapter exists and is off. FLAG_ACTIVITY_NEW_TASK is needed because
     * context need not be an Activity.
     */
    fun requestBluetoothEnable() {
        try {
            if (isBluetoothEnabled() || adapter == null) return

            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) { }
    }

    // --- Send methods ---

    private fun sendGlobalCommand(command: String) {
        // Same local broadcast shape as the "conectado" message sent in handleIncoming: action
        // "GLOBAL" with a "comando" extra.
        val intent = Intent("GLOBAL")
        intent.putExtra("comando", command)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Frame layout is the app ordinal byte, then the payload length as an Int, then the payload.
     * For example, byteArrayOf(11) to STATUS_MANAGER becomes [STATUS_MANAGER ordinal][length
     * 1][11]. Frames are dropped silently until the handshake turns sync on.
     */
    fun sendToApp(wingtipApp: WingtipApp, bytes: ByteArray) {
        if (!syncEnabled) return
        val stream = VariableComposer()
        stream.writeByte(wingtipApp.ordinal.toByte())
        stream.writeInt(bytes.size)
        stream.writeBytes(bytes)

        writeToDevice(stream.toByteArray())
    }

    /**
     * Skips the sync gate and the framing, so the handshake packets and sendTimeFormat reach the
     * watch before sync is on.
     */
    fun writeToDevice(send: ByteArray) {
        val ct = connectThread ?: return
        if (!connected) return
        ct.write(send)
    }

    /**
     * Blocks the caller for one second, then sends two frames in this order.
     */
    fun sendHomeReset() {
        try { Thread.sleep(1000) } catch (_: InterruptedException) {}

        sendToApp(WingtipApp.STATUS_MANAGER, byteArrayOf(23))

        sendToApp(WingtipApp.HOME, byteArrayOf(0))
    }

    fun requestBatteryStatus() {
        try { Thread.sleep(1000) } catch (_: InterruptedException) {}
        sendToApp(WingtipApp.STATUS_MANAGER, byteArrayOf(11))
    }

    fun sendMediaInfo(info: String) {
        val composer = DataComposer.create()
        composer.writeByte(2.toByte())
        DataComposer.writeString(composer, info)
        sendToApp(WingtipApp.MEDIA_CONTROLLER, composer.toByteArray())
    }

    /**
     * The payload is the alert-style type byte followed by 0 when silent, otherwise 1.
     */
    fun sendAlertStyle(silent: Boolean) {
        val stream = VariableComposer()
        stream.writeByte(NotificationPacket.MessageDataType.DATA_TYPE_ALERT_STYLE.ordinal.toByte())
        if (silent) {
            stream.writeInt(0)
        } else {
            stream.writeInt(1)
        }
        sendToApp(WingtipApp.NOTIFICATION, stream.toByteArray())
    }

    fun sendLocale() {
        try { Thread.sleep(1000) } catch (_: InterruptedException) {}

        val locale = Locale.getDefault()
        // Language and country are joined with no separator, so German in Austria gives "deAT",
        // which the next line maps to "deDE".
        var locstr = locale.language + locale.country
        // Map regional variants onto their base locales
        if (locstr == "deAT" || locstr == "deCH") locstr = "deDE"
        if (locstr == "frBE" || locstr == "frCH") locstr = "frFR"
        if (locstr == "arIL") locstr = "arAE"
        if (locstr == "nlBE") locstr = "nlNL"
        // A zhMO locale is resolved by the script that maximizeAndGetScript returns: "Hans" maps to zhCN, "Hant" to
        // zhHK. Any other value leaves zhMO for valueOf.
        if (locstr == "zhMO" && android.support.v4.text.ICUCompat.maximizeAndGetScript(locale) == "Hans") locstr = "zhCN"
        if (locstr == "zhMO" && android.support.v4.text.ICUCompat.maximizeAndGetScript(locale) == "Hant") locstr = "zhHK"
        if (locstr == "zhSG") locstr = "zhCN"

        // Any string with no LanguageCode constant of that name throws, and enGB is sent instead.
        val ldCode: LanguageCode = try {
            LanguageCode.valueOf(locstr)
        } catch (_: IllegalArgumentException) { LanguageCode.enGB }

        // Two-byte payload: command 10, then the language ordinal.
        val stream = DataComposer.createFixed(2)
        stream.writeByte(10.toByte())
        stream.writeByte(ldCode.ordinal.toByte())
        sendToApp(WingtipApp.STATUS_MANAGER, stream.toByteArray())
    }

    fun sendLanguage(code: Byte) {
        var ldCode: LanguageCode? = null
        // code is a signed byte, so -1 or any value at or above the constant count throws
        // ArrayIndexOutOfBoundsException. That exception is a subclass of the one caught, so those
        // codes fall back to enGB.
        try { ldCode = LanguageCode.values()[code.toInt()] } catch (_: IndexOutOfBoundsException) {}
        if (ldCode == null) ldCode = LanguageCode.enGB

        val stream = DataComposer.createFixed(2)
        stream.writeByte(10.toByte())
        stream.writeByte(ldCode.ordinal.toByte())
        sendToApp(WingtipApp.STATUS_MANAGER, stream.toByteArray())
    }

    fun sendLanguageResource(code: Byte) {
        val assets = context.resources.assets
        var fis: AssetManager.AssetInputStream? = null
        try {
            // An out-of-range code throws inside the try, and nothing is sent. A valid code opens
            // String_Res/<constant name>.res.
            val selected: LanguageCode? = LanguageCode.values()[code.toInt()]
            val langStr = if (selected == null) "String_Res/enUS.res" else "String_Res/${selected.name}.res"
            fis = assets.open(langStr) as AssetManager.AssetInputStream
            val bis = BufferedInputStream(fis)
            val composer = DataComposer.create()
            composer.writeByte(20.toByte())
            // The buffer size comes from available(). The payload is [20][size][bytes].
            val size = bis.available()
            val buffer = ByteArray(size)
            bis.read(buffer)
            bis.close()
            composer.writeInt(size)
            composer.writeBytes(buffer)
            sendToApp(WingtipApp.STATUS_MANAGER, composer.toByteArray())
        } catch (e: Exception) { }
        fis?.let { try { it.close() } catch (_: IOException) {} }
    }

    /**
     * Uses the contact name when the lookup finds one, otherwise the number. The id is random in
     * 0..1999, so two messages can share an id.
     */
    fun sendSms(telefono: String, mensaje: String, timestamp: Long) {
        val contactName = queryContactName(context, telefono)
        val name = contactName ?: telefono
        val id = Random().nextInt(2000)
        val messageObject = MessagePacket(id.toLong(), telefono, telefono, name, mensaje, timestamp)
        messageObject.encodeMessage(0)
        sendToApp(WingtipApp.NOTIFICATION, messageObject.getPayload())
    }

    fun sendCallEvent(accion: String, phoneNumber: String) {
        val contactName = queryContactName(context, phoneNumber)
        val name = contactName ?: phoneNumber

        // The first argument is seconds since the epoch and the last is milliseconds.
        val callObject = CallMessage(
            System.currentTimeMillis() / 1000,
            name,
            phoneNumber,
            System.currentTimeMillis()
        )

        // "sonando" encodes an incoming call. The other three known actions encode a call end. Any
        // other string sends the message as constructed.
        when (accion) {
            "perdida" -> callObject.encodeCallEnded()
            "sonando" -> callObject.encodeIncomingCall(true)
            "colgada" -> callObject.encodeCallEnded()
            "contestada" -> callObject.encodeCallEnded()
        }
        sendToApp(WingtipApp.CALL_APP, callObject.getPayload())

        // A missed call also produces a second frame, sent to the notification app.
        if (accion == "perdida") {
            callObject.encodeMissedCall()
            sendToApp(WingtipApp.NOTIFICATION, callObject.getPayload())
        }
    }

    fun sendNotification(
        id: Long, packageName: String, appName: String,
        title: String, body: String, timestamp: Long
    ) {
        val notificationObject = DataPacket(id, packageName, appName, title, appName, title, body, true, timestamp)
        notificationObject.build()

        // When "silenciar_notificaciones" is set, the notification is bracketed by
        // LIMITATION_START and LIMITATION_END frames. The preference is read again for the closing
        // frame.
        val prefs = PreferenceStore(context, "Preferencias")
        if (prefs.getBoolean("silenciar_notificaciones")) {
            sendNotiType(NotificationPacket.MessageDataType.DATA_TYPE_LIMITATION_START)
        }

        sendToApp(WingtipApp.NOTIFICATION, notificationObject.getPayload())

        if (prefs.getBoolean("silenciar_notificaciones")) {
            sendNotiType(NotificationPacket.MessageDataType.DATA_TYPE_LIMITATION_END)
        }
    }

    fun sendNotificationEnd() {
        val stream = VariableComposer()
        // The payload is just the DATA_TYPE_NOTI_END ordinal byte.
        stream.writeByte(NotificationPacket.NotiDataType.DATA_TYPE_NOTI_END.ordinal.toByte())
        sendToApp(WingtipApp.ALARM_APP, stream.toByteArray())
    }

    fun sendAlarm(id: Long, name: String, enabled: Boolean, onMinute: Int) {
        val alarmObject = AlarmMessage(id, name, enabled, onMinute)
        alarmObject.encodeAlarm()
        sendToApp(WingtipApp.ALARM_APP, alarmObject.getPayload())
    }

    /**
     * The payload is the single ordinal byte, so the wire value follows the MessageDataType order.
     */
    fun sendNotiType(type: NotificationPacket.MessageDataType) {
        val ordinal = type.ordinal
        val composer = DataComposer.create()
        composer.writeByte(ordinal.toByte())
        sendToApp(WingtipApp.NOTIFICATION, composer.toByteArray())
    }

    fun sendPreviewSetting(show: Boolean?) {
        sendToApp(WingtipApp.NOTIFICATION, PacketBuilder.buildAlertStylePacket(show))
    }

    /**
     * Unlike most senders it uses writeToDevice, so it is neither framed nor held back by the sync
     * gate.
     */
    fun sendTimeFormat(format: Boolean?) {
        writeToDevice(PacketBuilder.buildTimeSyncPacket(format))
    }

    fun sendAlert(aviso: String) {
        // Random id in 0..1999, so repeated alerts can share an id.
        val id = Random().nextInt(2000)
        val obj = MessagePacket(id.toLong(), "gearfitprosplash", "", "aviso", aviso, System.currentTimeMillis())
        obj.encodeMySingle(false)
        sendToApp(WingtipApp.NOTIFICATION, obj.getPayload())
    }

    /**
     * Sends only the status type byte, with no values.
     */
    fun sendGpsStatus(on: Boolean) {
        sendHealthValues(if (on) WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_GPSON else WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_GPSOFF)
    }

    fun sendGpsData(tracker: LocationTracker) {
        // Five values follow the type byte. The width of each one depends on its runtime type, as
        // sendHealthValues writes it.
        sendHealthValues(WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_DATA, tracker.getLatitude(), tracker.getLongitude(),
            tracker.currentAltitude, tracker.getSpeed(), tracker.getDistance())
    }

    fun sendGpsResult(tracker: LocationTracker) {
        sendHealthValues(WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_RESULT, tracker.getDistance(), tracker.aveSpeed,
            tracker.getMaxSpeed(), tracker.lowestAltitude, tracker.getMaxAltitude(), tracker.totalAscent,
            tracker.totalDescent, tracker.totalEffort)
    }

    /**
     * HEALTH payload: the type byte, then each value little-endian in its own type, a Double in 8
     * bytes and a Float in 4.
     */
    private fun sendHealthValues(type: WingtipDataType, vararg values: Number) {
        val composer = DataComposer.create()
        composer.writeByte(type.ordinal.toByte())
        for (value in values) {
            // Int or Long values go through toFloat, take 4 bytes and lose precision beyond 2^24.
            // For example, 16777217 is sent as 16777216f.
            if (value is Double) composer.writeLong(value.toRawBits()) else composer.writeFloat(value.toFloat())
        }
        sendToApp(WingtipApp.HEALTH, composer.toByteArray())
    }

    /**
     * Type 1 encodes read and type 2 encodes delete. Any other type sends the payload unencoded.
     */
    fun sendSync(timestamp: Long, type: Int) {
        val sync = ActionMessage(timestamp)
        if (type == 1) sync.encodeRead()
        if (type == 2) sync.encodeDelete()
        sendToApp(WingtipApp.NOTIFICATION, sync.getPayload())
    }

    // --- Internal helpers ---

    fun handleIncoming(bytes: ByteArray) {
        if (!connected) return
        // A handshake packet starts the initial setup; other data goes to the protocol handler
        val versionPacket = PacketBuilder.buildVersionPacket()
        if (bytes.contentEquals(versionPacket)) {
            val prefs = PreferenceStore(context, "Preferencias")

            // Order matters here. The raw setup packets and the time format go out first.
            // enableSync(true) then opens the sync gate so the framed preview and alert-style
            // frames that follow are not dropped.
            writeToDevice(PacketBuilder.buildOdinPacket())
            writeToDevice(PacketBuilder.buildConfigPacket())
            writeToDevice(PacketBuilder.buildFlagsPacket())

            sendTimeFormat(prefs.getBoolean("formato_hora"))
            enableSync(true)
            sendPreviewSetting(prefs.getBoolean("preview_mensaje"))
            sendAlertStyle(prefs.getBoolean("mantener_pantalla_apagada"))

            // The locale is sent only on the first connection. The flag is persisted so later
            // handshakes skip it.
            if (!prefs.getBoolean("primeraconexionlenguaje")) {
                sendLocale()
                prefs.putBoolean("primeraconexionlenguaje", true)
            }

            val intent = Intent("GLOBAL")
            intent.putExtra("comando", "conectado")
            intent.putExtra("gearmac", device!!.address)
            intent.putExtra("gearnombre", device!!.name)
            broadcastIntent(intent)

            if (device != null) {
                deviceAddress = device!!.address
            }
        } else {
            protocolHandler!!.onDataReceived(bytes)
        }
    }

    private fun broadcastIntent(intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun sendBroadcastIntent(intent: Intent) = broadcastIntent(intent)

    /**
     * Starts the first watchdog, or replaces one that has finished. A watchdog that is still
     * running is left alone.
     */
    fun startWatchdog() {
        try {
            if (!isReady()) return
            if (watchdogThread == null) {
                watchdogThread = WatchdogThread()
                watchdogThread!!.start()
            }
            val wd = watchdogThread ?: return
            if (!wd.isAlive) {
                watchdogThread = WatchdogThread()
                watchdogThread!!.start()
            }
        } catch (e: Exception) { }
    }

    /**
     * Layout: the appId byte, then each field's bytes. A BYTE field is prefixed by a one-byte
     * length and a SHORT field by a two-byte length; other types get no prefix. After the fields
     * come hasImage, totalSize, status, a zero byte and the timestamp twice. For example, a 5-byte
     * BYTE field adds [5] and then the 5 bytes.
     */
    fun composeMessage(
        appId: Int, msgData: List<DataField>,
        totalSize: Int, status: Int, hasImage: Int, timestamp: Long
    ): ByteArray {
        val stream = VariableComposer()
        stream.writeByte(appId.toByte())
        for (part in msgData) {
            val data = DataComposer.toBytes(part.getData())
            if (part.getDataType() == FieldType.BYTE) {
                stream.writeByte(data.size.toByte())
            }
            if (part.getDataType() == FieldType.SHORT) {
                stream.writeShort(data.size.toShort())
            }
            stream.writeBytes(data)
        }
        stream.writeByte(hasImage.toByte())
        stream.writeInt(totalSize)
        stream.writeByte(status.toByte())
        stream.writeByte(0.toByte())
        // toInt keeps only the low 32 bits of the Long.
        val seconds = timestamp.toInt()
        stream.writeInt(seconds)
        stream.writeInt(seconds)
        return stream.toByteArray()
    }

    // --- Inner classes ---

    // Tries every 3 seconds to reconnect to the saved device while sync is off
    private inner class WatchdogThread : Thread() {
        private var retryCount = 0

        override fun run() {
            try {
                // The loop ends once sync turns on or Bluetooth goes off. Any exception also ends
                // the thread through the outer catch.
                while (!isSyncEnabled() && isReady()) {
                    if (adapter != null) {
                        if (!connectThread!!.isAlive) {
                            retryCount++
                            device = null
                            val dm = DeviceManager(context)
                            deviceAddress = dm.getLocalMac()

                            // With no saved MAC, the watchdog stops for good.
                            if (deviceAddress == null || deviceAddress == "") return

                            device = adapter!!.getRemoteDevice(deviceAddress)

                            if (device != null) {
                                // getName can be null when the device's name is not known. The
                                // connect attempt waits for a later pass in that case.
                                if (device!!.name != null) {
                                    startConnectThread()
                                }
                            }
                        }
                    }

                    try {
                        sleep(3000)
                    } catch (_: InterruptedException) { }
                }
            } catch (e: Exception) { }
        }
    }

    /**
     * One instance per connect attempt. It owns the streams, and the socket field it shares with
     * the outer class.
     */
    private inner class ConnectionThread : Thread() {
        private var inputStream: InputStream? = null
        private var outputStream: OutputStream? = null

        init {
            if (isReady() && device != null) {
                try {
                    // A failure leaves socket unchanged. run then checks it for null.
                    socket = device!!.createRfcommSocketToServiceRecord(
                        UUID.fromString("9c86c750-870d-11e3-baa7-0800200c9a66")
                    )
                } catch (e: IOException) {
                    markDisconnected()
                }
            }
        }

        fun markDisconnected() {
            connected = false
        }

        /**
         * Closing the socket makes the blocking read in run throw. run then clears connected and
         * leaves the loop.
         */
        fun disconnect() {
            connected = false
            try {
                socket!!.close()
            } catch (_: IOException) { }
        }

        override fun run() {
            var error = false
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Set before connecting, so startConnectThread and the other guards treat the attempt
            // as connected while it runs.
            connected = true

            try {
                val s = socket
                if (s == null) {
                    error = true
                    markDisconnected()
                } else {
                    // Blocks until the connection succeeds or throws.
                    s.connect()
                }
            } catch (e: IOException) {
                error = true
                markDisconnected()
            }

            if (!error) {
                try {
                    inputStream = socket!!.inputStream
                    outputStream = socket!!.outputStream
                } catch (e: IOException) {
                    markDisconnected()
                }
            }

            // A read returns at most 1024 bytes, so a longer message reaches handleIncoming in
            // several chunks.
            val buffer = ByteArray(1024)

            while (connected) {
                try {
                    if (socket!!.isConnected && connected) {
                        val bytes = inputStream!!.read(buffer)
                        byteArrayOutputStream.write(buffer, 0, bytes)
                        handleIncoming(byteArrayOutputStream.toByteArray())
                        // Reset after each chunk, so handleIncoming sees only the bytes from that
                        // one read.
                        byteArrayOutputStream.reset()
                    }
                } catch (e: IOException) {
                    markDisconnected()
                }
            }

            // Turning sync off stops sendToApp and lets a restarted watchdog loop. Listeners then
            // get "desconectado".
            enableSync(false)
            try {
                socket?.close()
            } catch (e: IOException) { }

            sendGlobalCommand("desconectado")

            val prefs = PreferenceStore(context, "Preferencias")
            // Reconnection needs the "reconexion" preference. A disconnect asked for through
            // disconnectDevice sets disconnecting, so it does not start the watchdog. The flag is
            // cleared here, whatever the preference, so the next unexpected drop does restart it.
            if (prefs.getBoolean("reconexion") || disconnecting) {
                if (!disconnecting) {
                    startWatchdog()
                } else {
                    disconnecting = false
                }
            }
        }

        // Several threads write (the command receiver, this thread, the timers): one frame is
        // written whole before the next one starts.
        @Synchronized
        fun write(bytes: ByteArray) {
            // IOExceptions are swallowed, so a caller is not told a write failed. A lost link
            // shows up in the read loop instead.
            val stream = ByteArrayOutputStream()
            stream.write(bytes, 0, bytes.size)
            try {
                outputStream!!.write(stream.toByteArray())
                outputStream!!.flush()
            } catch (_: IOException) { }
        }
    }

    // --- Lookup helper ---

    companion object LookupHelper {
        private val TAG = GearBluetoothManager::class.java.simpleName

        /**
         * Checks every bonded device without stopping early. Returns false with no adapter, with
         * an empty set, or on an exception.
         */
        fun isBonded(mac: String): Boolean {
            var result = false
            try {
                val ad = BluetoothAdapter.getDefaultAdapter() ?: return false
                val bonded = ad.bondedDevices
                if (!bonded.isNullOrEmpty()) {
                    var match = false
                    for (dev in bonded) {
                        if (mac == dev.address) { match = true }
                    }
                    result = match
                }
            } catch (e: Exception) { }
            return result
        }

        /**
         * Looks up the number through PhoneLookup and takes DISPLAY_NAME from the first row.
         * Returns null for a null context (the exception is caught), for no cursor, for no rows,
         * or for any other exception.
         */
        private fun queryContactName(context: Context?, number: String): String? {
            return try {
                val resolver = context!!.contentResolver
                val lookupUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)
                )
                val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
                val cursor = resolver.query(lookupUri, projection, null, null, null)
                    ?: return null

                var name: String? = null
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                }
                if (!cursor.isClosed) cursor.close()
                name
            } catch (e: Exception) {
                null
            }
        }
    }
}
