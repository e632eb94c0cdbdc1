/*
 * Wraps another Density and forwards every unit conversion, font scale, density and look-ahead
 * query to it, while answering getLayoutDirection with its own fixed direction. layout does not
 * forward: it clamps and range-checks the size, then builds a MeasureResultImpl itself.
 */
package unnamed;

import java.util.Map;

public final class DelegatingDensity implements DensityScope, Density {
	
	/**
	 * Delegate that receives every conversion call; it is set once in the constructor.
	 */
	public final Density layoutManager;
	public final LayoutDirection layoutDirection;
	
	public DelegatingDensity(Density layoutSpec, LayoutDirection layoutDirection) {
		this.layoutManager = layoutSpec;
		this.layoutDirection = layoutDirection;
	}
	
	@Override
	public long toDp(long value) {
		return this.layoutManager.toDp(value);
	}
	
	@Override
	public float toSp(long value) {
		return this.layoutManager.toSp(value);
	}
	
	@Override
	public long toLongPx(float value) {
		return this.layoutManager.toLongPx(value);
	}
	
	@Override
	public float toFloatFromInt(int rect) {
		return this.layoutManager.toFloatFromInt(rect);
	}
	
	@Override
	public float toDpFromFloatPx(float value) {
		return this.layoutManager.toDpFromFloatPx(value);
	}
	
	@Override
	public float getFontScale() {
		return this.layoutManager.getFontScale();
	}
	
	@Override
	public float getDensity() {
		return this.layoutManager.getDensity();
	}
	
	@Override
	public boolean isLookingAhead() {
		return this.layoutManager.isLookingAhead();
	}
	
	@Override
	public float toDpFromFloat(float value) {
		return this.layoutManager.toDpFromFloat(value);
	}
	
	@Override
	public LayoutDirection getLayoutDirection() {
		return this.layoutDirection;
	}
	
	@Override
	public long toDpSize(float value) {
		return this.layoutManager.toDpSize(value);
	}
	
	@Override
	public long toDpSizeFromSp(long value) {
		return this.layoutManager.toDpSizeFromSp(value);
	}
	
	@Override
	public MeasureResult layout(int rect, int placement, Map alignmentLines, ValueMapper one, ValueMapper measure) {
		
		// A negative width or height is clamped to 0 first, so a size of (-5, 20) becomes (0, 20)
		// before the range check.
		int width = rect;
		if(rect < 0) {
			width = 0;
			rect = width;
		}
		int height = placement;
		if(placement < 0) {
			height = 0;
			placement = 0;
		}
		
		// The mask keeps only bits 24 and above, so a dimension over 16777215 is reported: a width
		// of 16777216 has bit 24 set and fails, while 16777215 passes.
		if((rect & -16777216) != 0 || (height & -16777216) != 0) {
			Preconditions.fail("Size(" + (width & 4294967295L) + " x " + (height & 4294967295L) + ") is out of range. Each dimension must be between 0 and 16777215.");
		}
		return new MeasureResultImpl(rect, placement, alignmentLines, one, 0);
	}
	
	@Override
	public int roundToPx(float value) {
		return this.layoutManager.roundToPx(value);
	}
	
	@Override
	public float toFloatSp(long value) {
		return this.layoutManager.toFloatSp(value);
	}
}
