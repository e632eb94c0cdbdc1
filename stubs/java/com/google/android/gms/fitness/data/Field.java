// Stand-in for Google Fit's com.google.android.gms.fitness.data.Field (play-services-fitness is not served).
package com.google.android.gms.fitness.data;

public final class Field {
    /** The activity a data point records, given by its name such as "yoga". */
    public static final Field FIELD_ACTIVITY = new Field();

    private Field() {
    }
}
