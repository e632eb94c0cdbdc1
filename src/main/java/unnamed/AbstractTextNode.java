/*
 * Describes a node that may carry a literal default text and turns it into a value on demand
 * through resolve, with the deserializer the caller passes. Text-kind nodes decode the literal
 * against the caller's own context on every call. Other kinds read it through a fresh reader and
 * keep the result in cachedValue. isNullable is fixed at construction, and equals and hashCode
 * cover all three fields plus the superclass state.
 */
package unnamed;

import java.io.CharArrayReader;

public abstract class AbstractTextNode extends NodeDescriptor {
   public final boolean isNullable;
   public final String literal;
   public Object cachedValue;

   public AbstractTextNode(FormatConfig descriptor, ParentInfo kind, ParentInfo reader) {
      super(descriptor, kind, reader);
      // Lookup order is kind, then reader, then the kind's type descriptor: with the kind's flag
      // null and the reader's flag FALSE, the result is FALSE even if the type descriptor says
      // TRUE.
      Boolean flag = kind.getFlag();
      if (flag == null) {
         flag = reader.getFlag();
         if (flag == null) {
            flag = kind.getTypeDescriptor().flag;
         }
      }

      this.isNullable = ValueChecks.areEqual(flag, Boolean.TRUE);
      this.literal = reader.getDefault();
      // The unset marker, not null, means nothing is decoded yet, so a null produced by decoding
      // can itself be cached and returned by later calls.
      this.cachedValue = UnsetMarker.INSTANCE;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         if (!super.equals(other)) {
            return false;
         } else {
            AbstractTextNode node = (AbstractTextNode)other;
            if (this.isNullable != node.isNullable) {
               return false;
            } else {
               if (!ValueChecks.areEqual(this.literal, node.literal)) {
                  return false;
               }

               // cachedValue takes part, so the outcome between two nodes can change once resolve
               // stores a decoded value in either of them.
               return ValueChecks.areEqual(this.cachedValue, node.cachedValue);
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int hash = HashUtils.mixBoolean(super.hashCode() * 31, 31, this.isNullable);
      String literal = this.literal;
      hash = (hash + (literal != null ? literal.hashCode() : 0)) * 31;
      Object cached = this.cachedValue;
      return hash + (cached != null ? cached.hashCode() : 0);
   }

   public final Object resolve(DecodeContext context, KSerializerFactory deserializer) {
      Object cached = this.cachedValue;
      UnsetMarker unset = UnsetMarker.INSTANCE;
      if (!ValueChecks.areEqual(cached, unset)) {
         return cached;
      } else {
         String text = this.literal;
         // A missing literal yields null and leaves cachedValue unset.
         if (text == null) {
            return null;
         } else {
            ParseMode defaultMode = ParseMode.DEFAULT;
            ParseMode mode = defaultMode.resolve(this.getNameContext());
            NodeKind nodeKind = this.getNodeKind();
            TextNodeKind textKind = NodeKind.Text;
            if (nodeKind != textKind && nodeKind != textKind) {
               ModuleRegistry registry = context.modules;
               DecodeConfig config = context.config;
               Object current = this.cachedValue;
               if (!ValueChecks.areEqual(current, unset)) {
                  return current;
               }

               ParseMode innerMode = defaultMode.resolve(this.getNameContext());
               NodeKind innerKind = this.getNodeKind();
               Object decoded;
               // Attribute nodes hand the literal whole to a StringValueDecoder; any other
               // non-text kind parses it as structured input through a NodeDecoder over the new
               // TextReader.
               if (innerKind != NodeKind.Attribute && innerKind != textKind) {
                  CharSource source = new CharSource(text);
                  char[] chars = source.chars;
                  CharArrayReader charReader = new CharArrayReader(chars);
                  SourceOptions options = source.options;
                  TextReader textReader = new TextReader(charReader, options);
                  // The inner context shares modules and config with the caller's but reads only
                  // the literal's characters.
                  DecodeContext innerContext = new DecodeContext(registry, config, textReader);
                  decoded = deserializer.deserialize(new NodeDecoder(innerContext, this, null, false, innerMode, 14));
               } else {
                  CharSource source = new CharSource(text);
                  char[] chars = source.chars;
                  CharArrayReader charReader = new CharArrayReader(chars);
                  SourceOptions options = source.options;
                  TextReader textReader = new TextReader(charReader, options);
                  DecodeContext innerContext = new DecodeContext(registry, config, textReader);
                  ValuePosition position = new ValuePosition(0, 0, 0);
                  String value = this.literal;
                  decoded = deserializer.deserialize(new StringValueDecoder(innerContext, this, position, value, innerMode));
               }

               // Stored before returning so later calls take the early return at the top.
               this.cachedValue = decoded;
               return decoded;
            }

            // Text nodes are decoded directly and are not cached.
            ValuePosition position = new ValuePosition(0, 0, 0);
            String value = this.literal;
            return deserializer.deserialize(new StringValueDecoder(context, this, position, value, mode));
         }
      }
   }
}
