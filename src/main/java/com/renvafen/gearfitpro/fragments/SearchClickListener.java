/*
 * Click handler for device search. It first checks that the phone has a Bluetooth adapter and that
 * it is switched on, showing a short toast and stopping otherwise. It then broadcasts a search
 * command inside the app and resets the main fragment's device area so that new results start from
 * a blank state.
 */
package com.renvafen.gearfitpro.fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renvafen.gearfitpro.IdResources;
import com.renvafen.gearfitprolittle.R;

final class SearchClickListener implements View.OnClickListener {
    final MainFragment mainFragment;

    SearchClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        // Check if device supports Bluetooth
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null when the hardware has no Bluetooth.
        if (bluetoothAdapter == null) {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // to an activity.
            Toast.makeText(this.mainFragment.requireActivity(), "Este dispositivo no soporta Bluetooth", Toast.LENGTH_SHORT).show();
            return;
        }

        // Check if Bluetooth is enabled
        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(this.mainFragment.requireActivity(), "Bluetooth desactivado, Activa Bluetooth", Toast.LENGTH_SHORT).show();
            return;
        }

        // Send search command
        Intent intent = new Intent("GLOBAL");
        intent.putExtra("comando", "buscar");
        // The command is sent before the views change, so the search still starts even if one of
        // the view updates below fails.
        LocalBroadcastManager.getInstance(MainFragment.getFragmentContext(this.mainFragment).getApplicationContext()).sendBroadcast(intent);

        // Update UI
        ((ImageView) mainFragment.findCachedView(IdResources.imagengear)).setImageResource(R.mipmap.gear_no_icon);
        ((TextView) mainFragment.findCachedView(IdResources.txtgear)).setText("Gear Fit");
        ((ProgressBar) mainFragment.findCachedView(IdResources.progressBar)).setVisibility(View.VISIBLE);
        ((FloatingActionButton) mainFragment.findCachedView(IdResources.btnbuscargear)).setEnabled(true);
        ((Spinner) mainFragment.findCachedView(IdResources.spinner)).setAdapter(null);
    }
}
