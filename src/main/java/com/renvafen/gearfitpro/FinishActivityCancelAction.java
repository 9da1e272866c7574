/*
 * Negative-button action of the dialog that PermissionAlertAction builds; choosing it closes the
 * MainActivity that the alert action holds.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FinishActivityCancelAction extends Lambda implements Function1 {
    final PermissionAlertAction action;

    FinishActivityCancelAction(PermissionAlertAction permissionAlertAction) {
        super(1);
        this.action = permissionAlertAction;
    }

    @Override
    public Object invoke(Object obj) {
        finishActivity((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    /**
     * The dialog argument is checked for null but otherwise unused.
     */
    public final void finishActivity(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "it");
        this.action.activity.finish();
    }
}
