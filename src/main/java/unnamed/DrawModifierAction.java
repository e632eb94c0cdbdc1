/*
 * Runs one of five drawing actions chosen by $id. Each calls DrawScopeWrapper.drawWithModifier
 * with the stored modifier and returns UnitValue.INSTANCE. Ids 0, 1 and 3 receive a
 * DelegatingDrawScope and draw its content first, so the modifier output is painted over the
 * content. Id 2 and any other id receive a DrawScopeWrapper and draw only the modifier.
 */
package unnamed;

public final class DrawModifierAction implements ValueMapper {
    public final Modifier2 modifier;
    public final int $id;

    public DrawModifierAction(Modifier2 drawModifier, int i) {
        this.$id = i;
        this.modifier = drawModifier;
    }

    @Override
    public final Object transform(Object obj) {
        int i = this.$id;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                DelegatingDrawScope delegatingDrawScope = (DelegatingDrawScope) obj;
                delegatingDrawScope.drawContent2();
                DrawScopeWrapper.drawWithModifier(delegatingDrawScope, this.modifier, 0L, 0L, 0.0f, null, 9, 62);
                return unitValue;
            case 1:
                DelegatingDrawScope delegatingDrawScope2 = (DelegatingDrawScope) obj;
                delegatingDrawScope2.drawContent2();
                // Ids 1 and 3 pass identical arguments and behave the same.
                DrawScopeWrapper.drawWithModifier(delegatingDrawScope2, this.modifier, 0L, 0L, 0.0f, null, 6, 62);
                return unitValue;
            case 2:
                DrawScopeWrapper drawScopeWrapper = (DrawScopeWrapper) obj;
                // Id 2 and the default branch are identical as well.
                DrawScopeWrapper.drawWithModifier(drawScopeWrapper, this.modifier, 0L, 0L, 0.0f, null, 0, 126);
                return unitValue;
            case 3:
                DelegatingDrawScope delegatingDrawScope3 = (DelegatingDrawScope) obj;
                delegatingDrawScope3.drawContent2();
                DrawScopeWrapper.drawWithModifier(delegatingDrawScope3, this.modifier, 0L, 0L, 0.0f, null, 6, 62);
                return unitValue;
            default:
                DrawScopeWrapper drawScopeWrapper2 = (DrawScopeWrapper) obj;
                DrawScopeWrapper.drawWithModifier(drawScopeWrapper2, this.modifier, 0L, 0L, 0.0f, null, 0, 126);
                return unitValue;
        }
    }
}
