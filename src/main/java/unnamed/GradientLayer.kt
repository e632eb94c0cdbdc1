/*
 * Serializable gradient element that turns its stop data into a BaseList delegate and resolves a
 * Color from either a named document color or that delegate. transform normalizes the resolved
 * color. Property lookups try Element2 first, then ColorProvider.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.util.fastMap
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
public class GradientLayer(
    override val items: List<GradientStopData>,
    override val name: String? = null,
    override val index: Int? = null,
    val fontName: String? = null
) : Element2(), ColorProvider {
    /**
     * Built once at construction and left out of serialization; a stop with null color data keeps
     * a null color.
     */
    @Transient
    val delegate: BaseList = BaseList(
        index,
        items.fastMap { p: GradientStopData ->
            GradientStop(
                p.fromColor?.let { colorFromComponents(it) },
                p.toColor?.let { colorFromComponents(it) },
                p.offset,
                p.repeat,
                p.start,
                p.end
            )
        },
        Color.Unspecified,
        SerializationSettings.DEFAULT
    )

    override fun copy(): Element2 {
        return GradientLayer(this.items, this.name, this.index, this.fontName)
    }

    override fun computeLength(context: RenderContext): Color {
        // A null fontName, or a name with no matching document color, falls back to the delegate's
        // color.
        val color: Color = this.fontName?.let { context.document.colors.find(it, context) }?.color(context)
            ?: this.delegate.computeLength(context)
        return color
    }

    override suspend fun getProperty(expression: ScriptValue?, context: ExecutionContext): ScriptValue? {
        val result: ScriptValue? = super<Element2>.getProperty(expression, context)
        // Only an UndefinedValue from Element2 falls through to ColorProvider.
        if (result !is UndefinedValue) {
            return result
        }
        return super<ColorProvider>.getProperty(expression, context)
    }

    override fun transform(context: RenderContext): Any {
        return normalizeColor(this.computeLength(context))
    }
}
