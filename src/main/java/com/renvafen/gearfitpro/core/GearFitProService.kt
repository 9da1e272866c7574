/*
 * Runs as a foreground service that owns the Bluetooth link to the watch and passes app-wide
 * commands on to it. Commands arrive as local "GLOBAL" broadcasts, and the system-wide
 * "GLOBAL_STOP" broadcast stops the service. globalReceiver dispatches each command on its
 * "comando" extra to GearBluetoothManager, relays link events to the home screen as "GUI_MAIN"
 * broadcasts and keeps the shared GearInfo record current. onCreate builds the manager, tracker
 * and info record and starts a battery poll; onStartCommand registers receivers once and enters
 * the foreground; shutdown and onDestroy tear this down. Weather is fetched for the tracker's
 * position, cached in weatherData and sent to the watch's HOME app on request or from a 30-minute
 * timer.
 */
package com.renvafen.gearfitpro.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import com.renvafen.gearfitpro.MainActivity
import com.renvafen.gearfitpro.GearInfo
import com.renvafen.gearfitpro.PreferenceStore
import com.renvafen.gearfitpro.WatchConfig
import com.renvafen.gearfitpro.location.LocationTracker
import com.renvafen.gearfitpro.location.WeatherData
import com.renvafen.gearfitpro.location.WeatherService
import com.renvafen.gearfitpro.protocol.DataField
import com.renvafen.gearfitpro.protocol.FieldType
import com.renvafen.gearfitpro.protocol.AppService
import com.renvafen.gearfitprolittle.R
import java.util.Timer
import java.util.TimerTask

/**
 * Nothing binds to it; other components reach it only through start commands, broadcasts and the
 * companion's accessors.
 */
class GearFitProService : Service() {

    var watchConfig: WatchConfig? = null
    /**
     * Created in onCreate with enabled false, then updated by globalReceiver on "conectado",
     * "desconectado", "batteryinfo" and "gearversion". onDestroy saves its mac under "ultimamac".
     */
    private var device: GearInfo? = null
    private var running = false
    /**
     * Guards onStartCommand so the receivers are registered and startForeground runs only on the
     * first start command; repeated startService calls skip that block.
     */
    private var receiversRegistered = false
    /**
     * Set in onCreate; shutdown, the timer tasks and the weather methods dereference it with !!,
     * so they rely on onCreate having run first.
     */
    private var gearManager: GearBluetoothManager? = null
    /**
     * Registered for SMS_RECEIVED in onStartCommand and unregistered in onDestroy.
     */
    private val smsReceiver: SmsReceiver = SmsReceiver()
    private var locationTracker: LocationTracker? = null
    /**
     * Last result of WeatherService.fetchWeather. tryUpdateWeather replaces it, with null after a
     * failed fetch, and pushWeatherUpdate resends it without fetching while it is non-null.
     */
    private var weatherData: WeatherData? = null
    /**
     * Built by showForegroundNotification, which onStartCommand calls just before passing this to
     * startForeground.
     */
    private var foregroundNotification: Notification? = null

