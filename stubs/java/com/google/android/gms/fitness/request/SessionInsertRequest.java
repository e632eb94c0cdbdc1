// Stand-in for Google Fit's com.google.android.gms.fitness.request.SessionInsertRequest (play-services-fitness is not served).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionInsertRequest {
    private final Session session;
    private final List<DataSet> dataSets;

    private SessionInsertRequest(Session session, List<DataSet> dataSets) {
        this.session = session;
        this.dataSets = dataSets;
    }

    public static final class Builder {
        private Session session;
        private final List<DataSet> dataSets = new ArrayList<>();

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            if (dataSet == null) {
                throw new IllegalArgumentException("Must specify a valid data set.");
            }
            // This stub accepts an empty data set and a second data set for a data source already
            // added, while Google Fit rejects both with IllegalArgumentException.
            dataSets.add(dataSet);
            return this;
        }

        /** Every data point has to lie within the session, which has to have ended. */
        public SessionInsertRequest build() {
            if (session == null) {
                throw new IllegalStateException("Must specify a valid session.");
            }
            long start = session.getStartTime(TimeUnit.MILLISECONDS);
            long end = session.getEndTime(TimeUnit.MILLISECONDS);
            if (end == 0) {
                throw new IllegalStateException("Must specify a valid end time, cannot insert a continuing session.");
            }
            for (DataSet dataSet : dataSets) {
                for (DataPoint point : dataSet.getDataPoints()) {
                    if (point.getStartTime(TimeUnit.MILLISECONDS) < start || point.getEndTime(TimeUnit.MILLISECONDS) > end) {
                        throw new IllegalStateException("Data point outside the session's time range");
                    }
                }
            }
            return new SessionInsertRequest(session, new ArrayList<>(dataSets));
        }
    }
}
