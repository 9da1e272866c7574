/*
 * Dialog button action that stores true under the "norecordarfirm" key in the preferences held by
 * the attention dialog it was built with. The dialog argument itself is not used.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DontRemindLambda extends Lambda implements Function1 {
    final AttentionDialogLambda attentionDialog;

    public final void invoke(DialogInterface dialog) {
        // Don't show the reminder again
        attentionDialog.preferences.putBoolean("norecordarfirm", true);
    }

    @Override
    public Object invoke(Object dialog) {
        this.invoke((DialogInterface) dialog);
        return Unit.INSTANCE;
    }

    DontRemindLambda(AttentionDialogLambda attentionDialogBuilder) {
        super(1);
        this.attentionDialog = attentionDialogBuilder;
    }
}
