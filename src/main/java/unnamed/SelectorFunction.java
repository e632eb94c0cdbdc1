/*
 * One class whose variant number selects among unrelated single-argument functions: field readers,
 * null tests, serializer lookup, drawing, transitions and text-deletion commands. Any variant
 * above 28 takes the default branch, and a wrongly typed argument fails at its cast.
 */
package unnamed;

import com.evradex.client.api.AudioOption;
import com.evradex.client.api.CategoryOption;
import com.evradex.client.api.Manifest;

import kotlinx.serialization.KSerializer;

public final class SelectorFunction implements ValueMapper {
    public final int variant;

    public SelectorFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object transform(Object obj) {
        // Stays null for the branches that find nothing: serializer lookups and the deletion
        // commands.
        Object result = null;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                AudioOption option = (AudioOption) obj;
                return option.id;
            }
            // Returns Boolean true when the argument is null; variant 6 does the same.
            case 1:
                return obj == null;
            case 2: {
                Manifest manifest = (Manifest) obj;
                return manifest.videoBlur;
            }
            case 3: {
                CategoryOption option = (CategoryOption) obj;
                return option.mixSetting;
            }
            case 4: {
                ItemSequence sequence = (ItemSequence) obj;
                return sequence.iterator();
            }
            // Identity: the argument is returned unchanged.
            case 5:
                return obj;
            case 6:
                return obj == null;
            // Uses the registered serializer if one exists. Otherwise an interface class gets a
            // PolymorphicTypeSerializer, and any other class yields null.
            case 7: {
                ClassReference classReference = (ClassReference) obj;
                KSerializer serializer = SerializerLookup.serializerOrNull(classReference);
                if (serializer == null) {
                    if (ClassMapping.javaClass(classReference).isInterface()) {
                        result = new PolymorphicTypeSerializer(classReference);
                    }
                } else {
                    result = serializer;
                }
                return result;
            }
            case 8: {
                ClassReference classReference = (ClassReference) obj;
                KSerializer serializer = SerializerLookup.serializerOrNull(classReference);
                if (serializer == null) {
                    if (ClassMapping.javaClass(classReference).isInterface()) {
                        serializer = new PolymorphicTypeSerializer(classReference);
                    } else {
                        serializer = null;
                    }
                }
                // Same lookup as variant 7, but the found serializer is wrapped by
                // CommonUtils.nullable, and null is returned when none exists.
                return serializer != null ? CommonUtils.nullable(serializer) : result;
            }
            case 9: {
                CategoryOption option = (CategoryOption) obj;
                return option.supportsBoostedPoses;
            }
            // Variants 10 to 16, 20, 23 and 25 ignore the argument and return Unit.
            case 10:
                return unit;
            case 11:
                return unit;
            case 12:
                return unit;
            case 13:
                return unit;
            case 14:
                return unit;
            case 15:
                return unit;
            case 16:
                return unit;
            case 17: {
                DrawCacheScope cacheScope = (DrawCacheScope) obj;
                // Five vertical gradient stops: dark at 60% alpha at 0, clear at 0.3 and 0.5, dark
                // at 85% alpha at 0.7, and fully dark at 1.0.
                Pair[] stops = new Pair[5];
                long dark = ColorPalette.dark;
                stops[0] = new Pair(0.0F, new ColorValue(ColorValue.withAlpha(0.6F, dark)));
                long clear = ColorPalette.clear;
                stops[1] = new Pair(0.3F, new ColorValue(clear));
                stops[2] = new Pair(0.5F, new ColorValue(clear));
                stops[3] = new Pair(0.7F, new ColorValue(ColorValue.withAlpha(0.85F, dark)));
                stops[4] = new Pair(1.0F, new ColorValue(dark));
                GradientBrush brush = BrushFactory.verticalGradient(stops, 0.0F, 14);
                BrushDrawer drawer = new BrushDrawer(brush, 4);
                return cacheScope.onDraw(new DrawInstruction(0, drawer));
            }
            case 18: {
                Manifest manifest = (Manifest) obj;
                return manifest.lastFrame;
            }
            case 19: {
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                PropertyReference[] properties = SemanticsPropertyRefs.properties;
                SemanticsKey key = SemanticsKeys.flag;
                PropertyReference property = SemanticsPropertyRefs.properties[5];
                Boolean value = Boolean.TRUE;
                // Sets the flag semantics key to TRUE on the receiver.
                receiver.set(key, value);
                return unit;
            }
            case 20:
                return unit;
            case 21: {
                TransitionScope transitionScope = (TransitionScope) obj;
                int delay = (int) Durations.toMillis(MotionTokens.exitDuration);
                int duration = (int) Durations.toMillis(MotionTokens.enterDuration);
                // Incoming content fades and scales in over enterDuration, delayed by
                // exitDuration. Outgoing content fades and scales out over exitDuration with no
                // delay, so the entry starts as the exit ends.
                ContentSwap swap = ContentTransforms.combine(
                        Transitions.fadeIn(SemanticsPropertyKeys.tween(duration, delay, null, 4), 2).plus(Transitions.scaleIn(SemanticsPropertyKeys.tween(duration, delay, null, 4), 4)),
                        Transitions.fadeOut(SemanticsPropertyKeys.tween(delay, 0, null, 6), 2).plus(Transitions.scaleOut(SemanticsPropertyKeys.tween(delay, 0, null, 6), 4)));
                IndexedLambda sizeAnimation = new IndexedLambda(26, (byte) 0);
                return transitionScope.using(swap, new SizeTransformSpec(false, sizeAnimation));
            }
            case 22:
                return Boolean.TRUE;
            case 23:
                return unit;
            case 24: {
                ContentDrawingScope drawingScope = (ContentDrawingScope) obj;
                int blendMode = ColorPalette.blendMode;
                DrawingScope canvasScope = drawingScope.canvasScope;
                // the packed size holds width in the high and height in the low 32 bits
                DrawingScope.drawRectWithDefaults(drawingScope,
                        ColorPalette.pack(Float.intBitsToFloat((int) (canvasScope.getSize() >> 32)),
                        Float.intBitsToFloat((int) (canvasScope.getSize() & 0xffffffffL))), 0L, 0L, 0L, null, 254);
                drawingScope.drawContent();
                return unit;
            }
            case 25:
                return unit;
            case 26: {
                DrawCacheScope cacheScope = (DrawCacheScope) obj;
                // Installs variant 24 as the cached draw callback.
                return cacheScope.onDraw(new SelectorFunction(24));
            }
            case 27: {
                ((Integer) obj).intValue();
                return EmptyOutcome.INSTANCE;
            }
            case 28: {
                EditingState state = (EditingState) obj;
                String text = state.buffer.text;
                long selection = state.selection;
                int zeroRange = TextRanges.zero;
                // The cursor is the low 32 bits of the selection.
                int cursor = (int) (selection & 0xffffffffL);
                int offsetByCodePoints;
                if (cursor > 0) {
                    TextBreaker breaker = CodePoints.currentBreaker();
                    if (breaker == null) {
                        if (cursor > 0) {
                            offsetByCodePoints = Character.offsetByCodePoints(text, cursor, -1);
                        } else {
                            offsetByCodePoints = -1;
                        }
                    } else {
                        // The break iterator gives the boundary before the cursor; if it returns a
                        // negative value, the code falls back to one code point back.
                        offsetByCodePoints = breaker.precedingOffset(text, cursor - 1);
                        if (offsetByCodePoints < 0) {
                            if (cursor > 0) {
                                offsetByCodePoints = Character.offsetByCodePoints(text, cursor, -1);
                            } else {
                                offsetByCodePoints = -1;
                            }
                        }
                    }
                } else {
                    offsetByCodePoints = -1;
                }
                // Deletes cursor minus the boundary characters before the cursor. Example: text
                // "ab", cursor 2, no breaker: the boundary is 1, so one character is deleted. At
                // cursor 0 the result is null.
                return offsetByCodePoints != -1 ? new DeleteAroundCursor((int) (state.selection & 0xffffffffL) - offsetByCodePoints, 0) : result;
            }
            default: {
                EditingState state = (EditingState) obj;
                String text = state.buffer.text;
                long selection = state.selection;
                int zeroRange = TextRanges.zero;
                // Forward delete: deletes from the cursor up to the next code-point offset, or
                // returns null when nextOffset gives -1.
                int next = CodePoints.nextOffset((int) (selection & 0xffffffffL), text);
                return next != -1 ? new DeleteAroundCursor(0, next - (int) (state.selection & 0xffffffffL)) : result;
            }
        }
    }
}
