// Stand-in for Google Fit's com.google.android.gms.fitness.data.DataPoint (play-services-fitness is not served).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final long startTimeNanos;
    private final long endTimeNanos;
    private final int[] values;
    private final String activity;

    private DataPoint(DataSource dataSource, long startTimeNanos, long endTimeNanos, int[] values, String activity) {
        this.dataSource = dataSource;
        this.startTimeNanos = startTimeNanos;
        this.endTimeNanos = endTimeNanos;
        this.values = values;
        this.activity = activity;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startTimeNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endTimeNanos, TimeUnit.NANOSECONDS);
    }

    public static final class Builder {
        private final DataSource dataSource;
        private long startTimeNanos;
        private long endTimeNanos;
        private int[] values;
        private String activity;

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit unit) {
            this.startTimeNanos = unit.toNanos(startTime);
            this.endTimeNanos = unit.toNanos(endTime);
            return this;
        }

        public Builder setIntValues(int... values) {
            int fieldCount = dataSource.getDataType().getFieldCount();
            if (values.length != fieldCount) {
                throw new IllegalArgumentException(
                        "Attempting to insert " + values.length + " values, but needed " + fieldCount);
            }
            this.values = values.clone();
            return this;
        }

        /** Sets the activity field by the activity's name, in place of the number that setIntValues gave it. */
        public Builder setActivityField(Field field, String activity) {
            // This stub ignores field and keeps the activity name apart, so the number
            // setIntValues stored for that field stays as it was; Google Fit instead writes the
            // activity's numeric code into that field of the point.
            this.activity = activity;
            return this;
        }

        public DataPoint build() {
            if (values == null) {
                throw new IllegalStateException("Data point values must be set");
            }
            if (endTimeNanos < startTimeNanos) {
                throw new IllegalStateException("Data point end time is before its start time");
            }
            return new DataPoint(dataSource, startTimeNanos, endTimeNanos, values, activity);
        }
    }
}
