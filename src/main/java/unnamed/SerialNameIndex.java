/*
 * Builds lookup tables from XML names to element indices for one element descriptor, walking each
 * element once. Transparent polymorphic elements add one entry per subtype to polymorphicChildren.
 * Unwrapped properties without an explicit name are keyed by item name. Dynamic elements of a
 * descriptor that is not polymorphic go to polymorphicIndices. Attributes get a map of their own,
 * and the remaining elements are keyed by tag name. A duplicate name ends construction with an
 * exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.xml.namespace.QName;

public final class SerialNameIndex {
    public final NameIndexMap polymorphicChildren;
    public final NameIndexMap childrenByName;
    public final NameIndexMap attributesByName;
    public final int[] polymorphicIndices;

    public SerialNameIndex(XmlCodecContext context, XmlElementDescriptor des) {
        // These calls make a null context or config fail before any work starts.
        context.getClass();
        SerialInfo info = des.serialInfo;
        context.getConfig().getClass();
        HashSet names = new HashSet();
        NameIndexMap polymorphicChildren = new NameIndexMap();
        NameIndexMap childrenByName = new NameIndexMap();
        NameIndexMap attributesByName = new NameIndexMap();
        ArrayList polymorphicIndices = new ArrayList();
        // This index marks the one element whose textual subtypes are keyed under the name
        // kotlin.String.
        int specialIndex = DescriptorIndices.specialChildIndex(des);
        int count = des.getElementCount();

        int i;
        for(i = 0; i < count; ++i) {
            boolean isPolymorphic = i == specialIndex;
            XmlElementDescriptor element = (XmlElementDescriptor)des.getElement(i).lazyDescriptor.getValue();
            // Only transparent polymorphic elements are flattened; a non-transparent one falls
            // through to the ordinary branches below.
            if (element instanceof XmlPolymorphicDescriptor && ((XmlPolymorphicDescriptor)element).isTransparent()) {
                XmlPolymorphicDescriptor polymorphic = (XmlPolymorphicDescriptor)element;

                for (XmlElementDescriptor descriptor2 : (Collection<XmlElementDescriptor>) polymorphic.polymorphicDescriptors.values()) {
                    QName name;
                    // Every textual subtype of the special element maps to kotlin.String, so two
                    // such subtypes collide and fail the duplicate check.
                    if (isPolymorphic && descriptor2.getTypeDescriptor().isTextual()) {
                        name = new QName("kotlin.String");
                    } else {
                        name = QNames.toQName(descriptor2.getTagName());
                    }

                    if (!names.add(name)) {
                        throw new IllegalStateException(("Duplicate name " + name + ':' + i + " as polymorphic child in " + info.serialDescriptor.a()).toString());
                    }

                    PolymorphicChildInfo childInfo = new PolymorphicChildInfo(name, i, descriptor2);
                    polymorphicChildren.put(name, childInfo);
                }
            } else {
                if (element instanceof XmlPropertyDescriptor) {
                    XmlPropertyDescriptor propertyDescriptor = (XmlPropertyDescriptor)element;
                    // Unwrapped properties without an explicit name are keyed by item name and,
                    // through continue, skip the names duplicate check and all later branches.
                    if (propertyDescriptor.unwrapped && !propertyDescriptor.hasExplicitName()) {
                        QName name = QNames.toQName(propertyDescriptor.getItemName());
                        childrenByName.put(name, i);
                        continue;
                    }
                }

                // Dynamic elements are collected as indices only when the owning descriptor is not
                // polymorphic itself; otherwise they go through the attribute or child branches.
                if (element instanceof XmlDynamicDescriptor && !(info.serialDescriptor.e() instanceof PolymorphicSerialKind)) {
                    polymorphicIndices.add(i);
                } else if (element.getOutputKind() == XmlOutputKind.Attribute) {
                    // Attribute duplicates are found by put returning a previous entry, separately
                    // from the names set that checks polymorphic and child names.
                    if (attributesByName.put(QNames.toQName(element.getTagName()), i) != null) {
                        Failures.raise(new StringBuilder("Duplicate name ").append(element.getTagName()), " as child in ", info.serialDescriptor.a());
                        throw null;
                    }
                } else if (!names.add(element.getTagName())) {
                    Failures.raise(new StringBuilder("Duplicate name ").append(element.getTagName()), " as child in ", info.serialDescriptor.a());
                    throw null;
                } else {
                    childrenByName.put(QNames.toQName(element.getTagName()), i);
                }
            }
        }

        this.polymorphicChildren = polymorphicChildren;
        this.childrenByName = childrenByName;
        this.attributesByName = attributesByName;
        // The collected indices become an int array in ascending element order.
        this.polymorphicIndices = CollectionUtils.toIntArray(polymorphicIndices);
    }
}
