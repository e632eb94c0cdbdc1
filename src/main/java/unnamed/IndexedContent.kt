/*
 * A serializable content node that resolves patterns by index through a transient KeyedValue
 * helper. When transforming, it prefers the ContentNode result over the Resolver default.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class IndexedContent(
    override val index: Int? = null,
    override val name: String? = null,
    override val items: List<Pattern>,
) : ContentNode(), Resolver {
    /**
     * Being transient, it is built from index and items on each construction.
     */
    @Transient
    private val keyedValue: KeyedValue = KeyedValue(
        index,
        items,
        emptyList(),
        { it },
    )

    override fun resolve(value: ResolveTarget): List<Pattern> = keyedValue.resolve(value) as List<Pattern>

    // A null result from the node's own transform falls back to the resolver's default.
    override suspend fun transform(value: Value, scope: Scope): Value {
        val result = super<ContentNode>.transform(value, scope)
        if (result !is NullObject) {
            return result
        }
        return super<Resolver>.transform(value, scope)
    }

    /**
     * Only the constructor fields are passed, so the copy builds its own keyedValue.
     */
    override fun copy(): ContentNode = IndexedContent(index = index, name = name, items = items)
}
