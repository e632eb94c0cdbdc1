/*
 * A serializable pose transform whose property objects are fixed at construction, with default
 * factories for most of them and optional per-axis rotations. Visibility is just the stored flag,
 * deepCopy builds a second instance from duplicated properties, and script code reads properties
 * through resolve, which checks its own names before asking both supertypes.
 */
package unnamed

@Serializable2
class PoseTransform constructor(
  val tag: String? = null,
  override val name: String? = null,
  val visible: Boolean = false,
  override val translation: VectorProperty = VectorProperty.defaultTranslation(),
  override val position: VectorProperty = VectorProperty.defaultPosition(),
  override val scale: VectorProperty = VectorProperty.defaultScale(),
  override val rotation: ScalarProperty = ScalarProperty.defaultRotation(),
  override val rotationX: ScalarProperty? = null,
  override val rotationY: ScalarProperty? = null,
  override val rotationZ: ScalarProperty? = null,
  override val opacity: ScalarProperty = ScalarProperty.defaultOpacity(),
  override val skew: ScalarProperty = ScalarProperty.defaultSkew(),
  override val skewAxis: ScalarProperty = ScalarProperty.defaultSkewAxis()
) : BaseTransform(), TransformProvider {
  override fun updateId(id: String?) {}

  override fun isVisible(context: RenderContext): Boolean {
    return visible
  }

  override fun update(previous: List<*>?, current: List<*>) {}

  override fun hasChanges(): Boolean {
    throw NullPointerException()
  }

  /**
   * Each property is replaced by its duplicate(), per-axis rotations stay null when unset, and
   * tag, name and visible are passed through as they are.
   */
  override fun deepCopy(): TransformProvider {
    val translationCopy = translation.duplicate()
    val positionCopy = position.duplicate()
    val scaleCopy = scale.duplicate()
    val rotationCopy = rotation.duplicate()
    val rotationXCopy = rotationX?.duplicate()
    val rotationYCopy = rotationY?.duplicate()
    val rotationZCopy = rotationZ?.duplicate()
    val opacityCopy = opacity.duplicate()
    val skewCopy = skew.duplicate()
    val skewAxisCopy = skewAxis.duplicate()
    return PoseTransform(
      tag, name, visible, translationCopy, positionCopy, scaleCopy, rotationCopy,
      rotationXCopy, rotationYCopy, rotationZCopy, opacityCopy, skewCopy, skewAxisCopy
    )
  }

  override suspend fun resolve(key: ScriptValue?, context: ScriptContext?): Any? {
    // A null key, or a name not listed here such as "translation", falls through to the inherited
    // lookups.
    when (key?.toString()) {
      "opacity" -> return opacity
      "rotationX" -> return rotationX
      "rotationY" -> return rotationY
      "rotationZ" -> return rotationZ
      "rotation" -> return rotation
      "skew" -> return skew
      "scale" -> return scale
      "position" -> return position
      "skewAxis" -> return skewAxis
    }
    // The TransformProvider result wins unless it is NullObject. A Kotlin null also passes that
    // check and is returned, so only NullObject reaches the BaseTransform lookup.
    val inherited = super<TransformProvider>.resolve(key, context) as ScriptValue?
    if (inherited !is NullObject) {
      return inherited
    }
    return super<BaseTransform>.resolve(key, context)
  }
}
