/*
 * Gates the fragment's proceed action behind a stored usage count. When FilterState reports
 * WhatsApp enabled it proceeds at once. Otherwise it reads "veces2" from the "Preferencias" store.
 */
package com.renvafen.gearfitpro.fragments;

import android.content.Context;
import android.view.View;

import com.renvafen.gearfitpro.PreferenceStore;
import com.renvafen.gearfitpro.core.FilterState;

import kotlin.jvm.internal.Intrinsics;

final class AddImageClickListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    AddImageClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        if (FilterState.Companion.getInstance().getWhatsappEnabled()) {
            this.fragment.proceed();
            return;
        }
        boolean limitReached;
        Context applicationContext = WallpaperFragment.getMContext(this.fragment).getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "mContext.applicationContext");
        // A missing count reads as 0; counts 0 to 4 call proceed, and 5 or more call
        // onUsageLimitReached instead. Nothing here increments the count.
        if (new PreferenceStore(applicationContext, "Preferencias").getIntOrDefault("veces2", 0) >= 5) {
            limitReached = true;
        } else {
            limitReached = false;
        }
        if (limitReached) {
            this.fragment.onUsageLimitReached();
        } else {
            this.fragment.proceed();
        }
    }
}
