/*
 * Lazily walks the wrapped DOM node's children in index order, wrapping Element children as
 * XmlElement and every other child as a plain XmlNode.
 */
package unnamed

import org.w3c.dom.Element
import org.w3c.dom.Node

internal class ChildNodeCollector(private val tag: XmlElement) {
    fun collect(): Sequence<XmlNode> = sequence {
        val node = tag.node as Node
        val count = node.childNodes.length

        repeat(count) { index ->
            val child = node.childNodes.item(index)

            yield(if (child is Element) XmlElement(child) else XmlNode(child))
        }
    }
}
