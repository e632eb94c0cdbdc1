/*
 * Maps stream timestamps onto a time base by fixing one offset at the first update and adding it
 * to every later timestamp. The two timestamp methods first unwrap a raw value against the last
 * one seen, then call updateFromMediaTime. await blocks other threads until that first update,
 * using the clock's monitor, which every method synchronizes on.
 */
package unnamed;

import java.math.RoundingMode;

public final class MediaClock {
	public long timeBase;
	public long offset;
	public long lastTimestamp;
	public final ThreadLocal<Long> pendingTime = new ThreadLocal<>();

	public MediaClock(long initialTimestampUs) {
		reset(initialTimestampUs);
	}

	public synchronized long updateFromMediaTime(long mediaTimeUs) {
		if (mediaTimeUs == -9223372036854775807L) {
			return -9223372036854775807L;
		}
		if (!isSynced()) {
			// Precondition: when timeBase holds the deferred value, this thread must have called
			// await(true, …) first, or unboxing the empty pendingTime throws NullPointerException.
			long referenceTime = (timeBase == 9223372036854775806L) ? pendingTime.get() : timeBase;
			offset = referenceTime - mediaTimeUs;
			notifyAll();
		}
		lastTimestamp = mediaTimeUs;
		return mediaTimeUs + offset;
	}

	public synchronized long roundUpTimestamp(long timestampUs) {
		if (timestampUs == -9223372036854775807L) {
			return -9223372036854775807L;
		}
		if (lastTimestamp != -9223372036854775807L) {
			long lastRescaled = TimeUtil.convert(lastTimestamp, 90000L, 1000000L, RoundingMode.DOWN);
			long twoTicks = 2 * 4294967296L;
			// Candidates lie one 2^33 span apart and the one nearer the last value wins: last 10
			// and input 20 give cycles 0, down 20 − 2^33 and up 20, so 20 is kept.
			long cycles = (lastRescaled + 4294967296L) / twoTicks;

			long downEstimate = (timestampUs) + ((cycles - 1) * twoTicks);
			long upEstimate = (timestampUs) + ((cycles) * twoTicks);

			timestampUs = (Math.abs(downEstimate - lastRescaled) < Math.abs(upEstimate - lastRescaled))
					? downEstimate
					: upEstimate;
		}
		timestampUs = TimeUtil.convert(timestampUs, 1000000L, 90000L, RoundingMode.DOWN);
		return updateFromMediaTime(timestampUs);
	}

	public synchronized long roundDownTimestamp(long timestampUs) {
		if (timestampUs == -9223372036854775807L) {
			return -9223372036854775807L;
		}
		if (lastTimestamp != -9223372036854775807L) {
			long lastRescaled = TimeUtil.convert(lastTimestamp, 90000L, 1000000L, RoundingMode.DOWN);
			long twoTicks = 2 * 4294967296L;
			long cycles = lastRescaled / twoTicks;


			long downEstimate = (timestampUs) + (cycles * twoTicks);
			long upEstimate = (timestampUs) + ((cycles + 1) * twoTicks);

			// Unlike the nearest pick above, this takes the first candidate not below the last
			// value: last 10 and input 5 give 5 + 2^33.
			timestampUs = (downEstimate >= lastRescaled) ? downEstimate : upEstimate;
		}
		timestampUs = TimeUtil.convert(timestampUs, 1000000L, 90000L, RoundingMode.DOWN);
		return updateFromMediaTime(timestampUs);
	}

	public synchronized long getTimestamp() {
		long ts = timeBase;
		if (ts == Long.MAX_VALUE || ts == 9223372036854775806L) {
			return -9223372036854775807L;
		}
		return ts;
	}

	public synchronized boolean isSynced() {
		return offset != -9223372036854775807L;
	}

	public synchronized void reset(long initialTimestampUs) {
		this.timeBase = initialTimestampUs;
		// Long.MAX_VALUE as the initial base counts as synced with a zero offset; any other value
		// waits for the first update.
		this.offset = (initialTimestampUs == Long.MAX_VALUE)
				? 0L
				: -9223372036854775807L;
		this.lastTimestamp = -9223372036854775807L;
	}

	public synchronized void await(boolean allowDeferred, long mediaTimeUs) throws InterruptedException {
		Checks.checkState(timeBase == 9223372036854775806L);
		if (isSynced()) {
			return;
		}
		if (allowDeferred) {
			pendingTime.set(mediaTimeUs);
			return;
		}
		while (!isSynced()) {
			wait();
		}
	}
}
