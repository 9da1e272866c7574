// Stand-in for Google Fit (com.google.android.gms.fitness.data): DataPoint, values of the source's data
// type over a time interval.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private long startNanos;
    private long endNanos;
    private int[] values = new int[0];

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        this.startNanos = timeUnit.toNanos(startTime);
        this.endNanos = timeUnit.toNanos(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public DataPoint setIntValues(int... values) {
        this.values = values.clone();
        return this;
    }

    public Value getValue(Field field) {
        return new Value(values[dataSource.dataType.fields.indexOf(field)]);
    }
}
