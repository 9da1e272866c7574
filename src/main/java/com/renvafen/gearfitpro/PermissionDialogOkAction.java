/*
 * OK-button action of the permission dialog. It checks notification permissions through
 * NotificationPermissionHelper and opens PermisosActivity when they are missing, and otherwise
 * calls MainActivity's triggerStartService.
 */
package com.renvafen.gearfitpro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PermissionDialogOkAction extends Lambda implements Function1 {
    final PermissionAlertAction action;

    PermissionDialogOkAction(PermissionAlertAction permissionAlertAction) {
        super(1);
        this.action = permissionAlertAction;
    }

    @Override
    public Object invoke(Object obj) {
        onPermissionsDialogOk((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    /**
     * Exactly one of the two paths runs on each call.
     */
    public final void onPermissionsDialogOk(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "it");
        Context applicationContext = this.action.activity.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        // The check uses the application context, not the activity itself.
        if (!new NotificationPermissionHelper(applicationContext).hasNotificationPermissions()) {
            Intent intent = new Intent(this.action.activity, PermisosActivity.class);
            this.action.activity.startActivity(intent);
            return;
        }
        // Reached only when the permission check passes.
        MainActivity.triggerStartService(this.action.activity);
    }
}
