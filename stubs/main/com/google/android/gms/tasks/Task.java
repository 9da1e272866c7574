// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): Task, here always already
// complete (made by Tasks.forResult). Listeners are called on the main thread, as in the library.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final boolean successful;

    Task(boolean successful) {
        this.successful = successful;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
