/*
 * Decodes the value of one XML element as a structure with a single child: decodeElementIndex
 * hands out index 0 once and then signals the end, and decodeChildrenValue reads that child. When
 * the value is inline and the resolved deserializer is a fragment type, the XML at the reader's
 * position is copied into a Fragment string, along with the namespaces the copy used. Otherwise
 * decoding is passed to a ValueDecoder through the root context. A value that carries an id
 * attribute is stored in the root's shared id map, so each id can be registered only once per
 * root.
 */
package unnamed;

import java.util.LinkedHashMap;

import javax.xml.namespace.QName;

import kotlinx.serialization.descriptors.SerialDescriptor;

import nl.adaptivity.xmlutil.EventType;

public final class ElementValueReader extends XmlElementDecoder {
    public final XmlDecodeContext root;
    public final DecodeScope scope;
    public final boolean inlineValue;
    /**
     * Set by the first decodeElementIndex call and never cleared here, so a reader yields its
     * child only once.
     */
    public boolean consumed;

    public ElementValueReader(final XmlDecodeContext root, final Deserializer deserializer, final XmlElementDescriptor xmlDescriptor, final DecodeScope scope, final QName name, final boolean inlineValue, final TagContext tagContext) {
        this.root = root;
        super(root, deserializer, xmlDescriptor, name, tagContext);
        this.scope = scope;
        this.inlineValue = inlineValue;
    }

    @Override
    public final int decodeElementIndex() {
        // The first call returns 0 and every later call returns -1, so a decoding loop reads
        // exactly one element and then stops.
        if (this.consumed) {
            return -1;
        }
        this.consumed = true;
        return 0;
    }

    @Override
    public final int decodeSequenceSize(final SerialDescriptor serialDescriptor) {
        // Fixed at one, matching the single index that decodeElementIndex hands out.
        return 1;
    }

    @Override
    public final void endStructure(final SerialDescriptor serialDescriptor) {
    }

    @Override
    public final Object decodeChildrenValue(final SerialDescriptor serialDescriptor, final int n, final Deserializer deserializer, final Object previousValue) {
        try {
            // The descriptor's resolver may replace the requested deserializer. The fragment check
            // and the ValueDecoder use the resolved one, while root.decode still receives the
            // original.
            final DeserializerResolver resolver = ((XmlElementDescriptor) this.xmlDescriptor).getResolver();
            final Deserializer effective = resolver.resolve(deserializer);
            if (this.inlineValue && (effective instanceof FragmentSerializer || effective instanceof FragmentInterfaceSerializer)) {
                final XmlReaderWrapper reader = this.input.reader;
                final StringBuilder builder = new StringBuilder();
                // If reading has not begun, the reader moves to the first event. An input with no
                // events yields an empty fragment.
                if (!reader.isStarted()) {
                    if (!reader.hasNext()) {
                        return new Fragment("");
                    }
                    reader.next();
                }
                // The location is captured before copying, so a failure can report where the
                // fragment started.
                final XmlLocation location = reader.delegate.getLocation();
                try {
                    final LinkedHashMap namespaces = new LinkedHashMap<>();
                    // Text or ignorable whitespace at the current position becomes the whole
                    // fragment, with no namespace map.
                    if (reader.getEventType().isTextElement() || reader.getEventType() == EventType.IGNORABLE_WHITESPACE) {
                        return new Fragment(reader.getText());
                    }
                    reader.require(EventType.START_ELEMENT, null, null);
                    final FragmentWriter writer = new FragmentWriter(builder);
                    Fragment emptyFragment;
                    try {
                        writer.startFragment();
                        while (reader.getEventType() == EventType.IGNORABLE_WHITESPACE) {
                            writer.ignorableWhitespace(reader.getText());
                            reader.next();
                        }
                        // At an end tag or the end of the document, the fragment is only what the
                        // writer has buffered, again with no namespace map.
                        if (reader.getEventType() == EventType.END_ELEMENT
                                || reader.getEventType() == EventType.END_DOCUMENT) {
                            emptyFragment = new Fragment(builder.toString());
                        } else {
                            reader.require(EventType.START_ELEMENT, null, null);
                            writer.usePrefix(reader.getPrefix());
                            XmlCopier.copyCurrent(reader, writer);
                            // After the start tag, the attributes and then the children are
                            // copied, and the prefixes they need are collected into namespaces.
                            FragmentCopier.copyAttributes(writer, reader, namespaces);
                            FragmentCopier.copyChildren(writer, reader, namespaces);
                            emptyFragment = null;
                        }
                    } catch (final Throwable e) {
                        // On failure the writer is closed through closeFinally with the original
                        // error, and that error is rethrown. On success it is closed just below.
                        XmlUtils.closeFinally(writer, e);
                        throw e;
                    }
                    writer.close();
                    if (emptyFragment != null) {
                        return emptyFragment;
                    }
                    // An empty prefix bound to the empty namespace is removed, so the map keeps
                    // only real bindings.
                    if (Objects2.areEqual(namespaces.get(""), "")) {
                        namespaces.remove("");
                    }
                    return new Fragment(new NamespaceMap(namespaces), builder.toString());
                } catch (final Exception e) {
                    // Decode and runtime failures are wrapped with the start location. Checked
                    // exceptions pass through unchanged.
                    if (e instanceof XmlDecodeException || e instanceof RuntimeException) {
                        throw new XmlDecodeException(location, e, "Failure to parse children into string");
                    }
                    throw e;
                }
            }
            // For every other value, a ValueDecoder built with the resolved deserializer reads the
            // value. Afterwards it exposes any id attribute it found.
            final ValueDecoder valueDecoder = new ValueDecoder(this.root, effective, resolver, this.scope, Integer.MIN_VALUE, this.serialName, this.inlineValue, this.tagContext);
            final Object value = this.root.decode(deserializer, valueDecoder, false, previousValue, false);
            final IdAttribute idAttribute = valueDecoder.idAttribute;
            final String id;
            if (idAttribute != null) {
                id = idAttribute.getValue();
            } else {
                id = null;
            }
            // For example, if two elements both carry id "a", the second put returns the first
            // value, and decoding fails with "Duplicate use of id a". A value with an id must be
            // non-null.
            if (id != null) {
                if (value == null) {
                    Errors.illegalState("Required value was null.");
                    return null;
                }
                if (this.root.idMap.put(id, value) != null) {
                    throw new XmlDecodeException("Duplicate use of id ".concat(id));
                }
            }
            return value;
        } catch (final Throwable e) {
            // Every failure leaves through here with its original type, including checked
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
