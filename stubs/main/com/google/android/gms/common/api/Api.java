// Stand-in for Google Play services (com.google.android.gms.common.api): Api, the name of an API a
// GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
