/*
 * Sends crash reports through an Analytics2 transport and tracks a load level from 0 to 100 for a
 * single-thread executor with a bounded queue. The queue capacity is the rate setting truncated to
 * int, and computeLevel raises the level while that queue is full. sendReport wraps the report
 * payload in a highest-priority request and hands it over with a SendCallback told whether this
 * sender was built less than 2000 ms earlier.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReportSender {
    public int currentLevel;
    public final double rate;
    public final double burst;
    public final long intervalMillis;
    public long lastUpdate;
    public final Analytics2 transport;
    public final Logger logger;
    public final ThreadPoolExecutor executor;
    public final long lastEventTime;
    public final ArrayBlockingQueue queue;
    public final int queueCapacity;

    public ReportSender(Analytics2 transport, AppSettings settings, Logger logger) {
        double rateLimit = settings.rate;
        double burstLimit = settings.burst;
        long interval = settings.intervalMillis * 1000L;
        this.rate = rateLimit;
        this.burst = burstLimit;
        this.intervalMillis = interval;
        this.transport = transport;
        this.logger = logger;
        this.lastEventTime = SystemClock.elapsedRealtime();
        // A rate below 1 gives capacity 0, which the ArrayBlockingQueue constructor rejects.
        this.queueCapacity = (int) rate;
        this.queue = new ArrayBlockingQueue(queueCapacity);
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        this.currentLevel = 0;
        this.lastUpdate = 0L;
    }

    // Raises the level while the queue is full and lowers it otherwise, by one step per elapsed interval.
    public final int computeLevel() {
        if (lastUpdate == 0) {
            lastUpdate = System.currentTimeMillis();
        }
        // With intervalMillis 60000 and 150000 ms since lastUpdate, the increment is 2, so level
        // 40 with a full queue becomes 42; lastUpdate resets only when the level changes, so
        // partial intervals add up.
        int increment = (int) ((System.currentTimeMillis() - lastUpdate) / intervalMillis);
        int queueSize = queue.size();
        int updated = currentLevel;
        if (queueSize == queueCapacity) {
            updated = Math.min(100, updated + increment);
        } else {
            updated = Math.max(0, updated - increment);
        }
        if (currentLevel != updated) {
            currentLevel = updated;
            lastUpdate = System.currentTimeMillis();
        }
        return updated;
    }

    public final void sendReport(CrashReport report, Callback callback) {
        String msg = "Sending report through Google DataTransport: " + report.id;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", msg, null);
        }
        boolean hasRecentEvent = SystemClock.elapsedRealtime() - lastEventTime < 2000;
        SendRequest request = new SendRequest(null, report.payload, Priority.HIGHEST, null);
        transport.send(request, new SendCallback(hasRecentEvent, this, callback, report));
    }
}
