/*
 * Polynomial over a GaloisField, with coefficients stored highest degree first. They are kept
 * normalized so that only the zero polynomial has a leading zero. addOrSubtract combines two
 * polynomials of the same field by XOR, and toString prints each coefficient as a power of a,
 * looked up through the field's logTable.
 */
package unnamed;

public final class GaloisPolynomial {
    public final int[] coefficients;
    public final GaloisField field;

    /**
     * Strips leading zeros: {0, 0, 3, 1} becomes {3, 1} of degree 1, an all-zero array becomes
     * {0}, and an empty array is rejected. When there are no leading zeros, the given array is
     * kept as is rather than copied.
     */
    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length != 0) {
            this.field = field;
            int length = coefficients.length;
            if (length > 1 && coefficients[0] == 0) {
                int firstNonZero = 1;
                while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                    firstNonZero++;
                }
                if (firstNonZero == length) {
                    this.coefficients = new int[]{0};
                    return;
                }
                int[] newCoefficients = new int[length - firstNonZero];
                this.coefficients = newCoefficients;
                System.arraycopy(coefficients, firstNonZero, newCoefficients, 0, newCoefficients.length);
                return;
            }
            this.coefficients = coefficients;
            return;
        }
        Errors.illegalArgument();
        throw null;
    }

    public GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        if (!field.equals(other.field)) {
            Checks.illegalArgument("GenericGFPolys do not have same GenericGF field");
            return null;
        } else if (coefficients[0] == 0) {
            return other;
        } else {
            if (other.coefficients[0] == 0) {
                return this;
            }
            int[] larger = coefficients;
            int[] smaller = other.coefficients;
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            // Aligns the lower-order ends: for {1, 2, 3} and {5, 6}, diff is 1, the leading 1 is
            // copied, and the rest give {1, 2^5, 3^6} = {1, 7, 5}. Top terms that cancel are
            // stripped by the constructor.
            int[] sum = new int[larger.length];
            int diff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, diff);
            for (int i = diff; i < larger.length; i++) {
                sum[i] = smaller[i - diff] ^ larger[i];
            }
            return new GaloisPolynomial(field, sum);
        }
    }

    public int degree() {
        return coefficients.length - 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
            // Index 0 holds the top degree, so degree d is read from index length - 1 - d.
            int coefficient = coefficients[(coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    GaloisField polyField = field;
                    if (coefficient == 0) {
                        Errors.illegalArgument();
                        return null;
                    }
                    // Prints the coefficient's logarithm from the field table: 0 gives 1, 1 gives
                    // a, and n gives a^n. A coefficient of 1 is omitted except on the constant
                    // term.
                    int logTableCoeff = polyField.logTable[coefficient];
                    if (logTableCoeff == 0) {
                        sb.append('1');
                    } else if (logTableCoeff == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(logTableCoeff);
                    }
                }
                if (degree == 0) {
                    continue;
                } else if (degree == 1) {
                    sb.append('x');
                } else {
                    sb.append("x^");
                    sb.append(degree);
                }
            }
        }
        return sb.toString();
    }
}
