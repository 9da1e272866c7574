/*
 * Hosts the app's main screen (a navigation drawer, a toolbar and three swipeable tabs) and,
 * around that UI, coordinates banner ads, ad consent, in-app billing, remote config and the
 * background service. onCreate registers the receivers, builds the UI and, when online, starts
 * billing setup, the remote config fetch and a consent check on a new thread. The boolean fields
 * adsLoaded, billingChecked, remoteConfigLoaded and resumed record which steps have finished, and
 * loadAds and initRemoteConfig return early once their flag is set. The static methods at the end
 * give other classes, such as the listeners built with this activity, access to its private fields
 * and methods. setupBillingClient must run before the billing calls, which otherwise throw inside
 * their own try blocks and do nothing.
 */
package com.renvafen.gearfitpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.crashlytics.android.Crashlytics;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.renvafen.gearfitpro.core.AesHexCipher;
import com.renvafen.gearfitpro.core.FilterState;
import com.renvafen.gearfitpro.core.GearFitProService;
import com.renvafen.gearfitpro.dialogs.HelpDialogFragment;
import com.renvafen.gearfitpro.fragments.MainPagerAdapter;
import com.renvafen.gearfitprolittle.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.jetbrains.anko.AndroidDialogsKt;

/**
 * Every private helper that can fail catches its own exceptions, so a failing ad, billing or
 * consent step never ends the activity.
 */
