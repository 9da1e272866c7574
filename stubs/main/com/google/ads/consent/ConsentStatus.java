// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent): ConsentStatus.
// The order matters: the app stores ordinal().
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
