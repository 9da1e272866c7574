/*
 * Robolectric tests drive MainActivity's billing, ad, consent and remote-config paths, then check
 * the results through FilterState flags, the cached ad layout, preference stores, toasts, dialogs
 * and broadcasts. Each test starts from a bare MainActivity with a CommandReceiver listening for
 * "GUI" local broadcasts. Shared singletons are cleared before and after every test so no state
 * carries over. Most steps drain the main looper with idle() before asserting, because the
 * activity's work is posted rather than run inline.
 */
package com.renvafen.gearfitpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvafen.gearfitpro.core.FilterState;
import com.renvafen.gearfitprolittle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Purchases (answered unpaid, verifier in force), ads, consent, remote config. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private MainActivity a;

    @Before
    public void setUp() {
        resetSingletons();
        a = NavigationTest.bareMainActivity();
        // Registration must follow resetSingletons, so the receiver lands on the fresh
        // LocalBroadcastManager rather than the cleared one.
        LocalBroadcastManager.getInstance(a).registerReceiver(new CommandReceiver(a), new IntentFilter("GUI"));
    }

    /** Purchase flags, consent, remote config and broadcast singletons outlive a test; leave none behind. */
    static void resetSingletons() {
        // Nulling the cached static instances keeps later lookups from returning an object that
        // still holds an earlier test's state.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ConsentInformation.class, "instance", null);
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(FilterState.class, "instance", null);
        // Purchases added with addPurchaseForTesting are dropped as well, so a bought item cannot
        // leak into another test.
        BillingClient.clearPurchasesForTesting();
    }

    @After
    public void tearDown() {
        resetSingletons();
    }

    /**
     * Runs every task queued on the main looper, so posted callbacks finish before the next
     * assertion.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    /**
     * One child in the ad layout means one banner was added.
     */
    private int banners() { return ((LinearLayout) a.findCachedView(R.id.adlayout)).getChildCount(); }

    @Test
    public void purchasesScreenListsWhatIsNotBoughtAndATapAsksForIt() {
        // The billing client is set up and the looper drained before querySkuDetails, whose result
        // starts the purchases screen; that started intent then builds ComprasActivity.
        a.setupBillingClient();
        idle();
        a.querySkuDetails();
        idle();
        Intent compras = shadowOf(a).getNextStartedActivity();
        FilterState.Companion.getInstance().setNotificationsEnabled(true);
        ComprasActivity screen = Robolectric.buildActivity(ComprasActivity.class, compras).setup().get();
        ListView list = screen.findViewById(IdResources.listacompras);
        // Two rows are listed for products not yet bought, and the first is titled "imagenes".
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("imagenes", ((TextView) row.findViewById(R.id.ctitulo)).getText().toString());
        // The test billing answers the purchase request unpaid, so the tap ends in a "Buy cancel"
        // toast and the whatsapp flag stays off.
        row.performClick();
        idle();
        assertEquals("Buy cancel", ShadowToast.getTextOfLatestToast());
        assertFalse(FilterState.Companion.getInstance().getWhatsappEnabled());
    }

    @Test
    public void aPurchaseTheStoreReportsIsStillRefusedByTheVerifier() throws Exception {
        // The store reports this "imagenes" purchase with token "t", but the verifier does not
        // accept its signature string.
        Purchase bought = new Purchase("{\"productId\":\"imagenes\",\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl");
        BillingClient.addPurchaseForTesting(bought);
        a.setupBillingClient();
        idle();
        // Response code 0 is the billing OK code. Even so, the flags show nothing enabled and the
        // first ad-layout child is still an AdView.
        new PurchaseUpdateListener(a).onPurchasesUpdated(0, Collections.singletonList(bought));
        FilterState flags = FilterState.Companion.getInstance();
        assertTrue(MainActivity.isBillingChecked(a));
        assertTrue(flags.isNoneEnabled());
        assertTrue(((LinearLayout) a.findCachedView(R.id.adlayout)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void connectivityChecksBillingLoadsBannerAndRemoteConfig() {
        // A connectivity broadcast alone triggers the billing check, the banner load and the
        // remote config load.
        new StateCheckReceiver(a).onReceive(a, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(MainActivity.isBillingChecked(a));
        assertTrue(MainActivity.isAdsLoaded(a));
        assertEquals(1, banners());
        assertTrue(MainActivity.isRemoteConfigLoaded(a));
    }

    @Test
    public void consentOutsideEuropeLoadsAdsInsideShowsTheForm() {
        // Outside the EEA no form is shown: consent value 2 is stored at once and one banner
        // loads.
        MainActivity.triggerRequestConsentInfo(a, true);
        idle();
        assertEquals(2, new PreferenceStore(a, "gdpr").getInt("consent"));
        assertEquals(1, banners());

        // A second activity whose location is EEA-or-unknown gets a consent form instead. Closing
        // it with NON_PERSONALIZED loads ads and stores that enum's ordinal.
        MainActivity b = NavigationTest.bareMainActivity();
        ConsentInformation.getInstance(b).setRequestLocationInEeaOrUnknown(true);
        MainActivity.triggerRequestConsentInfo(b, true);
        idle();
        assertNotNull(MainActivity.getConsentForm(b));
        MainActivity.getConsentForm(b).closeForTesting(ConsentStatus.NON_PERSONALIZED, false);
        assertTrue(MainActivity.isAdsLoaded(b));
        assertEquals(ConsentStatus.NON_PERSONALIZED.ordinal(), new PreferenceStore(b, "gdpr").getInt("consent"));
    }

    @Test
    public void criticalRemoteUpdateDeclinedStopsTheService() {
        // Defaults on the config supply version_actual, forzar and tipo_banner, so init reads them
        // without a fetch.
        Map<String, Object> remote = new HashMap<>();
        remote.put("version_actual", "999");
        remote.put("forzar", "true");
        remote.put("tipo_banner", "SMART_BANNER");
        FirebaseRemoteConfig.getInstance().setDefaults(remote);
        MainActivity.triggerInitRemoteConfig(a);
        idle();
        // The banner type is copied into the "Preferencias" store under tipobanner.
        assertEquals("SMART_BANNER", new PreferenceStore(a, "Preferencias").getString("tipobanner", ""));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(update).getMessage().toString().endsWith("You have to update now."));
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The last broadcast is checked, since earlier ones may already be in the list. Declining
        // sends GLOBAL_STOP with comando "detener" and finishes the activity.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent stop = sent.get(sent.size() - 1);
        assertEquals("GLOBAL_STOP", stop.getAction());
        assertEquals("detener", stop.getStringExtra("comando"));
        assertTrue(a.isFinishing());
    }
}