public final class MainActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    private AdView adView;
    /**
     * Starts as a request with no extras; prepareAdRequest replaces it with one that carries the
     * non-personalized flag when consent requires it.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();
    private ConsentForm consentForm;
    private BillingClient billingClient;
    /**
     * Registered with LocalBroadcastManager for the "GUI" action in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver guiReceiver = new CommandReceiver(this);

    /**
     * Written only through setSelectedTab; onBackPressed uses it to decide whether Back returns to
     * the first tab.
     */
    private int SelectedTab;

    /**
     * True only after setRemoteConfigLoaded sets it; initRemoteConfig itself only ever clears it.
     */
    private boolean remoteConfigLoaded;
    /**
     * Set by updatePurchaseState: true after a pass with no exception, false after one that threw.
     */
    private boolean billingChecked;
    private boolean adsLoaded;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy.
     */
    final private StateCheckReceiver connectivityReceiver = new StateCheckReceiver(this);

    /**
     * True from onStart and onResume, false after onPause, onStop or onDestroy; other classes read
     * it through getResumed.
     */
    private boolean resumed;

    /**
     * Builds the banner once per activity and loads it. adsLoaded turns true after the attempt
     * even when FilterState.isNoneEnabled is false and no banner was built, so later calls
     * return at once. It turns false only when an exception is thrown, which lets the next call
     * retry.
     */
    private void loadAds() {
        if (adsLoaded) return;
        // When offline nothing is attempted and adsLoaded stays false, so a later call can try
        // again.
        if (isConnected()) {
            // The request is rebuilt first so it carries the current consent choice.
            prepareAdRequest();
            try {
                if (FilterState.Companion.getInstance().isNoneEnabled()) {
                    MobileAds.initialize(this, AesHexCipher.Companion.decryptMessage("2D70B4AD87F0875C11136C0F129FDFB5F361A730CD97FD7CB990487731C27F2BBBAF5A9A3CC2591AE16A0C6A4FDBEABA"));
                    adView = new AdView(this);
                    if (adView != null) {
                        // The banner type comes from the "Preferencias" store under "tipobanner",
                        // with "BANNER" passed as the fallback; exactly "BANNER" gives a fixed
                        // banner and any other value gives SMART_BANNER.
                        String tipo = new PreferenceStore(getApplicationContext(), "Preferencias").getString("tipobanner", "BANNER");
                        AdSize size = "BANNER".equals(tipo) ? AdSize.BANNER : AdSize.SMART_BANNER;
                        if (adView != null)
                            adView.setAdSize(size);
                        if (adView != null)
                            adView.setAdUnitId(AesHexCipher.Companion.decryptMessage("2D70B4AD87F0875C11136C0F129FDFB55FB6594A949BBF6A78C8FD4ACF3D2C10675D40224F077B4CFBDA970D27C419A2"));
                        ((LinearLayout) findCachedView(R.id.adlayout)).addView(adView);
                        if (adView != null)
                            adView.setAdListener(new BannerAdListener());
                    }

                }
                // The banner is only requested while the same FilterState check still holds.
                if (FilterState.Companion.getInstance().isNoneEnabled()){
                    if (adView != null) if (isConnected()) if (adView != null)
                        adView.loadAd(adRequest);
                }
                adsLoaded = true;
            } catch (Exception e) {
                adsLoaded = false;
            }
        }
    }


    /**
     * Called from onStart once notification permission is present, and from other classes through
     * triggerStartService.
     */
    private void startGearFitService() {
        startService(new Intent(this, GearFitProService.class));
    }

    private void showConsentForm(){
        try {
            // The form offers both personalized and non-personalized options, and ConsentListener
            // receives its events. load() runs asynchronously, so the form is kept in consentForm
            // and can be read back through getConsentForm.
            ConsentForm.Builder builder = new ConsentForm.Builder(this, new URL("https://developer.example/Politica.html"));
            consentForm = builder.withListener(new ConsentListener(this))
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
            consentForm.load();
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
        }
    }

    private void initRemoteConfig(){
        try {
            // Once remoteConfigLoaded is set, later calls do nothing.
            if (remoteConfigLoaded) return;
            // Firebase is initialized here only if no app exists yet, so getInstance below has an
            // app to use.
            if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this);
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            if (firebaseRemoteConfig == null) return;
            FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
            configSettings.setDeveloperModeEnabled(false);
            firebaseRemoteConfig.setConfigSettings(configSettings.build());
            // The fetch completes asynchronously; RemoteConfigFetchListener is given both the
            // activity and the config instance.
            firebaseRemoteConfig.fetch().addOnCompleteListener(new RemoteConfigFetchListener(this, firebaseRemoteConfig));
        } catch (Exception e) {
            remoteConfigLoaded = false;
        }
    }

    private void showPermissionDialog() {
        try {
            // The text asks for permissions; PermissionAlertAction supplies the dialog's contents
            // and buttons.
            AndroidDialogsKt.alert(this, getString(R.string.pedidapermisos), null, new PermissionAlertAction(this)).show();
        } catch (Exception ignored) {}
    }

    /**
     * When online, reads the live consent status, stores its ordinal in the "gdpr" store under
     * "consent", and asks for a consent update if the status is UNKNOWN. When offline, it falls
     * back to the stored ordinal. For example, a stored NON_PERSONALIZED ordinal still yields
     * npa=1 without a network.
     */
    private void prepareAdRequest(){
        AdRequest.Builder builder = new AdRequest.Builder();
        try {
            PreferenceStore gdprstore = new PreferenceStore(this, "gdpr");
            Bundle extras = new Bundle();
            if (isConnected()){
                ConsentInformation ci = ConsentInformation.getInstance(this);
                if (ci.getConsentStatus() == ConsentStatus.NON_PERSONALIZED)
                    extras.putString("npa", "1");
                gdprstore.putInt("consent", ci.getConsentStatus().ordinal());
                if (ci.getConsentStatus() == ConsentStatus.UNKNOWN)
                    requestConsentInfo(true);
            } else {
                if (gdprstore.getInt("consent") == ConsentStatus.NON_PERSONALIZED.ordinal())
                    extras.putString("npa", "1");
            }
            // The extras bundle is attached only when npa is set, so personalized requests carry
            // no bundle.
            if (extras.containsKey("npa"))
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
        }
        // The request is built even after an exception, so adRequest is always replaced, in the
        // worst case by a plain request.
        adRequest = builder.build();
    }

    /**
     * Returns true only when an active network exists and is in the CONNECTED state. CONNECTING,
     * no network, a missing ConnectivityManager or any exception all give false.
     */
    private boolean isConnected(){
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = null;
            if (cm != null) {
                ni = cm.getActiveNetworkInfo();
            }
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) connected = true;
        } catch (Exception ignored) {}
        return connected;
    }

    private void requestConsentInfo(boolean update){
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            // A single publisher id, produced at runtime by AesHexCipher, is passed for the
            // consent lookup.
            String[] publisherIds = {AesHexCipher.Companion.decryptMessage("E993B1CDC291478E732ACD26D42AB8E74A5225311DB9F274205E2C7CA09CD9C2")};
            // ConsentInfoCallback receives the update flag and the ConsentInformation instance to
            // act on the result.
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoCallback(this, update,
                    consentInformation));
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
        }
    }

    private void showUpdateDialog(boolean critical){
        try {
            // A critical update tells the user they must update; a normal one asks.
            // UpdateDialogConfigurer gets the same flag to set up the buttons.
            AndroidDialogsKt.alert(this, critical?"There is an updated version of this application that solves important failures. You have to update now.":"There is an updated version of this application. Do you want to update now?",
                    null, new UpdateDialogConfigurer(this, critical)).show();
        } catch (Exception ignored) {}
    }

    public final void setupBillingClient() {
        try {
            BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(getApplicationContext());
            // PurchaseUpdateListener receives purchase results from later billing flows.
            billingClientBuilder.setListener(new PurchaseUpdateListener(this));
            billingClient = billingClientBuilder.build();
            // The connection is set up asynchronously, and BillingSetupListener is told when it is
            // ready.
            billingClient.startConnection(new BillingSetupListener(this));
        } catch (Exception e) {
            // If building or connecting throws, a new Timer runs RefreshTask once after 10000 ms,
            // that is 10 seconds.
            Timer recheckTimer = new Timer();
            recheckTimer.schedule(new RefreshTask(this), 10000);
        }
    }

    /**
     * Launches a one-time INAPP purchase for the given SKU. Any exception, including a call before
     * billingClient exists, is swallowed and no flow starts.
     */
    public final void purchaseProduct(final String sku) {
        try {
            BillingFlowParams.Builder purbuilder = BillingFlowParams.newBuilder();
            purbuilder.setSku(sku);
            purbuilder.setType(BillingClient.SkuType.INAPP);
            billingClient.launchBillingFlow(this, purbuilder.build());
        } catch (Exception ignored) {}
    }

    /**
     * Reached from the premium menu item. It asks for details of the three INAPP SKUs, and
     * SkuDetailsListener handles the async reply.
     */
    public final void querySkuDetails() {
        try {
            List<String> skus = new ArrayList<>();
            skus.add("noti");
            skus.add("imagenes");
            skus.add("googlefit");
            SkuDetailsParams.Builder detailsbuilder = SkuDetailsParams.newBuilder();
            detailsbuilder.setSkusList(skus);
            detailsbuilder.setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(detailsbuilder.build(), new SkuDetailsListener(this));
        } catch (Exception ignored) {}
    }

    /**
     * Maps purchases onto FilterState: "googlefit" sets the whitelist flag, "imagenes" the
     * whatsapp flag and "noti" the notifications flag.
     */
    public final void updatePurchaseState() {
        try {
            FilterState config = FilterState.Companion.getInstance();
            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (result != null) {
                if (result.getPurchasesList() != null)
                    if (result.getPurchasesList().size() > 0) {
                        for (Purchase p : result.getPurchasesList()) {
                            // A verified purchase turns its feature flag on and an unverified one
                            // turns it off; SKUs outside the three known ones change nothing. For
                            // example, a verified "noti" and an unverified "imagenes" give
                            // notifications on, whatsapp off and whitelist unchanged.
                            if (PurchaseVerifier.INSTANCE.verifyPurchase(p)) {
                                if ("googlefit".equals(p.getSku()))
                                    config.setWhitelistEnabled(true);
                                if ("imagenes".equals(p.getSku()))
                                    config.setWhatsappEnabled(true);
                                if ("noti".equals(p.getSku()))
                                    config.setNotificationsEnabled(true);
                            } else {
                                if ("googlefit".equals(p.getSku()))
                                    config.setWhitelistEnabled(false);
                                if ("imagenes".equals(p.getSku()))
                                    config.setWhatsappEnabled(false);
                                if ("noti".equals(p.getSku()))
                                    config.setNotificationsEnabled(false);
                            }
                        }
                    }
            } else {
                // A null result clears all three flags before the ad decision below.
                config.setWhitelistEnabled(false);
                config.setWhatsappEnabled(false);
                config.setNotificationsEnabled(false);
                if (!adsLoaded)
                    loadAds();
            }
                // When isNoneEnabled is false, the banner is hidden, destroyed, dropped and its
                // container emptied. adsLoaded stays true, so loadAds will not rebuild it.
                // Otherwise ads load if they have not loaded yet.
                if (!config.isNoneEnabled()) {
                    if (adView != null)
                    adView.setVisibility(View.GONE);
                    if (adView != null)
                    adView.destroy();
                    adView = null;
                    ((LinearLayout) findCachedView(R.id.adlayout)).removeAllViews();
                } else {
                    if (!adsLoaded)
                        loadAds();
                }
            billingChecked = true;
        } catch (Exception e) {
            billingChecked = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns from a later tab to tab 0, and only on
        // tab 0 leaves the activity.
        DrawerLayout drawerlayout = (DrawerLayout) findCachedView(R.id.mydrawerlayout);
        if (drawerlayout.isDrawerOpen(GravityCompat.START)) {
            drawerlayout.closeDrawer(GravityCompat.START);
        } else {
            if (SelectedTab > 0) {
                TabLayout mtabs = (TabLayout) findCachedView(R.id.mytablayout);
                TabLayout.Tab mainTab = mtabs.getTabAt(0);
                if (mainTab != null) mainTab.select();
            } else
                super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // All setup sits in one try, so an exception at any step silently skips every step
            // after it.
            super.onCreate(savedInstanceState);
            try {
                setContentView(R.layout.activity_main);
            } catch (Exception ignored) {}
            // Quit when running under an unexpected package name
            if (!getPackageName().equals(AesHexCipher.Companion.decryptMessage("A87612333A117DA8EDF99B97BE492C774DE759D8C096E53615B6D4AC7512CAB6CBA5A9D93DEF9530998F4C9F025FD1BF")))
                System.exit(0);
            try {
                IntentFilter ifilter = new IntentFilter();
                ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registered before the network check below, so connectivity changes after
                // creation are still delivered.
                registerReceiver(connectivityReceiver, ifilter);
            } catch (Exception ignored) {
            }
            // The network-dependent steps run only if the device is online when the activity is
            // created.
            if (isConnected()) {
                setupBillingClient();
                initRemoteConfig();
                // Kotlin's thread helper starts ConsentCheckAction at once on a new non-daemon
                // thread with no name, the default class loader and, since the priority is -1, the
                // default priority.
                kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new ConsentCheckAction(this));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            FirebaseAnalytics.getInstance(this);
            io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
            setSupportActionBar((Toolbar) findCachedView(R.id.mytoolbar));
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                DrawerLayout mdrawerlayout = (DrawerLayout) findCachedView(R.id.mydrawerlayout);
                Toolbar toolbar = (Toolbar) findCachedView(R.id.mytoolbar);
                // Si and No serve as the drawer's open and close accessibility descriptions.
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mdrawerlayout, toolbar, R.string.Si, R.string.No);
                toggle.setDrawerIndicatorEnabled(true);
                mdrawerlayout.addDrawerListener(toggle);
                toggle.syncState();
            }
            NavigationView navigationview = (NavigationView) findCachedView(R.id.mynavview);
            // A null tint list keeps the menu icons in their own colors.
            navigationview.setItemIconTintList(null);
            navigationview.setNavigationItemSelectedListener(new DrawerItemListener(this));
            TabLayout tabLayout;
            TabLayout.Tab tab;
            tabLayout = (TabLayout) findCachedView(R.id.mytablayout);
            // Tabs are added in the order inicio, notificaciones, wallpapper. The positions 0 to 2
            // are relied on by onBackPressed and by the help-dialog mapping in
            // onOptionsItemSelected.
            tab = tabLayout.newTab();
            tab.setText(getString(R.string.inicio));
            tabLayout.addTab(tab);
            tabLayout = (TabLayout) findCachedView(R.id.mytablayout);
            tab = tabLayout.newTab();
            tab.setText(getString(R.string.notificaciones));
            tabLayout.addTab(tab);
            tabLayout = (TabLayout) findCachedView(R.id.mytablayout);
            tab = tabLayout.newTab();
            tab.setText(getString(R.string.wallpapper));
            tabLayout.addTab(tab);
            tabLayout = (TabLayout) findCachedView(R.id.mytablayout);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The adapter is told the tab count, three here, so the pages match the tabs.
            MainPagerAdapter adapter = new MainPagerAdapter(fragmentManager, tabLayout.getTabCount());
            ViewPager viewPager = (ViewPager) findCachedView(R.id.myviewpager);
            // A limit of 2 with three pages keeps every page alive while any one is shown.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            // Swipes move the tab indicator, and tab taps go to MainTabSelectedListener.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));
            LocalBroadcastManager.getInstance(this).registerReceiver(guiReceiver, new IntentFilter("GUI"));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            getMenuInflater().inflate(R.menu.toolbarmenu, menu);
        } catch (Exception ignored) {}
        // Returns true even when inflation fails, so the menu is still shown, possibly empty.
        return true;
    }


    @Override
    protected void onDestroy() {
        try {
            resumed = false;
            // Each teardown step shares one try, so a failure skips the rest, for example
            // billingClient.endConnection when billingClient was never built. super.onDestroy
            // always runs.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(guiReceiver);
            unregisterReceiver(connectivityReceiver);
            if (adView != null)
                adView.destroy();
            billingClient.endConnection();
        } catch (Exception ignored) {}
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final TabLayout mtabs = (TabLayout) findCachedView(R.id.mytablayout);
        // The selected tab picks the help page: position 0 gives page 1, 1 gives 2 and 2 gives 3.
        // With no selected tab (-1) no dialog is shown, but the item is still consumed.
        final int position = mtabs.getSelectedTabPosition();

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (item != null)
            switch (item.getItemId())
            {
                case R.id.menu_ayuda:
                    DialogFragment dialog = null;

                    switch (position) {
                        case 0:
                            dialog = HelpDialogFragment.Companion.newInstance(1);
                            break;
                        case 1:
                            dialog = HelpDialogFragment.Companion.newInstance(2);
                            break;
                        case 2:
                            dialog = HelpDialogFragment.Companion.newInstance(3);
                            break;
                    }

                    if (dialog != null) {
                        try {
                            dialog.show(fragmentManager, "tagayuda");
                        } catch (Exception ignored) {}
                    }

                    return true;
                case R.id.menu_premium:
                    // The premium item only queries SKU details; SkuDetailsListener handles
                    // anything after that.
                    querySkuDetails();
                    return true;
            }
        // Items other than help and premium go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        resumed = false;
        // The banner pauses along with the activity and resumes in onResume.
        if (adView != null) if (adView != null) adView.pause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        resumed = true;
        if (adView != null) if (adView != null) adView.resume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        // On the very first start, the "primerpermiso" flag is recorded and the permission dialog
        // is always shown, without starting the service. On later starts the dialog appears only
        // if notification permission is missing; otherwise GearFitProService starts.
        super.onStart();
        try {
            resumed = true;
            NotificationPermissionHelper permissionHelper = new NotificationPermissionHelper(this.getApplicationContext());
            PreferenceStore store = new PreferenceStore(this, "Preferencias");
            if (!store.getBoolean("primerpermiso")) {
                store.putBoolean("primerpermiso", true);
                showPermissionDialog();
            } else {
                if (!permissionHelper.hasNotificationPermissions()) showPermissionDialog();
                else {
                    startGearFitService();
                }
            }
        } catch (Exception ignored) {}
    }


    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    /**
     * Looks up views by id and keeps them in viewCache for later calls. A null result is stored as
     * null, so that id is looked up again on the next call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {}
    }

    /**
     * These static methods let other classes call private methods and read or write private fields
     * of the given instance.
     */
    public static final void triggerShowPermissionDialog( MainActivity inst) {
        inst.showPermissionDialog();
    }

    public static final boolean getResumed( MainActivity inst) {
        return inst.resumed;
    }

    public static final void triggerLoadAds( MainActivity inst) {
        inst.loadAds();
    }

    public static final boolean queryConnected( MainActivity inst) {
        return inst.isConnected();
    }

    public static final void triggerShowConsentForm( MainActivity inst) {
        inst.showConsentForm();
    }

    public static final ConsentForm getConsentForm( MainActivity inst) {
        return inst.consentForm;
    }

    public static final boolean isAdsLoaded( MainActivity inst) {
        return inst.adsLoaded;
    }

    public static final boolean isBillingChecked( MainActivity inst) {
        return inst.billingChecked;
    }

    public static final boolean isRemoteConfigLoaded( MainActivity inst) {
        return inst.remoteConfigLoaded;
    }

    public static final void triggerShowUpdateDialog( MainActivity inst, boolean critical) {
        inst.showUpdateDialog(critical);
    }

    public static final void triggerStartService( MainActivity inst) {
        inst.startGearFitService();
    }

    public static final void triggerInitRemoteConfig( MainActivity inst) {
        inst.initRemoteConfig();
    }

    public static final void triggerRequestConsentInfo( MainActivity inst, boolean update) {
        inst.requestConsentInfo(update);
    }

    /**
     * The only place that can set remoteConfigLoaded to true; initRemoteConfig returns early once
     * it is true.
     */
    public static final void setRemoteConfigLoaded( MainActivity inst, boolean set) {
        inst.remoteConfigLoaded = set;
    }

    /**
     * Sets SelectedTab, which onBackPressed reads.
     */
    public static final void setSelectedTab( MainActivity inst, int index) {
        inst.SelectedTab = index;
    }

    /**
     * Keyed by view id and created lazily on the first findCachedView call.
     */
    private HashMap viewCache;
}
