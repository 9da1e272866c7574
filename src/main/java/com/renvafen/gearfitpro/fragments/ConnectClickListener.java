package com.renvafen.gearfitpro.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.renvafen.gearfitpro.DevicesInfo;
import com.renvafen.gearfitpro.IdResources;
import com.renvafen.gearfitprolittle.R;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

/**
 * Click handler for the connect button. While connected it asks to disconnect. Otherwise it checks
 * the spinner selection and connects to the selected device.
 */
final class ConnectClickListener implements View.OnClickListener {
    final MainFragment mainFragment;

    ConnectClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        // Any exception below ends the click with no message. That includes a null selected item
        // failing on toString().
        try {
            // If connected, ask to disconnect
            if (MainFragment.isConnected(mainFragment)) {
                FragmentActivity activity = mainFragment.getActivity();
                // A fragment with no activity shows no dialog. The click still returns without
                // trying to connect.
                if (activity != null) {
                    AlertBuilder<?> builder = AndroidDialogsKt.alert(activity,
                            "Disconnect Gear Fit?",
                            null,
                            new DisconnectDialogLambda(this));
                    if (builder != null) {
                        AlertDialog dialog = (AlertDialog) builder.show();
                        return;
                    }
                }
                return;
            }

            // If spinner is empty, return
            Spinner spinner = (Spinner) mainFragment.findCachedView(IdResources.spinner);
            // Checking the count first keeps getSelectedItem from being read on an empty spinner.
            if (spinner.getCount() <= 0) {
                return;
            }

            // Get device selected on spinner. If it's null, return
            spinner = (Spinner) mainFragment.findCachedView(IdResources.spinner);
            String nombreDispositivo = spinner.getSelectedItem().toString();
            if (nombreDispositivo == null) {
                return;
            }

            // Only Gear Fit devices are supported
            if (!nombreDispositivo.contains("Gear Fit")) {
                String message = MainFragment.getFragmentContext(mainFragment).getApplicationContext().getString(R.string.sologear);
                MainFragment.displaySnackbar(mainFragment, message);
                return;
            }

            // Gear Fit2 is not compatible
            if (nombreDispositivo.contains("Gear Fit2")) {
                String message = mainFragment.getString(R.string.gear2nocompatible);
                Toast.makeText(mainFragment.requireActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }

            // If there is no device info, return
            if (MainFragment.getDevices(mainFragment) == null) {
                return;
            }

            // Connect to the selected Gear Fit, or show help when it is not available
            DevicesInfo devices = MainFragment.getDevices(mainFragment);
            // Only the selected entry is handled; spinner position n is device list index n.
            int selected = spinner.getSelectedItemPosition();
            int i = 0;
            for (int totalLength = devices.size(); i < totalLength; ++i) {
                String name = MainFragment.getDevices(mainFragment).getNameAt(i);
                if (i == selected && name.contains("Gear Fit")) {
                    // The spinner is refilled from the device list before connecting.
                    MainFragment.fillSpinner(mainFragment, MainFragment.getDevices(mainFragment));
                    String mac = MainFragment.getDevices(mainFragment).getMacAt(i);

                    // Paired entries get a connect broadcast with their MAC. Other entries get
                    // the pairing help for that MAC instead.
                    if (MainFragment.getDevices(mainFragment).isPairedAt(i)) {
                        Intent intent = new Intent("GLOBAL");
                        intent.putExtra("comando", "conectar");
                        intent.putExtra("mac", mac);
                        ((ProgressBar) mainFragment.findCachedView(IdResources.progressBar)).setVisibility(View.VISIBLE);
                        ((Button) mainFragment.findCachedView(IdResources.btnconectar)).setEnabled(false);
                        // The connect button is disabled before the broadcast, so repeated taps
                        // cannot send extra connect requests.
                        LocalBroadcastManager.getInstance(MainFragment.getFragmentContext(mainFragment).getApplicationContext()).sendBroadcast(intent);
                    } else {
                        MainFragment.openPairingHelp(mainFragment, mac);
                    }
                }
            }
        } catch (Exception ex) {
            // Ignored
        }
    }
}
