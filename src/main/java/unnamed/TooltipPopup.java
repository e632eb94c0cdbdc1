/*
 * Holds seven untyped fields whose meaning depends on which constructor was used. The Context
 * constructor inflates the tooltip layout, keeps its message TextView and prepares window
 * parameters. The other constructors store descriptor, namespace, element type, use site,
 * override, tags and serializer, and withSerializer copies those. get() instead treats the fields
 * as providers and assembles UploadDependencies. Each getter casts a field, so it throws
 * ClassCastException unless the instance was built with a matching type in that field.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evradex.R;

import java.util.Collection;
import java.util.concurrent.Executor;

import javax.xml.namespace.QName;

import kotlinx.serialization.KSerializer;

public final class TooltipPopup implements ElementParentInfo, InstanceProvider {

    public final Object context;
    public final Object view;
    public final Object dataExtractor;
    public final Object metadata;
    public final Object leafData;
    public final Object unknownTags;
    public final Object lastComponent;

    /**
     * Fills metadata with window params, leafData with a Rect, and the last two fields with
     * two-element int arrays before the view is inflated.
     */
    public TooltipPopup(Context context) {
        this.metadata = new WindowManager.LayoutParams();
        this.leafData = new Rect();
        this.unknownTags = new int[2];
        this.lastComponent = new int[2];
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the view is not attached to any hierarchy until it is added
        // to a window.
        this.view = inflater.inflate(R.layout.abc_tooltip, null);
        this.dataExtractor = (TextView) ((View) view).findViewById(R.id.message);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) metadata;
        params.setTitle(TooltipPopup.class.getSimpleName());
        params.packageName = context.getPackageName();
        // Window setup: a sub-panel window sized to its content, with a translucent format and the
        // tooltip animation style.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // Not focusable and not touchable, so the tooltip never takes focus or receives touch
        // input.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    @Override
    public OverrideSpec getOverride() {
        return (OverrideSpec) leafData;
    }

    @Override
    public ElementTypeInfo getElementType() {
        return (ElementTypeInfo) dataExtractor;
    }

    @Override
    public KSerializer getSerializer() {
        return (KSerializer) lastComponent;
    }

    /**
     * Resolves the providers in field order and copies the results into a new UploadDependencies;
     * the clock and uptime sources are created fresh with argument 25 on each call.
     */
    @Override
    public Object get() {
        Context ctx = (Context) ((InstanceProvider) context).get();
        ResourceRegistry registry = (ResourceRegistry) ((InstanceProvider) view).get();
        DataStore store = (DataStore) ((InstanceProvider) dataExtractor).get();
        // metadata is resolved through DrawingContext rather than through InstanceProvider like
        // the other fields.
        TaskScheduler scheduler = (TaskScheduler) ((DrawingContext) metadata).get();
        Executor executor = (Executor) ((InstanceProvider) leafData).get();
        DataStore guardStore = (DataStore) ((InstanceProvider) unknownTags).get();
        ClockSource clock = new ClockSource(25);
        UptimeSource uptime = new UptimeSource(25);
        DataStore metricsStore = (DataStore) ((InstanceProvider) lastComponent).get();
        UploadDependencies dependencies = new UploadDependencies();
        dependencies.context = ctx;
        dependencies.registry = registry;
        dependencies.store = store;
        dependencies.scheduler = scheduler;
        dependencies.executor = executor;
        dependencies.guardStore = guardStore;
        dependencies.clock = clock;
        dependencies.uptime = uptime;
        dependencies.metricsStore = metricsStore;
        return dependencies;
    }

    @Override
    public DescriptorView getDescriptor() {
        return (NodeDescriptor) context;
    }

    @Override
    public QualifiedName getNamespace() {
        return (QualifiedName) view;
    }

    @Override
    public PropertyUseSite getUseSite() {
        return (PropertyUseSite) metadata;
    }

    @Override
    public Collection getTags() {
        return (Collection) unknownTags;
    }

    @Override
    public ElementParentInfo withSerializer(TypeInfoCache namespacer, KSerializer serializer) {
        // Throws NullPointerException when namespacer is null.
        namespacer.getClass();
        Object namespace = this.view;
        ElementTypeInfo elementType;
        // The element type is looked up from the current namespace and the serializer's
        // descriptor; it falls back to the current element type when no serializer is given or the
        // lookup returns null.
        if (serializer == null || (elementType = namespacer.lookup((QualifiedName) namespace, serializer.getDescriptor())) == null) {
            elementType = (ElementTypeInfo) dataExtractor;
        }
        // The copy keeps every other field and uses the new serializer, or the current one when
        // none is given.
        return new TooltipPopup((NodeDescriptor) context, (QualifiedName) namespace, elementType, (PropertyUseSite) metadata, (OverrideSpec) leafData, (Collection) unknownTags,
                serializer == null ? (KSerializer) lastComponent : serializer);
    }

    public TooltipPopup(Object context, Object view, Object dataExtractor, Object metadata, Object leafData, Object unknownTags, Object lastComponent) {
        this.context = context;
        this.view = view;
        this.dataExtractor = dataExtractor;
        this.metadata = metadata;
        this.leafData = leafData;
        this.unknownTags = unknownTags;
        this.lastComponent = lastComponent;
    }

    public TooltipPopup(NodeDescriptor descriptor, ElementTypeInfo elementType, PropertyUseSite useSite, OverrideSpec override) {
        // The namespace comes from namespaceFor, the tags from the descriptor's settings, and the
        // serializer starts as null.
        this(descriptor, namespaceFor(descriptor, elementType, useSite), elementType, useSite, override, descriptor.settings.collectTags(), null);
    }

    private static Object namespaceFor(NodeDescriptor descriptor, ElementTypeInfo elementType, PropertyUseSite useSite) {
        elementType.getClass();
        useSite.getClass();
        QName qName = useSite.qName;
        // Uses the use site's QName when present, otherwise the descriptor's tag name; both the
        // element type and the use site must be non-null or getClass throws.
        return NameUtils.toQualifiedName(qName == null ? descriptor.getTagName() : qName);
    }
}
