/*
 * Robolectric tests for the permission flow: the dialog MainActivity shows, and PermisosActivity,
 * which requests the six runtime permissions in NEEDED and opens the notification-listener
 * settings. Notification access is modelled by the enabled_notification_listeners secure setting,
 * which is emptied before each test and filled by grantEverything. PermisosActivity reports back
 * on the local GUI action, and each command is recorded as a "comando:permisos" string for the
 * assertions.
 */
package com.renvafen.gearfitpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.renvafen.gearfitpro.core.GearFitProService;
import com.renvafen.gearfitpro.core.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The permission dialog and PermisosActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    /**
     * The runtime permissions the flow needs; the request made by PermisosActivity is checked to
     * ask for exactly this many.
     */
    private static final String[] NEEDED = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * GUI commands as "comando:permisos"; a missing extra concatenates as "null", e.g.
     * "startgearfitservice:null".
     */
    private final List<String> gui = new ArrayList<>();

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // An empty listener list means notification access is absent at the start of every test.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { gui.add(i.getStringExtra("comando") + ":" + i.getStringExtra("permisos")); }
        }, new IntentFilter("GUI"));
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private void grantEverything() {
        // Grants every permission in NEEDED and lists NotificationService's flattened component as
        // an enabled listener; after this the permission dialog starts the service instead of
        // opening PermisosActivity.
        shadowOf(app).grantPermissions(NEEDED);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
    }

    private void permissionDialogOk(MainActivity a) {
        // Shows the dialog for this activity and presses its positive button; the latest alert is
        // the one this call just showed.
        MainActivity.triggerShowPermissionDialog(a);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void dialogOkOpensPermisosWhenMissingElseStartsTheService() {
        MainActivity a = NavigationTest.bareMainActivity();
        // Nothing is granted yet, so OK opens PermisosActivity.
        permissionDialogOk(a);
        assertEquals(PermisosActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With every permission and listener access in place, the same dialog starts
        // GearFitProService, read from the application's started services.
        grantEverything();
        permissionDialogOk(a);
        assertEquals(GearFitProService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void permisosAsksFiveTimesThenGivesUp() {
        // setup() runs creation, after which the request with code 1001 and the listener-settings
        // start are already recorded.
        ActivityController<PermisosActivity> c = Robolectric.buildActivity(PermisosActivity.class).setup();
        PermisosActivity p = c.get();
        assertEquals(1001, shadowOf(p).getLastRequestedPermission().requestCode);
        assertEquals(NEEDED.length, shadowOf(p).getLastRequestedPermission().requestedPermissions.length);
        boolean listenerSettings = false;
        // Drains every activity started through the application, because the listener-settings
        // intent need not be the only or the first one; the loop ends when getNextStartedActivity
        // returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            listenerSettings |= "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS".equals(i.getAction());
        assertTrue(listenerSettings);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Five denied results for the same request code make the activity give up: it sends
        // 'salir' with permisos "true" on GUI and finishes.
        for (int i = 0; i < 5; i++) p.onRequestPermissionsResult(1001, new String[]{NEEDED[0]}, denied);
        idle();
        assertEquals("salir:true", gui.get(gui.size() - 1));
        assertTrue(p.isFinishing());
    }

    @Test
    public void permisosAsksGuiToStartTheServiceOnceAllAreHeld() {
        PermisosActivity p = Robolectric.buildActivity(PermisosActivity.class).setup().get();
        grantEverything();
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // permission in NEEDED is reported as granted.
        int[] granted = new int[NEEDED.length];
        // Once everything is held, the activity asks GUI to start the service, with no permisos
        // extra, and finishes.
        p.onRequestPermissionsResult(1001, NEEDED, granted);
        idle();
        assertEquals("startgearfitservice:null", gui.get(gui.size() - 1));
        assertTrue(p.isFinishing());
    }
}
