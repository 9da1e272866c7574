/*
 * Confirm handler for pairing a device. It broadcasts a "GLOBAL" intent with "comando" set to
 * "parear" and the stored MAC. It then shows the fragment's progress bar and disables the search
 * and connect buttons. Nothing here re-enables them or hides the bar.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.renvafen.gearfitpro.IdResources;

import kotlin.jvm.internal.Intrinsics;

final class PairClickListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;
    final String mac;

    PairClickListener(MainFragment fragment, String mac) {
        this.fragment = fragment;
        this.mac = mac;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("GLOBAL");
        intent.putExtra("comando", "parear");
        intent.putExtra("mac", this.mac);
        // LocalBroadcastManager delivers only to receivers registered for "GLOBAL" in this app
        // process.
        LocalBroadcastManager.getInstance(MainFragment.getFragmentContext(this.fragment).getApplicationContext()).sendBroadcast(intent);
        // If any of these cached views is missing, the null check throws, and it does so after the
        // broadcast has already been sent.
        ProgressBar progressBar = (ProgressBar) this.fragment.findCachedView(IdResources.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        progressBar.setVisibility(View.VISIBLE);
        FloatingActionButton floatingActionButton = (FloatingActionButton) this.fragment.findCachedView(IdResources.btnbuscargear);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "btnbuscargear");
        floatingActionButton.setEnabled(false);
        Button button = (Button) this.fragment.findCachedView(IdResources.btnconectar);
        Intrinsics.checkExpressionValueIsNotNull(button, "btnconectar");
        button.setEnabled(false);
    }
}
