// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): Tasks.forResult, a task
// completed successfully.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(true);
    }
}
