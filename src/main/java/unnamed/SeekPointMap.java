/*
 * Seek map whose behaviour depends on type: type 0 wraps a MultiSeekMap and picks among its track
 * seekers, type 1 wraps an IndexSeekMap whose sample table maps times to byte positions shifted by
 * value, and any other type returns the stored SeekPoints unchanged and reports itself unseekable.
 * For types other than 1, value is the duration.
 */
package unnamed;

public class SeekPointMap implements SeekableSource {
  
  public final Object source;
  public final long value;
  public int type;
  
  /**
   * Builds the unseekable form (type 2), whose only seek point sits at startPosition;
   * SeekPoint.START is reused when that position is zero.
   */
  public SeekPointMap(final long durationUs, final long startPosition) {
    this.type = 2;
    this.value = durationUs;
    final SeekPoint start = (startPosition == 0L) ? SeekPoint.START : new SeekPoint(0L, startPosition);
    this.source = new SeekPoints(start, start);
  }
  
  public SeekPointMap(final long durationUs) {
    this(durationUs, 0L);
  }

  public SeekPointMap(final Object source, final long value, final int type) {
    this.type = type;
    this.source = source;
    this.value = value;
  }
  
  @Override
  public final long getDurationUs() {
    switch (this.type) {
      default: {
        return this.value;
      }
      case 0: {
        return this.value;
      }
      case 1: {
        return ((IndexSeekMap) this.source).durationUs();
      }
    }
  }
  
  @Override
  public final boolean isSeekable() {
    switch (this.type) {
      default: {
        return false;
      }
      case 0:
      case 1: {
        return true;
      }
    }
  }
  
  @Override
  public final SeekPoints getSeekPoints(final long timeUs) {
    final int type = this.type;
    Object source = this.source;
    switch (type) {
      default: {
        return (SeekPoints) source;
      }
      case 0: {
        final MultiSeekMap multiSeekMap = (MultiSeekMap) source;
        // Keeps the candidate with the smallest first position, so the earliest byte offset over
        // all tracks wins; on a tie the earlier track is kept.
        SeekPoints best = multiSeekMap.trackSeekers[0].seekPoints(timeUs);
        for (int i = 1; i < multiSeekMap.trackSeekers.length; ++i) {
          final SeekPoints candidate = multiSeekMap.trackSeekers[i].seekPoints(timeUs);
          if (candidate.first.position < best.first.position) {
            best = candidate;
          }
        }
        return best;
      }
      case 1: {
        IndexSeekMap seekMap = (IndexSeekMap) source;
        final RequestSlot table = seekMap.seekTable;
        table.getClass();
        final long[] sampleNumbers = (long[]) table.first;
        final long[] offsets = (long[]) table.second;
        final long offset = this.value;
        // The target sample is timeUs scaled by sampleRate and clamped to 0 through totalSamples -
        // 1; e.g. 44100 Hz and 500000 us give sample 22050. An index of -1 from the search falls
        // back to sample 0 at offset 0.
        final int index = Arrays2.binarySearchFloor(sampleNumbers, Arrays2.clamp(seekMap.sampleRate * timeUs / 1000000L, 0L, seekMap.totalSamples - 1L), false);
        final long n = (index == -1) ? 0L : sampleNumbers[index];
        final long n2 = (index == -1) ? 0L : offsets[index];
        final long n3 = n * 1000000L;
        final int e = seekMap.sampleRate;
        final SeekPoint seekPoint = new SeekPoint(n3 / e, n2 + offset);
        SeekPoints seekPoints;
        // An exact time hit or the last table entry yields the same point twice; otherwise the
        // next table entry supplies the later point.
        if (n3 / e == timeUs || index == sampleNumbers.length - 1) {
          seekPoints = new SeekPoints(seekPoint, seekPoint);
        }
        else {
          final long n4 = sampleNumbers[index + 1];
          final long n5 = offsets[index + 1];
          seekPoints = new SeekPoints(seekPoint, new SeekPoint(n4 * 1000000L / e, offset + n5));
        }
        return seekPoints;
      }
    }
  }
}
