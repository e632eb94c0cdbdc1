/*
 * Immutable value describing a named resource token. It holds either text of a given kind or a
 * number of kind 2, and equals and hashCode both cover name, kind, number and text.
 */
package unnamed;

import java.util.Objects;

public final class ResourceToken {
    public final int kind;
    public final String name;
    public final String text;
    public final double numberValue;

    /**
     * Text tokens keep numberValue at 0.0, so two text tokens can differ only in name, kind or
     * text.
     */
    public ResourceToken(String name, String text, int kind) {
        // Kind 1 requires a hexadecimal literal
        Checks.require(kind != 1 || text.startsWith("0x") || text.startsWith("0X"));
        this.name = name;
        this.kind = kind;
        this.text = text;
        this.numberValue = 0.0d;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceToken)) {
            return false;
        }
        ResourceToken resourceToken = (ResourceToken) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        // Objects.equals accepts the null text that numeric tokens carry.
        return this.kind == resourceToken.kind && Double.compare(this.numberValue, resourceToken.numberValue) == 0 && this.name.equals(resourceToken.name) && Objects.equals(this.text, resourceToken.text);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.name, Integer.valueOf(this.kind), Double.valueOf(this.numberValue), this.text});
    }

    public ResourceToken(String name, double numberValue) {
        this.name = name;
        this.kind = 2;
        this.numberValue = numberValue;
        this.text = null;
    }
}
