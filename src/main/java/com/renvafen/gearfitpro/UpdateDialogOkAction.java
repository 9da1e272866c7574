/*
 * Positive-button action of the update dialog that opens this app's store listing, using the
 * package name of the activity held by UpdateDialogConfigurer. It first tries the store app's
 * market scheme and falls back to the web page of the same listing.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UpdateDialogOkAction extends Lambda implements Function1 {
    final UpdateDialogConfigurer configurer;

    UpdateDialogOkAction(UpdateDialogConfigurer updateDialogConfigurer) {
        super(1);
        this.configurer = updateDialogConfigurer;
    }

    @Override
    public Object invoke(Object obj) {
        openStorePage((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    public final void openStorePage(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "it");
        try {
            // The market link is built from the running package name, so each build points at its
            // own listing.
            Uri uri = Uri.parse("market://details?id=" + this.configurer.activity.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.configurer.activity.startActivity(intent);
        } catch (Exception unused) {
            this.configurer.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.configurer.activity.getPackageName())));
        }
    }
}
