// Stand-in for the Google Mobile Ads SDK (AdMob, com.google.android.gms.ads): MobileAds.
// Nothing to set up here: there is no ad server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
