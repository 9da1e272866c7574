/*
 * Robolectric tests for the navigation pieces: the pager adapter with the tab listener, the
 * per-tab help dialog, the drawer item listener and the receiver for local GUI commands. Tests
 * that need MainActivity take it from bareMainActivity and then join only the views and listeners
 * each case uses, for example adding three tabs before selecting one. Anything delivered through a
 * Handler or a local broadcast is seen only after the main looper is drained with idle().
 */
package com.renvafen.gearfitpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.renvafen.gearfitpro.core.GearFitProService;
import com.renvafen.gearfitpro.dialogs.HelpDialogFragment;
import com.renvafen.gearfitpro.fragments.MainFragment;
import com.renvafen.gearfitpro.fragments.MainPagerAdapter;
import com.renvafen.gearfitpro.fragments.NotificationsFragment;
import com.renvafen.gearfitprolittle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Tabs, help, drawer and the "GUI" commands. MainActivity.onCreate ends the process
 * (package check), so MainActivity is only attached and given its layout; the pieces onCreate joins
 * are joined here the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshBroadcasts() {
        // LocalBroadcastManager keeps a static singleton; clearing it gives each test its own
        // receivers and pending queue.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * buildActivity().get() creates the instance without running any lifecycle step, so onCreate
     * never runs; the layout is set directly so findCachedView can reach its views. It is static
     * so other test classes can use it too.
     */
    static MainActivity bareMainActivity() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
        a.setContentView(R.layout.activity_main);
        return a;
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void tabsMovePagerAndBackReturnsToHome() {
        MainActivity a = bareMainActivity();
        // Three pages; the adapter's item order fixes which tab index leads to which fragment.
        MainPagerAdapter adapter = new MainPagerAdapter(a.getSupportFragmentManager(), 3);
        assertTrue(adapter.getItem(0) instanceof MainFragment);
        assertTrue(adapter.getItem(1) instanceof NotificationsFragment);
        assertTrue(adapter.getItem(2) instanceof com.renvafen.gearfitpro.fragments.WallpaperFragment);
        TabLayout tabs = (TabLayout) a.findCachedView(R.id.mytablayout);
        ViewPager pager = (ViewPager) a.findCachedView(R.id.myviewpager);
        pager.setAdapter(adapter);
        // Three tabs are added by hand to match the three pages, since nothing else adds them in
        // this setup.
        for (int i = 0; i < 3; i++) tabs.addTab(tabs.newTab());
        // The listener moves the pager to the selected tab's index: selecting tab 2 shows page 2.
        tabs.addOnTabSelectedListener(new MainTabSelectedListener(a));
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // Back from another tab returns both the tab selection and the pager to index 0.
        a.onBackPressed();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void helpShowsThePageOfEachTabAndClosesOnOk() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] texts = {R.string.ayuda_inicio_text, R.string.ayuda_notificaciones_text, R.string.ayuda_wallpaper_text};
        // Pages are numbered from 1, so page n must show texts[n - 1].
        for (int page = 1; page <= 3; page++) {
            HelpDialogFragment help = HelpDialogFragment.Companion.newInstance(page);
            help.show(host.getSupportFragmentManager(), "tagayuda");
            // DialogFragment.show only commits the transaction; executing it now creates the
            // dialog so getDialog() is non-null.
            host.getSupportFragmentManager().executePendingTransactions();
            android.app.AlertDialog dialog = (android.app.AlertDialog) help.getDialog();
            assertTrue(MainScreenTest.find(dialog.getWindow().getDecorView(), app.getString(texts[page - 1])));
            // The positive button dismisses the dialog, and the same tag is reused on the next
            // pass once this one is gone.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void drawerItemsDoWhatTheySayAndCloseTheDrawer() {
        MainActivity a = bareMainActivity();
        View decor = a.getWindow().getDecorView();
        // The decor is measured and laid out at 480x800 so the drawer has real sizes to open and
        // close within.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        DrawerLayout drawer = (DrawerLayout) a.findCachedView(R.id.mydrawerlayout);
        TabLayout tabs = (TabLayout) a.findCachedView(R.id.mytablayout);
        // Three tabs, so that selecting the wallpaper item has a tab 2 to select.
        for (int i = 0; i < 3; i++) tabs.addTab(tabs.newTab());
        NavigationView nav = (NavigationView) a.findCachedView(R.id.mynavview);
        DrawerItemListener drawerListener = new DrawerItemListener(a);

        // Opened without animation, so the drawer is fully visible at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The wallpaper item is handled (true is returned), selects the third tab and starts
        // closing the drawer.
        assertTrue(drawerListener.onNavigationItemSelected(nav.getMenu().findItem(R.id.wallpapper)));
        assertEquals(2, tabs.getSelectedTabPosition());
        // Two seconds of looper time are run and computeScroll advances the drawer to its final
        // position before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drawer.computeScroll();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // Each of the next items starts one activity; getNextStartedActivity removes the intent it
        // returns, so every assertion reads the intent of the item just selected.
        drawerListener.onNavigationItemSelected(nav.getMenu().findItem(R.id.opciones));
        assertEquals(PrefActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        drawerListener.onNavigationItemSelected(nav.getMenu().findItem(R.id.calificar));
        // Rating opens the store details page for the app's own package.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        drawerListener.onNavigationItemSelected(nav.getMenu().findItem(R.id.comprar));
        assertEquals("market://details?id=com.example.fitapp", shadowOf(a).getNextStartedActivity().getDataString());
        drawerListener.onNavigationItemSelected(nav.getMenu().findItem(R.id.web));
        assertEquals("https://developer.example/", shadowOf(a).getNextStartedActivity().getDataString());
        // Sharing goes through a chooser: the started intent wraps the share intent in
        // EXTRA_INTENT, and its text ends with the details path for this package.
        drawerListener.onNavigationItemSelected(nav.getMenu().findItem(R.id.compartir));
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + a.getPackageName()));
        // The billing client is set up and the looper drained before the purchases item is
        // selected, and its result is read only after a further idle.
        a.setupBillingClient();
        idle();
        drawerListener.onNavigationItemSelected(nav.getMenu().findItem(R.id.compras));
        idle();
        assertEquals(ComprasActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guiCommandsStartServicePurchaseAskPermissionsAndQuit() {
        MainActivity a = bareMainActivity();
        a.setupBillingClient();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(a);
        // A CommandReceiver bound to this activity handles every GUI command sent below.
        lbm.registerReceiver(new CommandReceiver(a), new IntentFilter("GUI"));

        // The started service is read from the application's shadow, not the activity's.
        lbm.sendBroadcast(new Intent("GUI").putExtra("comando", "startgearfitservice"));
        idle();
        assertEquals(GearFitProService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // In this environment, the purchase command ends in the 'Buy cancel' toast.
        lbm.sendBroadcast(new Intent("GUI").putExtra("comando", "compranoti"));
        idle();
        assertEquals("Buy cancel", ShadowToast.getTextOfLatestToast());
        lbm.sendBroadcast(new Intent("GUI").putExtra("comando", "quesepuedecomprar"));
        idle();
        assertEquals(ComprasActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // 'salir' with permisos set to the string "true" shows the permissions-requested dialog
        // and leaves the activity open; without that extra the same command finishes it.
        lbm.sendBroadcast(new Intent("GUI").putExtra("comando", "salir").putExtra("permisos", "true"));
        idle();
        assertEquals(a.getString(R.string.pedidapermisos), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());
        lbm.sendBroadcast(new Intent("GUI").putExtra("comando", "salir"));
        idle();
        assertTrue(a.isFinishing());
    }
}
