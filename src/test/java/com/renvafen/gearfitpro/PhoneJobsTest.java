package com.renvafen.gearfitpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import com.renvafen.gearfitpro.core.DeviceManager;
import com.renvafen.gearfitpro.core.GearFitProService;
import com.renvafen.gearfitpro.core.NotificationService;
import com.renvafen.gearfitpro.protocol.NotificationPacket.MessageDataType;
import com.renvafen.gearfitpro.watch.StandInWatch;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {
    static final String MAC = "00:11:22:33:44:55";
    final Context ctx = RuntimeEnvironment.getApplication();
    StandInWatch watch;
    ServiceController<GearFitProService> service;

    /** The phone's service, connected to the stand-in watch after the handshake. */
    void connect() throws Exception {
        watch = new StandInWatch(MAC, true);
        new DeviceManager(ctx).setLocalMac(StandInWatch.NAME, MAC);
        prefs().putBoolean2("reconexion", true);
        service = Robolectric.buildService(GearFitProService.class).create().startCommand(0, 1);
        assertTrue(watch.acceptConnection());
        watch.hello();
        idle();
        watch.frames();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        if (watch != null) watch.drop();
    }

    PreferenceStore prefs() { return new PreferenceStore(ctx, "Preferencias"); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** The frame carries this text as the app writes strings (UTF-16LE). */
    static boolean has(byte[] frame, String text) {
        return new String(frame, StandardCharsets.UTF_16LE).contains(text)
                || new String(frame, 1, frame.length - 1, StandardCharsets.UTF_16LE).contains(text);
    }

    void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    static StatusBarNotification sbn(String pkg, int id, NotificationCompat.Builder b) {
        Notification n = b.build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, 1000L);
    }

    NotificationCompat.Builder note(String title, String text) {
        return new NotificationCompat.Builder(ctx, "c").setContentTitle(title).setContentText(text);
    }

    @Test
    public void notificationOfAllowedAppReachesWatch() throws Exception {
        connect();
        install("com.mail", "Mail");
        new DeviceManager(ctx).addPackage("com.mail");
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        StatusBarNotification posted = sbn("com.mail", 7, note("Ana", "Hola"));
        listener.onNotificationPosted(posted);
        idle();
        byte[] f = watch.awaitFrame(StandInWatch.NOTIFICATION, MessageDataType.DATA_TYPE_GENERAL.ordinal());
        assertNotNull(f);
        assertTrue(has(f, "Mail") && has(f, "Ana") && has(f, "Hola"));
        assertEquals("com.mail", new DeviceManager(ctx).getPackageName(posted.getKey().hashCode()));
    }
}
