/*
 * Deferred callback tied to one XML property, and the constructor overload used sets its mode. The
 * (schema, key, property) form makes call return the policy's value for the property's child
 * descriptor. The (property, schema, key) form makes call return the property's name. Nothing is
 * computed until call runs, and each call works it out again.
 */
package unnamed;

public final class ValueSupplier implements Callback0 {

    public final XmlCodecContext schema;
    public final XmlInput key;
    public final XmlPropertyDescriptor property;
    public final int mode;

    public ValueSupplier(XmlCodecContext schema, XmlInput key, XmlPropertyDescriptor property) {
        this.mode = 0;
        this.schema = schema;
        this.key = key;
        this.property = property;
    }

    public ValueSupplier(XmlPropertyDescriptor property, XmlCodecContext schema, XmlInput key) {
        this.mode = 1;
        this.property = property;
        this.schema = schema;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.mode) {

            case 0:
                // The child descriptor is resolved through its lazy holder only when call runs.
                XmlElementDescriptor descriptor = (XmlElementDescriptor)this.property.childDescriptor.getValue();
                return this.schema.getConfig().policy.valueFor(this.key, descriptor);

            case 1:
            default:
                // Without an explicit name, the policy derives one from the key and the unwrapped
                // flag; with one, the child descriptor's tag name is used.
                if (!this.property.hasExplicitName()) {
                    return this.schema.getConfig().policy.nameFor(this.key, this.property.unwrapped);
                } else {
                    XmlElementDescriptor child = (XmlElementDescriptor) this.property.childDescriptor.getValue();
                    return child.getTagName();
                }

        }

    }
}
