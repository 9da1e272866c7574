// Stand-in for Google Play services (com.google.android.gms.common.api): Status, the result of a call
// (code 0 = success; 17 = API_NOT_CONNECTED).
package com.google.android.gms.common.api;

public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
