// Stand-in for the Google Mobile Ads SDK (AdMob): AdMobAdapter, used only as the key of the
// network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
