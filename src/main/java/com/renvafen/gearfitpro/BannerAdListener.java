/*
 * Ad listener whose failure and load callbacks only delegate to AdListener's own handling, adding
 * no behaviour of its own.
 */
package com.renvafen.gearfitpro;

import com.google.android.gms.ads.AdListener;

public final class BannerAdListener extends AdListener {
	BannerAdListener() {}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
	}
}
