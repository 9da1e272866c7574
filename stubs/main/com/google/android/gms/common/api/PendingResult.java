// Stand-in for Google Play services (com.google.android.gms.common.api): PendingResult, the answer of
// a call, read with await().
package com.google.android.gms.common.api;

public abstract class PendingResult<R> {
    public abstract R await();
}
