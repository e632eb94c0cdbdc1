/*
 * Packs many unrelated roles into one class that holds two untyped slots, primary and secondary,
 * plus a kind code set by whichever constructor built it. Each constructor stores the objects one
 * role needs, and each method casts the slots to the types that role expects. So only methods that
 * match the building constructor can run; any other call fails its cast. Some getters fill
 * secondary on first use and reuse it afterwards. The ElementDecoder methods all forward to the
 * decoder in primary, and toString treats kind 20 specially.
 */
package unnamed

import android.animation.Animator
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.view.inputmethod.InputMethodManager
import android.widget.AbsSeekBar
import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

class TaggedHolder(
    val kind: Int,
    var primary: Any? = null,
    var secondary: Any? = null
) : Dispatchable, SpanApplier, ProviderFactory, SerializerProvider, ElementDecoder, Equivalence<Any>,
    CancelListener, EntryPruner, StackTraceTrimmer {

    companion object {
        /**
         * Array order matters: initSeekBarDrawables reads index 0 as the indeterminate drawable
         * and index 1 as the progress drawable.
         */
        val SEEK_BAR_ATTRS = intArrayOf(
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
        )

        /**
         * Cancellation and JsException pass through unchanged, so coroutine cancellation still
         * propagates and script errors keep their type. Any other throwable is wrapped in a
         * JsException that keeps the original as its cause.
         */
        suspend fun evaluateJs(
            holder: TaggedHolder,
            scope: JsScope
        ): Element2 = try {
            (holder.primary as CatchingExpression).execute(scope)
        } catch (e: CancellationException) {
            throw e
        } catch (e: JsException) {
            throw e
        } catch (e: Throwable) {
            throw JsException("Kotlin exception occurred during JS code evaluation", cause = e)
        }
    }

    /**
     * The caller picks the kind; value goes into primary and secondary starts null.
     */
    constructor(value: Any?, flag: Boolean, kind: Int) : this(kind, value, null)

    /**
     * Kind 21: the expression in primary is what dispatch and evaluateJs run, and secondary gets a
     * fresh CredentialMutex.
     */
    constructor(hub: Hub, expression: CatchingExpression) : this(
        21,
        expression, CredentialMutex()
    )

    constructor(name: String, helpers: Helpers, options: Options) : this(
        4,
        helpers, name
    )

    /**
     * Kind 8 feeds serializerFor: the mapper builds serializers and the SerializerCache holds one
     * soft-referenced holder per key.
     */
    constructor(mapper: ValueMapper) : this(
        8,
        secondary = SerializerCache(),
        primary = mapper
    )

    /**
     * The Lazy is built after delegation because Provider needs this. LazyThreadSafetyMode.NONE
     * takes no lock, so inputMethodManager should be read from one thread only.
     */
    constructor(view: View) : this(0, primary = view) {
        secondary = lazy(
            LazyThreadSafetyMode.NONE,
            Provider(28, this)
        )
    }

    /**
     * Kind 27 is used by trim: the trimmers go in primary, and ConnectionOptions(21) in secondary
     * is the fallback when they leave the trace too long.
     */
    constructor(trimmers: Array<StackTraceTrimmer>) : this(
        27,
        secondary = ConnectionOptions(21),
        primary = trimmers
    )

    constructor(session: ContentCaptureSession, view: View) : this(
        10,
        secondary = session, primary = view
    )

    /**
     * Copies only the keys listed by indexSet out of array, in indexSet order. For keys 3 and 7,
     * the result holds array's entries 3 and 7. Each listed key must map to a Binding, because a
     * missing or other-typed value fails the cast.
     */
    constructor(indexSet: IndexSet, array: SparseArray<Any?>) : this(
        kind = 2, primary = indexSet,
        secondary = SparseArray<Any?>(indexSet.flags.size()).also { result ->
            for (i in 0 until indexSet.flags.size()) {
                val key = indexSet.keyAt(i)
                val valueObject = array.get(key) as Binding
                result.append(key, valueObject)
            }
        })

    constructor(
        decoder: ElementDecoder,
        context: DeserializerContext
    ) : this(16, decoder, context)

    constructor(transformer: KeyTransformer) : this(
        22,
        transformer, ObjectCountMap()
    )

    /**
     * Only secondary is set here, so the cancel log in onCancel prints whatever primary holds at
     * that time, null unless it was assigned later.
     */
    constructor(animator: Animator) : this(18, secondary = animator)

    /**
     * Two values placed at stops 0.0 and 1.0; the three-value form below adds a middle stop at
     * 0.5.
     */
    constructor(first: Int, second: Int) : this(
        19,
        primary = intArrayOf(first, second), secondary = floatArrayOf(
            0.0f,
            1.0f
        )
    )

    constructor(first: Int, second: Int, third: Int) : this(
        19,

        primary = intArrayOf(first, second, third), secondary = floatArrayOf(
            0.0f,
            0.5f,
            1.0f
        )
    )

    constructor(spec: InterpolatorSpec?, values: IntArray) : this(
        29, primary = Interpolators.createInterpolator(spec),
        secondary = values
    )

    /**
     * Kind 24: the binder is wrapped in a Messenger so sendMessage can post to it; extras sit in
     * secondary.
     */
    constructor(binder: IBinder, extras: Bundle) : this(
        24,
        primary = Messenger(binder),
        secondary = extras
    )

    /**
     * The Handler is made after delegation because its MessageCallback needs this; the bridge in
     * secondary serves flushCommandQueue.
     */
    constructor(bridge: MediaSessionBridge, looper: Looper) : this(25, secondary = bridge) {
        primary = Handler(looper, MessageCallback(1, this))
    }

    /**
     * Parallel lists: positions must have at least values.size entries or the loop throws. Values
     * [a, b] with positions [0f, 1f] give the same arrays as the two-int constructor.
     */
    constructor(values: ArrayList<Int>, positions: ArrayList<Float>) : this(19) {
        val length: Int = values.size
        this.primary = IntArray(length)
        this.secondary = FloatArray(length)
        for (i in 0 until length) {
            (this.primary as IntArray)[i] = values[i]
            (this.secondary as FloatArray)[i] = positions[i]
        }
    }

    /**
     * Keeps the application context, which lives as long as the process, together with a
     * SettingsCache that create() snapshots on each call.
     */
    constructor(context: Context) : this(
        13,
        primary = context.applicationContext, secondary = SettingsCache(13)
    )

    /**
     * Looked up through the Context in primary on first read, then stored in secondary so later
     * reads skip getSystemService.
     */
    val clipboardManager: ClipboardManager
        get() = (this.secondary as ClipboardManager?) ?: (((this.primary as Context)
            .getSystemService("clipboard") as ClipboardManager).also {
            this.secondary = it
        })

    /**
     * Reading value runs the Provider set up by the view constructor once, then returns the same
     * manager.
     */
    val inputMethodManager: InputMethodManager
        get() = (secondary as Lazy<*>).value as InputMethodManager

    /**
     * Each decode call forwards to the ElementDecoder in primary; only the serializable-element
     * variants add anything, by wrapping the deserializer.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return (primary as ElementDecoder).decodeElementIndex(descriptor)
    }

    /**
     * Creates the StateHolder on first call and caches it in secondary, so later calls return the
     * same instance.
     */
    fun getLazyHelper(): StateHolder {
        return (this.secondary as StateHolder?) ?: StateHolder(this).also { this.secondary = it }
    }

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return (primary as ElementDecoder).decodeBooleanElement(descriptor, index)
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return (primary as ElementDecoder).decodeStringElement(descriptor, index)
    }

    /**
     * A negative pid means there is no live process to check, so the package-level grant is used
     * instead. A result of 0 is PERMISSION_GRANTED on both paths.
     */
    final fun checkPermission2(caller: CallerIdentity, permission: String): Boolean {
        val pid = caller.pid
        return if (pid < 0) {
            (primary as Context).packageManager.checkPermission(
                permission, caller.packageName
            ) == 0
        } else
            (primary as Context).checkPermission(permission, pid, caller.uid) == 0
    }

    /**
     * Replaces the seek bar's drawables with converted copies. Animation frames are rebuilt one by
     * one because AnimationDrawable has no per-frame converter. The styled array is recycled at
     * the end, as TypedArray requires.
     */
    fun initSeekBarDrawables(attrs: AttributeSet?, defStyle: Int) {
        val bar = primary as AbsSeekBar
        val result = TintTypedArray.obtainStyledAttributes(
            bar.context,
            attrs,
            SEEK_BAR_ATTRS,
            defStyle
        )
        var drawable = result.getDrawable(0)
        if (drawable != null) {
            if (drawable is AnimationDrawable) {
                val frames = drawable
                val n = frames.numberOfFrames
                val frames2 = AnimationDrawable()
                frames2.setOneShot(frames.isOneShot)
                for (i in 0 until n) {
                    val frame = convertDrawable(frames.getFrame(i), true)
                    // 10000 is the top Drawable level, so a ClipDrawable frame shows in full.
                    frame.level = 10000
                    frames2.addFrame(frame, frames.getDuration(i))
                }
                frames2.level = 10000
                drawable = frames2
            }
            bar.indeterminateDrawable = drawable
        }
        // The top level is converted unclipped; inside a LayerDrawable, only layers with progress
        // ids get clipped.
        val progressDrawable = result.getDrawable(1)
        if (progressDrawable != null) {
            bar.progressDrawable = convertDrawable(progressDrawable, false)
        }
        result.recycle()
    }

    /**
     * ContentCaptureSession exists only from API 29, so older devices get null. requireNonNull
     * throws if the view in primary yields no id holder.
     */
    fun autofillId(virtualId: Long): AutofillId? {
        if (Build.VERSION.SDK_INT >= 29) {
            val session = secondary as ContentCaptureSession
            val holder = ViewIds.autofillIdOf(primary as View)
            Objects.requireNonNull(holder)
            return AutofillIds.createVirtualId(
                session,
                holder.value as AutofillId,
                virtualId
            )
        }
        return null
    }

    override fun decodeCollectionSize(descriptor: SerialDescriptor): Int {
        return (primary as ElementDecoder).decodeCollectionSize(descriptor)
    }

    override fun decodeSequentially(): Boolean {
        return (primary as ElementDecoder).decodeSequentially()
    }

    /**
     * Result code 0 takes the success path with the typeface; any other code is handed to the
     * error runnable. Both run on the executor in secondary, not on the caller's thread.
     */
    fun dispatchTypefaceResult(result: FontResult) {
        val executor = secondary as CallbackExecutor
        val listener = primary as FontCallback
        val resultCode = result.resultCode
        if (resultCode == 0) {
            val typeface = result.typeface
            executor.execute(TypefaceRunnable(3, listener, typeface))
        } else {
            executor.execute(ErrorRunnable(listener, resultCode))
        }
    }

    /**
     * When the remote binder is dead, the message is dropped without any error. arg1 is always 1,
     * and the Message comes from the shared pool.
     */
    @Throws(RemoteException::class)
    final fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val messenger = (primary as Messenger)
        if (messenger.getBinder().isBinderAlive()) {
            val msg = Message.obtain()
            msg.what = what
            msg.arg1 = 1
            if (bundle != null) {
                msg.setData(bundle)
            }
            msg.replyTo = replyTo
            messenger.send(msg)
        }
    }

    /**
     * Recurses through LayerDrawable layers, copying ids, gravity, size and insets so the rebuilt
     * stack lays out like the source. Bitmap drawables become rounded, bitmap-shaded shapes, and
     * every other drawable comes back unchanged.
     */
    fun convertDrawable(drawable: Drawable, z: Boolean): Drawable {
        if (drawable is LayerDrawable) {
            val layered = drawable
            val layerCount = layered.numberOfLayers
            val layers = arrayOfNulls<Drawable>(layerCount)
            for (i in 0 until layerCount) {
                val id = layered.getId(i)
                layers[i] = convertDrawable(
                    layered.getDrawable(i),
                    (id == android.R.id.progress || id == android.R.id.secondaryProgress)
                )
            }
            // Every slot was filled by the loop above, so the cast to a non-null array holds.
            val converted = LayerDrawable(layers as Array<Drawable>)
            for (i in 0 until layerCount) {
                converted.setId(i, layered.getId(i))
                converted.setLayerGravity(i, layered.getLayerGravity(i))
                converted.setLayerWidth(i, layered.getLayerWidth(i))
                converted.setLayerHeight(i, layered.getLayerHeight(i))
                converted.setLayerInsetLeft(i, layered.getLayerInsetLeft(i))
                converted.setLayerInsetRight(i, layered.getLayerInsetRight(i))
                converted.setLayerInsetTop(i, layered.getLayerInsetTop(i))
                converted.setLayerInsetBottom(i, layered.getLayerInsetBottom(i))
                converted.setLayerInsetStart(i, layered.getLayerInsetStart(i))
                converted.setLayerInsetEnd(i, layered.getLayerInsetEnd(i))
            }
            return converted
        }

        return if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            val tileBitmap: Bitmap = (bitmapDrawable as BitmapDrawable).getBitmap()
            // Set only while empty, so secondary keeps the first tile bitmap met across all calls.
            if ((secondary as Bitmap?) == null) {
                secondary = tileBitmap
            }
            // RoundRectShape takes x and y radii for four corners, hence eight copies of the
            // 5-pixel radius.
            val roundedCornerRadius = 5.0f
            val shapeDrawable = ShapeDrawable(
                RoundRectShape(
                    floatArrayOf(
                        roundedCornerRadius,
                        roundedCornerRadius,
                        roundedCornerRadius,
                        roundedCornerRadius,
                        roundedCornerRadius,
                        roundedCornerRadius,
                        roundedCornerRadius,
                        roundedCornerRadius
                    ), null, null
                )
            )
            // REPEAT tiles the bitmap across the width; CLAMP stretches its edge rows down the
            // height.
            shapeDrawable.paint.shader =
                BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            shapeDrawable.paint.colorFilter = bitmapDrawable.paint.colorFilter
            // Gravity 3 is LEFT and orientation 1 is HORIZONTAL, so the shape is revealed from the
            // left in proportion to its level.
            if (z) ClipDrawable(shapeDrawable, 3, 1) else shapeDrawable
        } else drawable
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return (primary as ElementDecoder).decodeDoubleElement(descriptor, index)
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return (primary as ElementDecoder).decodeFloatElement(descriptor, index)
    }

    /**
     * Switches to the scope's coroutine context before evaluating, so the expression runs where
     * the scope expects.
     */
    override suspend fun dispatch(scope: JsScope): Any? {
        return withContext(scope.coroutineContext) { evaluateJs(this@TaggedHolder, scope) }
    }

    override fun serializersModule(): ModuleRegistry? {
        return (primary as ElementDecoder).serializersModule()
    }

    override fun endStructure(descriptor: SerialDescriptor) {
        (primary as ElementDecoder).endStructure(descriptor)
    }

    // Walks the linked entries in order and removes any entry whose transformed key was already seen seven times.
    final override fun pruneEntries(view: TrackedSet) {
        // Counts are cleared first so each call starts fresh. With eight entries sharing one
        // transformed key, the first seven are kept with counts 1 to 7 and the eighth is removed.
        val counts = secondary as ObjectCountMap
        counts.clear()
        val entries = view.entries
        val elements = entries.elements
        val links = entries.links
        var next: Int
        var slot = entries.head
        while (slot != Int.MAX_VALUE) {
            // The next slot is packed into bits 31 and up of the link; the mask keeps 31 bits. It
            // is read before any removal so the walk continues past a removed entry.
            next = ((links[slot] shr 31) and 0x7fffffffL).toInt()
            val k = elements[slot]
            val i1 = (this.primary as KeyTransformer).transform(k)
            val index = counts.findIndex(i1)
            var count = if (index >= 0) counts.values[index] else 0
            if (count == 7) {
                view.remove(k)
            } else {
                count++
                counts.insertAt(count, i1)
            }
            slot = next
        }
    }

    /**
     * A span whose flags have bit 4 set is skipped, yet true is still returned so the caller keeps
     * going. The builder is created on the first span, wrapping the text as Spannable if needed;
     * 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    override fun applySpan(text: CharSequence, spanStart: Int, spanEnd: Int, metadata: SpanSpec): Boolean {
        if (metadata.flags and 4 > 0) return true
        if ((primary as SpanBuilder?) == null)
            primary = SpanBuilder(text as? Spannable ?: SpannableString(text))
        (primary as SpanBuilder).setSpan(SpanWrapper(metadata), spanStart, spanEnd, 33)
        return true
    }

    /**
     * Uses the same transformer as pruneEntries, so two entries count as equal exactly when
     * pruning would count them together.
     */
    override fun areEquivalent(a: Any, b: Any): Boolean {
        val transformer = this@TaggedHolder.primary as KeyTransformer
        return transformer.transform(a) == transformer.transform(b)
    }

    /**
     * Null when no span has been applied yet.
     */
    override fun getResult(): Any? {
        return primary as SpanBuilder?
    }

    override fun decodeInlineElement(descriptor: PrimitiveDescriptor, index: Int): Decoder {
        return (primary as ElementDecoder).decodeInlineElement(descriptor, index)
    }

    // Only the first trimmer is consulted before falling back to the default one.
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames come back untouched. A 3000-frame trace goes to the first
        // trimmer, then to the ConnectionOptions fallback if it is still over 1024.
        if (elements.size <= 1024) return elements
        val trimmers = (primary as Array<StackTraceTrimmer>)
        var trimmed = elements
        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (trimmed.size <= 1024) break
            trimmed = trimmer.trim(elements)
        }
        if (trimmed.size > 1024) {
            return (secondary as ConnectionOptions).trim(trimmed)
        }
        return trimmed
    }

    /**
     * Every call builds a new session from a fresh snapshot, so later settings changes reach only
     * later sessions.
     */
    override fun create(): ProviderSession {
        val context1 = primary as Context
        return SessionImpl(
            context1,
            (secondary as SettingsCache).snapshot()
        )
    }

    /**
     * Double-checked locking on the per-key holder: the lock is taken only when the soft reference
     * is empty. If the collector clears the cached serializer, the next call rebuilds it through
     * the mapper.
     */
    override fun serializerFor(dw: TypeRef): KSerializer<*> {
        val key = EmptyArray.keyOf(dw)
        val holder = (secondary as SerializerCache).get(key) as SerializerHolder
        var cached = holder.ref.get() ?: synchronized(holder) {
            holder.ref.get() ?: CachedSerializer((primary as ValueMapper).transform(dw) as KSerializer<Any>).also {
                holder.ref = SoftReference<CachedSerializer>(it)
            }
        }
        cached as CachedSerializer
        return cached.serializer
    }

    /**
     * Returns null with a warning when the list in primary is null, empty or has a null entry.
     * Otherwise hasPackageName is taken from the first product's JSON, and the list is copied into
     * the result.
     */
    fun buildProductDetailsParams(): BillingFlowParams? {
        val products = this.primary as ArrayList<ProductParams?>?
        if (products == null || products.isEmpty()) {
            Errors.logWarning("Details of the products must be provided.")
            return null
        }
        val list = this.primary as ArrayList<ProductParams?>?
        if (list != null) {
            for (element in list) {
                if (element == null) {
                    Errors.logWarning("ProductDetailsParams cannot be null.")
                    return null
                }
            }
        }
        val result = BillingFlowParams()
        val values = primary as ArrayList<ProductParams?>
        val productDetails = (values.get(0) as ProductParams).details
        val str = productDetails.json
        result.hasPackageName = !str.optString("packageName").isEmpty()
        val options = secondary as OldSkuInfo
        var hasOldSkuInfo = false
        if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
            hasOldSkuInfo = true
        }
        val hasOriginalTransactionId = TextUtils.isEmpty(null)
        if (hasOldSkuInfo && !hasOriginalTransactionId) {
            Errors.logWarning("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            return null
        }
        if (!options.isOptional && !hasOldSkuInfo && hasOriginalTransactionId) {
            Errors.logWarning("Old SKU purchase information(token/id) or original external transaction id must be provided.")
            return null
        }
        result.options = ConnectionOptions(16)
        result.updatePayloads = ArrayList()
        val list3 = primary as ArrayList<ProductParams?>?
        result.productList = if (list3 != null) ProductList.copyOf(list3) else ProductListImpl.EMPTY
        return result
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return (primary as ElementDecoder).decodeLongElement(descriptor, index)
    }

    override fun decodeCharElement(descriptor: PrimitiveDescriptor, index: Int): Char {
        return (primary as ElementDecoder).decodeCharElement(descriptor, index)
    }

    final override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializerFactory,
        p: T?
    ): T {
        return (primary as ElementDecoder).decodeSerializableElement(
            descriptor,
            index,
            WrappedDeserializer(deserializer, secondary as DeserializerContext),
            p
        )
    }

    /**
     * end() jumps the animator to its final values. The log runs only when verbose logging (level
     * 2) is enabled.
     */
    override fun onCancel() {
        (secondary as Animator).end()
        if (FragmentLog.isLoggable(2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation " + primary + " has been canceled."
            )
        }
    }

    /**
     * Prepares the resolved coordinator and applies settings only when the window attributes lack
     * the retained-body key. Failures there are swallowed so that awaitCompletion still runs.
     */
    suspend fun applyAttributes(
        r: ChannelSender2
    ) {
        val loopFragment = PracticeSettingsScreen.resolve(r.fragment) as Coordinator
        loopFragment.prepare()
        val loopWindowAttrs = r.window.attributes
        val key = WindowKeys.retainedBody
        if (!loopWindowAttrs.map.containsKey(key)) {
            try {
                SettingsScreen.apply(r.context)
            } catch (ignored: Throwable) {
            }
        }
        loopFragment.awaitCompletion()
    }

    override fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor, index: Int,
        deserializer: KSerializerFactory,
        p: T?
    ): T? {
        return (primary as ElementDecoder).decodeNullableSerializableElement(
            descriptor,
            index,
            WrappedDeserializer(deserializer, secondary as DeserializerContext),
            p
        )
    }

    override fun decodeByteElement(descriptor: PrimitiveDescriptor, index: Int): Byte {
        return (primary as ElementDecoder).decodeByteElement(descriptor, index)
    }

    /**
     * Kind 20 prints the URL of the request builder in primary; every other kind uses the default
     * form.
     */
    override fun toString(): String {
        return when (kind) {
            20 -> {
                "HttpStatement[${(this.primary as RequestBuilder).url}]"
            }

            else -> super.toString()
        }
    }

    /**
     * Reads the flag bit for i from the IndexSet stored by the kind-2 constructor.
     */
    fun isIndexSet(i: Int): Boolean {
        return (primary as IndexSet).flags.get(i)
    }

    override fun decodeShortElement(descriptor: PrimitiveDescriptor, index: Int): Short {

        return (primary as ElementDecoder).decodeShortElement(descriptor, index)
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return (primary as ElementDecoder).decodeIntElement(descriptor, index)
    }

    /**
     * Creates an empty file named by primary inside the directory in secondary. If the file
     * already exists, createNewFile returns false and nothing is logged. An IOException is logged,
     * not thrown.
     */
    final fun createMarkerFile() {
        val marker = primary as String
        try {
            File(
                (secondary as MarkerDirectory).directory,
                marker
            ).createNewFile()
        } catch (e: IOException) {
            Log.e(
                "FirebaseCrashlytics",
                "Error creating marker: " + marker,
                e
            )
        }
    }

    /**
     * Copies the source builder into a fresh one so the source stays reusable, executes it and
     * waits for the snapshot. The call's result gets its attributes applied before the saved
     * response is returned; cancellation is unwrapped before rethrowing.
     */
    suspend fun collectResults(): ChannelSender2 {
        try {
            val loop2 = RequestBuilder()
            val source = primary as RequestBuilder
            loop2.executionContext = source.executionContext
            loop2.takeFrom(source)
            val loopCall = (secondary as Producer)
                .execute(loop2) as Snapshot
            val saved = CallResults.awaitResult(loopCall) as Snapshot
            val response = saved.result()
            applyAttributes(loopCall.result())
            return response
        } catch (e: CancellationException) {
            throw CancellationErrors.unwrap(e)
        }
    }

    /**
     * Sends only when the service binder is alive; a RemoteException during the send is logged,
     * not thrown.
     */
    final fun flushCommandQueue() {
        val bridge = secondary as MediaSessionBridge
        val service = bridge.service
        if (service?.asBinder()?.isBinderAlive == true)
            try {
                service.flushCommands(bridge.commandToken)
            } catch (e: RemoteException) {
                DelayUtil.logError("MCImplBase", "Error in sending flushCommandQueue", e)
            }
    }
}
