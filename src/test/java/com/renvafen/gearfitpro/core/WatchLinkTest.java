/*
 * Runs GearFitProService against a StandInWatch over the Bluetooth link, covering pairing,
 * connecting, the handshake and the messages each side sends afterwards. Commands reach the
 * service as local GLOBAL broadcasts with a comando extra. What the service tells the screens is
 * recorded from local broadcasts on GUI_MAIN, GLOBAL, BORRAR and pararbusquedamovil, and the
 * frames it writes are awaited on the watch side. The link reads on its own thread, so results are
 * polled with short sleeps and main-looper idles. Each connection the watch accepted must be
 * matched by a desconectado broadcast before teardown destroys the service. A few tests call the
 * link, DataComposer and ByteReader directly.
 */
package com.renvafen.gearfitpro.core;

import static com.renvafen.gearfitpro.watch.StandInWatch.HEALTH;
import static com.renvafen.gearfitpro.watch.StandInWatch.MEDIA_CONTROLLER;
import static com.renvafen.gearfitpro.watch.StandInWatch.NOTIFICATION;
import static com.renvafen.gearfitpro.watch.StandInWatch.STATUS_MANAGER;
import static com.renvafen.gearfitpro.watch.StandInWatch.bytes;
import static com.renvafen.gearfitpro.watch.StandInWatch.frame;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.widget.TextView;
import com.renvafen.gearfitpro.GearInfo;
import com.renvafen.gearfitpro.DevicesInfo;
import com.renvafen.gearfitpro.IdResources;
import com.renvafen.gearfitpro.PhoneJobsTest;
import com.renvafen.gearfitpro.PreferenceStore;
import com.renvafen.gearfitpro.fragments.MainFragment;
import com.renvafen.gearfitpro.protocol.AppService;
import com.renvafen.gearfitpro.protocol.ByteReader;
import com.renvafen.gearfitpro.protocol.DataComposer;
import com.renvafen.gearfitpro.protocol.DataField;
import com.renvafen.gearfitpro.protocol.Encodings;
import com.renvafen.gearfitpro.protocol.FieldType;
import com.renvafen.gearfitpro.protocol.LanguageCode;
import com.renvafen.gearfitpro.protocol.NotificationPacket.WingtipDataType;
import com.renvafen.gearfitpro.watch.StandInWatch;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {
    private static final String MAC = "00:11:22:33:44:55";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Recorded broadcasts. The list is synchronized and copied before each scan, so an add from
     * another thread cannot collide with a scan in progress.
     */
    private final List<Intent> heard = Collections.synchronizedList(new ArrayList<>());
    private final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent);
        }
    };
    private ServiceController<GearFitProService> service;
    private StandInWatch watch;
    /**
     * Connections the watch accepted in this test; teardown waits for this many desconectado
     * broadcasts.
     */
    private int connections;

    @Before
    public void setUp() throws Exception {
        // Resets the state shared with other test classes before anything is registered.
        PhoneJobsTest.freshState();
        IntentFilter filter = new IntentFilter("GUI_MAIN");
        filter.addAction("GLOBAL");
        filter.addAction("BORRAR");
        filter.addAction("pararbusquedamovil");
        LocalBroadcastManager.getInstance(ctx).registerReceiver(recorder, filter);
        // Every test starts with primeraconexionlenguaje true. The handshake test sets it back to
        // false and then sees a language frame in the handshake.
        prefs().putBoolean("primeraconexionlenguaje", true);
    }

    // Ends the link the way the app does, and waits until its link thread has finished.
    @After
    public void tearDown() throws Exception {
        // A link that is still open is closed with the same desconectar command the app sends.
        if (watch != null && watch.isConnected()) send(cmd("desconectar"));
        // Waits up to 100 rounds of 50 ms, about 5 s, so the service is destroyed only after each
        // accepted connection has reported its end.
        for (int i = 0; i < 100 && count("GLOBAL", "desconectado") < connections; i++) {
            Thread.sleep(50);
            idle();
        }
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(recorder);
        if (service != null) service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PreferenceStore prefs() {
        return new PreferenceStore(ctx, "Preferencias");
    }

    private static Intent cmd(String comando) {
        return new Intent("GLOBAL").putExtra("comando", comando);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        idle();
    }

    // The last local broadcast of this action (and comando) heard, waiting up to 5 s for one.
    private Intent last(String action, String comando) throws InterruptedException {
        // Polls up to 100 times with a 50 ms sleep after each pass, idling the main looper each
        // time so posted broadcasts are delivered.
        for (int n = 0; n < 100; n++, Thread.sleep(50)) {
            idle();
            Intent found = null;
            // Scans a copy and keeps the last match, so the newest broadcast wins; a null comando
            // matches any intent with that action.
            for (Intent i : new ArrayList<>(heard)) {
                if (action.equals(i.getAction()) && (comando == null || comando.equals(i.getStringExtra("comando")))) found = i;
            }
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Counts matches without waiting. Unlike last(), comando must not be null here.
     */
    private int count(String action, String comando) {
        int n = 0;
        for (Intent i : new ArrayList<>(heard)) {
            if (action.equals(i.getAction()) && comando.equals(i.getStringExtra("comando"))) n++;
        }
        return n;
    }

    private GearFitProService start() {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        service = Robolectric.buildService(GearFitProService.class).create().startCommand(0, 1);
        idle();
        return service.get();
    }

    private GearBluetoothManager link() {
        return GearFitProService.Companion.getGearManager(service.get());
    }

    /**
     * Waits up to the given number of seconds for the service to connect to the watch, and counts
     * each success for teardown.
     */
    private boolean accept(int seconds) throws Exception {
        boolean up = watch.acceptConnection(seconds);
        if (up) connections++;
        return up;
    }

    // A bonded watch, saved as the one to reconnect to; the service connects at start and the handshake runs.
    private void connected() throws Exception {
        // The watch is bonded, reconexion is on and its MAC is saved through DeviceManager, so
        // start() alone makes the service connect.
        watch = new StandInWatch(MAC, true);
        prefs().putBoolean("reconexion", true);
        new DeviceManager(ctx).setLocalMac(StandInWatch.NAME, MAC);
        start();
        assertTrue(accept(5));
        // hello() plays the watch's side of the handshake; the conectado broadcast on GUI_MAIN
        // marks it finished.
        watch.hello();
        assertNotNull(last("GUI_MAIN", "conectado"));
    }

    private MainFragment home() {
        // The home fragment gets its own activity so its views show what the service broadcasts
        // during the test.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    @Test
    public void startsInForegroundAndItsStopActionEndsLinkAndService() throws Exception {
        connected();
        ShadowService shadow = shadowOf(service.get());
        Notification notification = shadow.getLastForegroundNotification();
        // The service runs in the foreground under notification id 1234 on the high-importance
        // GFP_Service channel.
        assertEquals(1234, shadow.getLastForegroundNotificationId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, ctx.getSystemService(NotificationManager.class).getNotificationChannel("GFP_Service").getImportance());
        // The notification's first action stops the service and takes it out of the foreground.
        // Within about 2 s (100 rounds of 20 ms) the watch sees the link closed.
        notification.actions[0].actionIntent.send();
        idle();
        assertTrue(shadow.isStoppedBySelf());
        assertTrue(shadow.isForegroundStopped());
        for (int i = 0; i < 100 && watch.isConnected(); i++) Thread.sleep(20);
        assertFalse(watch.isConnected());
    }

    @Test
    public void serviceDestroyedBySystemStopsItsStatusPoll() {
        start();
        // destroy() acts as the system ending the service, without a desconectar. The field is
        // cleared so that teardown does not destroy the service a second time.
        service.destroy();
        service = null;
        Timer poll = ReflectionHelpers.getStaticField(GearFitProService.class, "pollTimer");
        // java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
        // timer, so this shows that destroying the service cancelled the static pollTimer.
        assertThrows(IllegalStateException.class, () -> poll.schedule(new TimerTask() { public void run() {} }, 1000));
    }

    @Test
    public void databaseUpgradeRecreatesTheTables() {
        AppDatabaseHelper helper = AppDatabaseHelper.Companion.getInstance(ctx);
        // After an upgrade from version 1 to 2 the tables still work: a MAC written afterwards
        // reads back.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        new DeviceManager(ctx).setLocalMac(StandInWatch.NAME, MAC);
        assertEquals(MAC, new DeviceManager(ctx).getLocalMac());
    }

    @Test
    public void connectsToSavedWatchAtStartAndReconnectsAfterUnaskedDrop() throws Exception {
        connected();
        // drop() ends the link from the watch side without a desconectar. The service answers by
        // connecting again within 10 s.
        watch.drop();
        assertTrue(accept(10));
    }

    @Test
    public void scanResultsReachHomeScreenAndAreSaved() throws Exception {
        // The home screen is attached first so it is listening when scan results arrive.
        home();
        watch = new StandInWatch(MAC, false);
        start();
        send(cmd("buscar"));
        // beFound reports the unbonded watch to the scan. The service broadcasts the list as
        // dispositivos and stores it, with this watch as the first entry.
        watch.beFound(ctx);
        DevicesInfo found = (DevicesInfo) last("GUI_MAIN", "dispositivos").getSerializableExtra("datos");
        assertEquals(StandInWatch.NAME, found.getNameAt(0));
        assertEquals(MAC, new DeviceManager(ctx).getDevices().getMacAt(0));
    }

    @Test
    public void pairsUnbondedWatchThenConnects() throws Exception {
        watch = new StandInWatch(MAC, false);
        start();
        // parear with the MAC starts bonding and completePairing finishes it. The list sent
        // afterwards shows the watch as paired, and the service then connects.
        send(cmd("parear").putExtra("mac", MAC));
        watch.completePairing(ctx);
        assertTrue(((DevicesInfo) last("GUI_MAIN", "dispositivos").getSerializableExtra("datos")).isPairedAt(0));
        assertTrue(accept(5));
    }

    @Test
    public void connectsBondedWatchOnRequest() throws Exception {
        watch = new StandInWatch(MAC, true);
        start();
        // reconexion is not set here, so the bonded watch is connected only because of the
        // conectar command.
        send(cmd("conectar").putExtra("mac", MAC));
        assertTrue(accept(5));
        watch.hello();
        assertNotNull(last("GUI_MAIN", "conectado"));
    }

    @Test
    public void handshakeSendsSetupTimePreviewAlertStyleAndFirstLanguage() throws Exception {
        // With primeraconexionlenguaje false the handshake also sends the language, and
        // preview_mensaje on adds its notification setting frames.
        prefs().putBoolean("primeraconexionlenguaje", false);
        prefs().putBoolean("preview_mensaje", true);
        connected();
        assertArrayEquals(bytes((byte) 0x4D, 4, "ODIN".getBytes()), watch.awaitFrame(0x4D, 'O'));
        assertArrayEquals(bytes((byte) 0x64, 8, new byte[] {4, 2, 1, 1, 4, 2, 5, 1}), watch.awaitFrame(0x64, 4));
        assertArrayEquals(frame(0x4E, (byte) 1, (byte) 1), watch.awaitFrame(0x4E, 1));
        assertEquals(35, watch.awaitFrame(1, 1).length);
        // The first notification setting frame carries the same payload, byte 30 then the int 3,
        // that the settings screen sends when preview_mensaje is turned on.
        assertArrayEquals(frame(NOTIFICATION, bytes((byte) 30, 3)), watch.awaitFrame(NOTIFICATION, 30));
        assertArrayEquals(frame(NOTIFICATION, bytes((byte) 30, 1)), watch.awaitFrame(NOTIFICATION, 30));
        // With the test's default locale, the language sent is enUS's ordinal.
        assertArrayEquals(frame(STATUS_MANAGER, (byte) 10, (byte) LanguageCode.enUS.ordinal()), watch.awaitFrame(STATUS_MANAGER, 10));
        assertNotNull(last("GUI_MAIN", "conectado"));
    }

    @Test
    public void settingsAreSentOnChange() throws Exception {
        connected();
        // Takes the handshake's time frame first, so the next wait returns the frame caused by the
        // timeinfo command.
        watch.awaitFrame(1, 1);
        send(cmd("timeinfo").putExtra("is24", true));
        // Byte 19 of the time frame becomes 1 once the 24-hour format is on.
        assertEquals(1, watch.awaitFrame(1, 1)[19]);
        send(cmd("lenguaje").putExtra("lenguaje", 5));
        assertArrayEquals(frame(STATUS_MANAGER, (byte) 10, (byte) 5), watch.awaitFrame(STATUS_MANAGER, 10));
        // A language index of 200 is sent as enGB's ordinal instead.
        send(cmd("lenguaje").putExtra("lenguaje", 200));
        assertArrayEquals(frame(STATUS_MANAGER, (byte) 10, (byte) LanguageCode.enGB.ordinal()), watch.awaitFrame(STATUS_MANAGER, 10));
        // When the watch asks for a language by code, the phone answers with byte 20, the length 4
        // and the four characters of enGB.
        watch.requestLanguage(LanguageCode.enGB.ordinal());
        idle();
        assertArrayEquals(frame(STATUS_MANAGER, bytes((byte) 20, 4, "enGB".getBytes())), watch.awaitFrame(STATUS_MANAGER, 20));
        // A raw send command is framed for the service whose ordinal is in wingtipapp, and datos
        // is passed on unchanged.
        send(cmd("send").putExtra("wingtipapp", AppService.STATUS_MANAGER.ordinal()).putExtra("datos", bytes((byte) 9, 2)));
        assertArrayEquals(frame(STATUS_MANAGER, bytes((byte) 9, 2)), watch.awaitFrame(STATUS_MANAGER, 9));
    }

    @Test
    public void watchStatusIsStoredAndBatteryAndVersionReachHomeScreen() throws Exception {
        MainFragment home = home();
        connected();
        // The version string and auto-lock flag from the status reply are stored in preferences.
        watch.status("1.0", true);
        watch.battery(85, 1);
        // The model name, the second version string, ends up in the home screen's txtmodel view.
        watch.version("R350XXU0BOA2", "SM-R350", "R350OXA", "RFAB12345");
        assertEquals("1.0", prefs().getString("versioninfo", ""));
        assertTrue(prefs().getBoolean("auto_lock_enabled"));
        assertEquals(85, last("GUI_MAIN", "bateria").getIntExtra("batpercent", 0));
        assertEquals("SM-R350", ((TextView) home.getView().findViewById(IdResources.txtmodel)).getText().toString());
        // Asking for the battery writes a status manager frame holding only byte 11.
        link().requestBatteryStatus();
        assertArrayEquals(frame(STATUS_MANAGER, (byte) 11), watch.awaitFrame(STATUS_MANAGER, 11));
    }

    // The watch's reject ends the ringing call, and the link reads on
    @Test
    public void watchRejectsRingingCallAndLinkReadsOn() throws Exception {
        MainFragment home = home();
        connected();
        TelecomManager telecom = ctx.getSystemService(TelecomManager.class);
        // The telecom shadow puts a call in the ringing state for the watch to reject.
        telecom.addNewIncomingCall(new PhoneAccountHandle(new ComponentName(ctx, "Sim"), "1"), null);
        assertTrue(telecom.isRinging());
        watch.rejectCall();
        assertFalse(telecom.isRinging());
        // A battery update sent after the reject reaches the home screen as "64 %" within 5 s,
        // which shows the link kept reading.
        watch.battery(64, 1);
        TextView battery = home.getView().findViewById(IdResources.txtporcentajebateria);
        assertTrue(StandInWatch.await(5, () -> "64 %".equals(battery.getText().toString())));
    }

    private static Location fix(double latitude, double altitude, long seconds) {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(latitude);
        // Longitude stays at -3.7, so only latitude, altitude and time change between fixes.
        at.setLongitude(-3.7);
        at.setAltitude(altitude);
        at.setTime(seconds * 1000);
        // Each fix's elapsed realtime lies that many seconds past now, so later fixes are newer
        // both by wall time and by elapsed time.
        at.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + seconds * 1_000_000_000L);
        return at;
    }

    private static double doubleAt(byte[] frame, int offset) {
        // Reads the 8-byte little-endian double that starts at offset.
        return ByteBuffer.wrap(frame, offset, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }

    // The watch's GPS requests reach the phone's location tracker and come back as packets
    @Test
    public void gpsRelayAnswersReadyStreamsFixesAndSendsResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = ctx.getSystemService(LocationManager.class);
        // With the GPS provider off, a ready request is answered with GPSOFF; after the provider
        // is turned on, the same request is answered with GPSON.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        connected();
        watch.health(WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_READY.ordinal());
        assertNotNull(watch.awaitFrame(HEALTH, WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_GPSOFF.ordinal()));
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        watch.health(WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_READY.ordinal());
        assertNotNull(watch.awaitFrame(HEALTH, WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_GPSON.ordinal()));
        // Starting an exercise makes every simulated fix come back to the watch as a GPS data
        // frame.
        watch.health(WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_EXERCISE_START.ordinal());
        Location first = fix(40.4, 0, 10), second = fix(40.401, 10, 20); // 111 m apart, 10 m up: an ascent
        for (Location at : new Location[] {first, second}) {
            shadowOf(location).simulateLocation(at);
            byte[] data = watch.awaitFrame(HEALTH, WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_DATA.ordinal());
            // Latitude sits at offset 6 and longitude at offset 14 of each data frame.
            assertEquals(at.getLatitude(), doubleAt(data, 6), 0);
            assertEquals(-3.7, doubleAt(data, 14), 0);
        }
        watch.health(WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_END.ordinal());
        byte[] result = watch.awaitFrame(HEALTH, WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_RESULT.ordinal());
        // The result frame holds the distance between the two fixes, about 111 m for 0.001 degrees
        // of latitude, at both offset 6 and offset 34. The tracker is no longer running after the
        // result.
        assertEquals(first.distanceTo(second), ByteBuffer.wrap(result, 6, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat(), 0.01f);
        assertEquals(first.distanceTo(second), ByteBuffer.wrap(result, 34, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat(), 0.01f);
        assertFalse(GearFitProService.Companion.getLocationTracker(service.get()).isTracking());
        // A second exercise starts from nothing: one fix, no ascent carried over from the first
        watch.health(WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_EXERCISE_START.ordinal());
        shadowOf(location).simulateLocation(fix(40.402, 10, 30));
        assertNotNull(watch.awaitFrame(HEALTH, WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_DATA.ordinal()));
        watch.health(WingtipDataType.DATA_TYPE_WINGTIP_TO_HOST_GPS_END.ordinal());
        result = watch.awaitFrame(HEALTH, WingtipDataType.DATA_TYPE_HOST_TO_WINGTIP_GPS_RESULT.ordinal());
        // With a single fix in the second run, offset 34 holds 0 rather than the first run's 111
        // m.
        assertEquals(0f, ByteBuffer.wrap(result, 34, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat(), 0f);
    }

    @Test
    public void getInformationAnswersWithTheWatchRecord() throws Exception {
        connected();
        assertNotNull(watch.awaitFrame(STATUS_MANAGER, 23));
        watch.battery(85, 1);
        watch.version("R350XXU0BOA2", "SM-R350", "R350OXA", "RFAB12345");
        // getinformation answers on GUI_MAIN with an info broadcast. Its GearInfo holds the MAC,
        // the last battery level and the third version string as the CSC SKU.
        send(cmd("getinformation"));
        GearInfo info = (GearInfo) last("GUI_MAIN", "info").getSerializableExtra("gearinfo");
        assertTrue(info.isEnabled());
        assertEquals(MAC, info.getMac());
        assertEquals(85, info.getBatteryPercent());
        assertEquals("R350OXA", info.getCscSku());
    }

    @Test
    public void disconnectClosesLinkWithoutWatchdog() throws Exception {
        connected();
        send(cmd("desconectar"));
        // After a requested disconnect there is no reconnect: the watch stays unconnected for the
        // full 5 s, so only one desconectado is expected at teardown.
        assertNotNull(last("GUI_MAIN", "desconectado"));
        assertFalse(watch.isConnected());
        assertFalse(accept(5));
    }

    @Test
    public void adapterTurnedOnConnectsSavedWatch() throws Exception {
        watch = new StandInWatch(MAC, true);
        // The adapter starts off, so the saved watch is not connected within 1 s of start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        prefs().putBoolean("reconexion", true);
        new DeviceManager(ctx).setLocalMac(StandInWatch.NAME, MAC);
        start();
        assertFalse(accept(1));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        // The state change goes out as a system broadcast, not a local one, with STATE_ON in the
        // extra; the service then connects the saved watch.
        ctx.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(accept(5));
    }

    @Test
    public void watchActsOnPhoneNotifications() throws Exception {
        connected();
        DeviceManager db = new DeviceManager(ctx);
        // The rows map notification ids 7 and 9 to package names for the watch's actions to use.
        db.savePackage(7L, "com.example.chat");
        db.savePackage(9L, ctx.getPackageName());
        // Action 19 on id 5 leads to a BORRAR broadcast for that id. Action 22 on id 7 clears that
        // id's stored package name to an empty string.
        watch.notificationAction(19, 5L);
        assertEquals(5L, last("BORRAR", null).getLongExtra("id", 0));
        watch.notificationAction(22, 7L);
        assertEquals("", db.getPackageName(7L));
        // showOnPhone with id 9, stored as this app's own package, starts an activity.
        watch.showOnPhone(9);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Deleting everything on the watch leads to a BORRAR broadcast with id 888.
        watch.deleteAllNotifications();
        assertEquals(888L, last("BORRAR", null).getLongExtra("id", 0));
        // An image request for com.whatsapp is answered with notification frame 33, whose byte 6
        // is 24.
        watch.requestImage("com.whatsapp");
        idle();
        byte[] image = watch.awaitFrame(NOTIFICATION, 33);
        assertEquals(24, image[6]);
    }

    @Test
    public void watchDismissesAndSnoozesAlarm() throws Exception {
        connected();
        // Dismiss and then snooze become the deskclock dismiss and snooze broadcasts. Snoozing
        // also schedules an alarm whose intent action is com.renvafen.alarma.snooze.
        watch.alarmAction(false);
        watch.alarmAction(true);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.android.deskclock.ALARM_DISMISS".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "com.android.deskclock.ALARM_SNOOZE".equals(i.getAction())));
        android.app.AlarmManager alarms = ctx.getSystemService(android.app.AlarmManager.class);
        assertEquals("com.renvafen.alarma.snooze",
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());
    }

    @Test
    public void watchMediaKeyCommandsThePlayer() throws Exception {
        connected();
        // Media key 6 is sent to the music service as its next command.
        watch.mediaKey(6);
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.music.musicservicecommand".equals(i.getAction())).findFirst().orElse(null);
        assertEquals("next", command.getStringExtra("command"));
    }

    @Test
    public void watchSetsAndQueriesVolume() throws Exception {
        connected();
        // Setting the volume and querying it are both answered with a media controller frame
        // carrying the level 7.
        watch.setVolume(7);
        idle();
        assertArrayEquals(frame(MEDIA_CONTROLLER, (byte) 1, (byte) 7), watch.awaitFrame(MEDIA_CONTROLLER, 1));
        watch.queryVolume();
        idle();
        assertArrayEquals(frame(MEDIA_CONTROLLER, (byte) 1, (byte) 7), watch.awaitFrame(MEDIA_CONTROLLER, 1));
    }

    @Test
    public void framesOfSendToAppAndComposeMessage() throws Exception {
        connected();
        // sendToApp frames the payload for the HOME service, with the two payload bytes at the
        // end.
        link().sendToApp(AppService.HOME, new byte[] {9, 8});
        assertArrayEquals(new byte[] {1, 2, 0, 0, 0, 9, 8}, watch.awaitFrame(1, 9));
        List<DataField> text = Collections.singletonList(new DataField(FieldType.BYTE, "ab"));
        // composeMessage writes the BYTE field "ab" as four bytes, a zero after each character,
        // between its leading values and its trailing ones.
        assertArrayEquals(bytes((byte) 9, (byte) 4, "a\0b\0".getBytes(), (byte) 2, 20, (byte) 1, (byte) 0, 1000, 1000),
                link().composeMessage(9, text, 20, 1, 2, 1000L));
    }

    @Test
    public void dataComposerAndByteReaderAgree() {
        DataComposer out = DataComposer.create().writeByte((byte) 7).writeInt(0x01020304).writeLong(-2L);
        out.writeBytes(DataComposer.toBytes("hé"));
        byte[] written = out.toByteArray();
        // Under DEFAULT_CHARSET, "hé" takes four bytes, which is why readString asks for 4; the
        // reader must take fields in the order they were written.
        assertArrayEquals(bytes((byte) 7, 0x01020304, -2L, "hé".getBytes(Encodings.DEFAULT_CHARSET)), written);
        ByteReader in = ByteReader.wrap(written);
        assertEquals(7, in.readByte());
        assertEquals(0x01020304, in.readInt());
        assertEquals(-2L, in.readLong());
        assertEquals("hé", in.readString(4, Encodings.DEFAULT_CHARSET));
    }

    @Test
    public void sendLocaleMapsRegionalLocales() throws Exception {
        connected();
        // The default locale is process-wide, so it is saved and restored in finally for the tests
        // that follow.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("de", "AT"));
            link().sendLocale();
            // A regional locale such as de_AT maps to deDE and an unknown one maps to enGB. Byte 6
            // of the language frame holds the code.
            assertEquals(LanguageCode.deDE.ordinal(), watch.awaitFrame(STATUS_MANAGER, 10)[6]);
            Locale.setDefault(new Locale("xx", "YY"));
            link().sendLocale();
            assertEquals(LanguageCode.enGB.ordinal(), watch.awaitFrame(STATUS_MANAGER, 10)[6]);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
