/*
 * Keeps four untyped fields whose meaning depends on the constructor and method in use. As a seek
 * map it repeats the wrapped SegmentIndex without end. It folds elapsed time into one cycle of
 * length period, and successive cycles alternate forward and backward unless data is
 * Direction.Restart. As a cursor it hands out offset once through nextIndex, and seekTo sets it
 * again. recordEngagement treats source as a scheduled task and data as an AppContext, sends the
 * time since the last report as an engagement event and reschedules the task.
 */
package unnamed;

import android.os.Bundle;

public final class EngagementTimer implements Repeatable, Seekable {
    public Object data;
    public long period;
    public long offset;
    public Object source;

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long maxDuration(Point normal, Point inverted, Point source) {
        return Long.MAX_VALUE;
    }

    public Point pickSegment(long elapsed, Point normal, Point inverted, Point source) {
        // Once offset + elapsed passes one period, the wrapped index picks the floor point at
        // period - offset; before that, the inverted point comes back unchanged.
        if (offset + elapsed > period) {
            return ((SegmentIndex) this.source).floorPoint(period - offset, normal, source, inverted);
        }
        return inverted;
    }

    @Override
    public Point floorPoint(long elapsed, Point normal, Point inverted, Point source) {
        // Elapsed time is folded into one cycle before the lookup, and pickSegment supplies the
        // last argument.
        return ((SegmentIndex) this.source).floorPoint(timeUntilNextCycle(elapsed), normal, inverted, pickSegment(elapsed, normal, source, inverted));
    }

    @Override
    public Point ceilPoint(long elapsed, Point normal, Point inverted, Point source) {
        return ((SegmentIndex) this.source).ceilPoint(timeUntilNextCycle(elapsed), normal, inverted, pickSegment(elapsed, normal, source, inverted));
    }

    // Position within the current cycle; odd cycles run backwards unless the direction is Restart.
    public long timeUntilNextCycle(long elapsed) {
        long total = elapsed + offset;
        if (total <= 0) {
            return 0;
        }

        long period = this.period;
        long cycles = total / period;
        // Example with period 10: total 25 is cycle 2, giving 5; total 15 is odd cycle 1, giving
        // 20 - 15 = 5 going backward, or 15 - 10 = 5 under Restart.
        if ((Direction) this.data != Direction.Restart && cycles % 2 != 0) {
            return (cycles + 1) * period - total;
        }

        return total - cycles * period;
    }

    @Override
    public SeekableSource createCursor() {
        Checks.checkState(period != -1);
        return new SeekPointMap((SeekSource) source, period, 1);
    }

    @Override
    public long nextIndex(Cursor cursor) {
        // Yields the stored offset once, encoded as -(offset + 2), then sets it to -1 so later
        // calls return -1; offset 5 gives -7, then -1.
        long next = offset;
        if (next >= 0) {
            offset = -1;
            return -(next + 2);
        }
        return -1;
    }

    @Override
    public void seekTo(long time) {
        // floorIndex picks a position in the index array held by data, and the value there becomes
        // the offset that nextIndex yields.
        long[] times = (long[]) ((RequestSlot) this.data).index;
        this.offset = times[SearchUtils.floorIndex(times, time, true)];
    }

    public EngagementTimer(long time, int seconds) {
        Checks.checkState(((Holder) this.source) == null);
        this.period = time;
        this.offset = time + seconds;
    }

    public EngagementTimer() {
    }

    public EngagementTimer(String tag, byte[] payload, long time, long sequenceNumber) {
        this.source = tag;
        this.data = payload;
        this.period = time;
        this.offset = sequenceNumber;
    }

    public boolean recordEngagement(long milliseconds, boolean force, boolean end) {
        ScheduledTask engine = (Engine) source;
        AppContext service = (AppContext) data;
        service.requireInit();
        service.requireCalled();
        ((Service) ServiceHolder.instance.provider.get()).getClass();
        EventLogger logger = (EventLogger) service.core;
        // Both branches stamp the stopwatch with the wall clock, except that with engagement
        // enabled a logger that is not ready is skipped.
        if (logger.config.getBoolean(null, Flags.ENGAGEMENT_ENABLED)) {
            if (logger.isReady()) {
                Timing timing = logger.timing;
                EventLogger.validate(timing);
                Stopwatch stopwatch = timing.clock;
                logger.clock.getClass();
                stopwatch.record(System.currentTimeMillis());
            }
        } else {
            Timing timing = logger.timing;
            EventLogger.validate(timing);
            Stopwatch stopwatch = timing.clock;
            logger.clock.getClass();
            stopwatch.record(System.currentTimeMillis());
        }

        // period holds the time of the last sent report; period 5000 and milliseconds 5800 give
        // 800, which is not sent unless force is set.
        long elapsed = milliseconds - period;
        if (force || elapsed >= 1000) {
            if (!end) {
                // Outside the end case, the reported span runs from offset instead, and offset
                // moves to now.
                elapsed = milliseconds - this.offset;
                this.offset = milliseconds;
            }

            EventLog log = logger.log;
            EventLogger.requireLog(log);
            log.logger.logValue(elapsed, "Recording user engagement, ms");
            Bundle bundle = new Bundle();
            bundle.putLong("_et", elapsed);
            boolean muted = logger.config.isDebugMode();
            Manager manager = logger.manager;
            EventLogger.requireComponent(manager);
            Bundles.send(manager.createEvent(!muted), bundle, true);
            if (!end) {
                Events events = logger.events;
                EventLogger.requireComponent(events);
                events.logEvent("auto", "_e", bundle);
            }

            // After each sent report the task is cancelled and rescheduled 3600000 ms, one hour,
            // ahead.
            period = milliseconds;
            engine.cancel();
            engine.schedule(3600000L);
            return true;
        } else {
            EventLog log = logger.log;
            EventLogger.requireLog(log);
            log.logger.logValue(elapsed, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
    }
}
