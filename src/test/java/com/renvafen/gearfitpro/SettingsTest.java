/*
 * Drives the settings screen under Robolectric: each test opens PrefActivity, finds its
 * PreferenciasFragment in the prefcontent container, then clicks preferences or feeds them values
 * and checks what followed. Results are read three ways: local broadcasts on GLOBAL and GUI
 * collected into one list, values read back from the "Preferencias" PreferenceStore, and dialogs,
 * toasts and started activities seen through Robolectric shadows. Singletons are reset before and
 * after each test so that a purchase flag set in one test cannot unlock features in another.
 */
package com.renvafen.gearfitpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v14.preference.SwitchPreference;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.renvafen.gearfitpro.core.FilterState;
import com.renvafen.gearfitprolittle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** The settings screen, opened as the app opens it (PrefActivity with PreferenciasFragment). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Every intent heard on GLOBAL or GUI, in arrival order; last() reads its final entry.
     */
    private final List<Intent> sent = new ArrayList<>();
    private PrefActivity screen;
    private PreferenciasFragment settings;

    @Before
    public void openSettings() {
        // Clears shared singleton state first, so a flag such as the FilterState whitelist set by
        // an earlier test does not count as a purchase here.
        PurchaseTest.resetSingletons();
        screen = Robolectric.buildActivity(PrefActivity.class).setup().get();
        BroadcastReceiver collect = new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { sent.add(i); }
        };
        // One receiver is registered under two filters, so broadcasts of both actions land in the
        // same list.
        LocalBroadcastManager.getInstance(screen).registerReceiver(collect, new IntentFilter("GLOBAL"));
        LocalBroadcastManager.getInstance(screen).registerReceiver(collect, new IntentFilter("GUI"));
        // The fragment is looked up in the prefcontent container only after setup(), so the
        // activity must be fully built first.
        settings = (PreferenciasFragment) screen.getSupportFragmentManager().findFragmentById(R.id.prefcontent);
    }

    @After
    public void tearDown() {
        PurchaseTest.resetSingletons();
    }

    /**
     * Runs tasks posted to the main looper; checks after a click need the broadcasts and dialogs
     * those tasks produce.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    private Preference pref(String key) { return settings.findPreference(key); }
    /**
     * Throws if nothing has been sent yet, so a setting that broadcasts nothing fails the test
     * here.
     */
    private Intent last() { return sent.get(sent.size() - 1); }
    private boolean stored(String key) { return new PreferenceStore(screen, "Preferencias").getBoolean(key); }

    /**
     * Clicks a switch, lets the posted work run, and returns the newest broadcast, which is taken
     * to be the one that click caused.
     */
    private Intent toggle(String key) {
        pref(key).performClick();
        idle();
        return last();
    }

    /**
     * Wraps the datos extra in a fresh little-endian buffer on every call, so each read starts at
     * position 0: get() reads byte 0 and getInt(1) reads the four bytes after it.
     */
    private static ByteBuffer data(Intent i) { return ByteBuffer.wrap(i.getByteArrayExtra("datos")).order(ByteOrder.LITTLE_ENDIAN); }

    @Test
    public void watchSettingsAreSentOnChange() {
        Intent alert = toggle("preview_mensaje");
        // Turning preview_mensaje on sends a send command to wingtipapp 3 whose payload is byte 30
        // followed by the int 3.
        assertEquals("send", alert.getStringExtra("comando"));
        assertEquals(3, alert.getIntExtra("wingtipapp", -1));
        assertEquals(30, data(alert).get());
        assertEquals(3, data(alert).getInt(1));
        // mantener_pantalla_apagada uses the same payload shape, carrying 0 after the click.
        assertEquals(0, data(toggle("mantener_pantalla_apagada")).getInt(1));
        Intent time = toggle("formato_hora");
        assertEquals("timeinfo", time.getStringExtra("comando"));
        assertTrue(time.getBooleanExtra("is24", false));
        assertEquals("cambia", toggle("tipo_temperatura").getStringExtra("cambiatemp"));
        // callChangeListener hands the listener a value as if it were picked from the list,
        // without setting that value on the preference.
        pref("lenguajes").callChangeListener("2");
        idle();
        assertEquals(2, last().getIntExtra("lenguaje", -1));
        // A font size of "1" goes to wingtipapp 4 as byte 9 followed by the int 1.
        pref("font_sizes").callChangeListener("1");
        idle();
        assertEquals(4, last().getIntExtra("wingtipapp", -1));
        assertEquals(9, data(last()).get());
        assertEquals(1, data(last()).getInt(1));
    }

    @Test
    public void phoneSettingsAreStoredAndAlarmsButtonFollowsItsSwitch() {
        // One click turns each of these phone-side switches on from its off default. The stored
        // value must already be true without idling.
        for (String key : new String[]{"limitar_notificaciones", "silenciar_notificaciones", "reconexion", "notificar_sms", "notificar_llamadas"}) {
            pref(key).performClick();
            assertTrue(key, stored(key));
        }
        Preference alarms = pref("boton_alarmas");
        // The alarms button stays disabled until notificar_alarmas is turned on.
        assertFalse(alarms.isEnabled());
        pref("notificar_alarmas").performClick();
        assertTrue(stored("notificar_alarmas"));
        assertTrue(alarms.isEnabled());
        alarms.performClick();
        assertEquals(AlarmsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void musicPlayerOtherThanTheFirstNeedsThePurchase() {
        ListPreference player = (ListPreference) pref("reproductor");
        // The list is put on index 2 first. This shows that a refused change moves the value back
        // to index 0 rather than leaving it where it was.
        player.setValueIndex(2);
        // Without a purchase, any player other than "0" is refused (false) and the unlock dialog
        // is shown.
        assertFalse(player.callChangeListener("1"));
        assertTrue(MainScreenTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.unlock_this_feature)));
        assertEquals(0, player.findIndexOfValue(player.getValue()));
        assertTrue(player.callChangeListener("0"));
        assertEquals(0, new PreferenceStore(screen, "Preferencias").getInt("reproductorseleccionado"));
        // With the whitelist flag set, a change to index 2 is accepted and stored as
        // reproductorseleccionado.
        FilterState.Companion.getInstance().setWhitelistEnabled(true);
        assertTrue(player.callChangeListener("2"));
        assertEquals(2, new PreferenceStore(screen, "Preferencias").getInt("reproductorseleccionado"));
    }

    @Test
    public void adsPrivacyOutsideEuropeSaysSoAndCloses() {
        // ConsentInformation starts with the request location outside the EEA, so the click shows
        // a toast and the screen finishes.
        pref("adssettings").performClick();
        idle();
        assertEquals("Only for European users", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adsPrivacyInEuropeShowsFormAndAdFreeAsksForPurchases() {
        // Marking the location as in the EEA or unknown makes the click load the consent form
        // instead.
        ConsentInformation.getInstance(screen).setRequestLocationInEeaOrUnknown(true);
        pref("adssettings").performClick();
        idle();
        // Once the form has loaded, the progress dialog shown during loading is no longer showing.
        assertFalse(screen.getProgressDialog().isShowing());
        // Closing the form as personalized with ad-free chosen makes the screen ask for purchases
        // through a quesepuedecomprar broadcast.
        PrefActivity.getConsentForm(screen).closeForTesting(ConsentStatus.PERSONALIZED, true);
        idle();
        assertEquals("quesepuedecomprar", last().getStringExtra("comando"));
    }

    @Test
    public void adsPrivacyErrorAndTimeoutShowTheirMessages() {
        // The failure callback and the timer task are called directly, without the click that
        // shows a progress dialog, so a dialog is given to the screen first.
        screen.progressDialog = new ProgressDialog(screen);
        new ConsentUpdateListener(screen, ConsentInformation.getInstance(screen)).onFailedToUpdateConsentInfo("offline");
        assertEquals("Connection error, try again later", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The timeout task posts its dialog to the main looper, so the looper is idled before the
        // dialog is read.
        screen.new ConsentTimerTask().run();
        idle();
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(timeout).getMessage().toString().startsWith("Error connecting to Google Servers"));
    }
}
