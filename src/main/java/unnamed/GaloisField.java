/*
 * Builds exponent and log tables for a binary field with size elements from a primitive
 * polynomial, so multiply becomes an addition of logs modulo size-1. The static instances are the
 * presets, each paired with a polynomial and a generatorBase. generatorBase is only stored here,
 * and zero is the constant polynomial 0 over this field.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField field4096Poly4201 = new GaloisField(0x1069, 4096, 1);
    public static final GaloisField field1024Poly1033 = new GaloisField(1033, 1024, 1);
    public static final GaloisField field64Poly67 = new GaloisField(67, 64, 1);
    public static final GaloisField field16Poly19 = new GaloisField(19, 16, 1);
    public static final GaloisField field256Poly285 = new GaloisField(285, 256, 0);
    public static final GaloisField field256Poly301 = new GaloisField(0x12d, 256, 1);
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;

    public GaloisField(int primitive, int i, int generatorBase) {
        this.primitive = primitive;
        this.size = i;
        this.generatorBase = generatorBase;
        this.expTable = new int[i];
        this.logTable = new int[i];
        // x starts at 1 and doubles each step. Once it reaches size, it is reduced by XOR with
        // primitive and masked below size. In field16Poly19 (19 is binary 10011), the entries run
        // 1, 2, 4, 8, then 16^19 = 3, then 6.
        int x = 1;
        int i2;
        for (i2 = 0; i2 < i; i2++) {
            this.expTable[i2] = x;
            x <<= 1;
            if (x >= i) {
                x ^= primitive;
                x &= i - 1;
            }
        }
        // logTable[0] is never filled; multiply returns before any lookup when either factor is 0,
        // so that slot is not read there.
        for (i2 = 0; i2 < i - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        this.zero = new GaloisPolynomial(this, new int[]{0});
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.logTable;
        // Example in field16Poly19: multiply(2, 3) takes log 2 = 1 and log 3 = 4, giving (1+4) %
        // 15 = 5, and expTable[5] = 6.
        return this.expTable[(iArr[i2] + iArr[i]) % (this.size - 1)];
    }
}