    /**
     * Registered with the system rather than locally, because the notification's close action
     * sends "GLOBAL_STOP" as an ordinary broadcast. Any other comando value is ignored.
     */
    private var stopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val cmd = intent.getStringExtra("comando")
            if (cmd == "detener") {
                shutdown()
            }
        }
    }

    /**
     * Hands each local "GLOBAL" command on to the watch link, and relays the link's own events,
     * with the watch-info record kept up to date, to the home screen on "GUI_MAIN".
     */
    private var globalReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val service = this@GearFitProService
            // When no manager exists yet, the command is dropped and nothing is relayed.
            val gm = getGearManager(service) ?: return
            val info = getDevice(service)
            val gps = getLocationTracker(service)
            // Sent only if a branch puts a "comando" extra on it. Branches that only forward to
            // the watch leave it empty, so nothing goes to the home screen for them.
            val gui = Intent("GUI_MAIN")
            // Each extra read with !! throws when missing, as do an out-of-range AppService
            // ordinal and a null tracker. Every such exception is logged below, and the relay
            // check after the try still runs.
            try {
                when (intent.getStringExtra("comando")) {
                    "buscar" -> gm.startScan()
                    "parear" -> gm.pairAndConnect(intent.getStringExtra("mac")!!)
                    "conectar" -> gm.connectByAddress(intent.getStringExtra("mac")!!)
                    "desconectar" -> gm.disconnectDevice()
                    "send" -> gm.sendToApp(AppService.values()[intent.getIntExtra("wingtipapp", 0)], intent.getByteArrayExtra("datos")!!)
                    "timeinfo" -> gm.sendTimeFormat(intent.getBooleanExtra("is24", false))
                    "lenguaje" -> gm.sendLanguage(intent.getIntExtra("lenguaje", 0).toByte())
                    "reqlanguage" -> gm.sendLanguageResource(intent.getByteExtra("language", 0))
                    "sms" -> gm.sendSms(intent.getStringExtra("telefono")!!, intent.getStringExtra("mensaje")!!, intent.getLongExtra("time", 0))
                    "phone" -> gm.sendCallEvent(intent.getStringExtra("estado")!!, intent.getStringExtra("incoming_number") ?: "")
                    "alarma" -> if (intent.getBooleanExtra("start", false)) {
                        // Alarm start time is the current epoch in seconds. "snooze" defaults to
                        // true and "time" to 0; the else branch only ends the notification.
                        gm.sendAlarm(System.currentTimeMillis() / 1000, intent.getStringExtra("alarm_name")!!,
                            intent.getBooleanExtra("snooze", true), intent.getIntExtra("time", 0))
                    } else {
                        gm.sendNotificationEnd()
                    }
                    "sendnotification", "sendwhatsappnotification" -> {
                        // Required. Without it the !! throws and the notification is not sent.
                        val pkg = intent.getStringExtra("packagename")!!
                        // A WhatsApp notification carries the chat title as its package, so the
                        // watch's image request finds the saved picture; the label is WhatsApp's.
                        val label = lookupAppLabel(service, if (intent.getStringExtra("comando") == "sendnotification") pkg else "com.whatsapp")
                        // Title and text default to empty, and id and posttime default to 0.
                        gm.sendNotification(intent.getLongExtra("id", 0), pkg, label, intent.getStringExtra("title") ?: "",
                            intent.getStringExtra("text") ?: "", intent.getLongExtra("posttime", 0))
                    }
                    "deletenotification" -> gm.sendSync(intent.getLongExtra("id", 0), 2)
                    "mediainfo" -> gm.sendMediaInfo(intent.getStringExtra("info")!!)
                    "sendgpsstatus" -> gm.sendGpsStatus(gps!!.isConnected())
                    "startgpsmonitor" -> gps!!.startTracking()
                    "sendgps", "sendgpsdata" -> gm.sendGpsData(gps!!)
                    "sendgpsresult" -> {
                        // Tracking stops first, and the result is then sent from the same tracker
                        // instance.
                        gps!!.stopTracking()
                        gm.sendGpsResult(gps)
                    }
                    "clockweather" -> if (intent.hasExtra("cambiatemp")) {
                        // With "cambiatemp" present, cached weather is resent at once (or fetched
                        // if none is cached), and the timer is left as it is.
                        triggerWeatherPush(service)
                    } else {
                        // Otherwise any running weather timer is cancelled and cleared, and a new
                        // one is made only when "activo" is true, so "activo" false just stops the
                        // updates. The period 1800000 ms is 30 minutes, and the first run is
                        // immediate (delay 0).
                        getUiTimer()?.cancel()
                        setUiTimer(null)
                        if (intent.getBooleanExtra("activo", false)) {
                            setUiTimer(Timer())
                            getUiTimer()!!.scheduleAtFixedRate(WeatherTask(), 0L, 1800000L)
                        }
                    }
                    "estadobluetoothadapter" -> {
                        // Reconnects only when the adapter was switched on and the "reconexion"
                        // preference is set.
                        gm.setBluetoothOn(intent.getBooleanExtra("encendido", false))
                        if (intent.getBooleanExtra("encendido", false) && PreferenceStore(service, "Preferencias").getBoolean("reconexion")) {
                            connectSavedDevice()
                        }
                    }
                    "getinformation" -> gui.putExtra("comando", "info").putExtra("gearinfo", info)
                    "conectado" -> {
                        // Safe calls skip the record if device is null, but the home screen is
                        // still told "conectado".
                        info?.isEnabled = true
                        info?.mac = intent.getStringExtra("gearmac")
                        info?.name = intent.getStringExtra("gearnombre")
                        gui.putExtra("comando", "conectado")
                        // Asks the watch for its version info (answered as "gearversion").
                        Thread { gm.sendHomeReset() }.start()
                    }
                    "desconectado" -> {
                        // Only the enabled flag changes; the last mac and name stay in the record.
                        info?.isEnabled = false
                        gui.putExtra("comando", "desconectado")
                    }
                    "batteryinfo" -> {
                        // The watch's percent is a Byte; the home screen reads an Int.
                        val percent = intent.getByteExtra("batpercent", 0).toInt()
                        // For example, a byte 85 becomes Int 85, is stored in the record and is
                        // relayed under comando "bateria".
                        info?.batteryPercent = percent
                        gui.putExtra("comando", "bateria").putExtra("batpercent", percent)
                    }
                    "gearversion" -> {
                        info?.swVersion = intent.getStringExtra("swversion")
                        info?.modelNumber = intent.getStringExtra("modelnumber")
                        info?.cscSku = intent.getStringExtra("cscsku")
                        info?.serialNumber = intent.getStringExtra("serialnumber")
                        // Copies every extra of the incoming intent, including its own comando
                        // "gearversion", so the home screen sees the same keys the link sent.
                        gui.putExtras(intent)
                    }
                    "dispositivos" -> gui.putExtras(intent)
                }
            } catch (e: Exception) {
                // Failures are only logged; the caller gets no reply for the failed command.
                Log.e(TAG, "globalReceiver", e)
            }
            // Delivered through LocalBroadcastManager, so only receivers inside this app see it.
            if (gui.hasExtra("comando")) {
                broadcastLocal(service, gui)
            }
        }
    }

    /**
     * Only called on API 26+, where a channel is needed before notifying.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel(): String {
        // Both the foreground notification and the location alert use this one fixed channel ID.
        val channel = NotificationChannel("GFP_Service", "gearfitprosplash", NotificationManager.IMPORTANCE_HIGH).apply {
            lightColor = Color.BLUE
            // The channel is registered with IMPORTANCE_HIGH, so its notifications are shown. Once a
            // channel with this ID exists, later calls reuse it instead of changing its settings.
            importance = NotificationManager.IMPORTANCE_HIGH
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        val notificationManager = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
        notificationManager.createNotificationChannel(channel)
        return "GFP_Service"
    }

    /**
     * Resends cached weather. Preference "tipo_temperatura" true selects unit type 0 and the
     * Fahrenheit value; false selects 1 and Celsius. The temperature goes through toInt and the
     * timestamp through toLong before composeMessage packs them with the text field.
     */
    private fun pushWeatherUpdate() {
        var fahrenheit: Boolean
        if (weatherData != null) {
            fahrenheit = PreferenceStore(this, "Preferencias").getBoolean("tipo_temperatura")
            if (fahrenheit) {
                weatherData!!.setUnitType(0)
            } else {
                weatherData!!.setUnitType(1)
            }
            val mensaje = ArrayList<DataField>()
            mensaje.add(DataField(FieldType.BYTE, weatherData!!.text))
            gearManager!!.sendToApp(AppService.HOME,
                gearManager!!.composeMessage(
                    9,
                    mensaje,
                    (if (fahrenheit) weatherData!!.tempFahrenheit else weatherData!!.tempCelsius).toInt(),
                    weatherData!!.unitType,
                    weatherData!!.icon,
                        weatherData!!.timestamp.toLong()
                )
            )
        } else {
            // With nothing cached, falls through to a full fetch, which sends on success.
            tryUpdateWeather()
        }
    }

    /**
     * Returns true only when a fetch succeeded and its message was sent; every other path returns
     * false.
     */
    private fun tryUpdateWeather(): Boolean {
        try {
            if (locationTracker == null) {
                locationTracker = LocationTracker(applicationContext)
            }
            if (locationTracker == null) {
                return false
            }
            // If the tracker reports no connection, the user gets a notification pointing to
            // location settings and no fetch happens.
            if (locationTracker!!.isConnected()) {
                locationTracker!!.lastKnownLocation
                locationTracker!!.updateLocation()
                if (locationTracker!!.getCityName() == "-") {
                }
                // A coordinate of exactly 0.0 on either axis counts as no fix. For example, lat
                // 0.0 and lon 12.5 returns false without fetching.
                return if (locationTracker!!.getLatitude() == 0.0 || locationTracker!!.getLongitude() == 0.0) {
                    false
                } else {
                    // fetchWeather runs on the caller's thread: the Timer thread from WeatherTask,
                    // or the main thread when reached from globalReceiver.
                    val weatherService = WeatherService(this@GearFitProService)
                    val latitude = locationTracker!!.getLatitude()
                    val longitude = locationTracker!!.getLongitude()
                    weatherData = weatherService.fetchWeather(latitude, longitude)
                    // weatherData stays null here, so the next pushWeatherUpdate tries a new
                    // fetch.
                    if (weatherData == null) {
                        return false
                    }
                    val prefs: PreferenceStore = PreferenceStore(this, "Preferencias")
                    // isC is the inverse of the preference, which gives the same unit mapping as
                    // pushWeatherUpdate: Celsius gives type 1, Fahrenheit type 0.
                    val isC: Boolean = !prefs.getBoolean("tipo_temperatura")
                    if (!isC) {
                        weatherData!!.setUnitType(0)
                    } else {
                        weatherData!!.setUnitType(1)
                    }
                    val message = ArrayList<DataField>()
                    message.add(DataField(FieldType.BYTE, weatherData!!.text))
                    gearManager!!.sendToApp(
                        AppService.HOME,
                        gearManager!!.composeMessage(
                            9,
                            message,
                            (if (isC) weatherData!!.tempCelsius else weatherData!!.tempFahrenheit).toInt(),
                            weatherData!!.unitType,
                            weatherData!!.icon,
                            weatherData!!.timestamp.toLong()
                        )
                    )
                    // Location is stopped afterwards only when no tracking session is active, so a
                    // weather fetch leaves a running GPS monitor alone.
                    if (!locationTracker!!.isTracking()) {
                        locationTracker!!.stop()
                    }
                    true
                }
            } else {
                showLocationAlert("Location need", "This weather function need you activate location in your device")
                return false
            }
        } catch (e: Exception) {
            // Any exception, including the !! on gearManager, ends up as false with nothing
            // logged.
            return false
        }
    }

    private fun sendLocalBroadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The tracker is created before the receivers exist, so GPS commands find it.
        locationTracker = LocationTracker(applicationContext)
        locationTracker?.lastKnownLocation
        device = GearInfo()
        // The watch counts as disconnected until a "conectado" event arrives.
        device!!.setEnabled(false)
        // Starts NotificationService, then switches its component disabled and back to enabled.
        // DONT_KILL_APP keeps this process alive across both changes.
        startService(Intent(this, NotificationService::class.java))
        val pm = this.packageManager
        val component = ComponentName(this, NotificationService::class.java)
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

        gearManager = GearBluetoothManager(this)
        // If "reconexion" is set and a MAC is saved, a reconnect to that bonded device starts at
        // creation, before any start command.
        val reconnect = PreferenceStore(applicationContext, "Preferencias").getBoolean("reconexion")
        if (reconnect) {
            val lastMac = DeviceManager(applicationContext).getLocalMac()
            if (lastMac != null && lastMac != "") {
                gearManager!!.connectBonded(lastMac)
            }
        }
        pollTimer = Timer()
        // First ack after 60 s, then every 300 s (5 min). pollTimer lives in the companion, so it
        // is shared by instances. shutdown and onDestroy cancel it.
        pollTimer!!.scheduleAtFixedRate(PollTask(), 60000L, 300000L)
        FilterState.getInstance().isNoneEnabled()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled outside the try, so the poll stops even if a later step throws.
        pollTimer?.cancel()
        // All cleanup shares one try, so an exception in any step skips the steps after it.
        try {
            PreferenceStore(applicationContext, "Preferencias").putString("ultimamac", device!!.mac)
            unregisterReceiver(stopReceiver)
            // These unregistrations mirror the registrations in onStartCommand.
            unregisterReceiver(smsReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(globalReceiver)
            gearManager?.release()
            stopService(Intent(this, NotificationService::class.java))
        } catch (e: Exception) {
            Log.e(TAG, "onDestroy", e)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (!receiversRegistered) {
                receiversRegistered = true
                // "GLOBAL_STOP" and SMS go through system registration, while "GLOBAL" uses the
                // local manager, matching how each is sent.
                registerReceiver(stopReceiver, IntentFilter("GLOBAL_STOP"))
                registerReceiver(smsReceiver, IntentFilter("android.provider.Telephony.SMS_RECEIVED"))
                LocalBroadcastManager.getInstance(this).registerReceiver(globalReceiver, IntentFilter("GLOBAL"))
                // Must build the notification first, because startForeground reads
                // foregroundNotification with the same notificationId.
                showForegroundNotification()
                startForeground(notificationId, foregroundNotification)
            }
        } catch (e: Exception) {}
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Order: disconnect if syncing, tell the UI "salir" on the "GUI" action, stop the battery
     * poll, drop the foreground notification, then stopSelf, which leads to onDestroy.
     */
    fun shutdown() {
        if (gearManager!!.isSyncEnabled()) {
            gearManager!!.disconnectDevice()
        }
        val intent = Intent("GUI")
        intent.putExtra("comando", "salir")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        pollTimer!!.cancel()
        // purge drops the tasks cancel left in the timer's queue.
        pollTimer!!.purge()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Does nothing for a null or empty saved MAC.
     */
    fun connectSavedDevice() {
        val lastMac = DeviceManager(applicationContext).getLocalMac()
        if (lastMac != null && lastMac != "") {
            gearManager!!.connectBonded(lastMac)
        }
    }

    fun showForegroundNotification() {
        val intent = Intent(this, MainActivity::class.java)
        val broadcastIntent = Intent("GLOBAL_STOP")
        broadcastIntent.putExtra("comando", "detener")
        // Tapping opens MainActivity. The close action sends "GLOBAL_STOP" with comando "detener",
        // which stopReceiver turns into shutdown.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val closePendingIntent = PendingIntent.getBroadcast(this, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Below API 26 no channel is created, and the builder's channel argument is not used.
        var channelId = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel()
        }
        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.gearfitpro_statusbar_icon)
            setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.gearfitprolite_icono))
            setContentText(resources.getString(R.string.app_name_lite))
            setContentIntent(pendingIntent)
            setAutoCancel(true)
            // Ongoing, so the user cannot swipe it away while the service runs.
            setOngoing(true)
            addAction(android.R.drawable.ic_delete, getString(R.string.terminar), closePendingIntent)
        }
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        foregroundNotification = notificationBuilder.build()
        // Posted directly here as well; startForeground later reuses the same ID, so one
        // notification is shown.
        notificationManager.notify(notificationId, foregroundNotification)
    }

    /**
     * Tapping opens the system location settings. The fixed ID 1919 makes repeated alerts replace
     * one another, and any failure is swallowed.
     */
    fun showLocationAlert(title: String, content: String) {
        try {
            var channelId = ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = createChannel()
            }
            val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            val builder = NotificationCompat.Builder(this, channelId).apply {
                setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.gearfitprolite_icono))
                setSmallIcon(R.drawable.gearfitpro_statusbar_icon)
                setContentTitle(title)
                setContentText(content)
                setAutoCancel(true)
                // Vibration pattern of 500 ms on and 500 ms off, twice.
                setVibrate(longArrayOf(500, 500, 500, 500))
                setContentIntent(PendingIntent.getActivity(this@GearFitProService, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT))
            }
            val manager = NotificationManagerCompat.from(this)
            manager.notify(1919, builder.build())
        } catch (e: Exception) {}
    }

    /**
     * Runs on the Timer's thread, not the main thread. It asks for the battery status only while
     * sync is enabled.
     */
    private inner class PollTask : TimerTask() {
        override fun run() {
            if (gearManager!!.isSyncEnabled()) {
                gearManager!!.requestBatteryStatus()
            }
        }
    }

    /**
     * Runs on uiTimer's thread, so the network fetch in tryUpdateWeather stays off the main
     * thread. It is skipped while sync is disabled.
     */
    inner class WeatherTask : TimerTask() {
        override fun run() {
            if (gearManager!!.isSyncEnabled()) {
                updateWeather(this@GearFitProService)
            }
        }
    }

    /**
     * The timers and notificationId are static, so they are shared by every instance of the
     * service. The other helpers reach an instance's private members through the instance passed
     * in.
     */
    companion object {
        val TAG: String = GearFitProService::class.java.simpleName
        private var pollTimer: Timer? = null
        private var uiTimer: Timer? = null
        private var notificationId = 1234

        /**
         * Reads the flag set by setRunning.
         */
        fun isRunning(service: GearFitProService): Boolean {
            return service.running
        }

        fun getDevice(service: GearFitProService): GearInfo? {
            return service.device
        }

        fun getGearManager(service: GearFitProService): GearBluetoothManager? {
            return service.gearManager
        }

        /**
         * Sends cached weather, or fetches if none is cached.
         */
        fun triggerWeatherPush(service: GearFitProService) {
            service.pushWeatherUpdate()
        }

        /**
         * Returns tryUpdateWeather's result: true only when weather was fetched and sent.
         */
        fun updateWeather(service: GearFitProService): Boolean {
            return service.tryUpdateWeather()
        }

        fun broadcastLocal(service: GearFitProService, intent: Intent) {
            service.sendLocalBroadcast(intent)
        }

        fun getLocationTracker(service: GearFitProService): LocationTracker? {
            return service.locationTracker
        }

        fun getWeatherData(service: GearFitProService): WeatherData? {
            return service.weatherData
        }

        fun setRunning(service: GearFitProService, value: Boolean) {
            service.running = value
        }

        fun setDevice(service: GearFitProService, value: GearInfo?) {
            service.device = value
        }

        /**
         * globalReceiver cancels the old timer before replacing it through this setter.
         */
        fun setUiTimer(value: Timer?) {
            uiTimer = value
        }

        fun getUiTimer(): Timer? {
            return uiTimer
        }

        fun lookupAppLabel(service: GearFitProService, packageName: String?): String {
            return service.getAppLabel(packageName)
        }
    }

    /**
     * Null gives an empty label. For a package that is not installed, the name itself is returned,
     * so "com.example.x" yields "com.example.x".
     */
    private fun getAppLabel(packageName: String?): String {
        if (packageName == null) {
            return ""
        }
        val packageManager = packageManager
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return packageManager.getApplicationLabel(applicationInfo ?: return packageName) as String
    }
}
