package com.renvafen.gearfitpro.fragments;

import android.content.DialogInterface;

import com.renvafen.gearfitpro.PreferenceStore;
import com.renvafen.gearfitprolittle.R;

import d.QWDQPGK01;
import d.e.a.D6LRYZ53N;
import d.e.b.TXECUMTRDA;
import d.e.b.XJF8YAT5UR;
import f.a.a.LMHW4UPLX;

/**
 * Sets up the attention dialog, with a title from R.string.atencion and two actions.
 */
final class AttentionDialogLambda extends XJF8YAT5UR implements D6LRYZ53N {
    final MainFragment fragment;
    final PreferenceStore preferences;

    AttentionDialogLambda(MainFragment fragment, PreferenceStore preferenceStore) {
        super(1);
        this.fragment = fragment;
        this.preferences = preferenceStore;
    }

    @Override
    public Object EHPUZK8ZRA(Object o) {
        invoke((LMHW4UPLX) o);
        return QWDQPGK01.INSTANCE;
    }

    public final void invoke(LMHW4UPLX<? extends DialogInterface> builder) {
        TXECUMTRDA.K65KP6ACMB(builder, "$receiver");
        String title = this.fragment.getString(R.string.atencion);
        TXECUMTRDA.XJF8YAT5UR(title, "getString(R.string.atencion)");
        builder.setTitle(title);
        builder.D6LRYZ53N("Ok", DialogActionLambda.INSTANCE);
        // DontRemindLambda gets this object, which gives it access to both fragment and
        // preferences.
        builder.LMHW4UPLX("No recordar", new DontRemindLambda(this));
    }
}
