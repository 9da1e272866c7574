/*
 * Asks for notification permissions through NotificationPermissionHelper, retrying a bounded
 * number of times. onStart requests them while they are missing; the permission result either
 * loops back into onStart on a denial or, once they are granted, broadcasts a local GUI command to
 * start the service and closes. After five requests it broadcasts an exit command instead.
 */
package com.renvafen.gearfitpro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.renvafen.gearfitprolittle.R;

public class PermisosActivity extends AppCompatActivity {

    private NotificationPermissionHelper permissionsHelper;

    /**
     * Number of permission requests made so far; onStart increments it just before each request.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permisos);
        permissionsHelper = new NotificationPermissionHelper(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1001 is handled here; any other code goes to the default handling.
        if (requestCode != 1001) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array skips the loop and falls through to the helper's own permission
        // check below.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                // Calling onStart directly counts another attempt: retryCount 4 becomes 5 with a
                // fresh request, and the next denial finds 5 and gives up.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Permissions Denied
                    onStart();
                    return;
                }
            }
        }
        if (permissionsHelper.hasNotificationPermissions()) {
                Intent intent = new Intent("GUI");
                intent.putExtra("comando", "startgearfitservice");
                LocalBroadcastManager.getInstance(PermisosActivity.this).sendBroadcast(intent);
                finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Example: five denied requests leave retryCount at 5, so the following call sends salir
        // with permisos set to true and closes.
        if (retryCount >= 5) // reintentamos 5 veces como maximo
        {
            Intent intent = new Intent("GUI");
            intent.putExtra("comando", "salir");
            intent.putExtra("permisos", "true");
            LocalBroadcastManager.getInstance(PermisosActivity.this).sendBroadcast(intent);
            finish();
        }
        else if (!permissionsHelper.hasNotificationPermissions()) {
            // Else if we don't have permissions, then request them from the Permissions Helper.
            retryCount+=1;
            permissionsHelper.requestRequiredPermissions(this);
        }
        else // tenemos todos los permisos
        {
            finish();
        }
    }
}
