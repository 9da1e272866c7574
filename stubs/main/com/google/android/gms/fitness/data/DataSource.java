// Stand-in for Google Fit (com.google.android.gms.fitness.data): DataSource, where data points come from.
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {
    public static final int TYPE_RAW = 0;

    final DataType dataType;
    private final String appPackageName;
    private final int type;

    private DataSource(Builder builder) {
        this.dataType = builder.dataType;
        this.appPackageName = builder.appPackageName;
        this.type = builder.type;
    }

    public static final class Builder {
        private DataType dataType;
        private String appPackageName;
        private int type;

        public Builder setAppPackageName(Context context) {
            this.appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * An unset data type or source type makes Google Fit throw; here it builds, with the type
         * defaulting to TYPE_RAW.
         */
        public DataSource build() {
            return new DataSource(this);
        }
    }
}
