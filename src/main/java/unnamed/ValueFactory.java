/*
 * Lazily produces a value chosen by kind number. The results are serializers of several forms
 * (wrapped, polymorphic, enum and key-value), zero-filled float arrays of length two or four, a
 * fixed list of four points, a coroutine scope, the result of a bootstrap step, or the unit value.
 * Wrappers, arrays and lists are built fresh on each call, while shared INSTANCE objects are
 * reused inside them.
 */
package unnamed;

import com.evradex.client.AppApplication;
import com.evradex.client.api.Announcement;
import com.evradex.client.api.AnnouncementInstruction;
import com.evradex.client.api.AppDisplayOptions;
import com.evradex.client.api.LanguageOption;

import java.lang.annotation.Annotation;

public final class ValueFactory implements Callback0
{
    public final int kind;
    
    public ValueFactory(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The four corners of a 100 by 100 square, starting at the origin: (0,0), (100,0),
                // (100,100) and (0,100).
                return Helpers.listOfNonEmpty(new float[][] { { 0.0f, 0.0f }, { 100.0f, 0.0f }, { 100.0f, 100.0f }, { 0.0f, 100.0f } });
            }
            case 28: {
                final AppDisplayOptions.Companion companion = AppDisplayOptions.Companion;
                final LanguageOption.$serializer instance = LanguageOption.$serializer.INSTANCE;
                return new SerializerWrapper(instance, 0);
            }
            case 27: {
                final int status = AppApplication.status;
                final JobHandle job = BoostsScreen.createJob();
                final Dispatcher dispatcher = DispatcherHolder.DEFAULT;
                // A new job is combined with the loader's dispatcher, and a coroutine scope is
                // built from the result.
                return CategorySearchScreen.scopeOf(MathUtil.combine(job, DispatcherLoader.INSTANCE.dispatcher));
            }
            case 26: {
                // Runs the bootstrap each time this kind is invoked, then returns unit.
                Bootstrap.init();
                return UnitValue.INSTANCE;
            }
            case 25:
            case 24: {
                return UnitValue.INSTANCE;
            }
            case 23: {
                final Announcement.Companion companion = Announcement.Companion;
                final AnnouncementAction[] actions = AnnouncementAction.values();
                // The enum serializer is named after the fully qualified enum class and built from
                // the enum's constants in declaration order.
                return new NamedEnumSerializer("com.evradex.client.api.AnnouncementAction", actions);
            }
            case 22: {
                final Announcement.Companion companion2 = Announcement.Companion;
                final AnnouncementInstruction.$serializer instance2 = AnnouncementInstruction.$serializer.INSTANCE;
                return new SerializerWrapper(instance2, 0);
            }
            case 21: {
                final Announcement.Companion companion3 = Announcement.Companion;
                final AnnouncementIcon[] icons = AnnouncementIcon.values();
                return new NamedEnumSerializer("com.evradex.client.api.AnnouncementIcon", icons);
            }
            case 20: {
                final TextSerializer keySerializer = TextSerializer.INSTANCE;
                final MapValueSerializer valueSerializer = MapValueSerializer.INSTANCE;
                // Pairs the text serializer for keys with MapValueSerializer for values.
                return new KeyValueSerializer(keySerializer, valueSerializer, 1);
            }
            case 19: {
                final ValueSerializer valueSerializer2 = ValueSerializer.INSTANCE;
                return new SerializerWrapper(valueSerializer2, 0);
            }
            case 18: {
                final OptionSerializer optionSerializer = OptionSerializer.INSTANCE;
                return new SerializerWrapper(optionSerializer, 0);
            }
            case 17: {
                final IndexSerializer indexSerializer = new IndexSerializer(1);
                return new SerializerWrapper(indexSerializer, 0);
            }
            case 16: {
                final ClassRef classRef = ClassRefs.get(ElementBase.class);
                // A polymorphic serializer for ElementBase that carries one annotation instance.
                // Kinds 13, 12 and 9 pass an empty annotation array instead.
                final Annotation[] annotations = { new AnnotationImpl(0) };
                final PolySerializer polySerializer = new PolySerializer(classRef, annotations);
                return new SerializerWrapper(polySerializer, 0);
            }
            case 15: {
                final RecordSerializer recordSerializer = RecordSerializer.INSTANCE;
                final SerializerWrapper wrapper = new SerializerWrapper(recordSerializer, 0);
                // The wrapped record serializer is nested one level deeper, inside a
                // SerializerHolder.
                return new SerializerHolder(wrapper);
            }
            case 14: {
                final EntrySerializer entrySerializer = EntrySerializer.INSTANCE;
                return new SerializerWrapper(entrySerializer, 0);
            }
            case 13: {
                final ClassRef classRef2 = ClassRefs.get(EntryBase.class);
                final Annotation[] annotations2 = new Annotation[0];
                return new PolySerializer(classRef2, annotations2);
            }
            case 12: {
                final ClassRef classRef3 = ClassRefs.get(ItemBase.class);
                final Annotation[] annotations3 = new Annotation[0];
                return new PolySerializer(classRef3, annotations3);
            }
            case 11: {
                final EntrySerializer entrySerializer2 = EntrySerializer.INSTANCE;
                return new SerializerWrapper(entrySerializer2, 0);
            }
            case 10: {
                // Java zero-fills new float arrays, so kinds 1 through 7 and kind 10 return
                // all-zero arrays of length 2 or 4.
                final float[] array10 = new float[4];
                return array10;
            }
            case 9: {
                final ClassRef classRef4 = ClassRefs.get(ContentBase.class);
                final Annotation[] annotations4 = new Annotation[0];
                return new PolySerializer(classRef4, annotations4);
            }
            case 8: {
                final ItemSerializer itemSerializer = ItemSerializer.INSTANCE;
                return new SerializerWrapper(itemSerializer, 0);
            }
            case 7: {
                final float[] array7 = new float[2];
                return array7;
            }
            case 6: {
                final float[] array6 = new float[2];
                return array6;
            }
            case 5: {
                final float[] array5 = new float[4];
                return array5;
            }
            case 4: {
                final float[] array4 = new float[4];
                return array4;
            }
            case 3: {
                final float[] array3 = new float[2];
                return array3;
            }
            case 2: {
                final float[] array2 = new float[2];
                return array2;
            }
            case 1: {
                final float[] array1 = new float[4];
                return array1;
            }
            // Any kind outside 0 through 28 returns unit, just as kinds 24 and 25 do.
            default: {
                return UnitValue.INSTANCE;
            }
        }
    }
}
