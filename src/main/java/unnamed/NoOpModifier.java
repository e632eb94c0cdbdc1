/*
 * Neutral modifier: it matches every element, apply returns the element untouched, and then
 * returns the other modifier, so chaining it changes nothing.
 */
package unnamed;

public final class NoOpModifier implements ParticleModifier {
	
	public static final NoOpModifier INSTANCE = new NoOpModifier();
	
	@Override
	public boolean matches(ValueMapper element) {
		return true;
	}
	
	@Override
	public Object apply(Function2 block, Object element) {
		return element;
	}
	
	@Override
	public ParticleModifier then(ParticleModifier other) {
		return other;
	}
	
	@Override
	public String toString() {
		return "Modifier";
	}
}
