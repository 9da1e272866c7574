/*
 * Exercises the wallpaper tab and the single-image page inside an empty FragmentActivity.
 * Fragments are added to the content view, images are stored in the app's private files and
 * database through DeviceManager, and the page count of the tab's ViewPager shows what the tab
 * loaded. Broadcasts on GLOBAL and GUI are collected to see what goes to the watch or to the
 * purchase flow. The veces2 count in "Preferencias" records added images; at 5, the next add
 * offers a purchase instead. Singletons and the database helper are cleared before each test so
 * that neither purchases nor rows carry over.
 */
package com.renvafen.gearfitpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.renvafen.gearfitpro.core.AppDatabaseHelper;
import com.renvafen.gearfitpro.core.DeviceManager;
import com.renvafen.gearfitpro.core.FilterState;
import com.renvafen.gearfitpro.core.NotificationPayload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** The wallpaper tab (page 2 of MainPagerAdapter) and its image pages. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Intents heard on GLOBAL and GUI in arrival order; the send and purchase checks read the last
     * one.
     */
    private final List<Intent> sent = new ArrayList<>();
    private FragmentActivity act;
    private com.renvafen.gearfitpro.fragments.WallpaperFragment tab;

    @Before
    public void setUp() {
        PurchaseTest.resetSingletons();
        // Drops the cached database helper so this test opens its own database instead of one held
        // over from an earlier test.
        ReflectionHelpers.setStaticField(AppDatabaseHelper.class, "instance", null);
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BroadcastReceiver collect = new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { sent.add(i); }
        };
        LocalBroadcastManager.getInstance(act).registerReceiver(collect, new IntentFilter("GLOBAL"));
        LocalBroadcastManager.getInstance(act).registerReceiver(collect, new IntentFilter("GUI"));
    }

    @After
    public void tearDown() {
        PurchaseTest.resetSingletons();
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private void show(Fragment f) {
        // commitNow attaches the fragment at once, and the idle then runs whatever its views
        // posted.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
    }

    private void openTab() {
        // Page 2 of a three-page MainPagerAdapter is the wallpaper tab, built the same way the
        // main screen gets it.
        tab = (com.renvafen.gearfitpro.fragments.WallpaperFragment) new com.renvafen.gearfitpro.fragments.MainPagerAdapter(act.getSupportFragmentManager(), 3).getItem(2);
        show(tab);
    }

    /**
     * Number of image pages the tab's ViewPager currently holds; each saved image row gives one
     * page.
     */
    private int pages() { return ((ViewPager) tab.getView().findViewById(IdResources.fragmentwall)).getAdapter().getCount(); }

    /**
     * Writes name.img and name.pre as private files and records a row naming them plus name.png.
     * The .png file itself is not written here.
     */
    private void saveImage(String name, byte[] image, byte[] preview) throws Exception {
        try (FileOutputStream out = act.openFileOutput(name + ".img", Context.MODE_PRIVATE)) { out.write(image); }
        try (FileOutputStream out = act.openFileOutput(name + ".pre", Context.MODE_PRIVATE)) { out.write(preview); }
        new DeviceManager(act).insertImage(name + ".img", name + ".pre", name + ".png");
    }

    /**
     * Images added so far, read as 0 before the first add.
     */
    private int veces() { return new PreferenceStore(act, "Preferencias").getIntOrDefault("veces2", 0); }

    @Test
    public void tabListsSavedImagesAndReloadsOnWactualizar() throws Exception {
        saveImage("a", new byte[]{1}, new byte[]{2});
        openTab();
        assertEquals(1, pages());
        saveImage("b", new byte[]{3}, new byte[]{4});
        // WACTUALIZAR makes the tab reload from the database. Without it, the second saved image
        // would not be counted.
        LocalBroadcastManager.getInstance(act).sendBroadcast(new Intent("WACTUALIZAR"));
        idle();
        assertEquals(2, pages());
    }

    @Test
    public void addingAnImageMakesWatchImageSavesRowAndCountsTheUse() throws Exception {
        openTab();
        // The add button starts the system content picker for a result.
        tab.getView().findViewById(IdResources.floatingActionButton).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 864 by 256 PNG is served for the picked URI through the shadow content resolver.
        Bitmap.createBitmap(864, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(act.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Returning RESULT_OK with that URI runs the tab's result handling, which writes the files
        // and the database row.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        List<NotificationPayload> images = new DeviceManager(act).getImages();
        assertEquals(1, images.size());
        // Halving both sides of the 864x256 picture gives 432 and 128, and 432*128*2 + 4 = 110596
        // bytes is the size of the stored image file.
        assertEquals(4 + 432 * 128 * 2, act.getFileStreamPath(images.get(0).getName()).length());
        assertTrue(act.getFileStreamPath(images.get(0).getTitle()).exists());
        assertTrue(act.getFileStreamPath(images.get(0).getBody()).exists());
        // A single successful add counts one use in veces2 and shows one page.
        assertEquals(1, veces());
        assertEquals(1, pages());
    }

    @Test
    public void sixthAddWithoutPurchaseOffersIt() {
        // Five earlier adds put the next one at the limit.
        new PreferenceStore(act, "Preferencias").putInt("veces2", 5);
        openTab();
        tab.getView().findViewById(IdResources.floatingActionButton).performClick();
        // No picker is started; a dialog offering the purchase is shown instead.
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button broadcasts compraimagenes.
        assertEquals("compraimagenes", sent.get(sent.size() - 1).getStringExtra("comando"));
        // Once the FilterState WhatsApp flag is set, the same click opens the picker again.
        FilterState.Companion.getInstance().setWhatsappEnabled(true);
        tab.getView().findViewById(IdResources.floatingActionButton).performClick();
        assertNotNull(shadowOf(act).getNextStartedActivityForResult());
    }

    @Test
    public void sendButtonGivesTheWatchBothImages() throws Exception {
        byte[] image = {10, 11, 12}, preview = {20, 21};
        saveImage("s", image, preview);
        // The page is opened with the saved image's row, as the tab would show it.
        show(WallpaperFragment.Companion.newInstance(new DeviceManager(act).getImages().get(0)));
        act.findViewById(IdResources.btnenviarwallpaper).performClick();
        idle();
        Intent packet = sent.get(sent.size() - 1);
        assertEquals("send", packet.getStringExtra("comando"));
        // The packet goes to wingtipapp 4 as byte 15 and the int -1, followed by the image and
        // then the preview. Each of these two is a little-endian int length followed by its bytes,
        // read here with relative gets.
        assertEquals(4, packet.getIntExtra("wingtipapp", -1));
        ByteBuffer data = ByteBuffer.wrap(packet.getByteArrayExtra("datos")).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(15, data.get());
        assertEquals(-1, data.getInt());
        byte[] first = new byte[data.getInt()];
        data.get(first);
        byte[] second = new byte[data.getInt()];
        data.get(second);
        assertArrayEquals(image, first);
        assertArrayEquals(preview, second);
    }

    @Test
    public void longPressAndConfirmDeletesTheImageAndTheTabReloads() throws Exception {
        saveImage("d", new byte[]{1}, new byte[]{2});
        openTab();
        assertEquals(1, pages());
        // A long press on the preview asks for confirmation before deleting.
        tab.getView().findViewById(IdResources.imagen_preview).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming removes the row, and the tab reloads to zero pages.
        assertTrue(new DeviceManager(act).getImages().isEmpty());
        assertEquals(0, pages());
    }
}
