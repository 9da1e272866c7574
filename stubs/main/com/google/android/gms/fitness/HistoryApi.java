// Stand-in for Google Fit (com.google.android.gms.fitness): HistoryApi, which stores data in the
// user's fitness history.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public interface HistoryApi {
    PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet);
}
