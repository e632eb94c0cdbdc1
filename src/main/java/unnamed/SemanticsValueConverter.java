/*
 * Two-argument function with thirty behaviours chosen by $id. Ids 0 to 24 take a ConverterContext
 * and a value and reduce the value to a saveable form: a boxed number, a string, Boolean.FALSE as
 * a marker, or a positional list. Nested parts of such a list pass through
 * SemanticsProperties.save with a named saver and the same context. Ids 25 to 27 merge a current
 * and a new property value. Id 28 and every other id throw, because their property cannot be
 * merged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SemanticsValueConverter implements BinaryFunction {
    public final int $id;

    public SemanticsValueConverter(int i) {
        this.$id = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.$id) {
            case 0:
                ConverterContext context = (ConverterContext) obj;
                IntValueWrapper input = (IntValueWrapper) obj2;
                // Ids 0, 1, 11, 12, 13, 20, 21 and 23 each unwrap a single primitive field and box
                // it.
                return Integer.valueOf(input.value);
            case 1:
                ConverterContext context2 = (ConverterContext) obj;
                FontStyle input2 = (FontStyle) obj2;
                return Integer.valueOf(input2.style);
            case 2:
                ConverterContext context3 = (ConverterContext) obj;
                ObjectWrapper input3 = (ObjectWrapper) obj2;
                // Returns the wrapped object without conversion.
                return input3.value;
            case 3:
                ConverterContext context4 = (ConverterContext) obj;
                TimeValue input4 = (TimeValue) obj2;
                // TimeValue.UNSPECIFIED saves as Boolean.FALSE instead of a list. Any other value
                // saves as a list of the numeric value followed by its type, saved through the
                // LongValue saver.
                return TimeValue.isEqual(input4.packed, TimeValue.UNSPECIFIED) ? Boolean.FALSE : Helpers.listOfValues(TimeValue.getValue(input4.packed), SemanticsProperties.save(new LongValue(TimeValue.getType(input4.packed)), SemanticsProperties.longValueSaver, context4));
            case 4:
                ConverterContext context5 = (ConverterContext) obj;
                ClickableNode input5 = (ClickableNode) obj2;
                // Saved as the raw tag, followed by the styles saved with linkStylesSaver.
                return Helpers.listOfValues(input5.tag, SemanticsProperties.save(input5.styles, SemanticsProperties.linkStylesSaver, context5));
            case 5:
                ConverterContext context6 = (ConverterContext) obj;
                long input6 = ((LongValue) obj2).value;
                // Only two exact values are recognised, mapping to 0 and 1; any other value saves
                // as Boolean.FALSE.
                return LongValue.isEqual(input6, 8589934592L) ? 0 : LongValue.isEqual(input6, 4294967296L) ? 1 : Boolean.FALSE;
            case 6:
                ConverterContext context7 = (ConverterContext) obj;
                OffsetValue input7 = (OffsetValue) obj2;
                // One fixed value saves as Boolean.FALSE. Otherwise the high and low 32 bits are
                // each read as float bits, so packed 0x3F80000040000000 gives [1.0, 2.0].
                return OffsetValue.isEqual(input7.packed, 9205357640488583168L) ? Boolean.FALSE : Helpers.listOfValues(new Float[]{Float.valueOf(Float.intBitsToFloat((int) (input7.packed >> 32))), Float.valueOf(Float.intBitsToFloat((int) (input7.packed & 4294967295L)))});
            case 7:
                ConverterContext context8 = (ConverterContext) obj;
                SemanticsEntry semanticsNode = (SemanticsEntry) obj2;
                // The first matching instanceof wins, so the order of this chain matters if any
                // node type extends another. An item of none of these types reaches Errors.fail.
                SemanticsKind type = semanticsNode.item instanceof ParagraphNode ? SemanticsKind.Paragraph : semanticsNode.item instanceof SpanNode ? SemanticsKind.Span : semanticsNode.item instanceof VerbatimTtsNode ? SemanticsKind.VerbatimTts : semanticsNode.item instanceof UrlNode ? SemanticsKind.Url : semanticsNode.item instanceof LinkNode ? SemanticsKind.Link : semanticsNode.item instanceof ClickableNode ? SemanticsKind.Clickable : semanticsNode.item instanceof StringNode ? SemanticsKind.String : null;
                if (type == null) {
                    Errors.fail();
                    return null;
                }
                Object savedItem;
                // The ordinal cases assume SemanticsKind declares its constants in the same order
                // as the chain above, Paragraph through String. A reordered enum would send items
                // to the wrong cast.
                switch (type.ordinal()) {
                    case 0:
                        savedItem = SemanticsProperties.save((ParagraphNode) semanticsNode.item, SemanticsProperties.paragraphSaver, context8);
                        break;
                    case 1:
                        savedItem = SemanticsProperties.save((SpanNode) semanticsNode.item, SemanticsProperties.spanSaver, context8);
                        break;
                    case 2:
                        savedItem = SemanticsProperties.save((VerbatimTtsNode) semanticsNode.item, SemanticsProperties.verbatimTtsSaver, context8);
                        break;
                    case 3:
                        savedItem = SemanticsProperties.save((UrlNode) semanticsNode.item, SemanticsProperties.urlSaver, context8);
                        break;
                    case 4:
                        savedItem = SemanticsProperties.save((LinkNode) semanticsNode.item, SemanticsProperties.linkSaver, context8);
                        break;
                    case 5:
                        savedItem = SemanticsProperties.save((ClickableNode) semanticsNode.item, SemanticsProperties.clickableSaver, context8);
                        break;
                    case 6:
                        // Plain strings need no saver and are stored as their text.
                        savedItem = ((StringNode) semanticsNode.item).text;
                        break;
                    default:
                        Exceptions.noWhenBranchMatched();
                        return null;
                }
                // The result is [kind, saved item, start, end, tag], in that order.
                return Helpers.listOfValues(type, savedItem, semanticsNode.start, semanticsNode.end, semanticsNode.tag);
            case 8:
                ConverterContext context9 = (ConverterContext) obj;
                SemanticsNodeList input8 = (SemanticsNodeList) obj2;
                List locales = input8.items;
                // Each locale is saved in list order through localeSaver. The result list is sized
                // up front, and indexed access avoids creating an iterator.
                ArrayList result = new ArrayList<>(locales.size());
                int size = locales.size();
                for (int index = 0; index < size; index++) {
                    LocaleWrapper it = (LocaleWrapper) locales.get(index);
                    result.add(SemanticsProperties.save(it, SemanticsProperties.localeSaver, context9));
                }
                return result;
            case 9:
                ConverterContext context10 = (ConverterContext) obj;
                LocaleWrapper input9 = (LocaleWrapper) obj2;
                // Saved as the language tag string returned by toLanguageTag.
                return input9.locale.toLanguageTag();
            case 10:
                ConverterContext context11 = (ConverterContext) obj;
                PaddingValues input10 = (PaddingValues) obj2;
                // Each of the three padding fields is boxed into its own wrapper so that it goes
                // through its dedicated saver. The order is the float, then int A, then int B.
                return Helpers.listOfValues(SemanticsProperties.save(new FloatValueWrapper(input10.floatValue), SemanticsProperties.floatValueSaver, context11), SemanticsProperties.save(new IntValueWrapperA(input10.intValueA), SemanticsProperties.intValueASaver, context11), SemanticsProperties.save(new IntValueWrapperB(input10.intValueB), SemanticsProperties.intValueBSaver, context11));
            case 11:
                ConverterContext context12 = (ConverterContext) obj;
                FloatValueWrapper input11 = (FloatValueWrapper) obj2;
                return Float.valueOf(input11.value);
            case 12:
                ConverterContext context13 = (ConverterContext) obj;
                IntValueWrapperA input12 = (IntValueWrapperA) obj2;
                return Integer.valueOf(input12.value);
            case 13:
                ConverterContext context14 = (ConverterContext) obj;
                IntValueWrapperB input13 = (IntValueWrapperB) obj2;
                return Integer.valueOf(input13.value);
            case 14:
                ConverterContext context15 = (ConverterContext) obj;
                VerbatimTtsNode input14 = (VerbatimTtsNode) obj2;
                // Ids 14 and 16 each store the node's single string field directly.
                return input14.verbatim;
            case 15:
                ConverterContext context16 = (ConverterContext) obj;
                ParagraphNode input15 = (ParagraphNode) obj2;
                // Nine entries identified only by position: alignment, direction, line height,
                // indent, platform style, padding values, line break, hyphens and motion.
                return Helpers.listOfValues(SemanticsProperties.save(new IntValueWrapperE(input15.alignment), SemanticsProperties.intValueESaver, context16), SemanticsProperties.save(new IntValueWrapperF(input15.direction), SemanticsProperties.intValueFSaver, context16), SemanticsProperties.save(new TimeValue(input15.lineHeight), SemanticsProperties.timeValueSaver, context16), SemanticsProperties.save(input15.indent, SemanticsProperties.indentSaver, context16), SemanticsProperties.save(input15.platformStyle, SemanticsPropertyKeys.platformStyleSaver, context16), SemanticsProperties.save(input15.paddingValues, SemanticsProperties.paddingValuesSaver, context16), SemanticsProperties.save(new IntValueWrapperC(input15.lineBreak), SemanticsPropertyKeys.intValueCSaver, context16), SemanticsProperties.save(new IntValueWrapper(input15.hyphens), SemanticsProperties.intValueSaver, context16), SemanticsProperties.save(input15.motion, SemanticsPropertyKeys.motionSaver, context16));
            case 16:
                ConverterContext context17 = (ConverterContext) obj;
                UrlNode input16 = (UrlNode) obj2;
                return input16.url;
            case 17:
                ConverterContext context18 = (ConverterContext) obj;
                SpanNode input17 = (SpanNode) obj2;
                // Fourteen entries identified by position. The sixth is a literal -1 and the
                // seventh is featureSettings stored as is. Foreground and background both go
                // through durationValueSaver.
                return Helpers.listOfValues(SemanticsProperties.save(new DurationValue(input17.foreground.value()), SemanticsProperties.durationValueSaver, context18), SemanticsProperties.save(new TimeValue(input17.fontSize), SemanticsProperties.timeValueSaver, context18), SemanticsProperties.save(input17.fontWeight, SemanticsProperties.fontWeightSaver, context18), SemanticsProperties.save(input17.fontStyle, SemanticsProperties.fontStyleSaver, context18), SemanticsProperties.save(input17.fontSynthesis, SemanticsProperties.fontSynthesisSaver, context18), -1, input17.featureSettings, SemanticsProperties.save(new TimeValue(input17.letterSpacing), SemanticsProperties.timeValueSaver, context18), SemanticsProperties.save(input17.baselineShift, SemanticsProperties.baselineShiftSaver, context18), SemanticsProperties.save(input17.transform, SemanticsProperties.geometricTransformSaver, context18), SemanticsProperties.save(input17.localeList, SemanticsProperties.localeListSaver, context18), SemanticsProperties.save(new DurationValue(input17.background), SemanticsProperties.durationValueSaver, context18), SemanticsProperties.save(input17.decoration, SemanticsProperties.decorationSaver, context18), SemanticsProperties.save(input17.shadow, SemanticsProperties.shadowSaver, context18));
            case 18:
                ConverterContext context19 = (ConverterContext) obj;
                FourPartValue input18 = (FourPartValue) obj2;
                // Four span styles in the fixed order normal, focused, hovered and pressed, all
                // saved with spanSaver.
                return Helpers.listOfValues(SemanticsProperties.save(input18.normal, SemanticsProperties.spanSaver, context19), SemanticsProperties.save(input18.focused, SemanticsProperties.spanSaver, context19), SemanticsProperties.save(input18.hovered, SemanticsProperties.spanSaver, context19), SemanticsProperties.save(input18.pressed, SemanticsProperties.spanSaver, context19));
            case 19:
                ConverterContext context20 = (ConverterContext) obj;
                PairValue input19 = (PairValue) obj2;
                // Ids 19 and 22 mirror each other. Id 19 keeps the first part raw and wraps the
                // second; id 22 wraps the first and keeps the second as a boxed int.
                return Helpers.listOfValues(input19.first, SemanticsProperties.save(new IntWrapper(input19.second), SemanticsPropertyKeys.intWrapperSaver, context20));
            case 20:
                ConverterContext context21 = (ConverterContext) obj;
                IntWrapper input20 = (IntWrapper) obj2;
                return Integer.valueOf(input20.value);
            case 21:
                ConverterContext context22 = (ConverterContext) obj;
                IntValueWrapperC input21 = (IntValueWrapperC) obj2;
                return Integer.valueOf(input21.value);
            case 22:
                ConverterContext context23 = (ConverterContext) obj;
                IntPairValue input22 = (IntPairValue) obj2;
                return Helpers.listOfValues(SemanticsProperties.save(new IntWrapperD(input22.first), SemanticsPropertyKeys.intWrapperDSaver, context23), Integer.valueOf(input22.second));
            case 23:
                ConverterContext context24 = (ConverterContext) obj;
                IntWrapperD input23 = (IntWrapperD) obj2;
                return Integer.valueOf(input23.value);
            case 24:
                ConverterContext context25 = (ConverterContext) obj;
                HolderWrapper input24 = (HolderWrapper) obj2;
                // Returns whatever get on the held value yields, unchanged.
                Object obj3 = input24.value.get();
                return obj3;
            case 25:
                List currentValue = (List) obj;
                List newValue = (List) obj2;
                // A null current value counts as empty, so the result is the current items
                // followed by the new ones. [a] and [b] give [a, b]; null and [b] give a list
                // holding b.
                return CollectionUtils.plus(currentValue == null ? EmptyListValue.INSTANCE : currentValue, newValue);
            case 26:
                List currentValue2 = (List) obj;
                List newValue2 = (List) obj2;
                // The current list is copied and never modified. With a null current, the new list
                // itself is returned, not a copy.
                if (currentValue2 != null) {
                    ArrayList combined = new ArrayList<>(currentValue2);
                    combined.addAll(newValue2);
                    newValue2 = combined;
                }
                return newValue2;
            case 27:
                // The current float always wins and the new one is discarded; unboxing the new one
                // still throws if it is null.
                Float currentFloat = (Float) obj;
                ((Float) obj2).floatValue();
                return currentFloat;
            case 28:
                UnitValue currentUnit = (UnitValue) obj;
                UnitValue unit = (UnitValue) obj2;
                // Id 28 and the default branch reject any merge by throwing, whatever the
                // arguments.
                throw new IllegalStateException("merge function called on unmergeable property IsPopup. A popup should not be a child of a clickable/focusable node.");
            default:
                UnitValue currentUnit2 = (UnitValue) obj;
                UnitValue unit2 = (UnitValue) obj2;
                throw new IllegalStateException("merge function called on unmergeable property IsDialog. A dialog should not be a child of a clickable/focusable node.");
        }
    }
}
