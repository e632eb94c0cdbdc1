/*
 * A general-purpose holder whose behaviour depends on the integer kind and on two untyped slots,
 * primary and secondary. Each constructor sets kind and fills the slots. Each method then casts
 * the slots to the types it needs. The roles include a one-entry memo for image loading, a map of
 * JSON nodes that decodes on demand and keeps the results, SharedPreferences access with
 * per-thread pending edits, a disk cache for HTTP responses, media controller callback
 * bookkeeping, per-key suspend locks, serializer caching, emoji-aware EditText wiring and audio
 * offload probing. A method must only be called on an instance built by the constructor whose slot
 * types it expects; otherwise its casts fail.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Shader
import android.media.AudioFormat
import android.media.AudioManager
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Process
import android.os.RemoteException
import android.os.UserManager
import android.support.v4.media.session.MediaSessionCompat.Token
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlinx.serialization.KSerializer

class PreferenceStorage : ImageLoader, PlaybackSession, SerializerCache, SuccessStep, SessionListener, ManifestParser,
    TransitionControl, ModelProviderOwner {
    /**
     * Set by every constructor, and passed in by the caller for some of them. The read methods and
     * toString branch on it, for example kind 3 for local decoding and 24 for the loader-manager
     * text.
     */
    var kind :Int
    /**
     * What this slot holds depends entirely on the constructor used. Methods read it only through
     * casts.
     */
    var primary :Any? = null
    /**
     * A second slot whose type depends on the constructor. Several methods also replace it at run
     * time, as a memo or cached flag.
     */
    var secondary :Any? = null
    /**
     * Counts, per key, the callers of withKeyLock that have taken a lock but not yet finished. It
     * is read and written only while the ReentrantLock in primary is held.
     */
    private val keyLockUsers = HashMap<Any?, Int>()


    /**
     * Builds empty containers chosen by type. Any type not listed leaves both slots null, so only
     * kind-agnostic methods work on such an instance.
     */
    constructor(type: Int) {
        this.kind = type
        when (type) {

            5 -> {
                // Allocates a direct (off-heap) buffer of 500 bytes.
                this.primary = ByteBuffer.allocateDirect(500)
            }

            17 -> {
                this.primary = HashMap<Any, Any>()
                // setValues compares incoming values against secondary, so this starts that
                // comparison from the empty set of values.
                this.secondary = KeyedValues.EMPTY
            }

            20 -> {
                // cachedShader takes primary when its flag is true and secondary otherwise, so the
                // two caches never share entries.
                this.primary = LockedCache()
                this.secondary = LockedCache()
            }

            21 -> {
                this.primary = HashMap<Any, Any>()

            }

            25 -> {
                // The set of codecs that removeCodec and setSessionId keep in step with the
                // loudness controller stored in secondary.
                this.primary = HashSet<Any>()
            }

            29 -> {
                // The guard lock and the key-to-lock map used by withKeyLock. Both must exist
                // before the first call.
                this.primary = ReentrantLock()
                this.secondary = LinkedHashMap<Any, Any>()
            }

            else -> {
                this.primary = null
                this.secondary = null
            }

        }
    }

    /**
     * Stores both values exactly as given, with no checks. The caller decides what the slots mean.
     */
    constructor(type: Int, v: Any?, w: Any?) {
        this.kind = type
        this.primary = v
        this.secondary = w
    }

    // The first object goes to secondary, the second to primary.
    constructor(type: Int, v: Any?, w: Any?, b: Boolean) {
        this.kind = type
        this.secondary = v
        this.primary = w
    }

    /**
     * Only kind is set. Both slots stay null until a setter such as setVolume or setModelProvider
     * fills them.
     */
    constructor(type: Int, b: Boolean) {
        this.kind = type
    }

    /**
     * Type 12 keeps the application context and leaves secondary null. offloadSupport treats a
     * null secondary as "variable-rate support not yet probed".
     */
    constructor(context: Context?, type: Int) {
        this.kind = type
        when (type) {
            12 -> {
                primary = context?.applicationContext
            }

            else -> {
                primary = context
                val observer = SettingsObserver(null, 1)
                secondary = observer
                // For any type other than 12 the context must be non-null, or the !! throws. The
                // observer is registered with notifyForDescendants set to true, so changes under
                // the URI also reach it.
                context!!.contentResolver.registerContentObserver(GservicesUris.contentUri, true, observer)
            }
        }
    }

    /**
     * Kind 2: getString and putString first consult the PendingEdit bound to the calling thread,
     * if one has been set there, and fall back to the preferences.
     */
    constructor(preferences: SharedPreferences) {
        this.kind = 2
        this.primary = preferences
        this.secondary = ThreadLocal<PendingEdit>()
    }


    /**
     * Kind 3: primary maps string keys to undecoded nodes. The LinkedHashMap in secondary memoizes
     * each decoded model for decodeCached.
     */
    constructor(v: Map<*, *>) {

        kind = 3
        this.primary = v
        this.secondary = LinkedHashMap<Any, Any>()
    }

    /**
     * Kind 22: currentState reads the state back through the mutable holder created here.
     */
    constructor(key: TransitionKey, state: ViewState?) {
        kind = 22
        this.primary = key
        this.secondary = KotlinHelpers.mutableValueOf(state)
    }

    constructor(jg: FileStore?) {
        kind = 1
        this.primary = jg
        // Every kind-1 instance starts with the same shared companion store.
        this.secondary = defaultLogStore
    }

    /**
     * Kind 15: primary provides file sinks and sources. The disk cache is only built when store or
     * find first reads the LazyValue.
     */
    constructor(kg: Storage, lo: CacheDirectory) {
        kind = 15
        val coroutineContext = ContextDefaults.context
        val dispatcher = DispatcherSet.io
        this.primary = kg
        val factory = CacheFactory(this, lo, dispatcher, 18)
        this.secondary = LazyValue(factory)
    }

    /**
     * Kind 24: the LoaderViewModel is fetched from the provider under a key made of a fixed prefix
     * plus the class's qualified name. Repeated construction with the same store therefore gets
     * the same view model back.
     */
    constructor(v: LoaderHost, re: ModelStore) {
        kind = 24
        this.primary = v
        val extras = ModelExtras.empty
        val provider = ModelProvider(re, LoaderViewModel.FACTORY, extras)
        val type = Reflect.classRef(LoaderViewModel::class.java)
        val qualifiedName = type.qualifiedName()
        // Local and anonymous classes have no qualified name, so no key can be formed for them and
        // construction is refused.
        if (qualifiedName == null) {
            Checks.argumentError("Local and anonymous classes can not be ViewModels")
            // Reached only if argumentError returns normally. It makes sure construction never
            // goes on with a null name.
            throw NullPointerException()
        }
        this.secondary = provider.obtain(type, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName") as LoaderViewModel

    }


    /**
     * this(jg) runs first. The shared default store is then closed. If a session id is given, a
     * file-backed store for that session's "userlog" file replaces it in secondary.
     */
    constructor(jg: FileStore, s: String?) : this(jg) {
        kind = 1
        val store: LogStore = defaultLogStore
        store.closeLogFile()
        secondary = store
        if (s != null) {
            val file = jg.sessionFile(s, "userlog")
            secondary = FileLogStore(file)
        }
    }

    constructor(v: ImageLoader) {
        kind = 6
        this.primary = v
    }

    /**
     * Type 16 attaches an emoji watcher and a shared editable factory to the view. Any other type
     * keeps the view and reaches that behaviour through a nested type-16 instance held in an
     * InputHelper.
     */
    constructor(et: EditText, type: Int) {
        this.kind = type
        when (this.kind) {
            16 -> {
                this.primary = et
                val watcher = EmojiWatcher(et)
                this.secondary = watcher
                et.addTextChangedListener(watcher)
                // Double-checked initialisation under WatcherEditableFactory.LOCK, so that only
                // one factory is ever published, even with concurrent construction.
                if (WatcherEditableFactory.instance == null) {
                    synchronized(WatcherEditableFactory.LOCK) {
                        if (WatcherEditableFactory.instance == null) {
                            val factory = WatcherEditableFactory()
                            try {
                                // The class is looked up without being initialised. If the lookup
                                // fails, watcherClass is left unset and the factory is still
                                // installed.
                                WatcherEditableFactory.watcherClass = Class.forName(
                                    "android.text.DynamicLayout\$ChangeWatcher",
                                    false,
                                    WatcherEditableFactory::class.java.classLoader
                                )
                            } catch (_: Throwable) {
                            }
                            WatcherEditableFactory.instance = factory
                        }
                    }
                }
                et.setEditableFactory(WatcherEditableFactory.instance)
            }

            else -> {
                this.primary = et
                val helper = InputHelper()
                // Nesting a type-16 instance is what lets setEnabled and wrapInputConnection reach
                // the EmojiWatcher and the EditText through helper.delegate.
                helper.delegate = PreferenceStorage(et, 16)
                this.secondary = helper
            }
        }
    }

    /**
     * Kind 14 detects the development platform in order. First it checks for a string resource,
     * and on success stores the platform name and its version. Next it checks for an asset file,
     * storing only the name. If neither is present, both slots are null.
     */
    constructor(sf: ContextProvider) {
        kind = 14
        val context = sf.context as Context
        val resourceId = ResourceIds.find(context, "com.google.firebase.crashlytics.unity_version", "string")
        // The code treats a resource id of 0 as "resource absent".
        if (resourceId != 0) {
            primary = "Unity"
            val string = context.resources.getString(resourceId)
            secondary = string
            val message = TextJoin.join("Unity Editor version is: ", string)
            // Level 2 is Log.VERBOSE, so the message is only written when verbose logging is
            // enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            return
        }
        if (context.assets != null) {
            val found = try {
                // The asset is opened only to test that it exists and is closed at once. An
                // IOException is taken to mean it is absent.
                val stream = context.assets.open("flutter_assets/NOTICES.Z")
                if (stream != null) {
                    stream.close()
                }
                true
            } catch (_: IOException) {
                false
            }
            if (found) {
                this.primary = "Flutter"
                this.secondary = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
                return
            }
        }
        this.primary = null
        this.secondary = null
    }

    /**
     * Kind 9: getSerializer keeps one cache entry per class in this concurrent map.
     */
    constructor(factory: SerializerFactory) {
        kind = 9
        this.primary = factory
        val concurrentHashMap = ConcurrentHashMap<Any, Any>()
        this.secondary = concurrentHashMap
    }

    constructor(info: MediaCodec.CryptoInfo) {
        kind = 11
        this.primary = info
        // Stores a pattern of zero encrypted and zero clear blocks alongside the crypto info.
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Kind 26: a null token is rejected. The controller implementation is chosen by platform
     * level, with API 29 and above getting Api29Controller.
     */
    constructor(context: Context, token: Token?) {
        kind = 26
        if (token == null) {
            Checks.argumentError("sessionToken must not be null")
            throw NullPointerException()
        }
        // A synchronized set, so that registerCallback and unregisterCallback can detect duplicate
        // and unknown callbacks from any thread.
        this.secondary = Collections.synchronizedSet(HashSet<Any>())
        val controller = if (Build.VERSION.SDK_INT >= 29) Api29Controller(context, token)
        else android.support.v4.media.session.a(context, token)
        this.primary = controller
    }

    constructor(loader: ExtensionLoader) {
        kind = 13
        primary = loader
        // Becomes true once the extension class has been found missing. After that,
        // createExtractor stops trying to load it.
        this.secondary = AtomicBoolean(false)
    }

    /**
     * A one-entry memo keyed on byte content. If the last request's data equals p0, the earlier
     * future is returned. Otherwise the delegate decodes and its future replaces the memo. For
     * example, decode(a), decode(a) gives one delegate call, while decode(a), decode(b), decode(a)
     * gives three. A null p0 never matches.
     */
    override fun decode(p0: ByteArray?): ImageFuture? {
        val request = secondary as LoadRequest?
        if (request != null) {
            val data = request.data as ByteArray?
            if (data != null && Arrays.equals(data, p0)) {
                return (secondary as LoadRequest).result as ImageFuture
            }

        }
        val future = (primary as ImageLoader).decode(p0)
        secondary = LoadRequest(p0, future)
        return future
    }

    @Suppress("kotlin:S3776")
    fun readRecord(p0: String, p1: DataSet): StoredRecord? {
        return when (kind) {
            3 -> {
                decodeCached(StoredRecord.serializer() as ModelSerializer, p0) as StoredRecord?
            }

            else -> {
                val b = (secondary as SourceSelector).select(p1)
                val storage = b as PreferenceStorage
                storage.readRecord(p0, p1)
            }
        }
    }


    @Suppress("kotlin:S3776")
    fun dump(p0: String, v: PrintWriter) {

        val viewModel = this.secondary as LoaderViewModel
        if (viewModel.loaders.size() > 0) {
            v.print(p0)
            v.println("Loaders:")
            val y = "$p0    "
            var i = 0
            while (i < viewModel.loaders.size()) {
                val info = viewModel.loaders.valueAt(i) as LoaderInfo
                v.print(p0)
                v.print("  #")
                v.print(viewModel.loaders.keyAt(i))
                v.print(": ")
                v.println(info.toString())
                v.print(y)
                v.print("mId=")
                // mId, mArgs, mProcessingChange and waiting are always printed as the fixed values
                // shown, not read from the loader.
                v.print(0)
                v.print(" mArgs=")
                v.println(null as Any?)
                v.print(y)
                v.print("mLoader=")
                v.println(info.loader)
                val loader = info.loader
                val z = "$y  "
                v.print(z)
                v.print("mId=")
                v.print(0)
                v.print(" mListener=")
                v.println(loader.listener)
                // The started/contentChanged line appears only when at least one of the two flags
                // is set. The abandoned/reset line below follows the same rule.
                if (loader.started || loader.contentChanged) {
                    v.print(z)
                    v.print("mStarted=")
                    v.print(loader.started)
                    v.print(" mContentChanged=")
                    v.print(loader.contentChanged)
                    v.print(" mProcessingChange=")
                    v.println(false)
                }
                if (loader.abandoned || loader.reset) {
                    v.print(z)
                    v.print("mAbandoned=")
                    v.print(loader.abandoned)
                    v.print(" mReset=")
                    v.println(loader.reset)
                }
                if (loader.task != null) {
                    v.print(z)
                    v.print("mTask=")
                    v.print(loader.task)
                    v.print(" waiting=")
                    v.println(false)
                }
                if (loader.cancellingTask != null) {
                    v.print(z)
                    v.print("mCancellingTask=")
                    v.print(loader.cancellingTask)
                    v.print(" waiting=")
                    v.println(false)
                }
                if (info.observer != null) {
                    v.print(y)
                    v.print("mCallbacks=")
                    v.println(info.observer)
                    val observer = info.observer!!
                    v.print("$y  ")
                    v.print("mDeliveredData=")
                    v.println(observer.deliveredData)
                }
                v.print(y)
                v.print("mData=")

                val rawData = info.data
                // The notSet sentinel is printed as null, the same as missing data.
                val data = if (rawData !== Markers.notSet) rawData else null
                val stringBuilder = StringBuilder(64)
                if (data == null) {
                    stringBuilder.append("null")
                } else {
                    val type: Class<out Any?> = data.javaClass
                    // Only the simple class name and the identity hash of the data's class are
                    // printed, never the data's own content.
                    stringBuilder.append(type.simpleName)
                    stringBuilder.append("{")
                    stringBuilder.append(Integer.toHexString(System.identityHashCode(type)))
                    stringBuilder.append("}")
                }
                v.println(stringBuilder.toString())
                v.print(y)
                v.print("mStarted=")
                // The loader counts as started while activeCount is positive.
                v.println(info.activeCount > 0)
                i++
            }
        }
    }

    /**
     * Returns UNSUPPORTED below API 29 or when the sample rate is unknown (-1). Otherwise it
     * builds a platform AudioFormat and asks the AudioManager API for that level. Whether playback
     * speed can change is probed once and cached in secondary.
     */
    fun offloadSupport(uo: TrackFormat, p1: AudioAttrs): OffloadSupport {
        val sampleRate = uo.sampleRate

        val sdkValue = Build.VERSION.SDK_INT

        if (sdkValue < 29 || sampleRate == -1) {
            return OffloadSupport.UNSUPPORTED
        } else {
            val context = primary as Context?
            val cached = secondary as Boolean?
            val speedChange = if (cached != null) {
                cached
            } else {
                val bool = if (context != null) {
                    val parameters = AudioUtils.audioManager(context).getParameters("offloadVariableRateSupported")

                    // Only the exact reply "offloadVariableRateSupported=1" counts as support. A
                    // null or any other reply gives false.
                    parameters != null && parameters == "offloadVariableRateSupported=1"


                } else {
                    false
                }
                secondary = bool
                bool
            }

            val mimeType = uo.mimeType
            val encoding = MimeUtils.encodingOf(mimeType, uo.codecs)
            // An encoding of 0 means the mime type and codecs have no mapping. Each encoding also
            // has its own minimum platform level.
            return if (encoding == 0 || sdkValue < AudioFormats.minSdkFor(encoding)) {
                OffloadSupport.UNSUPPORTED
            }
            else {
                val channelMask = AudioFormats.channelMaskFor(uo.channelCount)
                // A channel mask of 0 means the channel count has no mask mapping.
                if (channelMask == 0) {
                    OffloadSupport.UNSUPPORTED
                } else {
                    // The builder rejects invalid combinations with IllegalArgumentException. That
                    // becomes UNSUPPORTED instead of an error.
                    val audioFormat = try {
                        AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build()
                    } catch (e: IllegalArgumentException) {
                        return OffloadSupport.UNSUPPORTED
                    }
                    if (sdkValue >= 33) {
                        val directSupport = AudioManager.getDirectPlaybackSupport(audioFormat, p1.platformAttributes())
                        // Uses the platform's DIRECT_PLAYBACK values. Bit 1 marks offload support,
                        // and the value 3 marks offload with gapless support. For example, 3 gives
                        // supported and gapless, 1 gives supported only, and 4 has bit 1 clear and
                        // gives UNSUPPORTED.
                        if ((directSupport and 1) == 0) {
                            OffloadSupport.UNSUPPORTED

                        } else {
                            val gapless = (directSupport and 3) == 3
                            val builder = OffloadSupportBuilder()
                            builder.supported = true
                            builder.gapless = gapless
                            builder.speedChange = speedChange
                            builder.build()
                        }
                    }
                    else {
                        val i2 = 32
                        if (sdkValue >= 31) {
                            // The platform returns 0 for not supported, 1 for supported and 2 for
                            // gapless supported.
                            val offloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, p1.platformAttributes())
                            if (offloadSupport == 0) {
                                OffloadSupport.UNSUPPORTED
                            }
                            else {
                                val builder = OffloadSupportBuilder()
                                // This branch runs only on API 31 and 32, so sdkValue > 32 does
                                // not hold here and gapless comes out false.
                                val gapless = sdkValue > i2 && offloadSupport == 2
                                builder.supported = true
                                builder.gapless = gapless
                                builder.speedChange = speedChange
                                builder.build()
                            }

                        } else {
                            if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, p1.platformAttributes())) {
                                OffloadSupport.UNSUPPORTED
                            }
                            else {
                                val builder = OffloadSupportBuilder()
                                builder.supported = true
                                // On API 29 and 30 the platform gives only a yes/no answer, so
                                // gapless is left at the builder's default.
                                builder.speedChange = speedChange
                                builder.build()
                            }

                        }

                    }
                }
            }
        }
    }

    /**
     * Loads the extractor constructor while synchronized on the flag, unless the flag already
     * records that the class is missing. A ClassNotFoundException sets the flag, so this and every
     * later call return null. Any other loading failure is wrapped and thrown. While the flag is
     * false, the constructor is looked up again on each call.
     */
    fun createExtractor(vararg p0: Any?): StreamExtractor? {
        var extractorConstructor: Constructor<*>? = null
        synchronized((secondary as AtomicBoolean)) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    extractorConstructor = (primary as ExtensionLoader).loadConstructor()
                } catch (_: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        val found = extractorConstructor
        if (found == null) {
            return null
        } else {
            return try {
                // The varargs are spread into the constructor call. Any failure while
                // instantiating, including a failed cast, becomes IllegalStateException.
                found.newInstance(*p0) as StreamExtractor
            } catch (e: Exception) {
                throw IllegalStateException("Unexpected error creating extractor", e)
            }
        }
    }


    /**
     * Returns NumberKeyListener and WrappedKeyListener instances unchanged, so a listener is never
     * wrapped twice. Null stays null, and anything else gets wrapped.
     */
    fun wrapKeyListener(p0: KeyListener?): KeyListener? {
        if (p0 is NumberKeyListener) {
            return p0
        }
        if (p0 is WrappedKeyListener) {
            return p0
        }
        if (p0 == null) {
            return null
        }
        if (p0 is NumberKeyListener) {
            return p0
        }
        return WrappedKeyListener(p0)
    }

    fun currentState(): ViewState? {
        return (secondary as ValueHolder).value as ViewState?
    }

    /**
     * Resolves in two lookups: secondary to a key through the registry's keyIndex, then that key
     * to its entry. A miss at either step returns null.
     */
    fun findEntry(): TransitionEntry? {

        val registry = primary as TransitionRegistry

        val key = registry.keyIndex.lookup(secondary) as TransitionKey?

        var value :TransitionEntry? = null
        if (key != null){
            value = registry.entries.lookup(key) as TransitionEntry?
        }

        return value

    }

    fun cachedShader(p1: Int, p0: ShaderFactory?, p3: Boolean): Shader {
        // p3 chooses between the two caches, and the chosen one must be non-null. A hit is removed
        // and put back through putEntry. A miss calls p0.create(), so p0 must be non-null then.
        // Both paths run under the cache's lock, which is released in finally.
        val cache: LockedCache? = if (p3) primary as LockedCache else secondary as LockedCache?
        val lock = cache!!.lock
        lock.lock()

        var value: Any? = null
        try {
            value = cache.entries.remove(p1)
            if (value != null) {

                cache.putEntry(p1, value)
            }
            else {


                val created = p0!!.create()

                cache.putEntry(p1, created)
                value = created
            }
        } finally {
            lock.unlock()
        }
        return value as Shader
    }

    /**
     * Synchronized, so only one copy is built. The copy of primary is made on the first call and
     * cached in secondary. Later changes to primary are not visible through the returned map.
     */
    @Synchronized
    fun readOnlyMap(): Map<*, *> {
        var map = secondary as Map<*, *>?
        if (map == null) {
            map = Collections.unmodifiableMap(HashMap<Any?, Any?>(primary as Map<*, *>))
            secondary = map
        }
        return map!!
    }

    /**
     * A pending edit on this thread takes precedence. If it holds the key, its value is returned
     * when it is a String, and null otherwise, even if the preferences hold a string. Otherwise
     * the stored preferences are read.
     */
    fun getString(p0: String): String? {
        val preferences = primary as SharedPreferences
        val pending = (secondary as ThreadLocal<PendingEdit>).get()

        if (pending != null) {
            val values = pending.values
            if (values.containsKey(p0)) {
                val value = values[p0]
                return if (value is String) value else null
            }
        }



        if (!preferences.contains(p0)) {
            return null
        } else {

            // A value stored under the key with a non-String type makes getString throw
            // ClassCastException, which is turned into null.
            val result = try {
                preferences.getString(p0, null)
            }catch  (e:ClassCastException){

                null
            }
            return result
        }
    }

    fun transportControls(): TransportControlsWrapper {
        val transportControls = (primary as android.support.v4.media.session.a).a.transportControls
        // From API 29 the platform transport controls are wrapped in the API-29 variant.
        return if (Build.VERSION.SDK_INT >= 29) TransportControlsWrapper29(transportControls) else TransportControlsWrapper(transportControls)

    }

    /**
     * Same delegation as readRecord: kind 3 decodes locally, and other kinds forward to the
     * instance chosen by the selector.
     */
    fun readSettings(p0: String, p1: DataSet): StoredSettings? {
        return when (kind) {
            3 -> decodeCached(StoredSettings.serializer() as ModelSerializer, p0) as StoredSettings?
            else -> {
                val b = (secondary as SourceSelector).select(p1)
                val storage = b as PreferenceStorage
                storage.readSettings(p0, p1)
            }
        }    }

    /**
     * Kind 3 reads directly from p1's entries, not from primary. An entry that is not a LinkedNode
     * gives null. Other kinds first call prepare on p1 through primary, then forward to the
     * selected instance.
     */
    fun readLinkedItem(p0: String, p1: DataSet): LinkedItem? {
        return when (kind) {
            3 -> {
            val obj = p1.entries[p0]

                    val h = if (obj is LinkedNode) obj else null

                if (h!= null) h.item else null

            }
            else -> {

                (primary as Preparer).prepare(p1)
                val b = (secondary as SourceSelector).select(p1)
                val storage = b as PreferenceStorage
                storage.readLinkedItem(p0, p1)

            }
        }


    }

    fun loadAttributes(p0: AttributeSet?, p1: Int) {
        // Style attributes are resolved with p1 as the default style attribute and no default
        // style resource.
        val array = (primary as EditText).context.obtainStyledAttributes(p0, Styleables.editText, p1, 0)
        val z = try {
            // An attribute that is absent counts as true, so emoji processing stays enabled by
            // default.
            if (array.hasValue(14)){
                array.getBoolean(14, true)
            }
            else true

        }
        finally {
            // The TypedArray is recycled even if reading throws. setEnabled runs only after a
            // successful read.
            array.recycle()
        }
        setEnabled(z)
    }

    fun readState(p0: String, p1: DataSet): StoredState? {
        return when (kind) {
            3 -> decodeCached(StoredState.serializer() as ModelSerializer, p0) as StoredState?
            else -> {
                val b = (secondary as SourceSelector).select(p1)
                val storage = b as PreferenceStorage
                storage.readState(p0, p1)
            }
        }
    }

    /**
     * A null connection returns null. A connection that is already wrapped is returned as is. Any
     * other connection is wrapped together with the EditText reached through the nested type-16
     * delegate.
     */
    fun wrapInputConnection(p0: InputConnection?, info: EditorInfo?): WrappedInputConnection? {
        val helper = secondary as InputHelper
        val delegate = helper.delegate
        if (p0 == null) return null
        val storage = delegate as PreferenceStorage
        val et = storage.primary as EditText
       return (if  (p0 !is WrappedInputConnection) WrappedInputConnection(info, p0, et) else p0) as WrappedInputConnection

    }

    /**
     * Walks a copy of primary. Each null-key entry lists keys, and p0 and the current values, both
     * reduced to those keys, must compare equal or a NullPointerException is thrown. Any non-null
     * key calls Errors.unsupported() and returns without storing p0. secondary is replaced only
     * when every entry passes, which includes an empty map.
     */
    fun setValues(p0: KeyedValues) {
        val iterator = HashMap<Any?, Any?>(primary as Map<*, *>).entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key == null) {

                val keys = entry.value as List<*>

                val same = filterKeys(p0, keys) == filterKeys(secondary as KeyedValues, keys)

                if (same.not()){
                    throw (NullPointerException())
                }

                continue
            }
            Errors.unsupported()
            return
        }
        secondary = p0

    }

    /**
     * A missing node returns null before the memo is checked, and such misses are never cached.
     * The first decode of a key uses the shared JSON codec and is memoized. Later calls return
     * that same instance, whichever serializer they pass.
     */
    fun decodeCached(p0: ModelSerializer, p1: String?): StoredModel? {
        val cache =  secondary as LinkedHashMap<String?, StoredModel>
        val node = (primary as Map<*, *>)[p1] as JsonNode? ?: return null

        val cached = cache[p1]
        if (cached != null) {
            return cached
        }
        val decoded = (JsonProvider.instance.value as JsonCodec).decode(p0, node) as StoredModel
        cache[p1] = decoded
        return decoded
    }


    /**
     * A null callback goes to argumentError. A duplicate only logs a warning. Otherwise a Handler
     * is created on the calling thread's Looper and the platform callback is registered with it.
     */
    fun registerCallback(p0: ControllerCallback?) {
        if (p0 == null) {
            Checks.argumentError("callback must not be null")
        } else if (!(secondary as MutableSet<Any?>).add(p0)) {
            Log.w("MediaControllerCompat", "the callback has already been registered")
        } else {
            val handler = Handler()
            p0.setHandler(handler)
            val controller = primary as android.support.v4.media.session.a
            controller.a.registerCallback(p0.platformCallback, handler)

            // Runs while synchronized on controller.b. When controller.e.a() returns non-null, an
            // ExtraCallbackStub is recorded in controller.d under p0 and passed to y0. A
            // RemoteException there is only logged, and the stub stays recorded. Otherwise p0 goes
            // into controller.c with extraCallback cleared.
            synchronized((controller.b)) {

                if (controller.e.a() != null) {
                    val stub = ExtraCallbackStub(p0)
                    controller.d[p0] = stub
                    p0.extraCallback = stub
                    try {
                        controller.e.a()!!.y0(stub)
                        p0.post(13, null, null)
                    } catch (e: RemoteException) {
                        Log.e("MediaControllerCompat", "Dead object in registerCallback.", e)
                    }

                } else {
                    p0.extraCallback = null
                    controller.c.add(p0)
                }

            }
        }

    }

    /**
     * The controller is told only about codecs that were actually in the set. A missing controller
     * skips that step, but the set is still updated.
     */
    fun removeCodec(p0: MediaCodec?) {
        val codecs = primary as HashSet<MediaCodec?>
        val controller = secondary as LoudnessCodecController?
        if (codecs.remove(p0)) {
            controller?.removeMediaCodec(p0!!)
        }
    }

    /**
     * With a pending edit on this thread, the value is recorded both in its values map, which
     * getString reads, and in its editor, and nothing is applied yet. Without one, the value is
     * applied at once through a new editor.
     */
    fun putString(p0: String?, p1: String?) {
        val pending = (secondary as ThreadLocal<PendingEdit>).get()
        if (pending != null) {
            pending.values[p0] = p1
            pending.editor.putString(p0, p1)
            return
        }
        else {
            val preferences = primary as SharedPreferences
            val editor = preferences.edit()
            editor.putString(p0, p1)
            editor.apply()
        }
    }

    /**
     * Any existing controller is closed before the new one is created for session p0. Every
     * tracked codec is then offered to the new controller. Codecs it refuses are removed from the
     * set, so later removeCodec calls skip them.
     */
    fun setSessionId(p0: Int) {
        val current = secondary as LoudnessCodecController?
        if (current != null) {
            current.close()
            secondary = null
        }

        val controller = LoudnessControllers.create(p0, LoudnessCallback())
        secondary = controller

        val codecs = primary as HashSet<*>
        val iterator = codecs.iterator() as MutableIterator<*>

        while (iterator.hasNext()) {
            val codec = iterator.next() as MediaCodec
            if (controller.addMediaCodec(codec)) continue
            iterator.remove()
        }


    }

    /**
     * Does nothing when the state is unchanged. On a change, the watcher's init callback, if any,
     * is removed from the registry's callbacks under the write lock. Enabling also reprocesses the
     * current text with the registry's load state.
     */
    fun setEnabled(p0: Boolean) {

        val helper = secondary as InputHelper
        val storage = helper.delegate as PreferenceStorage

        val watcher = storage.secondary as EmojiWatcher
        if (watcher.enabled != p0) {
            if (watcher.initCallback != null) {

                val registry = EmojiRegistry.get()
                val callback = watcher.initCallback
                Require.notNull(callback, "initCallback cannot be null")
                val lock = registry.lock

                lock.writeLock().lock()
                try {
                    registry.callbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = p0
            if (p0) EmojiWatcher.processText(watcher.editText, EmojiRegistry.get().loadState())


        }

    }


    /**
     * Returns true when there is no entry, no runner, or a finished runner. Otherwise the runner
     * handles the event inside the frame from currentFrame. The previous frame and observer are
     * restored in finally, even if handle throws.
     */
    override fun onProgress(p0: ProgressEvent): Boolean {
        val c = findEntry()
        val runner = c?.runner
        if (runner != null && !runner.isFinished()) {
            val frame = Helpers.currentFrame()
            val observer = frame?.readObserver()
            val previous = Helpers.enterFrame(frame)
            val handled: Boolean
            try {
                handled = runner.handle(p0)
            } finally {
                Helpers.restoreFrame(frame, previous, observer)
            }
            return handled
        }
        return true
    }

    fun readConfig(p0: String, p1: DataSet): StoredConfig? {
        return when (kind) {
            3 -> decodeCached(StoredConfig.serializer() as ModelSerializer, p0) as StoredConfig?
            else -> {
                val b = (secondary as SourceSelector).select(p1)
                val storage = b as PreferenceStorage
                storage.readConfig(p0, p1)
            }
        }
    }

    /**
     * Any entry found is detached first. The registry then completes the transition for the object
     * in secondary.
     */
    override fun apply(): TransitionResult {
        val registry = primary as TransitionRegistry
        val c = findEntry()
        if (c != null) {
            registry.detach(c ,false)
        }
        return registry.complete(secondary)
    }

    /**
     * Cached at two levels: first by Java class in secondary, then by the list of TypeKeys built
     * from p1, where lists compare element by element. putIfAbsent settles races. A losing thread
     * drops its own entry or result and uses the winner's, so the factory may run more than once
     * but only one outcome is kept.
     */
    override fun getSerializer(p0: ClassRef, p1: ArrayList<*>): Any? {

        val caches = secondary as ConcurrentHashMap<Any, Any>
        val type = KotlinHelpers.javaClassOf(p0)
        var cached = caches[type]
        if (cached == null) {
            cached = SerializerCacheEntry()
            val existing = caches.putIfAbsent(type, cached)
            if (existing != null) {
                cached = existing
            }
        }
        val entry = cached as SerializerCacheEntry

        val keys: MutableList<Any?> = ArrayList(CollectionUtils.sizeOrDefault(p1, 10))
        var index = 0
        while (index < p1.size) {
            val item = p1[index] as TypeInfo
            index++
            keys.add(TypeKey(item))
        }
        val byTypes = entry.byTypes as ConcurrentHashMap<Any, Any>
        var result = byTypes[keys]
        if (result == null) {
            // A factory failure is stored as a FailureResult and cached like a success, so the
            // same arguments do not call the factory again.
            val value: Any = try {
                (primary as SerializerFactory).create(p0, p1) as KSerializer<*>
            } catch (t: Throwable) {
                FailureResult(t)
            }
            val box = ResultBox(value)
            result = byTypes.putIfAbsent(keys, box)
            if (result == null) {
                result = box
            }
        }
        return (result as ResultBox).value
    }

    /**
     * A null callback goes to argumentError and returns. An unknown callback only logs a warning.
     * For a registered one, the handler is cleared in finally even if controller.b(p0) throws.
     */
    fun unregisterCallback(p0: ControllerCallback?) {
        if (p0 == null) {
            Checks.argumentError("callback must not be null")
            return
        }
        val set = secondary as MutableSet<Any?>
        if (!set.remove(p0)) {
            Log.w("MediaControllerCompat", "the callback has never been registered")
        }
        else {
            try {
                val controller = primary as android.support.v4.media.session.a

                controller.b(p0)
            } finally {
                p0.setHandler(null)
            }

        }


    }

    override fun onSessionStarted(p0: SessionHost?) {
        // Empty do nothing
    }


    /**
     * Scans every entry. Each entry of type 1 overwrites secondary with its parsed form, or with
     * null if parsing fails. The last type-1 entry decides. For example, types [1, 2, 1] where the
     * second type-1 entry fails leaves secondary null.
     */
    fun selectEntry(list: ArrayList<*>) {
        var z  = 0
        while (z < list.size) {
            val type = (list[z] as SchemeEntry).type
            if (type == 1) {
                val entry = list[z] as SchemeEntry
                var parsed: ParsedScheme? = null
                try {
                    parsed = ParsedScheme(entry)
                } catch (_: SchemeParseException) {
                }
                secondary = parsed
            }
            z++
        }
    }

    override fun cancel() {

        val registry = primary as TransitionRegistry
        // Cancellation is asked for only when an entry with a runner exists. Otherwise the call
        // does nothing.
        val c = findEntry()
        if (c != null) {
            val runner =  c.runner
            if (runner != null) {
                registry.cancel(secondary)
            }
        }
    }

    override fun start() {
        // Do nothing
    }

    fun readEntry(s: String, p1: DataSet): StoredEntry? {
        return when (kind) {
            3 -> decodeCached(StoredEntry.serializer() as ModelSerializer, s) as StoredEntry?
            else -> {
                val b = (secondary as SourceSelector).select(p1)
                val storage = b as PreferenceStorage
                storage.readEntry(s, p1)
            }
        }
    }

    override fun playerState(): PlayerState? {
        return PlayerState.NO_PLAYER

    }


    // Runs the block while holding a per-key lock; the key's lock is dropped from the map once no caller uses it.
    suspend fun withKeyLock(key: Any?, block: SuspendBlock): Any? {
        // The guard is held only while the map and counts change, never across block, which may
        // suspend.
        val locks  = secondary as LinkedHashMap<Any?, SuspendLock>
        val guard = primary as ReentrantLock
        guard.lock()
        val lock = try {
            // The count is raised while still under the guard, before waiting on the key's lock. A
            // caller that finishes at the same moment therefore cannot remove a lock that another
            // caller is about to wait on. For example, with A holding and B waiting, the count is
            // 2. When A finishes it drops to 1 and the lock stays. When B finishes it reaches 0
            // and the lock is removed.
            keyLockUsers[key] = (keyLockUsers[key] ?: 0) + 1
            locks.getOrPut(key) { SuspendLock() }
        }   finally {
            guard.unlock()
        }
        try {
            lock.lock()
            try {
                return block.run()
            } finally {
                lock.unlock(null)
            }
        } finally {

            guard.lock()
            try {
                // A missing count is treated as 1, so it drops to 0 and the map entries are
                // removed.
                val users = (keyLockUsers[key] ?: 1) - 1
                if (users <= 0) {
                    keyLockUsers.remove(key)
                    locks.remove(key)
                } else {
                    keyLockUsers[key] = users
                }
            } finally {
                guard.unlock()
            }
        }
    }


    /**
     * The delegate parses first. A non-null, non-empty key list in secondary yields a copy made
     * with those keys. Otherwise the parsed manifest is returned as is.
     */
    override fun parse(p0: Uri?, ji: InputSource?): FilterableManifest {

        val value = (primary as ManifestParser).parse(p0, ji)
        val keys = secondary as List<*>?


        val bln = keys != null && keys.isNotEmpty()

       return if (!bln) value else value.copy(keys!!) as FilterableManifest
    }

    override fun onEvent(p0: ProviderEvent) {
    }

    /**
     * Returns null when there is no context, or while the user's storage is still locked.
     * Otherwise the value comes from a DeferredCall. Known failures are logged and give null.
     */
    fun readGservice(key: String?): String? {


        val context = primary as Context? ?: return null
        if (!DirectBootState.unlocked) {
            var unlocked = false
            var alreadyUnlocked = false
            // Synchronized on the class, with a re-check, so only one thread probes. No
            // UserManager counts as unlocked, and so does a user that is unlocked or not running.
            // A NullPointerException drops the cached manager and retries. After two failed
            // attempts the loop leaves unlocked false and null is returned.
            synchronized(DirectBootState::class.java) {
                if (DirectBootState.unlocked) {
                    alreadyUnlocked = true
                } else {
                    val attempts = 2
                    var num = 1
                    while (true) {
                        unlocked = false
                        if (num <= attempts) {

                            var userManager = DirectBootState.userManager
                            if (userManager == null) {
                                userManager = context.getSystemService(UserManager::class.java)
                                DirectBootState.userManager = userManager
                            }
                            if (userManager == null) {
                                unlocked = true
                                break
                            }
                            try {
                                if (userManager.isUserUnlocked || !userManager.isUserRunning(
                                        Process.myUserHandle()
                                    )) {
                                    unlocked = true
                                }
                            } catch (e: NullPointerException) {

                                Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e)
                                DirectBootState.userManager = null
                                num++
                                continue
                            }
                        }
                        if (unlocked) {
                            DirectBootState.userManager = null
                        }
                        break
                    }
                    // The unlocked state is recorded for the whole process, so later calls skip
                    // the probe entirely.
                    if (unlocked) {
                        DirectBootState.unlocked = true
                    }
                }
            }
            if (!alreadyUnlocked && !unlocked) {
                return null
            }
        }


        try {
            val call = DeferredCall(25, this, key)
            // A SecurityException on the first call leads to one retry with the binder calling
            // identity cleared. The identity is restored in finally. A second SecurityException
            // reaches the outer catch.
            val result = try {
                call.call()
            } catch (_: SecurityException) {
                val clearCallingIdentity = Binder.clearCallingIdentity()
                try {
                    call.call()
                } finally {
                    Binder.restoreCallingIdentity(clearCallingIdentity)
                }

            }
            return result as String?

        } catch (e: IllegalStateException) {
            Log.e("GservicesLoader", "Unable to read GServices for: ".plus(key), e)
        } catch (e: SecurityException) {
            Log.e("GservicesLoader", "Unable to read GServices for: ".plus(key), e)
        } catch (e: NullPointerException) {
            Log.e("GservicesLoader", "Unable to read GServices for: ".plus(key), e)
        }
        return null

    }

    override fun get(): Any {
        // The bound callback's target must be a Context. The request from the ValueSource may be
        // null.
        val context = (primary as BoundCallback).target as Context
        val request = (secondary as ValueSource).get() as LoadRequest?


        return ServiceBundle(context, request)

    }

    override fun release() {
        // Empty do nothing
    }

    /**
     * No entry or no runner counts as finished.
     */
    override fun isFinished(): Boolean {
        val entry = findEntry()

        if (entry != null) {
            val runner = entry.runner
            if (runner != null) {

                return runner.isFinished()
            }
        }
        return true
    }

    override fun modelProvider(): ModelProvider {
       return secondary as ModelProvider

    }

    override fun idleState(): IdleState? {
        return IdleState.NOT_IDLE
    }

    override fun onSessionEnded(p0: SessionHost?) {
        // Empty do nothing
    }

    /**
     * false deletes the cached session files that match the filter, and every file in the three
     * report directories. It then resolves unsentReports and returns a completed task. true
     * resolves the collection task and chains the follow-up work on the worker executor.
     */
    override fun then(o: Any?): TaskResult? {

        val b = o as Boolean
        val controller = secondary as CrashController

        if (b.not()) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val store = controller.fileStore
            val filter = CrashController.sessionFilter
            for (file in FileStore.asList((store.sessionsDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }

            val reportStore = (controller.reportManager.persistence as ReportPersistence).fileStore
            ReportPersistence.deleteFiles(FileStore.asList((reportStore.reportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(FileStore.asList((reportStore.priorityReportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(FileStore.asList((reportStore.nativeReportsDir as File).listFiles()))
            controller.unsentReports.setResult(null)
            return Helpers.completedTask(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val collection = controller.dataCollection
        if (b) {


            val task = collection.collectionTask as TaskSource

            task.setResult(null)
            return (primary as PendingTask).onSuccessTask(controller.worker.executor as WorkExecutor, BoundCallback(11, this))
        }

        Checks.stateError("An invalid data collection token was used.")
        return null
    }

    /**
     * Looks up with an empty map as the second argument. The single cached response is returned in
     * a set, or an empty set on a miss.
     */
    override suspend fun findAll(c: Url): Any {
        val response = find(c, EmptyMaps.instance) as CachedResponse?
        if (response != null) {
            return SetUtils.setOf(response)
        }
        return EmptySets.instance
    }

    /**
     * The same one-entry memo as decode, matched on Uri equality. A null Uri never matches.
     */
    override fun load(p0: Uri?): ImageFuture? {
        val request = secondary as LoadRequest?
        if (request != null) {
            val uri = request.uri as Uri?
            if (uri != null && uri == p0) {
                return (secondary as LoadRequest).result as ImageFuture
            }
        }

        val future = (primary as ImageLoader).load(p0)
        secondary = LoadRequest(p0, future)
        return future
    }

    override fun setModelProvider(p0: ModelProvider?) {
        secondary = p0
    }

    override fun setVolume(p0: Double?) {
        primary = p0
    }

    override fun connectionState(): ConnectionState? {
        return ConnectionState.NOT_CONNECTED
    }

    override fun isPlaying(): Boolean {
        return false

    }

    override fun stop() {
        // Empty do nothing
    }

    override fun store(c: Url, am: CachedResponse) {
        var editor: CacheEditor? = null


        val cache = (secondary as LazyValue).value as DiskCache
        val defaults = CacheDefaults.instance

        // The cache key is the hex MD5 of the URL's UTF-8 text, so equal URL text always maps to
        // the same file.
        val s = Encoding.utf8(c.text).md5().hex()


        synchronized(cache) {
            if (cache.closed) {
                throw IllegalStateException("cache is closed")
            }
            DiskCache.validateKey(s)
            cache.initialize()
            var entry = cache.entries.map[s] as CacheEntry?
            if (entry?.currentEditor == null && (entry == null || entry.readers == 0)) {
                // After a failed trim or rebuild, no editor is created and cleanup is launched
                // instead.
                if (!cache.trimFailed && !cache.rebuildFailed) {
                    val journal = cache.journal
                    // The DIRTY journal line is written and flushed before the editor exists. If
                    // the journal has reported errors, no editor is handed out.
                    journal.writeText("DIRTY")
                    journal.writeByte(32)
                    journal.writeText(s)
                    journal.writeByte(10)
                    journal.flush()
                    if (!cache.journalErrors) {
                        if (entry == null) {
                            entry = CacheEntry(cache, s)
                            cache.entries.put(s, entry)
                        }

                        val created = CacheEditor(cache, entry)
                        entry.currentEditor = created
                        editor = created
                    }

                } else {

                    cache.launchCleanup()

                }
            }

        }

        val n = editor
        if (n != null) {
            // Writing happens outside the cache lock. A close failure during a failed write is
            // attached as suppressed. Any Exception commits the edit with false instead of true,
            // and a failure of that commit is ignored. Throwables that are not Exceptions
            // propagate.
            try {
                val sink = (primary as Storage).sink(n.dataFile())
                val writer = SinkWriter(sink)
                var throwable: Throwable? = null
                try {
                    writeResponse(writer, am)
                } catch (t: Throwable) {
                    throwable = t
                    try {
                        writer.close()
                    } catch (t2: Throwable) {
                        ExceptionUtils.addSuppressed(t, t2)
                    }
                }
                if (throwable == null) {
                    try {
                        writer.close()
                    } catch (t: Throwable) {
                        throwable = t
                    }
                }

                if (throwable != null) {
                    throw throwable
                }
                n.complete(true)

            } catch (_: Exception) {
                try {


                    n.complete(false)


                } catch (_: Exception) {
                }

            }

        }

    }

    /**
     * For kind 24 the text is "LoaderManager{", this object's identity hash in hex, " in ", the
     * host's simple class name, and the host class's identity hash in braces.
     */
    override fun toString(): String {
        when (kind) {
            24 -> {
                val host = primary as LoaderHost
                val hostClass = host.javaClass

                return StringBuilder(128).append("LoaderManager{").append(Integer.toHexString(System.identityHashCode(this))).append(" in ").append(hostClass.simpleName).append("{").append(Integer.toHexString(System.identityHashCode(hostClass))).append("}}").toString()
            }
            else -> {

                return super.toString()
            }
        }

    }

    override fun onSessionResumed(p0: SessionHost?) {
        // Empty do nothing
    }

    /**
     * Matches the last request first by artwork Uri, then by artwork bytes. When the delegate
     * returns null, nothing is cached and the previous memo stays.
     */
    override fun loadFromMetadata(p0: MediaInfo): ImageFuture? {
        val request =  secondary as LoadRequest?
        if (request != null) {
            val uri = request.uri as Uri?
            if (uri != null && uri == p0.artworkUri) {
                return (secondary as LoadRequest).result as ImageFuture
            }
            val data = request.data as ByteArray?
            if (data != null && Arrays.equals(data, p0.artworkData)) {
                return (secondary as LoadRequest).result as ImageFuture
            }
        }

        val future = (primary as ImageLoader).loadFromMetadata(p0) ?: return null
        secondary = LoadRequest(p0, future)
        return future
    }




    override fun volume(): Double? {
        return primary as Double?
    }

    override fun deviceName(): String? {
        return  null
    }


    /**
     * Under the cache lock, a readable entry's snapshot is taken and a READ line is journaled.
     * Once operationsSinceRebuild reaches 2000, cleanup is launched. Parsing happens outside the
     * lock. Any Exception while reading yields null, while other throwables close the snapshot and
     * are rethrown.
     */
    override fun find(c: Url, p1: Map<*, *>): Any? {
        val cache = (secondary as LazyValue).value as DiskCache
        val defaults = CacheDefaults.instance

        val s = Encoding.utf8(c.text).md5().hex()
        var response: CachedResponse? = null
        var found: CacheSnapshot? = null
        synchronized(cache) {
            if (cache.closed) {
                throw IllegalStateException("cache is closed")
            }
            DiskCache.validateKey(s)
            cache.initialize()
            val entry = cache.entries.map[s] as CacheEntry?
            if (entry != null) {
                val snapshot = entry.snapshot()
                if (snapshot != null) {
                    cache.operationsSinceRebuild++
                    val journal = cache.journal
                    journal.writeText("READ")
                    journal.writeByte(32)
                    journal.writeText(s)
                    journal.writeByte(10)
                    if (cache.operationsSinceRebuild >= 2000) {
                        cache.launchCleanup()
                    }
                    found = snapshot
                }
            }
        }

        val snapshot = found
        if (snapshot != null) {
            try {
                val source = (primary as Storage).source(snapshot.dataFile())
                val reader = SourceReader(source)
                var read: CachedResponse? = null
                var throwable: Throwable? = null
                try {
                    read = readResponse(reader)
                } catch (t: Throwable) {
                    try {
                        reader.close()
                    } catch (t2: Throwable) {
                        ExceptionUtils.addSuppressed(t, t2)
                    }
                    throwable = t
                }
                if (throwable == null) {
                    try {
                        reader.close()
                    } catch (t: Throwable) {
                        throwable = t
                    }
                }
                if (throwable != null) {
                    throw throwable
                }
                response = read
            } catch (_: Exception) {
            } catch (t: Throwable) {
                try {
                    throw t
                } finally {
                    Closeables.closeFinally(snapshot, t)
                }
            }
            // On the normal path, including a swallowed Exception, the snapshot is closed here.
            snapshot.close()
        }
        return response
    }

    /**
     * Drops both references. Methods that cast a slot to a non-null type fail until it is set
     * again.
     */
    fun clear() {
        primary = null
        secondary = null
    }


    companion object {

        var sharedInstance: PreferenceStorage? = null

        /**
         * Shared by every kind-1 instance. The two-argument FileStore constructor closes it.
         */
        val defaultLogStore = NoopStore(21)

        /**
         * Keeps only the entries whose keys are in p1. Listed keys that have no value are ignored.
         * For example, values {a=1, b=2} with keys [a, c] give {a=1}. The key set must hold
         * Strings.
         */
        fun filterKeys(jy: KeyedValues, p1: List<*>): KeyedValues {
            val original = jy.values as Map<*, *>
            val hashMap = HashMap<Any?, Any?>(original)
            val hashSet = HashSet<Any?>(p1)
            for (next in original.keys as Set<String>) {
                if (!hashSet.contains(next)) {
                    hashMap.remove(next)
                }
            }
            return KeyedValues(hashMap)
        }

        /**
         * Reads the layout written by writeResponse: URL line, status code and description,
         * protocol line, headers, three timestamps, vary pairs, then body size and bytes. A
         * malformed protocol line reports a parse failure and returns null.
         */
        fun readResponse(ja: SourceReader): CachedResponse? {
            val s = ja.readLine()
            val status = HttpStatus(ja.readInt(), ja.readLine()!!)
            val k = ja.readLine()
            var offset = 0
            val parts = Strings.splitBy(k, arrayOf("/", "."), 0, 6)
            // "HTTP/1.1" splits into HTTP, 1 and 1 and maps to HTTP_1_1. Other three-part values
            // build a new ProtocolVersion. Non-numeric major or minor parts throw
            // NumberFormatException.
            if (parts.size == 3) {
                val protocol = parts[0] as String
                val majorText = parts[1] as String
                val minorText = parts[2] as String
                val major = majorText.toInt()
                val minor = minorText.toInt()
                val version = if (protocol == "HTTP" && major == 1 && minor == 0) ProtocolVersion.HTTP_1_0
                else if (protocol == "HTTP" && major == 1 && minor == 1) ProtocolVersion.HTTP_1_1
                else if (protocol == "HTTP" && major == 2 && minor == 0) ProtocolVersion.HTTP_2_0
                else if (protocol == "HTTP" && major == 3 && minor == 0) ProtocolVersion.HTTP_3_0
                else ProtocolVersion(major, minor, protocol)
                val headerCount = ja.readInt()
                val headers = HeadersBuilder(6)
                for (value in 0 until headerCount) {
                    val name = ja.readLine()
                    val headerValue = ja.readLine()

                    headers.append(name, headerValue)
                }

                val requestTime = GmtDates.fromTimestamp(ja.readLong())
                val responseTime = GmtDates.fromTimestamp(ja.readLong())
                val expiresTime = GmtDates.fromTimestamp(ja.readLong())
                val varyCount = ja.readInt()
                val builder = StringMap()

                for (value in 0 until varyCount) {
                    val name = ja.readLine()
                    val varyValue = ja.readLine()
                    builder.put(name, varyValue)
                }
                val varyKeys = builder.frozen()
                val bodySize = ja.readInt()
                val arr = ByteArray(bodySize)
                val buffer = ja.buffer
                val e = bodySize.toLong()

                // If the full body is not available, the buffered bytes are copied into arr. Once
                // the buffer is empty, the EOFException is rethrown. Only a read returning -1
                // leads to reportEof and a null result.
                try {
                    ja.require(e)
                } catch (ex: EOFException) {
                    while (true) {
                        val available = buffer.size
                        if (available <= 0L) {
                            throw ex
                        }
                        val read = buffer.read(arr, offset, available.toInt())
                        if (read == -1) {
                            break
                        }
                        offset += read
                    }
                    IoFailures.reportEof()
                    return null
                }
                buffer.readFully(arr)

                return CachedResponse(Encoding.parseUrl(s), status, requestTime, responseTime, version, expiresTime, headers.build(), varyKeys, arr)
            }
            ParseFailures.fail("Failed to parse HttpProtocolVersion. Expected format: protocol/major.minor, but actual: $k")

            return null
        }
        /**
         * Writes the fields in exactly the order readResponse reads them. Headers are flattened to
         * one name/value pair per value, so a header with values [x, y] adds 2 to the count and is
         * written as two pairs. A closed writer ends in stateError.
         */
        fun writeResponse(ia: SinkWriter, am: CachedResponse) {
            val url = am.url
            val body = am.body
            val varyKeys = am.varyKeys
            ia.writeText("${url}\n")
            val status = am.status
            ia.writeNumber(status.code.toLong())
            ia.writeText(status.description + "\n")
            ia.writeText("${am.version}\n")
            val entries = am.headers.entries() as Iterable<Map.Entry<*, *>>
            val pairs = ArrayList<KeyValue>()
            for (entry in entries) {
                val values = entry.value as Iterable<String>
                val entryPairs = ArrayList<KeyValue>(CollectionUtils.sizeOrDefault(values, 10))
                for (value in values) {
                    entryPairs.add(KeyValue(entry.key, value))
                }
                ListUtils.addAllTo(pairs, entryPairs)
            }
            ia.writeNumber(pairs.size.toLong())
            for (pair in pairs) {
                val u = pair.key as String
                val v = pair.value as String
                ia.writeText("${u}\n")
                ia.writeText("${v}\n")
            }
            ia.writeLong(am.requestTime.timestamp)
            ia.writeLong(am.responseTime.timestamp)
            ia.writeLong(am.expiresTime.timestamp)
            ia.writeNumber((varyKeys as Map<*, *>).size.toLong())
            for (entry in varyKeys.entries) {
                val u = entry.key as String
                val v = entry.value as String
                ia.writeText("${u}\n")
                ia.writeText("${v}\n")
            }
            ia.writeNumber(body.size.toLong())
            if (!ia.closed) {
                ia.buffer.writeBytes(body.size, body)
                ia.emit()
                return
            }
            Checks.stateError("closed")
        }
    }
}
