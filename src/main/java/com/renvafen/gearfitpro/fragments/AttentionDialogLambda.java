/*
 * Anko builder block that configures an attention dialog for MainFragment. It sets the title from
 * R.string.atencion, an Ok negative button handled by the shared DialogActionLambda, and a "No
 * recordar" positive button handled by a DontRemindLambda built from this object.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

import com.renvafen.gearfitpro.PreferenceStore;
import com.renvafen.gearfitprolittle.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;

final class AttentionDialogLambda extends Lambda implements Function1 {
    final MainFragment fragment;
    /**
     * invoke never reads this itself; it is kept on the object handed to DontRemindLambda.
     */
    final PreferenceStore preferences;

    AttentionDialogLambda(MainFragment fragment, PreferenceStore preferenceStore) {
        super(1);
        this.fragment = fragment;
        this.preferences = preferenceStore;
    }

    @Override
    public Object invoke(Object o) {
        // Generic Function1 entry point: casts the receiver to AlertBuilder and returns Unit.
        invoke((AlertBuilder) o);
        return Unit.INSTANCE;
    }

    public final void invoke(AlertBuilder<? extends DialogInterface> builder) {
        Intrinsics.checkParameterIsNotNull(builder, "$receiver");
        String title = this.fragment.getString(R.string.atencion);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.atencion)");
        builder.setTitle(title);
        builder.negativeButton("Ok", DialogActionLambda.INSTANCE);
        builder.positiveButton("No recordar", new DontRemindLambda(this));
    }
}
