/*
 * Immutable value that pairs a direction, an offset and a selectable id, with equality, hashing
 * and toString covering all three fields.
 */
package unnamed;

public final class AnchorInfo {

	public final AnchorDirection direction;
	public final int offset;
	public final long selectableId;

	public AnchorInfo(AnchorDirection direction, int offset, long selectableId) {
		this.direction = direction;
		this.offset = offset;
		this.selectableId = selectableId;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AnchorInfo)) {
			return false;
		}
		AnchorInfo other = (AnchorInfo) o;
		// Direction is compared by identity, so equal directions must be the same instance.
		if (direction != other.direction) {
			return false;
		}
		if (offset != other.offset) {
			return false;
		}
		return selectableId == other.selectableId;
	}

	@Override
	public final int hashCode() {
		// Hash starts from the direction, folds in the offset through Hashing.mix with multiplier
		// 31, then adds the id's Long.hashCode. Since it uses the same three fields as equals,
		// equal values hash alike.
		int result = direction.hashCode() * 31;
		int mixed = Hashing.mix(this.offset, result, 31);
		return Long.hashCode(selectableId) + mixed;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("AnchorInfo(direction=").append(direction).append(", offset=").append(offset)
				.append(", selectableId=");
		return StringFormat.appendTail(selectableId, ")", builder);
	}
}
