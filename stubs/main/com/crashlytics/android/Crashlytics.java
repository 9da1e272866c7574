// Stand-in for Crashlytics (com.crashlytics.android, a Fabric kit). Nothing is sent: log keeps each
// message in LOG.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    /** What was logged, oldest first. */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    public static void log(String msg) {
        LOG.add(msg);
    }
}
