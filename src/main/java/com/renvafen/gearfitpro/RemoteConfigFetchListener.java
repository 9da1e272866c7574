/*
 * Processes a finished remote-config fetch for MainActivity. On success it activates the fetched
 * values, saves a non-blank "tipo_banner" in the "Preferencias" store and compares
 * "version_actual" with the installed versionCode to decide whether an update dialog is shown,
 * with "forzar" passed along. Afterwards it records in MainActivity whether all of this completed
 * without an exception.
 */
package com.renvafen.gearfitpro;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final MainActivity activity;
    final FirebaseRemoteConfig remoteConfig;

    RemoteConfigFetchListener(MainActivity mainActivity, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.activity = mainActivity;
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkParameterIsNotNull(task, "it");
        // A failed fetch returns without touching the loaded flag.
        if (task.isSuccessful()) {
            try {
                // Values are activated before they are read, so the getters below return what this
                // fetch brought.
                this.remoteConfig.activateFetched();
                String remoteVersion = this.remoteConfig.getString("version_actual");
                boolean forceUpdate = this.remoteConfig.getBoolean("forzar");
                String bannerType = this.remoteConfig.getString("tipo_banner");
                boolean bannerTypeBlank = true;
                // Null or whitespace-only values count as blank and are not saved.
                if (!(bannerType == null || StringsKt.isBlank(bannerType))) {
                    bannerTypeBlank = false;
                }
                if (!bannerTypeBlank) {
                    Context applicationContext = this.activity.getApplicationContext();
                    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                    // Writes the value under the key "tipobanner".
                    new PreferenceStore(applicationContext, "Preferencias").putString("tipobanner", bannerType);
                }
                boolean versionBlank = true;
                if (!(remoteVersion == null || StringsKt.isBlank(remoteVersion))) {
                    versionBlank = false;
                }
                // Blank versions skip the check. Example: installed 41 and remote "42" makes 41 <
                // 42, so the dialog is shown; a non-numeric value throws and lands in the catch.
                if (!versionBlank && this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode < Integer.parseInt(remoteVersion)) {
                    MainActivity.triggerShowUpdateDialog(this.activity, forceUpdate);
                }
                // Set only after every step above has run.
                MainActivity.setRemoteConfigLoaded(this.activity, true);
            } catch (Exception unused) {
                // Any failure in the steps above, including a missing package or a bad version
                // number, marks the load as failed.
                MainActivity.setRemoteConfigLoaded(this.activity, false);
            }
        }
    }
}
