/*
 * Shows the preferences screen and drives the ads consent flow when the fragment reports a change
 * or the launching intent asks for it. onAdsSettingsChanged shows a progress dialog, requests
 * consent info and arms a one-shot timer. The static accessors give code outside the class access
 * to the form, timer and flags. If the timer fires, an error alert is posted to the UI thread;
 * leaving the screen cancels the timer and dismisses the dialog.
 */
package com.renvafen.gearfitpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.renvafen.gearfitpro.core.AesHexCipher;
import com.renvafen.gearfitprolittle.R;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import org.jetbrains.anko.AndroidDialogsKt;

/**
 * Hosts PreferenciasFragment and runs the ads consent flow: it requests consent info, builds and
 * loads a consent form, and starts a 15 second timer.
 */
public final class PrefActivity extends AppCompatActivity implements PreferenciasFragment.OnAdsGPRDListener {
    /**
     * True when the launching intent's extras carry confor as true; it then starts the consent
     * flow straight from onCreate.
     */
    private boolean confirmed;
    private ConsentForm consentForm;
    private Timer consentTimer;
    private boolean consentLoaded;
    private static final String TAG = PrefActivity.class.getSimpleName();

    public ProgressDialog progressDialog;

    /**
     * The static accessors below take the activity as an argument and reach its private fields and
     * buildConsentForm from outside the class.
     */
    public static final ConsentForm getConsentForm(PrefActivity activity) {
        return activity.consentForm;
    }

    public static final Timer getConsentTimer(PrefActivity activity) {
        return activity.consentTimer;
    }

    public static final void loadConsentForm(PrefActivity activity) {
        activity.buildConsentForm();
    }

    public static final String getTag() {
        return TAG;
    }

    public static final boolean isConfirmed(PrefActivity activity) {
        return activity.confirmed;
    }

    public static final void setConsentLoaded(PrefActivity activity, boolean consentLoaded) {
        activity.consentLoaded = consentLoaded;
    }

    public static final void setConsentTimer(PrefActivity activity, Timer timer) {
        activity.consentTimer = timer;
    }

    public final ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is swallowed, so a failure leaves the screen partly built
        // with nothing logged.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_preference);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.prefcontent, new PreferenciasFragment());
            fragmentTransaction.commit();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Intent intent = this.getIntent();
            Bundle b = intent.getExtras();
            // Without extras, confirmed keeps its default false and no consent request starts
            // here.
            if (b != null)
                confirmed = b.getBoolean("confor");
            if (confirmed) {
                onAdsSettingsChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is acted on, yet every item is reported as handled by
        // returning true.
        if (item != null && item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Dismisses the progress dialog and cancels the consent timer before leaving so neither
        // outlives the activity.
        if (consentTimer != null)
            consentTimer.cancel();
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();

        super.onBackPressed();
    }

    @Override
    public void onAdsSettingsChanged() {
        try {
            // The dialog is kept in a public field so onBackPressed and callers of
            // getProgressDialog can dismiss it.
            progressDialog = AndroidDialogsKt.indeterminateProgressDialog(this, "Please wait...", "Conecting", null);
            progressDialog.show();
            requestConsentInfo();

            // Cancelling the old timer first leaves at most one pending task, so repeated calls
            // restart the 15 second window instead of stacking alerts.
            if (consentTimer != null) {
                consentTimer.cancel();
                consentTimer = null;
            }
            if (consentTimer == null) {
                consentTimer = new Timer();
                // 15000 milliseconds is the 15 second wait; the task runs once, on the Timer's
                // background thread.
                consentTimer.schedule(new PrefActivity.ConsentTimerTask(), 15000);
            }
        } catch (Exception e) {
            Log.e(TAG, "onAdsGPRD", e);
        }
    }

    private void requestConsentInfo() {
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            // Requests consent info for the single string decrypted by AesHexCipher. The result
            // goes to ConsentUpdateListener along with this ConsentInformation.
            consentInformation.requestConsentInfoUpdate(new String[]{AesHexCipher.Companion.decryptMessage("E993B1CDC291478E732ACD26D42AB8E74A5225311DB9F274205E2C7CA09CD9C2")}, new ConsentUpdateListener(this, consentInformation));
        } catch (Exception e) {
        }
    }

    private void buildConsentForm() {
        try {
            URL privacyUrl = new URL("https://privacy.example/Politica.html"); // url de la politica de privacidad
            // The form offers personalized, non-personalized and ad-free options, reports to
            // PrefConsentListener and starts loading right after it is built; any failure, such as
            // a malformed URL, is swallowed.
            consentForm = new ConsentForm.Builder(this, privacyUrl)
                    .withListener(new PrefConsentListener(this))
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .withAdFreeOption()
                    .build();
            consentForm.load();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the Timer's own thread, so the alert is posted to the UI thread.
     */
    final class ConsentTimerTask extends TimerTask {
        final PrefActivity activity = PrefActivity.this;

        public ConsentTimerTask() {
        }

        @Override
        public void run() {
            try {
                // If posting the alert fails, the error is logged and the activity goes back,
                // which also cancels the timer and dismisses the dialog.
                runOnUiThread(new AdsConsentErrorAlert(this));
            } catch (Exception e) {
                Log.e(TAG, "run", e);
                onBackPressed();
            }
        }
    }

    /**
     * Empty holder with a private constructor; its single instance is the static companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();
}
