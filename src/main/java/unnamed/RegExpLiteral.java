/*
 * Regular-expression literal for a script runtime. It compiles its pattern, together with the
 * values of its flag entries, into a RegExpCore, which both getValue and evaluate return. It
 * defines global, hasIndices, ignoreCase and flags on itself through RegexFlagsCoroutine objects
 * indexed 0 to 3, and lastIndex as the value 0.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RegExpLiteral extends PropertyObject implements RegExpLike {
    public final String flagsText;
    public final Set<RegExpMatchEntry> flags;
    public final String pattern;
    public final RegExpCore regExp;

    public RegExpLiteral(String pattern, Set<RegExpMatchEntry> flags) {
        super(3, null, null);
        this.pattern = pattern;
        this.flags = flags;
        // Insertion-ordered set of the non-null values carried by the flag entries; entries
        // without a value still count toward flagsText.
        Set<RegExpMatchValue> values = new LinkedHashSet<>();
        for (RegExpMatchEntry entry : flags) {
            RegExpMatchValue value = entry.value;
            if (value != null) {
                values.add(value);
            }
        }
        this.regExp = new RegExpCore(pattern, values);
        // Joins the sorted flags with no separator, so toString prints the pattern between slashes
        // followed by this text.
        this.flagsText = CollectionUtils.joinToString(CollectionUtils.sorted((Iterable) this.flags), "", null, null, new StringMappers(10), 30);

        PropertyObject.defineWithDefaults(this, JsValues.ofString("global"), FlowUtils.accessor(new RegexFlagsCoroutine(this, null, 0)), 28);
        PropertyObject.defineWithDefaults(this, JsValues.ofString("hasIndices"), FlowUtils.accessor(new RegexFlagsCoroutine(this, null, 1)), 28);
        PropertyObject.defineWithDefaults(this, JsValues.ofString("ignoreCase"), FlowUtils.accessor(new RegexFlagsCoroutine(this, null, 2)), 28);
        PropertyObject.defineWithDefaults(this, JsValues.ofString("flags"), FlowUtils.accessor(new RegexFlagsCoroutine(this, null, 3)), 28);
        PropertyObject.defineWithDefaults(this, JsValues.ofString("lastIndex"), JsValues.ofInt(0), 28);
    }

    @Override
    public Object getValue() {
        return this.regExp;
    }

    @Override
    public Object evaluate(ScriptContext context) {
        return this.regExp;
    }

    @Override
    public Object getPrototype(ScriptContext context, Continuation2 continuation) {
        // Fails with an uninitialized error when the runtime has no RegExp constructor yet;
        // otherwise returns the result of calling that constructor.
        PropertyObject propertyObject = Contexts.runtimeOf(context).regExpConstructor;
        if (propertyObject == null) {
            PropertyErrors.throwUninitialized("RegExp");
            throw null;
        }
        return propertyObject.call(WellKnown.NONE, context, continuation);
    }

    @Override
    public String toString() {
        return "/" + pattern + "/" + flagsText;
    }

    public RegExpLiteral() {
        // Default literal: the empty non-capturing group (?:), which matches the empty string,
        // with EmptySetObject.INSTANCE as its flags.
        this("(?:)", EmptySetObject.INSTANCE);
    }
}
