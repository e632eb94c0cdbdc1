/*
 * Serializable segment that builds its SegmentContent lazily from links and index and exposes href
 * and label from that content. It resolves through a ContentResolver. Property reads try Segment
 * first, then the ScriptObject lookup.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal class IndexedSegment(
    override val links: List<Segment>,
    override val index: Int? = null,
    override val title: String? = null,
) : Segment(), ScriptObject {

    val content: SegmentContent by lazy { SegmentContent(links, index) }

    val href by lazy { content.href }

    val label by lazy { content.label }

    /**
     * Passing content here forces its lazy initializer during construction. The lambda lets the
     * resolver get fresh copies of this segment.
     */
    @Transient
    val resolver = ContentResolver(index, links, content) { copy() }

    override fun resolve(state: EvaluationState): SegmentContent {
        return resolver.resolve(state) as SegmentContent
    }

    override suspend fun get(property: JsAny, runtime: ScriptRuntime): JsAny {
        val result = super<Segment>.get(property, runtime)
        if (result !is Undefined) {
            return result
        }
        // Members the segment does not know are looked up through the script interface
        return super<ScriptObject>.get(property, runtime)
    }

    override fun copy(): Segment = IndexedSegment(links, index, title)
}
