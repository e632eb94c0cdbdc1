/*
 * Mutable holder of a message, a code and a sub-code, which can be converted into a new
 * BillingStatus carrying the same three values.
 */
package unnamed;

public final class ConfigSnapshot {
    public String message;
    public int subCode;
    public int code;

    public ConfigSnapshot(final String message, final int subCode, final int code, final int extra, final long time) {
        this.message = message;
        this.subCode = subCode;
        this.code = code;
    }

    /**
     * Each call builds a fresh BillingStatus, so later changes to this snapshot do not reach
     * results already returned.
     */
    public BillingStatus toBillingResult() {
        final BillingStatus billingResult = new BillingStatus();
        billingResult.code = this.code;
        billingResult.subCode = this.subCode;
        billingResult.message = this.message;
        return billingResult;
    }

    public ConfigSnapshot() {
    }
}
