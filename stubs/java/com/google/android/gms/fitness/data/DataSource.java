// Stand-in for Google Fit's com.google.android.gms.fitness.data.DataSource (play-services-fitness is not served).
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {
    /** Data taken as it was recorded, not derived from other data. */
    public static final int TYPE_RAW = 0;

    private final String appPackageName;
    private final int type;
    private final DataType dataType;

    private DataSource(String appPackageName, int type, DataType dataType) {
        this.appPackageName = appPackageName;
        this.type = type;
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static final class Builder {
        private String appPackageName;
        private int type = -1;
        private DataType dataType;

        public Builder setAppPackageName(Context context) {
            this.appPackageName = context.getPackageName();
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            if (type < 0) {
                throw new IllegalStateException("Must set data source type");
            }
            return new DataSource(appPackageName, type, dataType);
        }
    }
}
