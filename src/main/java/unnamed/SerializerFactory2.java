/*
 * Lazily computes XML serialization metadata by kind, using three untyped slots that each branch
 * casts to its own types. Kind 0 builds a TypeDescriptor. Kind 1 finds the serializer and cached
 * descriptor for a property under a parent element. Kind 2, set by the three-argument constructor,
 * falls to the default branch, as does any other kind; that branch builds a TypeDescriptor for
 * every element of a type.
 */
package unnamed;

import javax.xml.namespace.QName;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class SerializerFactory2 implements Callback0
{
    public final int kind;
    public final Object context;
    public final Object scope;
    public final Object source;
    
    public SerializerFactory2(final Object context, final Object source, final Object scope, final int kind) {
        this.kind = kind;
        this.context = context;
        this.source = source;
        this.scope = scope;
    }
    
    /**
     * Fixes kind 2, which the switch handles in its default branch.
     */
    public SerializerFactory2(final TypeDescriptor source, final NamespaceSource scope, final XmlConfig context) {
        this.kind = 2;
        this.context = context;
        this.source = source;
        this.scope = scope;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                final TypeDescriptor source = (TypeDescriptor)this.source;
                final NamespaceSource namespace = (NamespaceSource)this.scope;
                final XmlConfig config = (XmlConfig)this.context;
                final SerialDescriptor serialDescriptor = source.serialDescriptor;
                // One entry is made per element of the serial descriptor, in element order. A type
                // with zero elements yields an empty array.
                final int length = serialDescriptor.getElementsCount();
                final TypeDescriptor[] array = new TypeDescriptor[length];
                for (int i = 0; i < length; ++i) {
                    final SerialDescriptor element = Descriptors.unwrap(serialDescriptor.l(i));
                    // The qName comes from the parent, not the element. When it is present, every
                    // element takes its namespace. When it is absent, every element takes the
                    // namespace that was passed in.
                    final QName qName = source.nameInfo.qName;
                    NamespaceSource elementNamespace;
                    if (qName != null) {
                        elementNamespace = XmlUtils.toNamespace(qName);
                    }
                    else {
                        elementNamespace = namespace;
                    }
                    // Each element descriptor is looked up in the shared cache, and the factory
                    // builds it only when the cache misses.
                    array[i] = config.descriptorCache.getTypeDescriptor(elementNamespace, element, new TypeDescriptorFactory(config, element, elementNamespace, 1));
                }
                return array;
            }
            case 1: {
                final PropertyInfo propertyInfo = (PropertyInfo)this.context;
                final XmlElementDescriptor descriptor = (XmlElementDescriptor)this.source;
                final SerializerContext serializerContext = (SerializerContext)this.scope;
                final SerialNameAnnotation annotation = propertyInfo.getSerialNameAnnotation();
                DeclaredName declaredName;
                // With a serial-name annotation, the name is built from its value, namespace and
                // prefix, with the tag's namespace as a fallback. The flag is true when the
                // annotated namespace is the empty string.
                if (annotation != null) {
                    final String value = annotation.value();
                    final NamespaceEntry namespace = XmlUtils.toNamespace(descriptor.getTagName());
                    final QNamesCompanion companion = QNames.companion;
                    final String localName = annotation.value();
                    final QName qName = QNames.create(localName, annotation.namespace(), annotation.prefix(), namespace, localName);
                    final boolean defaultNamespace = Objects2.areEqual(annotation.namespace(), "");
                    declaredName = new DeclaredName(value, qName, defaultNamespace);
                }
                else {
                    // Without an annotation, the property's default name is used only when the
                    // descriptor inherits names. Otherwise the name stays null.
                    declaredName = !descriptor.inheritNames ? null : propertyInfo.getDefaultName();
                }
                final XmlConfig config = serializerContext.getConfig();
                final NamePolicy namePolicy = descriptor.namePolicy;
                final ParentInfo parentInfo = new ParentInfo(config, descriptor, 0, declaredName, namePolicy, 32);
                // The serializer is found first because it is needed both as part of the cache
                // lookup and by the factory that builds a missing descriptor.
                final KSerializer serializer = serializerContext.getConfig().serializerLookup.findSerializer(parentInfo, propertyInfo);
                return serializerContext.getConfig().descriptorCache.getDescriptor(serializer, parentInfo, propertyInfo, false, new DescriptorFactory(serializer, parentInfo, propertyInfo, serializerContext, false, 1));
            }
            case 0: {
                return new TypeDescriptor((XmlConfig)this.context, (SerialDescriptor)this.source, (NamespaceEntry)this.scope);
            }
        }
    }
}
