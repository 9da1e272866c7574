/*
 * End-to-end Robolectric tests of the phone-side jobs. GearFitProService connects to a
 * StandInWatch, which records the frames it receives, and each test feeds in a phone event, then
 * waits for the matching frame by app and data type. Local GLOBAL broadcasts are recorded in heard
 * and read back by command name through comandos, which lets the tests that never connect check
 * the commands the app issued. The alarm tests drive AlarmsActivity and AlarmStore and read
 * schedules from the AlarmManager shadow. setUp resets the app's singletons before anything is
 * built, and tearDown disconnects before destroying the service.
 */
package com.renvafen.gearfitpro;

import static com.renvafen.gearfitpro.watch.StandInWatch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import com.renvafen.gearfitpro.alarms.AlarmStore;
import com.renvafen.gearfitpro.core.AppDatabaseHelper;
import com.renvafen.gearfitpro.core.DeviceManager;
import com.renvafen.gearfitpro.core.FilterState;
import com.renvafen.gearfitpro.core.GearFitProService;
import com.renvafen.gearfitpro.core.NotificationService;
import com.renvafen.gearfitpro.fragments.MainPagerAdapter;
import com.renvafen.gearfitpro.location.WeatherData;
import com.renvafen.gearfitpro.protocol.NotificationPacket.CallDataType;
import com.renvafen.gearfitpro.protocol.NotificationPacket.MessageDataType;
import com.renvafen.gearfitpro.protocol.NotificationPacket.NotiDataType;
import com.renvafen.gearfitpro.watch.StandInWatch;
import java.io.File;
import net.cachapa.expandablelayout.ExpandableLayout;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Phone to watch: Robolectric is the phone, the stand-in watch reads what arrives. */
@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {
    static final String MAC = "00:11:22:33:44:55";
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Every GLOBAL intent sent during a test, in order; filled only while recorder is registered,
     * from setUp to tearDown.
     */
    final List<Intent> heard = new ArrayList<>();
    final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent);
        }
    };
    /**
     * Set by connect(); stays null in tests that never connect, which tearDown checks.
     */
    StandInWatch watch;
    /**
     * Set by connect() or directly by a test; tearDown destroys it when set.
     */
    ServiceController<GearFitProService> service;

    @Before
    public void setUp() {
        // Singletons are cleared before the recorder registers, so the recorder lands on the new
        // LocalBroadcastManager rather than the discarded one.
        freshState();
        LocalBroadcastManager.getInstance(ctx).registerReceiver(recorder, new IntentFilter("GLOBAL"));
    }

    /** The app's singletons outlive a test: each test starts with fresh databases, broadcasts and no purchase. */
    public static void freshState() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Clears the static instance field of these four classes, along with the broadcast manager
        // above.
        for (Class<?> c : new Class<?>[] {AppDatabaseHelper.class, com.renvafen.gearfitpro.core.DatabaseHelper.class,
                com.renvafen.gearfitpro.alarms.AlarmDatabaseHelper.class, FilterState.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Unregistered first, so nothing sent during teardown lands in heard.
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(recorder);
        // A watch that is still connected is told to disconnect through GLOBAL, then polled every
        // 20 ms for at most 100 rounds, about two seconds, before the service is destroyed.
        if (watch != null && watch.isConnected()) global(new Intent("GLOBAL").putExtra("comando", "desconectar"));
        for (int i = 0; i < 100 && watch != null && watch.isConnected(); i++) Thread.sleep(20);
        if (service != null) service.destroy();
    }

    /** The phone's service, connected to the stand-in watch after the handshake. */
    void connect() throws Exception {
        // The watch object is created first so it can accept the connection the service opens when
        // it starts.
        watch = new StandInWatch(MAC, true);
        // Stores the watch's name and MAC as the device the service should reach.
        new DeviceManager(ctx).setLocalMac(StandInWatch.NAME, MAC);
        // Both preferences are written before the service is built.
        prefs().putBoolean("reconexion", true);
        prefs().putBoolean("primeraconexionlenguaje", true);
        // create() and then startCommand(0, 1) run the service's start path once, with no flags
        // and start id 1.
        service = Robolectric.buildService(GearFitProService.class).create().startCommand(0, 1);
        // The watch must accept within a limit of 5 and answer with hello(); the link counts as
        // made only once a 'conectado' command has been recorded.
        assertTrue(watch.acceptConnection(5));
        watch.hello();
        assertTrue(StandInWatch.await(5, () -> !comandos("conectado").isEmpty()));
    }

    /**
     * Opens a new PreferenceStore on 'Preferencias' on each call; tests write settings through it
     * before the code under test reads them.
     */
    PreferenceStore prefs() { return new PreferenceStore(ctx, "Preferencias"); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void global(Intent intent) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        idle();
    }

    /**
     * A GLOBAL intent carrying only the command name; callers add their own extras.
     */
    static Intent cmd(String comando) { return new Intent("GLOBAL").putExtra("comando", comando); }

    /** The frame carries this text as the app writes strings (UTF-16LE). */
    static boolean has(byte[] frame, String text) {
        // Encodes text as UTF-16LE and maps every byte to one char through ISO-8859-1, which is
        // one-to-one, so contains() finds the raw byte sequence: "Hi" becomes bytes 48 00 69 00. A
        // null frame counts as not containing it.
        String t = new String(text.getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1);
        return frame != null && new String(frame, StandardCharsets.ISO_8859_1).contains(t);
    }

    static long longAt(byte[] frame, int offset) {
        // Reads eight bytes little-endian from offset; wrap throws IndexOutOfBoundsException when
        // fewer than eight bytes remain.
        return ByteBuffer.wrap(frame, offset, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }

    /**
     * Registers a package with a fixed label; the notification frame is expected to carry the
     * label, not the package name.
     */
    void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    NotificationCompat.Builder note(String title, String text) {
        // Channel "c" and a small icon make a minimal notification that builds; the title and text
        // are what the frames are checked for.
        return new NotificationCompat.Builder(ctx, "c").setSmallIcon(android.R.drawable.ic_delete).setContentTitle(title).setContentText(text);
    }

    static StatusBarNotification sbn(String pkg, int id, Notification n) {
        // Post time 1000 and the current user. The key built from these fields is what the app's
        // ids follow, compared in the tests as getKey().hashCode().
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, 1000L);
    }

    /**
     * Each call creates a new NotificationService; a test keeps one in a variable when several
     * calls must reach the same instance.
     */
    NotificationService listener() { return Robolectric.buildService(NotificationService.class).create().get(); }

    List<String> comandos(String comando) {
        List<String> out = new ArrayList<>();
        for (Intent i : heard) {
            // Records the 'estado' extra when present, else the command itself: a 'phone' intent
            // with estado 'sonando' adds 'sonando', and an 'sms' intent without estado adds 'sms'.
            if (comando.equals(i.getStringExtra("comando"))) out.add(i.hasExtra("estado") ? i.getStringExtra("estado") : comando);
        }
        return out;
    }

    @Test
    public void notificationOfAllowedAppReachesWatchWrappedWhenSilenced() throws Exception {
        connect();
        install("com.mail", "Mail");
        // Adding the package to DeviceManager lets its notifications through.
        new DeviceManager(ctx).addPackage("com.mail");
        // With notifications silenced, the general frame arrives wrapped between limitation start
        // and end frames, which are awaited in that order.
        prefs().putBoolean("silenciar_notificaciones", true);
        StatusBarNotification posted = sbn("com.mail", 7, note("Ana", "Hola").build());
        listener().onNotificationPosted(posted);
        idle();
        assertNotNull(watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_LIMITATION_START.ordinal()));
        byte[] f = watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_GENERAL.ordinal());
        // The frame carries the installed label as well as the title and text.
        assertTrue(has(f, "Mail") && has(f, "Ana") && has(f, "Hola"));
        assertNotNull(watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_LIMITATION_END.ordinal()));
        // DeviceManager maps the key's hash back to the posting package.
        assertEquals("com.mail", new DeviceManager(ctx).getPackageName(posted.getKey().hashCode()));
    }

    // Rule: the notification filters (not allowed, ongoing, group summary, screen on while limited)
    @Test
    public void notificationFiltersDropWhatTheyShould() {
        // No watch is connected here; forwarding shows up as 'sendnotification' commands on
        // GLOBAL.
        new DeviceManager(ctx).addPackage("com.mail");
        NotificationService l = listener();
        // Four posts must be dropped, one per filter: a package that is not allowed, an ongoing
        // notification, a group summary, and one posted while the screen is interactive with
        // limiting on.
        l.onNotificationPosted(sbn("com.other", 1, note("a", "b").build()));
        l.onNotificationPosted(sbn("com.mail", 2, note("a", "b").setOngoing(true).build()));
        l.onNotificationPosted(sbn("com.mail", 3, note("a", "b").setGroup("g").setGroupSummary(true).build()));
        prefs().putBoolean("limitar_notificaciones", true);
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIsInteractive(true);
        l.onNotificationPosted(sbn("com.mail", 4, note("a", "b").build()));
        // With the screen off again, the fifth post passes.
        shadowOf(pm).setIsInteractive(false);
        StatusBarNotification passes = sbn("com.mail", 5, note("a", "b").build());
        l.onNotificationPosted(passes);
        idle();
        assertEquals(1, comandos("sendnotification").size());
        // The forwarded command's id is the key hash, read as a long extra.
        assertEquals(passes.getKey().hashCode(), heard.get(heard.size() - 1).getLongExtra("id", 0));
    }

    @Test
    public void whatsappMessageGoesWithChatTitleAndItsAvatarIsReturnedOnRequest() throws Exception {
        connect();
        new DeviceManager(ctx).addPackage("com.whatsapp");
        // A 10x10 large icon is attached; the app saves it as a PNG named after the title under
        // saved_images.
        Notification n = new Notification.Builder(ctx, "c").setSmallIcon(android.R.drawable.ic_delete).setContentTitle("Ana")
                .setContentText("Hola").setLargeIcon(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)).build();
        listener().onNotificationPosted(sbn("com.whatsapp", 1, n));
        idle();
        byte[] f = watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_GENERAL.ordinal());
        assertTrue(has(f, "Ana") && has(f, "Hola"));
        assertTrue(new File(ctx.getFilesDir(), "saved_images/Ana.png").exists());
        // When the watch asks for the image by that name, the service answers with an image frame.
        watch.requestImage("Ana");
        idle();
        byte[] image = watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_IMAGE.ordinal());
        assertTrue(has(image, "Ana"));
        // [type][name length][name "Ana"][size:2] then the saved 10x10 avatar: 4 header bytes + 2 per pixel
        assertEquals(4 + 10 * 10 * 2, image.length - 5 - 1 - 1 - 6 - 2);
    }

    @Test
    public void removedOnPhoneIsDeletedOnWatchAndDeletedOnWatchIsCancelledOnPhone() throws Exception {
        connect();
        NotificationService l = listener();
        StatusBarNotification gone = sbn("com.mail", 1, note("a", "b").build());
        // Removing a notification on the phone sends a delete frame with the key hash at offset 6.
        l.onNotificationRemoved(gone);
        idle();
        byte[] delete = watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_DELETE_ACTION.ordinal());
        assertEquals(gone.getKey().hashCode(), longAt(delete, 6));
        // For this package the delete frame carries the hash of the content text instead of the
        // key hash.
        l.onNotificationRemoved(sbn("com.whatsapp", 3, note("Ana", "Hola").build()));
        idle();
        assertEquals("Hola".hashCode(), longAt(watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_DELETE_ACTION.ordinal()), 6));
        StatusBarNotification shown = sbn("com.mail", 2, note("c", "d").build());
        // The notification is made active on the listener's shadow, then the watch asks to delete
        // it by key hash; the service cancels it, which is awaited until none remain active.
        shadowOf(l).addActiveNotification(shown);
        watch.notificationAction(MessageDataType.DATA_TYPE_DELETE_ACTION.ordinal(), shown.getKey().hashCode());
        assertTrue(StandInWatch.await(5, () -> l.getActiveNotifications().length == 0));
    }

    // The rule of three free apps
    @Test
    public void notificationsTabSwitchesAppsAndAFourthFreeAppShowsUnlockDialog() {
        // Four installed packages, all starting with "com.", so four switches are turned on below.
        for (String p : new String[] {"com.a", "com.b", "com.c", "com.d"}) install(p, p);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Page 1 of the pager is the notifications list.
        Fragment tab = new MainPagerAdapter(activity.getSupportFragmentManager(), 3).getItem(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = tab.getView().findViewById(IdResources.listanotificaciones);
        ListAdapter adapter = list.getAdapter();
        Switch fourth = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            String pkg = ((AppItem) adapter.getItem(i)).getPackageName();
            // Entries from other packages are left alone.
            if (!pkg.startsWith("com.")) continue;
            // A new row view for each entry; checking its switch runs the row's listener, which
            // updates the allowed packages.
            Switch s = adapter.getView(i, null, list).findViewById(IdResources.item_switch);
            s.setChecked(true);
            if (pkg.equals("com.d")) fourth = s;
        }
        DeviceManager dm = new DeviceManager(ctx);
        // Only three packages are stored, the fourth switch is back off, and an alert dialog is
        // showing.
        assertEquals(3, dm.countPackages());
        assertTrue(dm.hasPackage("com.a") && !dm.hasPackage("com.d"));
        assertFalse(fourth.isChecked());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The contacts provider of the phone: knows one number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns a single display_name row only when the lookup path ends with the one known
         * number; otherwise the cursor is empty.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"display_name"});
            if (uri.getLastPathSegment().equals("+34600111222")) c.addRow(new Object[] {"Ana"});
            return c;
        }
        /**
         * The remaining methods do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void smsReachesWatchWithContactName() throws Exception {
        connect();
        // SMS forwarding is switched on and the contacts provider is registered under the platform
        // authority before the broadcast, so the sender's number can be turned into a name.
        prefs().putBoolean("notificar_sms", true);
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        // SMS-DELIVER from +34600111222, GSM 7-bit "Hola"
        byte[] pdu = {0, 4, 11, (byte) 0x91, 0x43, 0x06, 0x10, 0x11, 0x22, (byte) 0xF2, 0, 0,
            0x62, 0x21, 0x61, 0x31, 0x03, 0, 0, 4, (byte) 0xC8, 0x37, 0x3B, 0x0C};
        // The raw PDU goes in the 'pdus' extra, the same extra the platform's SMS_RECEIVED
        // broadcast uses.
        ctx.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu}));
        idle();
        // The message frame holds the contact name and the decoded text, and exactly one 'sms'
        // command is recorded.
        byte[] f = watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_MESSAGE.ordinal());
        assertTrue(has(f, "Ana") && has(f, "Hola"));
        assertEquals(1, comandos("sms").size());
    }

    void callState(int state) {
        // The state is set on the TelephonyManager shadow first; the PHONE_STATE broadcast itself
        // carries only the incoming number and no state extra.
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(state);
        ctx.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+34600111222"));
        idle();
    }

    @Test
    public void missedCallRingsOnWatchEndsAndShowsAsNotification() throws Exception {
        connect();
        // Ringing sends an incoming-call frame; going idle without answering sends a call-ended
        // frame and then a missed-call notification frame.
        prefs().putBoolean("notificar_llamadas", true);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertNotNull(watch.awaitFrame(CALL_APP, CallDataType.DATA_TYPE_INCOMING_CALL.ordinal()));
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertNotNull(watch.awaitFrame(CALL_APP, CallDataType.DATA_TYPE_CALL_ENDED.ordinal()));
        assertNotNull(watch.awaitFrame(NOTIFICATION, MessageDataType.DATA_TYPE_MISSED_CALL.ordinal()));
    }

    // Rule: the call state machine (idle or off-hook without ringing sends nothing)
    @Test
    public void callStatesFollowRingingAnsweredHungUpAndMissed() {
        prefs().putBoolean("notificar_llamadas", true);
        // Values are TelephonyManager states (0 idle, 1 ringing, 2 off-hook). Traced: the leading
        // 0 and 2 send nothing; 1 gives sonando, 2 contestada, 0 colgada; the next 0, 2 and 0 send
        // nothing; 1 gives sonando, 0 perdida, and the final 0 sends nothing.
        int[] states = {0, 2, 1, 2, 0, 0, 2, 0, 1, 0, 0};
        for (int s : states) callState(s);
        assertEquals(List.of("sonando", "contestada", "colgada", "sonando", "perdida"), comandos("phone"));
    }

    @Test
    public void playerTrackReachesWatchAsArtistDashTrack() throws Exception {
        connect();
        // A metadata broadcast with artist and track reaches the watch as "artist - track" in a
        // media-controller frame of type 2; the second broadcast uses another player's action with
        // the same extras.
        ctx.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("artist", "Queen").putExtra("track", "Innuendo"));
        idle();
        assertTrue(has(watch.awaitFrame(MEDIA_CONTROLLER, 2), "Queen - Innuendo"));
        ctx.sendBroadcast(new Intent("com.spotify.music.metadatachanged").putExtra("artist", "Muse").putExtra("track", "Uprising"));
        idle();
        assertTrue(has(watch.awaitFrame(MEDIA_CONTROLLER, 2), "Muse - Uprising"));
    }

    // Poweramp's track Bundle reaches the watch as "artist - title"
    @Test
    public void powerampTrackReachesWatchAsArtistDashTitle() throws Exception {
        connect();
        // This action puts the metadata in a Bundle under 'track', with 'title' as the track name.
        Bundle track = new Bundle();
        track.putString("artist", "Nena");
        track.putString("title", "Leuchtturm");
        ctx.sendBroadcast(new Intent("com.maxmpz.audioplayer.TRACK_CHANGED").putExtra("track", track));
        idle();
        assertTrue(has(watch.awaitFrame(MEDIA_CONTROLLER, 2), "Nena - Leuchtturm"));
    }

    @Test
    public void findPhoneRingsAtFullVolumeUntilBackWhichRestoresAndTellsWatch() throws Exception {
        connect();
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Ring volume starts at 2 so that restoring it can be checked.
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        Uri tone = Uri.parse("android.resource://" + ctx.getPackageName() + "/raw/aviso1");
        // The alert tone is registered with the MediaPlayer shadow (duration 1000, no preparation
        // delay) so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        watch.findPhone(true);
        // The service starts an activity through the application; the test waits for that start,
        // then builds FindPhoneActivity with the started intent.
        assertTrue(StandInWatch.await(5, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FindPhoneActivity> phone = Robolectric.buildActivity(FindPhoneActivity.class, started).setup();
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        // While ringing, the ring stream is at its maximum and the phone vibrates.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(shadowOf(vibrator).isVibrating());
        // Back restores the earlier volume, stops the vibration and sends the watch a find-phone
        // frame of type 1 with byte 6 set to 1.
        phone.get().onBackPressed();
        idle();
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertFalse(shadowOf(vibrator).isVibrating());
        byte[] f = watch.awaitFrame(FIND_MY_WINGTIP, 1);
        assertEquals(1, f[6]);
        // A second activity finishes when the watch itself stops the search, and the volume stays
        // at 2.
        ActivityController<FindPhoneActivity> again = Robolectric.buildActivity(FindPhoneActivity.class, started).setup();
        watch.findPhone(false);
        assertTrue(StandInWatch.await(5, () -> again.get().isFinishing()));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void clockweatherStartsAndStopsWeatherTimerAndLocationOffNotifiesUser() {
        // Only the service is built; no watch is connected.
        service = Robolectric.buildService(GearFitProService.class).create().startCommand(0, 1);
        global(cmd("clockweather").putExtra("activo", true));
        // 'activo' true starts the weather timer, which the companion exposes.
        Timer timer = GearFitProService.Companion.getUiTimer();
        assertNotNull(timer);
        // 'activo' false clears that reference and cancels the old Timer; Timer.schedule throws
        // IllegalStateException on a cancelled Timer.
        global(cmd("clockweather").putExtra("activo", false));
        assertNull(GearFitProService.Companion.getUiTimer());
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() { public void run() {} }, 1000));
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, a unit change posts a notification with id 1919.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        global(cmd("clockweather").putExtra("cambiatemp", "cambia"));
        assertNotNull(shadowOf((android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1919));
    }

    // A unit change resends the cached weather in the new unit (the fetch itself returns nothing here)
    @Test
    public void unitChangeResendsCachedWeatherInNewUnit() throws Exception {
        connect();
        // The cached weather is written into the private weatherData field by reflection, so the
        // resend has data to send.
        java.lang.reflect.Field cache = GearFitProService.class.getDeclaredField("weatherData");
        cache.setAccessible(true);
        cache.set(service.get(), new WeatherData(1000, "Sol", 1, true, 2150, 7070, 1));
        prefs().putBoolean("tipo_temperatura", true);
        global(cmd("clockweather").putExtra("cambiatemp", "cambia"));
        byte[] f = watch.awaitFrame(HOME, 9);
        // The value's position depends on the byte at index 6: with f[6] = 3, at is 10, the int is
        // read little-endian from bytes 11 to 14, and byte 15 must be 0.
        int at = 7 + f[6];
        // The value sent is 7070, the sixth constructor argument, not the 2150 before it.
        assertEquals(7070, ByteBuffer.wrap(f, at + 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        assertEquals(0, f[at + 5]);
    }
    AlarmManager alarms() { return (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE); }

    /** Row i of the alarms screen, as its list shows it. */
    static View row(AlarmsActivity screen, int i) {
        // Builds a new row view for alarm i with no view to recycle; its listeners act on alarm i
        // just as a row on screen would.
        ListView list = (ListView) screen.findCachedView(IdResources.listaalarmas);
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Presses the positive button of the latest platform alert dialog, then drains the looper so
     * the confirmed action completes.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void alarmsScreenAddsEditsSchedulesAndDeletesAfterConfirming() {
        AlarmsActivity screen = Robolectric.buildActivity(AlarmsActivity.class).setup().get();
        // The add button creates one alarm in the store; its id is read back from the store.
        screen.findCachedView(IdResources.btnaddalarm).performClick();
        AlarmStore store = new AlarmStore(ctx);
        String id = store.getAllAlarms().get(0).getId();
        View row = row(screen, 0);
        // Tapping the row's main container expands its detail layout.
        row.findViewById(IdResources.contenedorprincipal).performClick();
        assertTrue(((ExpandableLayout) row.findViewById(IdResources.explayout)).isExpanded());
        // Tapping the time opens a TimePickerDialog, and 7:30 is confirmed with its positive
        // button.
        row.findViewById(IdResources.txthora).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView message = row.findViewById(IdResources.txtmensaje);
        message.setText("Gym");
        // The message is saved when the field loses focus, so the focus listener is called
        // directly after the text is set.
        message.getOnFocusChangeListener().onFocusChange(message, false);
        ((CheckBox) row.findViewById(IdResources.checkrepetir)).setChecked(true);
        ((Switch) row.findViewById(IdResources.switchactivada)).setChecked(true);
        // All four values are read back as one string: time 07:30, message, enabled, repeat.
        AlarmsActivity.Alarm saved = store.findAlarm(id);
        assertEquals("07:30 Gym true true", saved.getTimeString() + " " + saved.getMensaje() + " " + saved.getEnabled() + " " + saved.getRepeat());
        Calendar at = Calendar.getInstance();
        // The next scheduled trigger, in local time, falls at 7 * 60 + 30 = 450 minutes past
        // midnight.
        at.setTimeInMillis(shadowOf(alarms()).peekNextScheduledAlarm().triggerAtTime);
        assertEquals(7 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // Delete needs confirmation; once confirmed, the alarm, its schedule and its list row are
        // all gone.
        row.findViewById(IdResources.btneliminar).performClick();
        confirm();
        assertNull(store.findAlarm(id));
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
        assertEquals(0, ((ListView) screen.findCachedView(IdResources.listaalarmas)).getAdapter().getCount());
    }

    // An alarm switched off no longer rings
    @Test
    public void alarmSwitchedOffIsNoLongerScheduled() {
        AlarmsActivity screen = Robolectric.buildActivity(AlarmsActivity.class).setup().get();
        screen.findCachedView(IdResources.btnaddalarm).performClick();
        Switch enabled = row(screen, 0).findViewById(IdResources.switchactivada);
        // Switching on schedules exactly one alarm, and switching off cancels it.
        enabled.setChecked(true);
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
        enabled.setChecked(false);
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
    }

    // A recycled row shown for another alarm leaves the alarm it showed before as it was
    @Test
    public void recycledRowLeavesItsPreviousAlarmAlone() {
        AlarmStore store = new AlarmStore(ctx);
        store.insertAlarm(7, 30, false, false, "Gym", "1");
        store.insertAlarm(8, 0, true, true, "Run", "2");
        AlarmsActivity screen = Robolectric.buildActivity(AlarmsActivity.class).setup().get();
        ListView list = (ListView) screen.findCachedView(IdResources.listaalarmas);
        // Row 0's view is passed back as the recycled view for position 1; binding the second
        // alarm into it must not write to alarm "1" through the old listeners, and must not
        // schedule anything.
        list.getAdapter().getView(1, row(screen, 0), list);
        assertFalse(store.findAlarm("1").getEnabled());
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
    }

    // On a 12-hour clock an alarm at half past noon shows as 12:30
    @Test
    public void noonAlarmShowsTwelveOnTwelveHourClock() {
        // Setting TIME_12_24 to "12" selects the 12-hour clock, where 12:30 must show as 12:30
        // rather than 00:30.
        android.provider.Settings.System.putString(ctx.getContentResolver(), android.provider.Settings.System.TIME_12_24, "12");
        new AlarmStore(ctx).insertAlarm(12, 30, false, false, "Lunch", "1");
        AlarmsActivity screen = Robolectric.buildActivity(AlarmsActivity.class).setup().get();
        assertTrue(((TextView) row(screen, 0).findViewById(IdResources.txthora)).getText().toString().startsWith("12:30"));
    }

    // An app update that raises the alarm database's version keeps alarms readable and writable
    @Test
    public void alarmDatabaseUpgradeKeepsAlarmsTable() {
        com.renvafen.gearfitpro.alarms.AlarmDatabaseHelper helper = com.renvafen.gearfitpro.alarms.AlarmDatabaseHelper.Companion.getInstance(ctx);
        // onUpgrade is called directly, from version 1 to 2, on the open database; inserting and
        // reading afterwards shows the alarms table is still usable.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        new AlarmStore(ctx).insertAlarm(7, 30, false, false, "Gym", "1");
        assertEquals("Gym", new AlarmStore(ctx).findAlarm("1").getMensaje());
    }

    // Delete all after confirming cancels every scheduled alarm
    @Test
    public void deleteAllAlarmsCancelsThemAll() {
        AlarmsActivity screen = Robolectric.buildActivity(AlarmsActivity.class).setup().get();
        // Two alarms are added and both switched on, giving two schedules.
        screen.findCachedView(IdResources.btnaddalarm).performClick();
        screen.findCachedView(IdResources.btnaddalarm).performClick();
        for (int i = 0; i < 2; i++) ((Switch) row(screen, i).findViewById(IdResources.switchactivada)).setChecked(true);
        assertEquals(2, shadowOf(alarms()).getScheduledAlarms().size());
        // A long click on a delete button, once confirmed, removes every alarm and cancels every
        // schedule.
        row(screen, 0).findViewById(IdResources.btneliminar).performLongClick();
        confirm();
        assertTrue(new AlarmStore(ctx).getAllAlarms().isEmpty());
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
    }

    // Rule: an enabled alarm rings at its time today, or tomorrow once that time has passed
    @Test
    public void enabledAlarmIsScheduledForItsNextTime() {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        AlarmStore store = new AlarmStore(ctx);
        // One alarm an hour in the past and one an hour ahead, by local hour and minute only. At
        // 10:15:40 they are 9:15 and 11:15; once switched on, 9:15 has passed and moves to
        // tomorrow, about 22 h 59 m away, while 11:15 is about 59 m away.
        c.setTimeInMillis(now - 3600_000);
        store.insertAlarm(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false, false, "past", "1");
        c.setTimeInMillis(now + 3600_000);
        store.insertAlarm(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false, false, "ahead", "2");
        AlarmsActivity screen = Robolectric.buildActivity(AlarmsActivity.class).setup().get();
        for (int i = 0; i < 2; i++) ((Switch) row(screen, i).findViewById(IdResources.switchactivada)).setChecked(true);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms()) {
            long in = a.triggerAtTime - now;
            // The pending intent's request code tells the alarms apart: code 1 is the past one,
            // which must fall more than 22 and at most 24 hours ahead, and the other must fall
            // within the next hour.
            if (shadowOf(a.operation).getRequestCode() == 1) assertTrue(in > 22 * 3600_000L && in <= 24 * 3600_000L);
            else assertTrue(in > 0 && in <= 3600_000L);
        }
        assertEquals(2, shadowOf(alarms()).getScheduledAlarms().size());
    }

    @Test
    public void firedAlarmReachesWatchOneShotIsSwitchedOffRepeatingRescheduled() throws Exception {
        connect();
        // Alarm forwarding is switched on; the extras below treat '101' as a one-shot and '102' as
        // repeating.
        prefs().putBoolean("notificar_alarmas", true);
        AlarmStore store = new AlarmStore(ctx);
        store.insertAlarm(7, 30, true, false, "Gym", "101");
        store.insertAlarm(8, 0, true, true, "Run", "102");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + 60_000);
        // Schedules alarm 101 a minute ahead with the action and extras of a stored alarm, then
        // fires it at once through the shadow.
        AlarmUtils.INSTANCE.scheduleAlarm(ctx, new Intent("com.renvafen.alarma").putExtra("texto", "Gym").putExtra("id", "101").putExtra("repetir", false), 101, c, false);
        shadowOf(alarms()).fireAlarm(shadowOf(alarms()).peekNextScheduledAlarm());
        idle();
        assertTrue(has(watch.awaitFrame(ALARM_APP, NotiDataType.DATA_TYPE_ALARM.ordinal()), "Gym"));
        // After firing, the one-shot alarm is switched off in the store.
        assertFalse(store.findAlarm("101").getEnabled());
        // The repeating alarm is delivered by a plain broadcast; after it is forwarded, the next
        // scheduled alarm lies between 23 and 24 hours from now.
        ctx.sendBroadcast(new Intent("com.renvafen.alarma").putExtra("texto", "Run").putExtra("id", "102").putExtra("repetir", true));
        idle();
        assertTrue(has(watch.awaitFrame(ALARM_APP, NotiDataType.DATA_TYPE_ALARM.ordinal()), "Run"));
        long in = shadowOf(alarms()).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(in > 23 * 3600_000L && in <= 24 * 3600_000L);
        // The clock's alarm alert and done broadcasts are forwarded too: the alert as an alarm
        // frame carrying 'Alarma', and done as a notification-end frame.
        ctx.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        idle();
        assertTrue(has(watch.awaitFrame(ALARM_APP, NotiDataType.DATA_TYPE_ALARM.ordinal()), "Alarma"));
        ctx.sendBroadcast(new Intent("com.android.deskclock.ALARM_DONE"));
        idle();
        assertNotNull(watch.awaitFrame(ALARM_APP, NotiDataType.DATA_TYPE_NOTI_END.ordinal()));
    }
}
