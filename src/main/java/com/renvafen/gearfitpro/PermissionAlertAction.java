/*
 * Fills in an AlertBuilder with the permission-notice dialog for MainActivity. The title comes
 * from R.string.atencionpermisos, the dialog cannot be cancelled, OK goes to
 * PermissionDialogOkAction and No to FinishActivityCancelAction, and both receive this object so
 * they can reach the activity.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import com.renvafen.gearfitprolittle.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

final class PermissionAlertAction extends Lambda implements Function1 {
    final MainActivity activity;

    PermissionAlertAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj) {
        buildPermissionDialog((AlertBuilder) obj);
        return Unit.INSTANCE;
    }

    /**
     * Only sets properties on the builder; it neither builds nor shows the dialog.
     */
    public final void buildPermissionDialog(AlertBuilder<? extends DialogInterface> alertBuilder) {
        Intrinsics.checkParameterIsNotNull(alertBuilder, "$receiver");
        String string = this.activity.getString(R.string.atencionpermisos);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.atencionpermisos)");
        alertBuilder.setTitle(string);
        // Back press and outside taps are ignored, so the user must answer OK or No.
        alertBuilder.setCancelable(false);
        alertBuilder.positiveButton(android.R.string.ok, new PermissionDialogOkAction(this));
        alertBuilder.negativeButton(android.R.string.no, new FinishActivityCancelAction(this));
    }
}
