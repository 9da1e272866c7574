/*
 * Ad listener whose load-failure and load-success callbacks only pass through to the AdListener
 * base class, adding no behaviour.
 */
package com.renvafen.gearfitpro;

import com.google.android.gms.ads.AdListener;

public final class AdLoadListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    AdLoadListener() {
    }
}
