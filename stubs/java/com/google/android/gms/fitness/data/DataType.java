// Stand-in for Google Fit's com.google.android.gms.fitness.data.DataType (play-services-fitness is not served).
package com.google.android.gms.fitness.data;

public final class DataType {
    /** Fields: activity, duration (ms), number of segments; all ints. */
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("com.google.activity.summary", 3);

    private final String name;
    private final int fieldCount;

    private DataType(String name, int fieldCount) {
        this.name = name;
        this.fieldCount = fieldCount;
    }

    int getFieldCount() {
        return fieldCount;
    }
}
