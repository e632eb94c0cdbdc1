/*
 * Orders particles by a float key that is recomputed for each particle on every comparison.
 * pickSprite gives an offset for the particle at scale. The key is transform applied to that
 * offset or, with no transform, the negated float in the offset's low 32 bits minus twice
 * Waves.periodic(seed × 17.3).
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
	
	public final double scale;
	public final ValueMapper transform;
	
	public ValueComparator(double scale, ValueMapper transform) {
		this.scale = scale;
		this.transform = transform;
	}
	
	@Override
	public int compare(Object a, Object b) {
		Particle particle = (Particle) a;
		OffsetValue offset = ParticleEffectKt.pickSprite(particle, scale);
		offset.getClass();
		long offsetValue = offset.value;
		ValueMapper vortexGenerator = transform;
		float keyA;
		if (vortexGenerator != null) {
			keyA = ((Number) vortexGenerator.invoke(offset)).floatValue();
		} else {
			// For example, low bits holding 3.0 with periodic giving 0.5 yield −3.0 − 1.0 = −4.0.
			float low = -Float.intBitsToFloat((int) (offsetValue & 0xFFFFFFFF));
			float axis = low - Waves.periodic(particle.seed * 17.3F) * 2.0F;
			keyA = axis;
		}

		Comparable keyA1 = keyA;
		Particle other = (Particle) b;
		offset = ParticleEffectKt.pickSprite(other, scale);
		offset.getClass();
		offsetValue = offset.value;
		float keyB;
		vortexGenerator = transform;
		if (vortexGenerator != null) {
			keyB = ((Number) vortexGenerator.invoke(offset)).floatValue();
		} else {
			float low = -Float.intBitsToFloat((int) (offsetValue & 0xFFFFFFFF));
			float axis = low - Waves.periodic(other.seed * 17.3F) * 2.0F;
			keyB = axis;
		}

		Comparable keyB1 = keyB;
		// Boxed Float comparison orders −0.0 before 0.0 and NaN after every number.
		int comparison = keyA1.compareTo(keyB1);
		return comparison;
	}
}
