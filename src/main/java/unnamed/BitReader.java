/*
 * Reads bits most significant first from data between base and limit, with Exp-Golomb decoding in
 * readUe and readSe. Every read or skip moves the shared bytePos and bitPos cursor and then
 * re-checks it with checkInvariants.
 */
package unnamed;

/**
 * Reads bits from a byte range, skipping emulation prevention bytes (0x00 0x00 0x03).
 */
public final class BitReader {

  public byte[] data;
  public int base;
  public int bytePos;
  public int limit;
  public int bitPos;

  /**
   * Constructs a new instance.
   * @param data Reference to the data array to read.
   * @param base Start position of the range.
   * @param limit End position of the range.
   */
  public BitReader(byte[] data, int base, int limit) {
    this.data = data;
    this.bytePos = this.base = base;
    this.limit = limit;
    bitPos = 0;

    checkInvariants();
  }

  /**
   * The cursor may sit at limit only when bitPos is 0, meaning every bit was consumed; any
   * position beyond that fails the state check.
   */
  public void checkInvariants() {
    Checks.checkState(bytePos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0)));
  }

  public BitReader() {
  }

  /**
   * Projects the cursor forward without moving it. From bytePos 2 and bitPos 5, 12 bits end at
   * byte 4, bit 1. The loop then adds one byte for each emulation prevention byte crossed.
   */
  public boolean canRead(int bitCount) {
    int endPos = bytePos + (bitCount / 8);
    int endBit = bitPos + bitCount - (bitCount / 8) * 8;
    if (endBit > 7) {
      endPos++;
      endBit -= 8;
    }
    // Each emulation prevention byte in the range extends it by one byte.
    for (int ptr = bytePos + 1; ptr <= endPos && endPos <= limit; ptr++) {
      if (isEmulationPrevention(ptr)) {
        endPos++;
        ptr += 2;
      }
    }
    return (endPos < limit) || (endPos == limit && endBit == 0);
  }

  /**
   * Counts zero bits up to the next one bit, then rewinds the cursor. Reaching limit means no one
   * bit was found before the end, or the one found was the last bit. Otherwise the 2 * count + 1
   * bits of an Exp-Golomb code must fit.
   */
  public boolean hasMoreRbspData() {
    int startPos = bytePos;
    int startBit = bitPos;
    int count = 0;
    while (bytePos < limit && !readBit()) {
      count++;
    }
    boolean rbspStopBitFound = bytePos == limit;
    // rewind
    bytePos = startPos;
    bitPos = startBit;
    return !rbspStopBitFound && canRead(2 * count + 1);
  }

  public boolean readBit() {
    boolean value = (data[bytePos] & (1 << (7 - bitPos))) != 0;
    advance();
    return value;
  }

  /**
   * Adding numBits to bitPos first lets the loop take whole bytes. From bitPos 4, reading 8 bits
   * shifts the current byte left by 4, then ORs in the top 4 bits of the next byte, and the mask
   * keeps the low 8 bits.
   */
  public int readBits(int numBits) {
    int result = 0;
    int emuBytes;

    bitPos += numBits;
    while (bitPos > 8) {
      bitPos -= 8;
      byte a = data[bytePos];
      result |= ((a & 0xFF) << bitPos);
      emuBytes = isEmulationPrevention(bytePos + 1) ? 2 : 1;
      bytePos += emuBytes;
    }

    int trailingBits = 8 - bitPos;
    byte a = data[bytePos];
    result |= ((a & 0xFF) >> trailingBits);

    result &= 0xFFFFFFFF >>> (32 - numBits);

    // A bitPos of 8 means the current byte was used up exactly, so the cursor moves to the next
    // byte the same way advance does.
    if (bitPos == 8) {
      bitPos = 0;
      emuBytes = isEmulationPrevention(bytePos + 1) ? 2 : 1;
      bytePos += emuBytes;
    }

    checkInvariants();
    return result;
  }

  public int readUe() {
    int leading = 0;
    while (!readBit()) {
      leading++;
    }
    // Counts n leading zeros before the one bit, then reads n more bits. The bits 00110 give n = 2
    // and a suffix 10 = 2, so the result is 3 + 2 = 5.
    return (1 << leading) - 1 + (leading > 0 ? readBits(leading) : 0);
  }

  public int readSe() {
    int value = readUe();
    int sign = value % 2 == 0 ? -1 : 1;
    // Maps 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2: odd codes become positive and even codes negative.
    return ((value + 1) / 2) * sign;
  }

  /**
   * Requires two bytes before ptr inside the range, so a 0x03 within the first two bytes after
   * base is never skipped.
   */
  public boolean isEmulationPrevention(int ptr) {
    return base <= ptr - 2 && ptr < limit && data[ptr] == 0x3
      && data[ptr - 2] == 0x00 && data[ptr - 1] == 0x00;
  }

  public void advance() {
    if (++bitPos == 8) {
      bitPos = 0;
      int next = isEmulationPrevention(bytePos + 1) ? 2 : 1;
      bytePos += next;
    }
    checkInvariants();
  }

  public void skipBits(int numBits) {
    int oldBytePos = bytePos;
    bytePos += (numBits / 8);
    bitPos += (numBits - (numBits / 8) * 8);
    if (bitPos > 7) {
      bytePos++;
      bitPos = bitPos - 8;
    }
    // Applies the same crossing scan as canRead to the moved cursor.
    for (int ptr = oldBytePos + 1; ptr <= bytePos; ptr++) {
      if (isEmulationPrevention(ptr)) {
        bytePos++;
        ptr += 2;
      }
    }
    checkInvariants();
  }
}
