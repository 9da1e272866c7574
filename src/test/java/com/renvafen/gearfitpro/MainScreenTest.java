/*
 * Robolectric tests for the home tab hosted in a plain FragmentActivity. Commands the fragment
 * sends go out on the local GLOBAL action and are recorded in order, while status for the fragment
 * to show is pushed in on the GUI_MAIN action. Each test first calls startHome, which may seed
 * saved devices, registers the recorder and attaches the fragment; later steps click views or push
 * status. Local broadcasts are delivered only once the main looper is drained, which is why click
 * and status both call idle(). Dialogs and toasts are read back through Robolectric's shadows.
 */
package com.renvafen.gearfitpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvafen.gearfitpro.core.AppDatabaseHelper;
import com.renvafen.gearfitpro.core.DeviceManager;
import com.renvafen.gearfitpro.fragments.MainFragment;
import com.renvafen.gearfitprolittle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The home tab (fragments.MainFragment) in a plain support FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every intent received on the local GLOBAL action, oldest first; tests read the newest with
     * last() and compare sizes to count how many commands one click sent.
     */
    private final List<Intent> global = new ArrayList<>();
    private FragmentActivity act;
    private MainFragment home;

    /** The support library's LocalBroadcastManager singleton outlives a test; start each test with a new one. */
    @Before
    public void freshBroadcasts() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // AppDatabaseHelper's static instance is cleared as well, so each test opens its own
        // helper instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(AppDatabaseHelper.class, "instance", null);
        // Every test starts from this manufacturer value; the first test replaces it before the
        // fragment is created so that the manufacturer notice appears.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
    }

    /**
     * Seeds the saved-device list only when saved is non-null, then attaches a fresh MainFragment.
     * The recorder and the saved devices must both be in place before the fragment is added,
     * because a command is expected without any click and the spinner is read right after this
     * returns.
     */
    private void startHome(DevicesInfo saved) {
        if (saved != null) new DeviceManager(app).saveDevices(saved);
        // Registered before the fragment exists so the command it sends while starting is
        // captured; LocalBroadcastManager does not replay broadcasts sent before a receiver
        // registers.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { global.add(i); }
        }, new IntentFilter("GLOBAL"));
        // setup() drives the host through create, start and resume, so the fragment added below
        // goes straight to the resumed state.
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = MainFragment.Companion.newInstance();
        // commitNow attaches the fragment synchronously, so home.getView() is usable at once;
        // broadcasts it sent still wait for idle().
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle();
    }

    /**
     * Runs every task queued on the main looper; LocalBroadcastManager delivers through a
     * main-thread Handler, so receivers, the recorder included, see a broadcast only after this.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    /**
     * Clicks the view with this id inside the fragment, then drains the looper so any command,
     * toast or dialog the click produced is visible to the next assertion.
     */
    private void click(int id) { v(id).performClick(); idle(); }
    /**
     * Looks ids up in the fragment's own view, not the whole window; an id it lacks yields null
     * and the caller's cast or call then fails.
     */
    private View v(int id) { return home.getView().findViewById(id); }
    private String text(int id) { return ((TextView) v(id)).getText().toString(); }
    /**
     * Newest recorded GLOBAL intent; with nothing recorded this asks for index -1 and throws
     * IndexOutOfBoundsException.
     */
    private Intent last() { return global.get(global.size() - 1); }

    /**
     * Pushes a status update into the fragment: the same intent is given the GUI_MAIN action
     * (setAction returns it), sent locally and delivered by idle().
     */
    private void status(Intent i) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(i.setAction("GUI_MAIN"));
        idle();
    }

    /**
     * Builds a DevicesInfo from flat triples of name, MAC and paired flag: devices("A", "m1",
     * true, "B", "m2", false) adds two entries in that order. The argument count must be a
     * multiple of three with each third value a Boolean, or the indexing or the cast fails.
     */
    private static DevicesInfo devices(Object... nameMacPaired) {
        DevicesInfo d = new DevicesInfo();
        for (int i = 0; i < nameMacPaired.length; i += 3)
            d.addDevice((String) nameMacPaired[i], (String) nameMacPaired[i + 1], (Boolean) nameMacPaired[i + 2]);
        return d;
    }

    private boolean onScreen(String s) { return find(act.getWindow().getDecorView(), s); }
    /** True when a TextView under v shows exactly s. */
    static boolean find(View v, String s) {
        // Depth-first search of the view tree; a TextView matches only when its whole text equals
        // s, so a substring is not enough. Buttons extend TextView and can match too.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    @Test
    public void viewsByPinnedIdsFirstRunNoticesAndInfoRequest() {
        // Set before startHome so the manufacturer-specific notice is among the first-run dialogs.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        startHome(null);
        // Pins the generated value of R.id.btnconectar; the view lookups below use the IdResources
        // constants rather than R.
        assertEquals(0x7f09003d, R.id.btnconectar);
        assertTrue(v(IdResources.btnconectar) instanceof Button);
        assertTrue(v(IdResources.btnbuscargear) instanceof FloatingActionButton);
        assertTrue(v(IdResources.spinner) instanceof Spinner);
        assertTrue(v(IdResources.batprogressbar) instanceof ProgressBar);
        for (int id : new int[]{IdResources.txtgear, IdResources.txtversion, IdResources.txtmodel, IdResources.txtcsc,
                IdResources.txtserial, IdResources.txtestadoconexion, IdResources.txtporcentajebateria})
            assertTrue(v(id) instanceof TextView);
        // No click has happened yet: the info request is the latest command and comes from
        // attaching the fragment alone.
        assertEquals("getinformation", last().getStringExtra("comando"));
        // Huawei notice, then the compatibility notice; both only once.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Index 0 holds the manufacturer notice, and the latest dialog, the second one, is still
        // open.
        assertTrue(onScreenIn(ShadowDialog.getShownDialogs().get(0), app.getString(R.string.huaweiinfo)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A second home fragment in the same activity does not show either notice again, so the
        // count stays at two.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainFragment.Companion.newInstance()).commitNow();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    private static boolean onScreenIn(Dialog d, String s) { return find(d.getWindow().getDecorView(), s); }

    @Test
    public void searchNeedsBluetoothThenSendsBuscar() {
        startHome(null);
        // The default adapter's shadow controls whether Bluetooth reads as enabled; the same
        // adapter is toggled between clicks.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        // With Bluetooth off, the search click shows the enable-Bluetooth toast.
        click(IdResources.btnbuscargear);
        assertEquals("Bluetooth desactivado, Activa Bluetooth", ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setEnabled(true);
        click(IdResources.btnbuscargear);
        // Once enabled, the click sends the search command and shows the progress bar.
        assertEquals("buscar", last().getStringExtra("comando"));
        assertEquals(View.VISIBLE, v(IdResources.progressBar).getVisibility());
        // setIsBluetoothSupported is static on the shadow, so it is set back to true once the
        // unsupported case is checked.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        click(IdResources.btnbuscargear);
        assertEquals("Este dispositivo no soporta Bluetooth", ShadowToast.getTextOfLatestToast());
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
    }

    @Test
    public void savedDevicesFillSpinnerAndConnectRules() {
        // Two saved, paired devices; the spinner lists them in saved order with the first one
        // selected.
        startHome(devices("Gear Fit (A1)", "00:11:22:33:44:55", true, "Other band", "66:77:88:99:AA:BB", true));
        Spinner spinner = (Spinner) v(IdResources.spinner);
        assertEquals(2, spinner.getCount());
        assertEquals("Gear Fit (A1)", spinner.getSelectedItem());
        // another name is refused with its message
        spinner.setSelection(1);
        click(IdResources.btnconectar);
        idle();
        // onScreen searches only the activity window's views, so the refusal text must be part of
        // that tree.
        assertTrue(onScreen(app.getString(R.string.sologear)));
        // a paired Gear Fit connects
        spinner.setSelection(0);
        click(IdResources.btnconectar);
        // The connect command carries the MAC of the selected entry.
        assertEquals("conectar", last().getStringExtra("comando"));
        assertEquals("00:11:22:33:44:55", last().getStringExtra("mac"));
        // Sending the connect command disables the connect button.
        assertFalse(v(IdResources.btnconectar).isEnabled());
    }

    @Test
    public void connectGoesOnlyToTheSelectedGearFit() {
        startHome(devices("Gear Fit (A1)", "00:11:22:33:44:55", true, "Gear Fit (B2)", "66:77:88:99:AA:BB", true,
                "Gear Fit2 (C3)", "11:11:11:11:11:11", true));
        ((Spinner) v(IdResources.spinner)).setSelection(0);
        // With three acceptable devices saved, counting recorded intents around the click shows
        // that exactly one connect command goes out, carrying the selected entry's MAC.
        int before = global.size();
        click(IdResources.btnconectar);
        assertEquals(before + 1, global.size());
        assertEquals("00:11:22:33:44:55", last().getStringExtra("mac"));
    }

    @Test
    public void gearFit2IsRefusedAndUnpairedGearFitGetsPairingHelp() {
        startHome(devices("Gear Fit2 (B2)", "11:11:11:11:11:11", true));
        click(IdResources.btnconectar);
        // This name is refused with a toast, not with the on-screen message used for other names.
        assertEquals(app.getString(R.string.gear2nocompatible), ShadowToast.getTextOfLatestToast());

        // A 'dispositivos' status replaces the spinner contents with the received list; the single
        // device here is not paired.
        status(new Intent().putExtra("comando", "dispositivos").putExtra("datos", devices("Gear Fit (C3)", "22:22:22:22:22:22", false)));
        assertEquals("Gear Fit (C3)", ((Spinner) v(IdResources.spinner)).getSelectedItem());
        // Connecting an unpaired device opens a support-library AlertDialog whose positive button
        // sends the pair command with that device's MAC.
        click(IdResources.btnconectar);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("parear", last().getStringExtra("comando"));
        assertEquals("22:22:22:22:22:22", last().getStringExtra("mac"));
        // After the exchange, the stored list still holds exactly one device.
        assertEquals(1, new DeviceManager(app).getDevices().size());
    }

    @Test
    public void statusEventsShowAndDisconnectAsksFirst() {
        startHome(null);
        // A found device's name goes into the title field; 'noencontrado' resets it to the plain
        // default label.
        status(new Intent().putExtra("comando", "encontrado").putExtra("gearname", "Gear Fit (D4)"));
        assertEquals("Gear Fit (D4)", text(IdResources.txtgear));
        status(new Intent().putExtra("comando", "noencontrado"));
        assertEquals("Gear Fit", text(IdResources.txtgear));
        // The battery percent sets both the "N %" text and the progress bar, e.g. 85 gives "85 %"
        // and progress 85.
        status(new Intent().putExtra("comando", "bateria").putExtra("batpercent", 85));
        assertEquals("85 %", text(IdResources.txtporcentajebateria));
        assertEquals(85, ((ProgressBar) v(IdResources.batprogressbar)).getProgress());
        // Of the version fields sent, only model and serial are checked.
        status(new Intent().putExtra("comando", "gearversion").putExtra("swversion", "R350XXU0BOA2")
                .putExtra("modelnumber", "SM-R350").putExtra("cscsku", "XEU").putExtra("serialnumber", "S123"));
        assertEquals("SM-R350", text(IdResources.txtmodel));
        assertEquals("S123", text(IdResources.txtserial));
        // A 'mensaje' status opens a dialog whose body shows the message text.
        status(new Intent().putExtra("comando", "mensaje").putExtra("titulo", "T").putExtra("mensaje", "Hola"));
        assertTrue(onScreenIn(ShadowDialog.getLatestDialog(), "Hola"));

        // 'conectado' turns the connect button into a disconnect button and disables searching.
        status(new Intent().putExtra("comando", "conectado"));
        assertEquals(app.getString(R.string.Desconectar), text(IdResources.btnconectar));
        assertFalse(v(IdResources.btnbuscargear).isEnabled());
        // Disconnecting asks first through a platform android.app.AlertDialog, unlike the support
        // dialog used for pairing, so it is looked up through ShadowAlertDialog.
        click(IdResources.btnconectar);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("desconectar", last().getStringExtra("comando"));
        // 'desconectado' undoes the connected state: the button text is back to connect and search
        // is enabled again.
        status(new Intent().putExtra("comando", "desconectado"));
        assertEquals(app.getString(R.string.conectar), text(IdResources.btnconectar));
        assertTrue(v(IdResources.btnbuscargear).isEnabled());
    }

    @Test
    public void infoShowsDevicePanelAndFirmwareWarningUntilDontRemind() {
        startHome(null);
        // A full GearInfo marked enabled; its software version is one for which the fragment shows
        // the firmware warning.
        GearInfo info = new GearInfo();
        info.setEnabled(true);
        info.setName("Gear Fit (E5)");
        info.setSwVersion("R350XXU0AOA1");
        info.setModelNumber("SM-R350");
        info.setCscSku("XEU");
        info.setSerialNumber("S9");
        info.setBatteryPercent(40);
        // One 'info' status fills the whole panel, shows the state as connected and disables the
        // device spinner.
        status(new Intent().putExtra("comando", "info").putExtra("gearinfo", info));
        assertEquals("Gear Fit (E5)", text(IdResources.txtgear));
        assertEquals(app.getString(R.string.conectado), text(IdResources.txtestadoconexion));
        assertEquals("40 %", text(IdResources.txtporcentajebateria));
        assertFalse(v(IdResources.spinner).isEnabled());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.avisofirmware_text), shadowOf(warning).getMessage().toString());
        // The positive button stores true under norecordarfirm in the 'Preferencias' store.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "No recordar"
        idle();
        assertTrue(new PreferenceStore(app, "Preferencias").getBoolean("norecordarfirm"));
        // A second identical info status shows no new warning: the latest platform alert is still
        // the same object.
        status(new Intent().putExtra("comando", "info").putExtra("gearinfo", info));
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
    }
}
