// Stand-in for Google Fit (com.google.android.gms.fitness): Fitness. There is no Google Fit server here:
// the history is the list INSERTED (tests read it); insertData keeps the data set when the client is
// connected, and refuses with API_NOT_CONNECTED otherwise.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Fitness {
    /** The data sets stored in the history, oldest first. */
    public static final List<DataSet> INSERTED = Collections.synchronizedList(new ArrayList<DataSet>());

    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");
    public static final Scope SCOPE_ACTIVITY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.activity.write");

    public static final HistoryApi HistoryApi = new HistoryApi() {
        public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            final Status status;
            if (client.isConnected()) {
                INSERTED.add(dataSet);
                status = new Status(0);
            } else {
                status = new Status(17);
            }
            return new PendingResult<Status>() {
                public Status await() {
                    return status;
                }
            };
        }
    };

    private Fitness() {
    }
}
