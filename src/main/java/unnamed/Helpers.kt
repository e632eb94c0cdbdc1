/*
 * Groups helpers and composable UI functions in one companion object: hex, hash and list
 * utilities, device and debugger checks, parsers for tagged binary entries, AAC configs and
 * EXIF-rotated bitmaps, layout-geometry, coroutine-context and JS-value helpers, a one-or-many map
 * on SlotMap, and buttons, toggles, sheets and dialogs. Each composable opens a restart group,
 * folds per-parameter change bits into a dirty mask, skips its body when that mask shows no
 * change, emits layout nodes through the policy, locals, hash and modifier setters, and ends by
 * attaching a restart block with the same arguments. Buttons share clickableWithDefaults, iconSize
 * and borderWidthFor, and larger widgets hand remapped change bits to IconImage and
 * ToggleIconButton.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import com.evradex.client.api.ColorResponse
import com.evradex.client.api.PracticeBreakdownItem
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Scanner

/**
 * Base type whose only instance members handle client construction; everything else lives in the
 * companion and needs no instance. A subclass that builds clients must override buildApiClient,
 * because the default throws.
 */
abstract class Helpers {

    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientConfig,
        options: Any?,
        callbacks: ConnectionCallback,
        failedListener: ConnectionFailedCallback
    ): ApiClient {
        // Both callback arguments are cast to ConnectionHandler and then forwarded with the other
        // arguments unchanged. An object that implements only the declared callback interface
        // fails here with ClassCastException, before buildApiClient runs.
        return buildApiClient(
            context, looper, settings, options,
            callbacks as ConnectionHandler, failedListener as ConnectionHandler
        )
    }

    open fun buildApiClient(
        context: Context,
        looper: Looper,
        settings: ClientConfig,
        options: Any?,
        callbacks: ConnectionHandler,
        failedListener: ConnectionHandler
    ): ApiClient {
        // Default for subclasses that do not build clients. Any call that reaches it throws
        // UnsupportedOperationException, including a call made through buildClient.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    companion object {

        /**
         * Lower-case digits indexed by a nibble value from 0 to 15; toHexString reads two of them
         * for each byte.
         */
        @JvmField
        val HEX_DIGITS = "0123456789abcdef".toCharArray()

        /**
         * Indexed by the 4-bit sampling-frequency index read in readSamplingRate. Only indices 0
         * to 12 exist, so index 4 yields 44100. That method rejects indices 13 and 14, and index
         * 15 means an explicit 24-bit rate follows.
         */
        @JvmField
        val SAMPLE_RATES = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

        /**
         * Maps the 4-bit channel configuration read in parseAudioConfig to a channel count. It has
         * exactly 16 entries, so every 4-bit value indexes it. An entry of -1 makes
         * parseAudioConfig throw a malformed-content error.
         */
        @JvmField
        val CHANNEL_CONFIGS = intArrayOf(0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1)

        @JvmField
        val DEFAULT_CACHE = ComposableBlock(IndexedComposable(11), false, -916360103)

        @JvmField
        val NO_VALUE = NamedSymbol("NO_VALUE", 2)

        /**
         * Bounds of the given coordinates in their parent's space. When there is no parent, the
         * rectangle starts at the origin and takes its extent from the packed size.
         */
        @JvmStatic
        fun getBounds(ez: LayoutCoords): Rect4 {
            val parent = ez.parentCoords()
            return if (parent != null) {
                parent.localBoundingBoxOf(ez, true)
            } else {
                // size() packs two 32-bit halves into one Long, with width in the high half and
                // height in the low half. A packed value of (300 shl 32) or 200 therefore yields
                // Rect4(0, 0, 300, 200).
                Rect4(
                    0.0f, 0.0f,
                    (ez.size() shr 32).toInt().toFloat(),
                    (ez.size() and 0xffffffffL).toInt().toFloat()
                )
            }
        }

        /**
         * Stores into a ring-indexed array by masking the index with size - 1. This wraps
         * correctly only when the array length is a power of two.
         */
        @JvmStatic
        fun setWrapped(array: Array<Any?>, index: Long, value: Any?) {
            // With an 8-slot array, index 13 lands in slot 13 and 7 = 5. The Long is truncated to
            // Int before masking, so only its low bits matter.
            array[index.toInt() and (array.size - 1)] = value
        }

        /**
         * Returns the SHA-1 digest of the string as 40 lower-case hex characters. When the
         * platform has no SHA-1 implementation, it returns an empty string.
         */
        @JvmStatic
        fun sha1Hex(s: String): String {
            // The bytes come from the platform default charset. A string with non-ASCII text can
            // therefore hash differently on devices whose default charsets differ.
            val bytes = s.toByteArray(Charset.defaultCharset())
            try {
                val messageDigest =
                    MessageDigest.getInstance("SHA-1")
                messageDigest.update(bytes)
                return toHexString(messageDigest.digest())
            } catch (exc: NoSuchAlgorithmException) {
                // The failure is logged with its exception and then swallowed, so callers get an
                // empty string and no exception.
                Log.e("FirebaseCrashlytics", "Could not create hashing algorithm: SHA-1, returning empty string.", exc)
                return ""
            }
        }

        /**
         * Emits two characters per byte, high nibble first. The output is always twice the input
         * length, and an empty array gives an empty string.
         */
        @JvmStatic
        fun toHexString(bs: ByteArray): String {
            val chars = CharArray(bs.size * 2)
            for (i in bs.indices) {
                val b = bs[i]
                val m = i * 2
                val digits = HEX_DIGITS
                // Masking with 0xFF before the shift undoes sign extension. Byte 0xAB is -85 as an
                // Int; -85 and 0xFF is 171, and 171 ushr 4 is 10, giving 'a'. Then -85 and 0xF is
                // 11, giving 'b'.
                chars[m] = digits[(b.toInt() and 0xFF) ushr 4]
                chars[m + 1] = digits[b.toInt() and 0xF]
            }
            return String(chars)
        }

        /**
         * Freezes a list that must really be a CompactList; any other List implementation throws
         * ClassCastException at the cast.
         */
        @JvmStatic
        fun makeImmutable(list: List<Any?>): CompactList {
            val s = list as CompactList
            // ensureMutable is called before isFrozen is set, so the list's own mutability check
            // always runs before the freeze.
            s.ensureMutable()
            s.isFrozen = true
            // An empty list is replaced by the shared CompactList.EMPTY. Callers must not rely on
            // getting back the same instance they passed.
            return if (s.length > 0) s else CompactList.EMPTY
        }

        /**
         * Splits a buffer into TaggedEntry records, each a type code plus a slice holding its
         * value bytes. Reading continues until the buffer is exhausted or an entry is truncated.
         */
        @JvmStatic
        fun parseEntries(buffer: ByteBuffer): ArrayList<Any?> {
            // Works on a read-only view. The caller's buffer position and limit stay untouched,
            // and the slices cannot be written through.
            val entries = buffer.asReadOnlyBuffer()
            val parameters = ArrayList<Any?>()
            while (entries.hasRemaining()) {
                var type = 0
                var valueLength = 0
                try {
                    // Header byte: bits 3..6 type, bit 2 label present, bit 1 explicit varint length
                    val b = entries.get()
                    // For header byte 0x1A (26), type is (26 shr 3) and 0x0F = 3. Bit 2 is (26 shr
                    // 2) and 1 = 0, so there is no label byte. Bit 1 is (26 shr 1) and 1 = 1, so a
                    // length follows.
                    type = (b.toInt() shr 3) and 0x0F
                    if ((b.toInt() shr 2 and 0x01) != 0) {
                        // The label byte is read and discarded; its presence only shifts where the
                        // length begins.
                        entries.get()
                    }
                    if ((b.toInt() shr 1 and 0x01) != 0) {
                        valueLength = 0
                        // The length is little-endian base-128. Each byte adds its low seven bits
                        // at the next 7-bit offset, and a byte with a clear top bit ends the
                        // length. Bytes 0x96 0x01 give 22 + (1 shl 7) = 150. At most eight bytes
                        // are read.
                        for (i in 0..7) {
                            val next = entries.get()
                            valueLength = valueLength or ((next.toInt() and 0x7F) shl (i * 7))
                            if ((next.toInt() and 0x80) == 0) {
                                break
                            }
                        }
                    } else {
                        // Without an explicit length, the entry takes every remaining byte, so
                        // such an entry is always the last one parsed.
                        valueLength = entries.remaining()
                    }
                } catch (e: BufferUnderflowException) {
                    // When a header is cut short, the entries parsed so far are returned instead
                    // of failing.
                    return parameters
                }
                // A declared length that reaches past the limit stops parsing and drops only that
                // entry; earlier entries are kept.
                if (entries.position() + valueLength > entries.limit()) {
                    break
                }
                // The slice shares the buffer's bytes. It starts at the current position, and its
                // limit is set to the end of this value.
                val slice = entries.duplicate()
                (slice as Buffer).limit(entries.position() + valueLength)
                // The view then moves past the value, so the next iteration starts at the
                // following header byte.
                parameters.add(TaggedEntry(type, slice))
                (entries as Buffer).position(entries.position() + valueLength)
            }
            return parameters
        }

        /**
         * Total device memory in bytes, as reported by ActivityManager. The method is synchronized
         * on the companion, so concurrent callers run one at a time.
         */
        @JvmStatic
        @Synchronized
        fun getTotalMemory(context: Context): Long {
            val builder = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getMemoryInfo(builder)
            return builder.totalMem
        }

        /**
         * Returns a bit set: 1 when isEmulator matches, 2 when isRooted matches, and 4 when a
         * debugger is attached or awaited. A rooted physical device with a debugger attached gives
         * 2 or 4 = 6.
         */
        @JvmStatic
        fun getDebugFlags(): Int {
            var i0 = if (isEmulator()) 1 else 0
            if (isRooted()) {
                i0 = i0 or 2
            }
            // takeIf yields 4 only when the predicate holds and null otherwise. The elvis turns
            // null into 0, so the or leaves the earlier bits unchanged.
            return i0.or(4.takeIf {
                Debug.isDebuggerConnected() || Debug.waitingForDebugger()
            } ?: 0)
        }

        /**
         * Tests for substrings of Build.PRODUCT and Build.HARDWARE; any one of the three
         * substrings is enough to return true.
         */
        @JvmStatic
        fun isEmulator(): Boolean {
            val s1: String = Build.PRODUCT
            val s2: String = Build.HARDWARE
            return s1.contains("sdk") || s2.contains("goldfish") || s2.contains("ranchu")
        }

        /**
         * Checks three signals in order and returns at the first hit. Emulator builds are excluded
         * from the test-keys and su checks, but not from the Superuser.apk check.
         */
        @JvmStatic
        fun isRooted(): Boolean {
            val m = isEmulator()
            val s = Build.TAGS
            // Build.TAGS can be null, so it is null-checked before the substring test.
            if (!m && s != null && s.contains("test-keys")) {
                return true
            }
            // This file check runs on emulators as well, so an emulator image that carries that
            // APK still reports rooted.
            val superuserApk = File("/system/app/Superuser.apk")
            if (superuserApk.exists()) {
                return true
            }
            val xbin = File("/system/xbin/su")
            // The su binary counts only on non-emulator builds. When no check matches, the result
            // is false.
            return !m && xbin.exists()
        }

        /**
         * Both throw helpers raise ArithmeticException with a fixed message and never return
         * normally.
         */
        @JvmStatic
        fun throwCountOverflow() {
            throw ArithmeticException("Count overflow has happened.")
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * Closes a resource that may be null. Only IOException is caught and logged with the given
         * message; other exceptions from close propagate.
         */
        @JvmStatic
        fun closeAndLog(closeable: Closeable?, s: String) {
            closeable?.also {
                try {
                    it.close()
                } catch (ioe: IOException) {
                    Log.e("FirebaseCrashlytics", s, ioe)
                }
            }
        }

        /**
         * Closes a resource that may be null and swallows checked exceptions. RuntimeException is
         * rethrown, so unchecked failures still reach the caller.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (e: Exception) {
                // ignore
            }
        }

        /**
         * Reads the whole stream as one string using the Scanner's default charset. The delimiter
         * \\A matches only at the start of input, so a single next() returns everything.
         */
        @JvmStatic
        fun readAll(stream: FileInputStream): String {
            val value = Scanner(stream).useDelimiter("\\A")
            // use closes the Scanner, which also closes the wrapped stream. An empty stream yields
            // an empty string because hasNext is false.
            return value.use {
                if (it.hasNext()) it.next() else ""
            }
        }

        /**
         * Stores the value's Float raw bits in the low 32 bits and sets bit 32. Such values pass
         * requireSpecifiedUnit, because bits 32 to 39 are then nonzero.
         */
        @JvmStatic
        fun packInt(value: Int): Long {
            // For 3, the float bits are 0x40400000, so the result is 0x1_4040_0000. Ints too large
            // for a Float's precision lose low digits in the conversion.
            return packFloatWithMask(value.toFloat(), 4294967296L)
        }

        /**
         * Uses the same packing as packInt. The Double is narrowed to Float first, so any
         * precision beyond Float is lost.
         */
        @JvmStatic
        fun packDoubleAsFloat(value: Double): Long {
            return packFloatWithMask(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun packFloatWithMask(value: Float, mask: Long): Long {
            // The float bits are masked to 32 bits so that a negative float's sign extension
            // cannot disturb the mask bits above them. Mask 1 shl 32 with 1.0f (0x3F800000) gives
            // 0x1_3F80_0000.
            val packed = mask or (value.toRawBits().toLong() and 0xffffffffL)
            val kinds: Array<TextUnitKind> = TextUnitKinds.KINDS
            return packed
        }

        /**
         * Packs two floats into one Long: the first in the high 32 bits and the second in the low
         * 32. iconSize uses it to build width and height pairs.
         */
        @JvmStatic
        fun packFloats(v1: Float, v2: Float): Long {
            val l0 = v1.toRawBits().toLong()
            // packFloats(14f, 12f) puts 0x41600000 in the high half and 0x41400000 in the low
            // half. The second value is masked so its sign-extended bits cannot overwrite the
            // first.
            return (v2.toRawBits().toLong() and 0xffffffffL) or (l0 shl 32)
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        /**
         * When there are elements, returns a fixed-size list backed by the vararg array; otherwise
         * returns the shared empty list.
         */
        @JvmStatic
        fun listOfNonEmpty(vararg elements: Any?): List<Any?> {
            if (elements.size > 0) {
                return Arrays.asList(*elements)
            }
            return EmptyListImpl.INSTANCE
        }

        /**
         * Null becomes the shared empty list; any other value becomes a one-element list.
         */
        @JvmStatic
        fun listOfNullable(value: Any?): List<Any?> {
            if (value != null) {
                return singletonListOf(value)
            }
            return EmptyListImpl.INSTANCE
        }

        /**
         * Always returns a new, growable ArrayList. The ArrayList constructor copies the elements,
         * so later changes to the list never reach the vararg array.
         */
        @JvmStatic
        fun arrayListOf(vararg elements: Any?): ArrayList<Any?> {
            if (elements.size == 0) {
                return ArrayList()
            }
            return ArrayList(ArrayCollection(elements))
        }

        /**
         * Behaves exactly like arrayListOf.
         */
        @JvmStatic
        fun arrayListOfValues(vararg elements: Any?): ArrayList<Any?> {
            if (elements.size == 0) {
                return ArrayList()
            }
            return ArrayList(ArrayCollection(elements))
        }

        /**
         * Validates the end of a sub-range that starts at 0: toIndex must lie in 0..size. A
         * negative toIndex reports an illegal argument, and a toIndex above size reports
         * index-out-of-bounds. Size 5 with toIndex 5 passes.
         */
        @JvmStatic
        fun checkRangeBounds(size: Int, toIndex: Int) {
            if (toIndex >= 0) {
                if (toIndex <= size) {
                    return
                }
                Errors.indexOutOfBounds(
                    MessageFormats.twoValues(toIndex, size, "toIndex (", ") is greater than size (", ").")
                )
                return
            }
            Errors.illegalArgument(MessageFormats.oneValue("fromIndex (0) is greater than toIndex (", ").", toIndex))
        }

        /**
         * True when the event's key matches any of the four checked keys: center, enter, numpad
         * enter or space.
         */
        @JvmStatic
        fun isDpadKey(event: KeyEvent): Boolean {
            val p = KeyEvents.keyOf(event)
            val base = KeyCodes.BASE
            return KeyCodes.matches(p, KeyCodes.CENTER) || KeyCodes.matches(p, KeyCodes.ENTER) ||
                    KeyCodes.matches(p, KeyCodes.NUMPAD_ENTER) || KeyCodes.matches(p, KeyCodes.SPACE)
        }

        /**
         * Returns silently for a non-null value; a null value hands the message to
         * NullChecks.fail.
         */
        @JvmStatic
        fun checkNotNullWithMessage(value: Any?, message: String) {
            if (value != null) {
                return
            }
            NullChecks.fail(message)
        }

        /**
         * Builds a fresh Bundle whose keys carry numeric prefixes. Only the timestamp and the
         * logger id carry data. Method, result, error code, error message and extras are present
         * but hold empty strings.
         */
        @JvmStatic
        fun buildAuthBundle(logger: String): Bundle {
            val bundle = Bundle()
            bundle.putLong("1_timestamp_ms", System.currentTimeMillis())
            bundle.putString("0_auth_logger_id", logger)
            bundle.putString("3_method", "")
            bundle.putString("2_result", "")
            bundle.putString("5_error_message", "")
            bundle.putString("4_error_code", "")
            bundle.putString("6_extras", "")
            return bundle
        }

        /**
         * Looks up a resource id by name and type. The package comes from the application icon, so
         * resources can be found in a package other than the app's own.
         */
        @JvmStatic
        fun getResourceIdByName(context: Context, field: String, defType: String): Int {
            val resources: Resources = context.resources
            val icon = context.applicationContext.applicationInfo.icon

            // A positive icon id uses its package, except that the framework package "android" or
            // a NotFoundException falls back to the context's package. A non-positive icon id uses
            // the context's package directly.
            val packageName = if (icon > 0) {
                try {
                    val res = context.resources.getResourcePackageName(icon)
                    if ("android" == res) {
                        context.packageName
                    } else res
                } catch (e: Resources.NotFoundException) {
                    context.packageName
                }
            } else context.packageName
            // getIdentifier returns 0 when no resource matches, and that 0 is returned unchanged.
            return resources.getIdentifier(
                field, defType,
                packageName
            )
        }

        /**
         * Decodes encoded image bytes into a Bitmap. The image can be downsampled toward maxDim
         * and is rotated upright according to the EXIF Orientation tag.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeOrientedBitmap(byteArray: ByteArray, length: Int, maxDim: Int): Bitmap {
            var rotationDegrees = 0
            var orientation = 1
            val options =
                if (maxDim != -1) {
                    val boundsOptions = BitmapFactory.Options()
                    boundsOptions.inJustDecodeBounds = true
                    BitmapFactory.decodeByteArray(byteArray, 0, length, boundsOptions)
                    var maxInputDim = Math.max(boundsOptions.outWidth, boundsOptions.outHeight)
                    boundsOptions.inJustDecodeBounds = false
                    boundsOptions.inSampleSize = 1
                    // The sample size doubles until the halved largest side fits within maxDim.
                    // For 4000x3000 with maxDim 1024, 4000 becomes 2000 and then 1000, giving
                    // inSampleSize 4. Because only powers of two are produced, each step halves
                    // both sides.
                    while (maxInputDim > maxDim) {
                        boundsOptions.inSampleSize *= 2
                        maxInputDim /= 2
                    }
                    boundsOptions
                } else null

            // The second decode uses the sample size found above, or default decoding when options
            // is null.
            var bitmap: Bitmap? = BitmapFactory.decodeByteArray(byteArray, 0, length, options)
            if (options != null) {
                options.inSampleSize = 1
            }
            // A null bitmap means the bytes could not be decoded, and it is turned into a
            // malformed-content exception.
            if (bitmap == null) {
                throw ContentParseException.malformed(IllegalStateException(), "Could not decode image data")
            }

            // EXIF metadata is read from a separate stream over the same bytes. That stream is
            // closed as soon as the reader has been built.
            val exif = ByteArrayInputStream(byteArray).use { input -> ExifReader(input) }
            val attribute = exif.attribute("Orientation")
            if (attribute != null) {
                try {
                    // A non-numeric Orientation value is ignored and the default of 1 is kept, so
                    // the image is returned unrotated.
                    orientation = attribute.intValue(exif.byteOrder)
                } catch (e: NumberFormatException) {
                }
            }

            // Orientations 3 and 4 rotate by 180, 5 and 8 by 270, and 6 and 7 by 90. Orientation
            // 1, 2 or any other value leaves the rotation at 0. Only rotation is ever applied.
            when (orientation) {
                3, 4 -> rotationDegrees = 180
                5, 8 -> rotationDegrees = 270
                6, 7 -> rotationDegrees = 90
                else -> {
                }
            }

            // A rotated copy replaces the decoded bitmap. With a rotation of 0, the decoded bitmap
            // is returned as is.
            if (rotationDegrees != 0) {
                val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
                bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, false
                )
            }
            return bitmap
        }

        /**
         * Bounding box of the coordinates in the root's space, optionally clipped to the root's
         * own size. It is computed from all four transformed corners, so a rotated or skewed
         * layout still gets an axis-aligned box.
         */
        @JvmStatic
        fun boundsInRoot(coords: LayoutCoords, clip: Boolean): Rect4 {
            val root = findRoot(coords)
            val rootWidth = (root.size() shr 32).toInt().toFloat()
            val rootHeight = (root.size() and 0xffffffffL).toInt().toFloat()
            val bounds = root.localBoundingBoxOf(coords, clip)
            var left = bounds.left
            var clampedBottom = 0.0f
            // When clip is set, each edge is clamped on its own into 0..width or 0..height. When
            // clip is false, the local box is used unclamped.
            if (clip) {
                if (left < 0.0f) {
                    left = 0.0f
                }
                if (left > rootWidth) {
                    left = rootWidth
                }
            }
            var top = bounds.top
            if (clip) {
                if (top < 0.0f) {
                    top = 0.0f
                }
                if (top > rootHeight) {
                    top = rootHeight
                }
            }
            var right = bounds.right
            if (clip) {
                if (right < 0.0f) {
                    right = 0.0f
                }
                right = if (!(right > rootWidth)) right else rootWidth
            }
            var bottom = bounds.bottom
            // clampedBottom starts at 0, so a negative bottom becomes 0 and any other bottom is
            // kept. The result is then capped at rootHeight.
            if (clip) {
                if (!(bottom < 0.0f)) {
                    clampedBottom = bottom
                }
                bottom = if (!(clampedBottom > rootHeight)) clampedBottom else rootHeight
            }
            // A box collapsed to zero width or height, such as one clipped fully outside the root,
            // returns Rect4.ZERO without transforming any corner.
            if (left == right || top == bottom) {
                return Rect4.ZERO
            }
            // Before localToRoot, each corner is packed with x in the high 32 float bits and y in
            // the low 32. The results are unpacked the same way.
            val topLeft = root.localToRoot((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
            val topRight = root.localToRoot((right.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
            val bottomRight = root.localToRoot((right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL))
            val leftBits = left.toRawBits().toLong()
            val bottomLeft = root.localToRoot((bottom.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32))
            val x1 = Float.fromBits((topLeft shr 32).toInt())
            val x2 = Float.fromBits((topRight shr 32).toInt())
            val x3 = Float.fromBits((bottomLeft shr 32).toInt())
            val x4 = Float.fromBits((bottomRight shr 32).toInt())
            // Taking the min and max over the four transformed corners gives the enclosing box. If
            // a 90-degree transform maps the corners to x values 10, 10, 50 and 50, the result
            // spans 10 to 50, whichever corner went where.
            val minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)))
            val maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)))
            val y1 = Float.fromBits((topLeft and 0xffffffffL).toInt())
            val y2 = Float.fromBits((topRight and 0xffffffffL).toInt())
            val y3 = Float.fromBits((bottomLeft and 0xffffffffL).toInt())
            val y4 = Float.fromBits((bottomRight and 0xffffffffL).toInt())
            val minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)))
            val maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)))
            return Rect4(minX, minY, maxX, maxY)
        }

        /**
         * Finds the outermost coordinates. It first climbs parentCoords to the top; if that top is
         * a NodeCoords, it then follows wrappedBy to the last wrapper.
         */
        @JvmStatic
        fun findRoot(coords: LayoutCoords): LayoutCoords {
            var current = coords
            var parent = coords.parentCoords()
            while (parent != null) {
                current = parent
                parent = parent.parentCoords()
            }
            // A top that is not a NodeCoords is returned as found.
            val node = (if (current is NodeCoords) current else null) ?: return current
            var last: NodeCoords = node
            var next = node.wrappedBy
            while (next != null) {
                last = next
                next = next.wrappedBy
            }
            return last
        }

        /**
         * Searches a continuation's caller chain for an UndispatchedFrame and saves the thread
         * context with oldValue on the frame it finds. It returns null when the continuation is
         * not a StackFrame, when the context lacks the UNDISPATCHED marker, or when no such frame
         * is reached.
         */
        @JvmStatic
        fun findUndispatchedFrame(continuation: ContinuationRef, context: ContextSet, oldValue: Any?): UndispatchedFrame? {
            val isFrame = continuation is StackFrame
            var undispatched: UndispatchedFrame? = null
            if (isFrame && context.getElement(MarkerKeys.UNDISPATCHED) != null) {
                var frame: StackFrame = continuation as StackFrame
                // The walk stops at a DispatchedFrame, at the end of the chain, or at the first
                // caller that is an UndispatchedFrame. The starting frame itself is never tested
                // as undispatched.
                while (frame !is DispatchedFrame) {
                    frame = frame.callerFrame() ?: break
                    if (frame is UndispatchedFrame) {
                        undispatched = frame
                        break
                    }
                }
                // Only a found frame records the context; in every case the result is that frame
                // or null.
                undispatched?.saveThreadContext(context, oldValue)
                return undispatched
            }
            return undispatched
        }

        /**
         * Appends a ClickableElement to the modifier. A non-null indication goes into the element;
         * otherwise the element gets a null indication. The source, the enabled flag and the click
         * callback are passed through in both cases.
         */
        @JvmStatic
        fun clickable(
            modifier: UiModifier,
            source: InteractionSrc?,
            indication: IndicationSpec?,
            enabled: Boolean,
            onClick: Callback0
        ): UiModifier {
            val element: UiModifier
            if (indication != null) {
                element = ClickableElement(source, indication, false, enabled, null, onClick)
            } else if (indication == null) {
                element = ClickableElement(source, null, false, enabled, null, onClick)
            } else if (source != null) {
                val localIndication = IndicationLocals.LOCAL_INDICATION
                element = IndicationModifier(source, indication)
                    .then(ClickableElement(source, null, false, enabled, null, onClick))
            } else {
                val factory = ClickableFactory(indication, enabled, onClick)
                element = ModifierMaterializer.composedWith(EmptyModifier.INSTANCE, factory)
            }
            return modifier.then(element)
        }

        /**
         * Consumes LOCAL_TYPOGRAPHY from the composer, then maps the size kind's ordinal to a
         * fixed typography style. Ordinals 0 to 5 are covered; any other ordinal reports a missing
         * branch and returns null.
         */
        @JvmStatic
        fun typographyFor(kind: TextSizeKind, composer: UiComposer): TextStyleSpec? {
            composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY)
            return when (kind.ordinal) {
                0 -> TypographySet.EXTRA_SMALL
                1 -> TypographySet.SMALL
                2 -> TypographySet.MEDIUM
                3 -> TypographySet.LARGE
                4 -> TypographySet.EXTRA_LARGE
                5 -> TypographySet.HUGE
                else -> {
                    Failures.noWhenBranch()
                    null
                }
            }
        }

        /**
         * Bit 4 of defaults marks enabled as defaulted. In that case true is used and the passed
         * enabled value is ignored.
         */
        @JvmStatic
        fun clickableDefault(
            modifier: UiModifier,
            source: InteractionSrc?,
            ripple: RippleSpec?,
            enabled: Boolean,
            onClick: Callback0,
            defaults: Int
        ): UiModifier {
            return clickable(modifier, source, ripple, if ((defaults and 4) != 0) true else enabled, onClick)
        }

        /**
         * Bits in defaults mark defaulted arguments: bit 1 forces enabled to true and bit 2 forces
         * the label to null. Every button in this file passes 15, so their clicks are always
         * enabled and unlabeled, whatever else is passed.
         */
        @JvmStatic
        fun clickableWithDefaults(
            defaults: Int,
            onClick: Callback0,
            modifier: UiModifier,
            label: String?,
            enabled: Boolean
        ): UiModifier {
            val enabledArg = if ((defaults and 1) != 0) true else enabled
            val labelArg = if ((defaults and 2) != 0) null else label
            // Unlike in clickable above, the third argument is true here, and no interaction
            // source or indication is set.
            return modifier.then(ClickableElement(null, null, true, enabledArg, labelArg, onClick))
        }

        /**
         * Appends an InteractionElement that pairs the click callback with the optional
         * interaction source.
         */
        @JvmStatic
        fun withInteraction(modifier: UiModifier, source: InteractionSrc?, onClick: Callback0): UiModifier {
            return modifier.then(InteractionElement(onClick, source))
        }

        /**
         * Converts a value for the JS layer. A Number becomes a JsNumberValue, a JsObject becomes
         * a key-value map, and any other value not wrapped in JsWrapped becomes a ConvertedValue
         * with code 3 and no payload.
         */
        @JvmStatic
        suspend fun convertJsValue(context: JsContext, value: Any?): Any? {
            if (value is Number) {
                return JsNumberValue(value)
            }
            if (value is JsWrapped) {
                return convertJsValue(context, value)
            }
            if (value !is JsObject) {
                return ConvertedValue(3, null, null)
            }
            // entries yields an iterable of two-element lists, with the key at index 0 and the
            // value at index 1. Each element is cast to a list, so an element of any other type
            // throws.
            val entries = value.entries(context) as Iterable<*>
            val capacity = MapSizing.capacityFor(CollectionSizing.sizeOrDefault(entries, 10))
            // The map keeps entry order and starts with a capacity of at least 16. A repeated key
            // keeps its first position but takes the later value.
            val map: MutableMap<Any?, Any?> = LinkedHashMap(if (capacity < 16) 16 else capacity)
            for (entry in entries) {
                val pair = entry as List<*>
                map[pair[0]] = pair[1]
            }
            return ConvertedValue(1, null, map)
        }

        @JvmStatic
        fun newSlotMap(): SlotMap {
            val emptyGroup = ScatterMaps.EMPTY_GROUP
            return SlotMap()
        }

        @JvmStatic
        fun newCompactList(): CompactList {
            return CompactList(10)
        }

        /**
         * Turns a JS-style property descriptor object into a property definition on target. It
         * reads get, set, value, writable, enumerable and configurable by key through the context.
         */
        @JvmStatic
        suspend fun defineFromDescriptor(target: JsObject, context: JsContext, key: JsValue, descriptor: JsValue) {
            val property: JsPropertyDescriptor
            // If either get or set is present, the result is an accessor, and a missing getter or
            // setter stays null. Otherwise the value field, which may be null, makes a data
            // property.
            if (descriptor.hasProperty(JsKeys.key("get"), context) ||
                descriptor.hasProperty(JsKeys.key("set"), context)
            ) {
                val getter = descriptor.getProperty(JsKeys.key("get"), context)
                val getterFn = if (getter != null) JsFunctions.toCallable(getter) else null
                val setter = descriptor.getProperty(JsKeys.key("set"), context)
                val setterFn = if (setter != null) JsFunctions.toCallable(setter) else null
                property = AccessorDescriptor(getterFn, setterFn)
            } else {
                property = DataDescriptor(descriptor.getProperty(JsKeys.key("value"), context))
            }
            // readOnly has three states. An explicit writable gives its negation. An absent
            // writable gives null when set is present and false when it is not.
            val readOnly: Boolean?
            if (descriptor.hasProperty(JsKeys.key("writable"), context)) {
                readOnly = !context.toBoolean(descriptor.getProperty(JsKeys.key("writable"), context))
            } else {
                readOnly = if (descriptor.hasProperty(JsKeys.key("set"), context)) null else false
            }
            val hidden: Boolean
            // An absent enumerable leaves the property visible; only an explicitly falsy value
            // hides it.
            if (!descriptor.hasProperty(JsKeys.key("enumerable"), context)) {
                hidden = false
            } else {
                hidden = !context.toBoolean(descriptor.getProperty(JsKeys.key("enumerable"), context))
            }
            // Only an explicitly falsy configurable sets locked; an absent or truthy value leaves
            // it false.
            var locked = false
            if (descriptor.hasProperty(JsKeys.key("configurable"), context)) {
                if (!context.toBoolean(descriptor.getProperty(JsKeys.key("configurable"), context))) {
                    locked = true
                }
            }
            target.defineProperty(key, property, context, hidden, locked, readOnly)
        }

        /**
         * Merges added into context. When neither side is reported as having a copyable element by
         * the first fold, this is a plain plus. Otherwise context is folded through the copier,
         * and added is folded too only when it has such elements itself.
         */
        @JvmStatic
        fun combineContexts(context: ContextSet, added: ContextSet, isNewCoroutine: Boolean): ContextSet {
            val fallback: Any = added
            val hasCopyable = context.fold(IndexedLambda(26, 0.toByte()), false) as Boolean
            val addedHasCopyable = added.fold(IndexedLambda(26, 0.toByte()), false) as Boolean
            if (!hasCopyable && !addedHasCopyable) {
                return context.plusContext(added)
            }
            val copier = IndexedLambda(27, 0.toByte())
            val empty = EmptyContext.INSTANCE
            // Both rebuilding folds start from EmptyContext, so each result is a newly folded
            // context rather than the original.
            return (context.fold(copier, empty) as ContextSet).plusContext(
                (if (addedHasCopyable) added.fold(IndexedLambda(28, 0.toByte()), empty) else fallback) as ContextSet
            )
        }

        /**
         * Wraps the shared flow in a FusedFlow unless the request changes nothing. A capacity of 0
         * or -3 together with SUSPEND overflow returns the flow itself; a capacity of 64 with
         * SUSPEND, for example, is wrapped.
         */
        @JvmStatic
        fun fuseFlow(flow: SharedFlowSource, context: ContextSet, capacity: Int, overflow: BufferOverflowMode): FlowSource {
            if (capacity != 0 && capacity != -3 || overflow != BufferOverflowMode.SUSPEND) {
                return FusedFlow(flow, context, capacity, overflow)
            }
            return flow
        }

        /**
         * Follows references until it reaches a value. A reference is dereferenced and resolved
         * again. A descriptor is read with thisValue, and the result is resolved again without a
         * this value. Any other JsValue is returned. A null from deref or from a descriptor read
         * gives null.
         */
        @JvmStatic
        suspend fun resolveValue(value: JsValue, thisValue: JsValue?, context: JsContext): JsValue? {
            val candidate = value as Any
            if (candidate !is JsReference) {
                if (value is JsPropertyDescriptor) {
                    val resolved = value.readWith(thisValue, context) as JsValue? ?: return null
                    return resolveObject(resolved, context)
                }
                if (value is JsValue) {
                    return value
                }
                Failures.invalidValue(value, " is not a JS object")
                return null
            }
            val target = candidate.deref(context) as JsValue? ?: return null
            return resolveValue(target, thisValue, context)
        }

        /**
         * Resolves the value with no this value.
         */
        @JvmStatic
        suspend fun resolveObject(value: JsValue, context: JsContext): JsValue? {
            return resolveValue(value, null, context)
        }

        /**
         * Builds a MeasuredItem for one index. On the first request it measures all of that
         * index's measurables against the constraints and caches the placeables by index.
         */
        @JvmStatic
        fun createMeasuredItem(
            provider: MeasurableProvider,
            index: Int,
            constraints: Long,
            keys: KeyIndexMap,
            offset: Long,
            alignment: HorizontalAlign?,
            direction: LayoutDirectionKind?,
            lane: Int,
            cache: IntObjectCache
        ): MeasuredItem {
            val key = keys.keyAt(index)
            // The cache is keyed only by index. A later call with different constraints still gets
            // the placeables measured the first time, until the cache entry is replaced.
            var placeables = cache.get(index) as List<*>?
            if (placeables == null) {
                val measurables = provider.measurablesAt(index)
                val size = measurables.size
                val measured = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    measured.add((measurables[i] as MeasurableItem).measure(constraints))
                }
                // The list is stored before it is used, so the next request for the same index
                // skips measuring.
                cache.set(index, measured)
                placeables = measured
            }
            return MeasuredItem(index, lane, placeables, offset, key, alignment, direction)
        }

        /**
         * Border thickness by button size ordinal: ordinals 0 to 2 give 2.0, and 3 and 4 give 3.0.
         * Any other ordinal reports a missing branch and returns 0.
         */
        @JvmStatic
        fun borderWidthFor(size: IconButtonSize): Float {
            val ordinal = size.ordinal
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                if (ordinal != 3 && ordinal != 4) {
                    Failures.noWhenBranch()
                    return 0.0f
                }
                return 3.0f
            }
            return 2.0f
        }

        /**
         * Renders a confirmation dialog. When any tracked input has changed, it builds a
         * DialogContainer whose content shows the title, the message, the confirm action and the
         * optional cancel action, with responsive padding and spacing.
         */
        @JvmStatic
        fun ConfirmationDialog(
            scope: TransitionScope,
            title: String?,
            message: String,
            confirmLabel: String,
            onConfirm: Callback0,
            cancelLabel: String?,
            onCancel: Callback0?,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-784564208)
            // Each parameter owns a 3-bit slot in the change mask, with slot n starting at bit
            // 3n+1. A nonzero slot supplied by the caller in changed is trusted; a zero slot asks
            // the composer. Slot 0 becomes 4 when scope changed and 2 when it did not; slot 1 uses
            // 32 and 16, slot 2 uses 256 and 128, and so on.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(null)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(title)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(message)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(confirmLabel)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onConfirm)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(cancelLabel)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onCancel)) 8388608 else 4194304)
            }
            // 0x492493 keeps bit 0 and the low bit of each of the eight slots. The comparison
            // value 0x492492 is that pattern with bit 0 clear. The second argument is false only
            // when every slot reads unchanged and bit 0 is clear; a single changed slot, such as 4
            // in slot 0, makes it true.
            if (composer.shouldExecute(dirty and 1, (0x492493 and dirty) != 4793490)) {
                val horizontalPadding = AppLocals.responsiveDp(24.0f, 0.0f, composer, 2)
                val verticalSpacing = AppLocals.responsiveDp(8.0f, 0.0f, composer, 2)
                // The dismiss action is created once and remembered, so later compositions read
                // back the same instance instead of allocating a new one.
                var onDismiss = composer.rememberedValue()
                if (onDismiss === ComposerSentinels.EMPTY) {
                    onDismiss = IndexedAction(8)
                    composer.updateRememberedValue(onDismiss)
                }
                DialogContainer(
                    onDismiss as Callback0,
                    ComposableLambdas.rememberLambda(
                        954055617,
                        DialogContent(
                            horizontalPadding, title, verticalSpacing, message, scope,
                            confirmLabel, onConfirm, cancelLabel, onCancel
                        ),
                        composer
                    ),
                    composer, 54
                )
            } else {
                composer.skipToGroupEnd()
            }
            // endRestartGroup returns null when there is nothing to restart. Otherwise the restart
            // block receives the same arguments and the original changed bits.
            composer.endRestartGroup()?.updateBlock =
                DialogRestart(scope, title, message, confirmLabel, onConfirm, cancelLabel, onCancel, changed)
        }

        /**
         * Index range from 0 to size - 1 with step 1. An empty collection gives 0..-1, which
         * contains no indices.
         */
        @JvmStatic
        fun indexRange(collection: Collection<*>): IntStepRange {
            return IntStepRange(0, collection.size - 1, 1)
        }

        /**
         * Circular clickable button with an animated progress border and a centered icon. Whenever
         * defaults are evaluated, the border width is taken from borderWidthFor(size).
         */
        @JvmStatic
        fun ProgressIconButton(
            icon: IconKind,
            label: String,
            background: Long,
            progress: Double,
            size: IconButtonSize,
            borderWidth: Float,
            onClick: Callback0,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(1658147562)
            // Only label, background, progress and onClick are compared. 0x10000 marks
            // borderWidth's slot as unchanged, and icon and size never enter the mask. Bit 0 of
            // changed passes through into the skip test.
            val dirty = changed or (if (composer.changed(label)) 32 else 16) or
                    (if (composer.changedLong(background)) 256 else 128) or
                    (if (composer.changedDouble(progress)) 2048 else 1024) or 0x10000 or
                    (if (composer.changedInstance(onClick)) 1048576 else 524288)
            var width = borderWidth
            if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                composer.startDefaults()
                val resolvedDirty: Int
                // When bit 0 of changed is set and the defaults are still valid, the passed
                // borderWidth is kept. Otherwise the width is recomputed from size, so a caller's
                // width is replaced on every fresh default pass.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    resolvedDirty = dirty and 0x70000.inv()
                } else {
                    width = borderWidthFor(size)
                    resolvedDirty = dirty and 0x70000.inv()
                }
                composer.endDefaults()
                // Shifting by 9 moves progress's slot 3 (bits 10 to 12) down to slot 0. After the
                // and 0xe below, it matches AnimatedBorderProgress's first parameter.
                val progressFlags = resolvedDirty shr 9
                val buttonSize = size.buttonSize(48, composer)
                val empty = EmptyModifier.INSTANCE
                // The modifier chain is built from the inside out: the size is applied, then a
                // circular clip, then the background, and finally the click handling.
                val buttonModifier = clickableWithDefaults(
                    15, onClick,
                    MiscUtils.background(
                        UiOps.clip(SizeModifiers.size(buttonSize, empty), Shapes.CIRCLE),
                        background, RectShapes.RECTANGLE
                    ),
                    null, false
                )
                val policy = BoxPolicies.measurePolicy(Alignments.CENTER, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, buttonModifier)
                // A new layout node is created while inserting. Otherwise the existing node at
                // this position is reused, and only the setters below update it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(NodeConstructors.LAYOUT_NODE)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(NodeSetters.SET_MEASURE_POLICY, composer, policy)
                UiRuntime.applySetter(NodeSetters.SET_LOCALS, composer, locals)
                UiRuntime.applySetter(NodeSetters.SET_HASH, composer, hash)
                UiRuntime.applyHashSetter(composer)
                UiRuntime.applySetter(NodeSetters.SET_MODIFIER, composer, materialized)
                // The border canvas gets the same size as the button, so the ring follows the
                // button's edge. Color 0 with default bit 8 lets the border fall back to its
                // default color.
                AnimatedBorderProgress(progress, width, SizeModifiers.size(buttonSize, empty), 0L, composer, progressFlags and 0xe, 8)
                val painter = IconPainters.painter(icon.drawableId, composer)
                val tint = ColorOps.UNSPECIFIED
                IconViews.icon(
                    painter, label, SizeModifiers.size(iconSize(icon, size, composer), empty),
                    tint, composer, (resolvedDirty and 0x70) or 0xc00
                )
                // Closes the node opened by startReusableNode.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock =
                ProgressButtonRestart(icon, label, background, progress, size, width, onClick, changed)
        }

        /**
         * Index of the last element; an empty list gives -1.
         */
        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            return list.size - 1
        }

        /**
         * Back or close button in a circle. It resolves defaulted arguments, can join a
         * shared-element transition under the key backButton, and draws the icon inside an inner
         * box that pads only the back arrow.
         */
        @JvmStatic
        fun BackButton(
            background: Long,
            size: IconButtonSize?,
            tint: Long,
            onClick: Callback0,
            isClose: Boolean,
            scope: TransitionScope?,
            modifier: UiModifier?,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-1496788283)
            var dirty = if ((changed and 6) == 0) (if (composer.changedLong(background)) 4 else 2) or changed else changed
            // Bits 2, 0x10, 0x20 and 0x40 of defaults mark size, isClose, scope and modifier as
            // defaulted. A defaulted slot is filled with both of its bits, for example 0x30. Its
            // low bit then reads unchanged in the skip test, so a defaulted argument never forces
            // the body to run.
            val sizeDefault = defaults and 2
            if (sizeDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInt(size?.ordinal ?: -1)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedLong(tint)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
            }
            val closeDefault = defaults and 0x10
            var closeStyle = isClose
            if (closeDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedBoolean(isClose)) 16384 else 8192)
            }
            val scopeDefault = defaults and 0x20
            var scopeArg = scope
            if (scopeDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 131072 else 65536)
            }
            val modifierDefault = defaults and 0x40
            var modifierArg = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 1048576 else 524288)
            }
            val resolvedSize: IconButtonSize?
            if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                // The defaults are MEDIUM size, the back icon rather than close, no transition
                // scope and an empty modifier. Size is used with !! below, so a null size that is
                // not defaulted throws.
                resolvedSize = if (sizeDefault != 0) IconButtonSize.MEDIUM else size
                if (closeDefault != 0) {
                    closeStyle = false
                }
                if (scopeDefault != 0) {
                    scopeArg = null
                }
                val empty: UiModifier = EmptyModifier.INSTANCE
                if (modifierDefault != 0) {
                    modifierArg = empty
                }
                val icon = if (closeStyle) IconKind.CLOSE else IconKind.BACK
                composer.startReplaceGroup(400515374)
                // Both branches open a replace group with a distinct key, even when the group is
                // empty. Switching scope between null and non-null then swaps the group instead of
                // misaligning later slots.
                val sharedModifier: UiModifier?
                if (scopeArg == null) {
                    composer.startReplaceGroup(-1938125576)
                    composer.end(false)
                    sharedModifier = null
                } else {
                    composer.startReplaceGroup(-1938125575)
                    sharedModifier = scopeArg.sharedElement(48, composer, modifierArg, "backButton")
                    composer.end(false)
                }
                // Without a scope, the caller's modifier is used directly.
                val baseModifier = sharedModifier ?: modifierArg
                composer.end(false)
                // The size slot (dirty and 0x70) is passed so buttonSize can tell whether size
                // changed.
                val buttonModifier = clickableWithDefaults(
                    15, onClick,
                    MiscUtils.background(
                        UiOps.clip(
                            SizeModifiers.size(resolvedSize!!.buttonSize(dirty and 0x70, composer), baseModifier),
                            Shapes.CIRCLE
                        ),
                        background, RectShapes.RECTANGLE
                    ),
                    null, false
                )
                val policy = BoxPolicies.measurePolicy(Alignments.CENTER, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, buttonModifier)
                composer.startReusableNode()
                val inserting = composer.inserting
                val layoutNode = NodeConstructors.LAYOUT_NODE
                if (inserting) {
                    composer.createNode(layoutNode)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.SET_MEASURE_POLICY
                UiRuntime.applySetter(setPolicy, composer, policy)
                val setLocals = NodeSetters.SET_LOCALS
                UiRuntime.applySetter(setLocals, composer, locals)
                val setHash = NodeSetters.SET_HASH
                UiRuntime.applySetter(setHash, composer, hash)
                UiRuntime.applyHashSetter(composer)
                val setModifier = NodeSetters.SET_MODIFIER
                UiRuntime.applySetter(setModifier, composer, materialized)
                // Only the back arrow gets the 2.0 padding from this call; the close icon sits
                // unpadded in the inner box.
                val innerModifier = if (!closeStyle) PaddingOps.padding(empty, 0.0f, 0.0f, 2.0f, 0.0f, 11) else empty
                val innerPolicy = BoxPolicies.measurePolicy(Alignments.TOP_START, false)
                val innerHash = composer.compoundKeyHash.hashCode()
                val innerLocals = composer.currentLocals()
                val innerMaterialized = ModifierMaterializer.materialize(composer, innerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(layoutNode)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(setPolicy, composer, innerPolicy)
                UiRuntime.applySetter(setLocals, composer, innerLocals)
                NodeUpdates.setCompositeHash(innerHash, composer, setHash, composer)
                UiRuntime.applySetter(setModifier, composer, innerMaterialized)
                // (dirty shl 3) and 0x1c00 moves tint's slot 2 into slot 3, which is IconImage's
                // tint position. defaults 97 is 64 + 32 + 1, marking onClick, scope and modifier
                // as defaulted, while the back label is passed as the description.
                IconImage(
                    null, icon, (composer.consume(AppLocals.STRINGS) as StringTable).backLabel(), tint,
                    iconSize(icon, resolvedSize, composer), null, null, composer, (dirty shl 3) and 0x1c00, 97
                )
                // The two ends close the inner box and then the outer button node, in reverse
                // order of opening.
                composer.end(true)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                resolvedSize = size
            }
            // The restart block receives the resolved size, close style, scope and modifier, so a
            // restart reuses the defaults already applied.
            composer.endRestartGroup()?.updateBlock =
                BackButtonRestart(background, resolvedSize, tint, onClick, closeStyle, scopeArg, modifierArg, changed, defaults)
        }

        /**
         * Draws a border on a canvas with the given modifier, animated toward the given progress
         * clamped to 0..1. Bit 8 of defaults marks color as defaulted.
         */
        @JvmStatic
        fun AnimatedBorderProgress(
            progress: Double,
            width: Float,
            modifier: UiModifier,
            color: Long,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(495213801)
            var dirty = if ((changed and 6) == 0) (if (composer.changedDouble(progress)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedFloat(width)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                // A defaulted color always reads unchanged (1024) and is never compared.
                dirty = dirty or (if ((defaults and 8) == 0 && composer.changedLong(color)) 2048 else 1024)
            }
            var strokeColor = color
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                } else if ((defaults and 8) != 0) {
                    // On a fresh default pass with color defaulted, PROGRESS_COLOR is substituted
                    // and the color slot is cleared. The draw check below then falls back to
                    // comparing the color directly.
                    strokeColor = Palette.PROGRESS_COLOR
                    dirty = dirty and 0x1c00.inv()
                }
                composer.endDefaults()
                // A progress of 1.4 animates toward 1.0, and -0.2 animates toward 0.0. The target
                // is narrowed to Float before animating.
                val animated = FloatAnimations.animateFloat(
                    Ranges.coerceIn(progress, 0.0, 1.0).toFloat(),
                    UiRuntime.tweenSpec(350, 0, null, 6),
                    "AnimatedBorderProgress", composer, 3120, 20
                )
                // The draw lambda is rebuilt when width's slot reads changed (32), when the
                // animated value changed, or when the color changed, detected either through its
                // slot or by direct comparison.
                val invalid = ((dirty and 0x70) == 32) or composer.changed(animated) or
                        (((dirty and 0x1c00) xor 0xc00) > 2048 && composer.changedLong(strokeColor) || (dirty and 0xc00) == 2048)
                var draw = composer.rememberedValue()
                if (invalid || draw === ComposerSentinels.EMPTY) {
                    draw = BorderProgressDraw(width, strokeColor, animated)
                    composer.updateRememberedValue(draw)
                }
                // (dirty shr 6) and 0xe moves modifier's slot 2 into slot 0, the canvas's modifier
                // position.
                CanvasViews.canvas(modifier, draw as Callback1, composer, (dirty shr 6) and 0xe)
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock =
                BorderProgressRestart(progress, width, modifier, strokeColor, changed, defaults)
        }

        /**
         * Reads an AAC sampling frequency. The field is a 4-bit table index, or the escape value
         * 15 followed by a literal 24-bit rate.
         */
        @JvmStatic
        @Throws(ContentParseException::class)
        fun readSamplingRate(reader: BitReader): Int {
            val index = reader.readBits(4)
            if (index == 15) {
                // After the escape, fewer than 24 remaining bits are reported as malformed before
                // anything is read.
                if (reader.bitsLeft() < 24) {
                    throw ContentParseException.malformed(null, "AAC header insufficient data")
                }
                return reader.readBits(24)
            }
            // Indices 13 and 14 lie outside the table and are rejected; index 3, for example,
            // yields 48000.
            if (index >= 13) {
                throw ContentParseException.malformed(null, "AAC header wrong Sampling Frequency Index")
            }
            return SAMPLE_RATES[index]
        }

        /**
         * Fixed-size box drawn with a remembered draw callback. Only size is compared, so the body
         * reruns only when size changes or the caller's flags require it.
         */
        @JvmStatic
        fun SpacerBox(size: Long, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(326993079)
            val dirty = (if (composer.changedLong(size)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val modifier = SizeModifiers.size(size, EmptyModifier.INSTANCE)
                var onDraw = composer.rememberedValue()
                // The draw callback is allocated once and reused in every later composition.
                if (onDraw === ComposerSentinels.EMPTY) {
                    onDraw = IndexedDraw(12)
                    composer.updateRememberedValue(onDraw)
                }
                DrawViews.drawBox(onDraw as Callback1, modifier, null, composer, 6)
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = SpacerRestart(size, changed)
        }

        /**
         * Icon size in dp, packed as width and height. Each supported icon has a base size tuned
         * for one button size; that base is scaled by the ratio of the two sizes' scales and then
         * by a device-class factor.
         */
        @JvmStatic
        fun iconSize(icon: IconKind, size: IconButtonSize, composer: UiComposer): Long {
            val small = IconButtonSize.SMALL
            val medium = IconButtonSize.MEDIUM
            val large = IconButtonSize.LARGE
            // Keyed by icon ordinal. Any ordinal not listed throws UnsupportedOperationException
            // naming the icon, so a new icon needs an entry here before it can be sized.
            val spec: ValuePair = when (val ordinal = icon.ordinal) {
                3 -> ValuePair(DpPair(packFloats(14.0f, 12.0f)), small)
                4 -> ValuePair(DpPair(packFloats(14.0f, 14.0f)), medium)
                50 -> ValuePair(DpPair(packFloats(18.0f, 18.0f)), medium)
                51 -> ValuePair(DpPair(packFloats(16.0f, 14.0f)), small)
                53 -> ValuePair(DpPair(packFloats(9.0f, 16.0f)), medium)
                54 -> ValuePair(DpPair(packFloats(14.0f, 14.0f)), medium)
                92 -> ValuePair(DpPair(packFloats(10.5f, 11.25f)), small)
                93 -> ValuePair(DpPair(packFloats(12.0f, 13.0f)), small)
                7 -> ValuePair(DpPair(packFloats(12.0f, 13.0f)), medium)
                9 -> ValuePair(DpPair(packFloats(16.0f, 13.0f)), medium)
                11 -> ValuePair(DpPair(packFloats(10.0f, 16.0f)), medium)
                18 -> ValuePair(DpPair(packFloats(16.0f, 12.0f)), small)
                21 -> ValuePair(DpPair(packFloats(15.0f, 12.0f)), medium)
                26 -> ValuePair(DpPair(packFloats(17.0f, 16.0f)), medium)
                43 -> ValuePair(DpPair(packFloats(15.0f, 16.0f)), medium)
                45 -> ValuePair(DpPair(packFloats(12.0f, 12.0f)), small)
                62 -> ValuePair(DpPair(packFloats(16.0f, 16.0f)), medium)
                65 -> ValuePair(DpPair(packFloats(13.0f, 12.0f)), small)
                71 -> ValuePair(DpPair(packFloats(17.0f, 4.0f)), medium)
                88 -> ValuePair(DpPair(packFloats(14.0f, 14.0f)), medium)
                100 -> ValuePair(DpPair(packFloats(12.0f, 12.0f)), medium)
                104 -> ValuePair(DpPair(packFloats(16.0f, 16.0f)), medium)
                32 -> ValuePair(DpPair(packFloats(13.0f, 14.0f)), medium)
                33 -> ValuePair(DpPair(packFloats(16.0f, 12.0f)), medium)
                34 -> ValuePair(DpPair(packFloats(13.0f, 12.0f)), small)
                56 -> ValuePair(DpPair(packFloats(18.0f, 16.0f)), large)
                57 -> ValuePair(DpPair(packFloats(18.0f, 16.0f)), large)
                58 -> ValuePair(DpPair(packFloats(4.0f, 14.0f)), IconButtonSize.MINI)
                59 -> ValuePair(DpPair(packFloats(18.0f, 18.0f)), medium)
                75 -> ValuePair(DpPair(packFloats(14.0f, 14.0f)), medium)
                76 -> ValuePair(DpPair(packFloats(16.0f, 13.0f)), medium)
                77 -> ValuePair(DpPair(packFloats(11.0f, 11.0f)), small)
                78 -> ValuePair(DpPair(packFloats(10.0f, 10.0f)), small)
                79 -> ValuePair(DpPair(packFloats(13.0f, 13.0f)), medium)
                81 -> ValuePair(DpPair(packFloats(15.0f, 17.5f)), large)
                82 -> ValuePair(DpPair(packFloats(15.0f, 17.5f)), large)
                83 -> ValuePair(DpPair(packFloats(10.0f, 10.0f)), small)
                84 -> ValuePair(DpPair(packFloats(14.0f, 14.0f)), medium)
                85 -> ValuePair(DpPair(packFloats(12.0f, 12.0f)), small)
                else -> throw UnsupportedOperationException("Icon $icon does not have a default IconButtonSize")
            }
            val base = (spec.first as DpPair).packed
            val baseSize = spec.second as IconButtonSize
            // Scales by the requested size's scale over the base size's scale. An icon tuned for
            // SMALL and shown at SMALL keeps its base size; other sizes stretch both axes by the
            // same ratio.
            val scaled = DpPair.times(size.scale / baseSize.scale, base)
            // Device class 0 keeps the size, and class 1 enlarges it by 1.375; for ordinal 3 at
            // SMALL on class 1, 14x12 becomes 19.25x16.5. Any other class reports a missing branch
            // and returns 0.
            val factor: Float = when ((composer.consume(AppLocals.DEVICE_CLASS) as DeviceClass).ordinal) {
                0 -> 1.0f
                1 -> 1.375f
                else -> {
                    Failures.noWhenBranch()
                    return 0L
                }
            }
            return DpPair.times(factor, scaled)
        }

        /**
         * Circular icon button that carries its label in semantics rather than as the icon's
         * content description. Size defaults to MEDIUM, and both modifiers default to empty.
         */
        @JvmStatic
        fun LabeledIconButton(
            icon: IconKind,
            label: String,
            background: Long,
            tint: Long,
            size: IconButtonSize?,
            modifier: UiModifier?,
            iconModifier: UiModifier?,
            onClick: Callback0,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-1095178332)
            var dirty = if ((changed and 6) == 0) (if (composer.changedInt(icon.ordinal)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(label)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedLong(background)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedLong(tint)) 2048 else 1024)
            }
            // Bits 0x10, 0x20 and 0x40 of defaults mark size, modifier and iconModifier as
            // defaulted. Their slots are then filled so that they count as unchanged.
            val sizeDefault = defaults and 0x10
            if (sizeDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInt(size?.ordinal ?: -1)) 16384 else 8192)
            }
            val modifierDefault = defaults and 0x20
            var modifierArg = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
            }
            val iconModifierDefault = defaults and 0x40
            var iconModifierArg = iconModifier
            if (iconModifierDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(iconModifier)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 8388608 else 4194304)
            }
            val resolvedSize: IconButtonSize?
            if (composer.shouldExecute(dirty and 1, (0x492493 and dirty) != 4793490)) {
                resolvedSize = if (sizeDefault != 0) IconButtonSize.MEDIUM else size
                val empty = EmptyModifier.INSTANCE
                if (modifierDefault != 0) {
                    modifierArg = empty
                }
                if (iconModifierDefault != 0) {
                    iconModifierArg = empty
                }
                // (dirty shr 9) and 0x70 moves size's slot 4 (bits 13 to 15) into slot 1 for
                // buttonSize. The outer modifier is sized, clipped, given its background and made
                // clickable, in that order.
                val clickModifier = clickableWithDefaults(
                    15, onClick,
                    MiscUtils.background(
                        UiOps.clip(
                            SizeModifiers.size(resolvedSize!!.buttonSize((dirty shr 9) and 0x70, composer), modifierArg),
                            Shapes.CIRCLE
                        ),
                        background, RectShapes.RECTANGLE
                    ),
                    null, false
                )
                // The semantics callback is rebuilt only when label's slot reads changed (32) or
                // nothing has been remembered yet. This callback is what exposes the label.
                val labelChanged = (dirty and 0x70) == 32
                var semantics = composer.rememberedValue()
                if (labelChanged || semantics === ComposerSentinels.EMPTY) {
                    semantics = SemanticsLabel(label, 8)
                    composer.updateRememberedValue(semantics)
                }
                val semanticsModifier = SemanticsOps.semantics(clickModifier, false, semantics as Callback1)
                val policy = BoxPolicies.measurePolicy(Alignments.CENTER, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, semanticsModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(NodeConstructors.LAYOUT_NODE)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(NodeSetters.SET_MEASURE_POLICY, composer, policy)
                UiRuntime.applySetter(NodeSetters.SET_LOCALS, composer, locals)
                UiRuntime.applySetter(NodeSetters.SET_HASH, composer, hash)
                UiRuntime.applyHashSetter(composer)
                UiRuntime.applySetter(NodeSetters.SET_MODIFIER, composer, materialized)
                // The flags are remapped: iconModifier's slot 6 moves to slot 0, icon's slot 0
                // moves to slot 1, and tint stays in slot 3. defaults 100 is 64 + 32 + 4, marking
                // onClick, scope and description as defaulted, which matches the null description
                // passed.
                IconImage(
                    iconModifierArg, icon, null, tint, iconSize(icon, resolvedSize, composer), null, null, composer,
                    ((dirty shr 18) and 0xe) or ((dirty shl 3) and 0x70) or (dirty and 0x1c00), 100
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                resolvedSize = size
            }
            composer.endRestartGroup()?.updateBlock = LabeledButtonRestart(
                icon, label, background, tint, resolvedSize, modifierArg, iconModifierArg, onClick, changed, defaults
            )
        }

        /**
         * Draws an icon at a packed size. The icon can be clickable and can be a shared element
         * keyed by "icon-" plus the icon's name. Bits 1, 4, 0x20 and 0x40 of defaults mark
         * modifier, description, scope and onClick as defaulted.
         */
        @JvmStatic
        fun IconImage(
            modifier: UiModifier?,
            icon: IconKind,
            contentDescription: String?,
            tint: Long,
            size: Long,
            scope: TransitionScope?,
            onClick: Callback0?,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-1798576083)
            val modifierDefault = defaults and 1
            var dirty: Int
            var modifierArg = modifier
            // A defaulted modifier fills slot 0 with 6 and is not compared. Otherwise a nonzero
            // slot from the caller is kept, or the composer is asked.
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInt(icon.ordinal)) 32 else 16)
            }
            val descriptionDefault = defaults and 4
            var description = contentDescription
            if (descriptionDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(contentDescription)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedLong(tint)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedLong(size)) 16384 else 8192)
            }
            val scopeDefault = defaults and 0x20
            if (scopeDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 131072 else 65536)
            }
            val clickDefault = defaults and 0x40
            var onClickArg = onClick
            if (clickDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 1048576 else 524288)
            }
            val scopeArg: TransitionScope?
            if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                if (modifierDefault != 0) {
                    modifierArg = EmptyModifier.INSTANCE
                }
                var shared: UiModifier? = null
                if (descriptionDefault != 0) {
                    description = null
                }
                scopeArg = if (scopeDefault != 0) null else scope
                if (clickDefault != 0) {
                    onClickArg = null
                }
                val descriptionFlags = dirty shr 3
                val painter = IconPainters.painter(icon.drawableId, composer)
                composer.startReplaceGroup(-1854747444)
                // The size is applied to the caller's modifier first. When there is a click,
                // clickability wraps the sized modifier, and the shared element wraps the result.
                var sized: UiModifier = SizeModifiers.size(size, modifierArg)
                if (onClickArg != null) {
                    sized = clickableWithDefaults(15, onClickArg, sized, null, false)
                }
                // Separate replace-group keys for the two branches keep the slot table aligned
                // when scope switches between null and non-null.
                if (scopeArg == null) {
                    composer.startReplaceGroup(889522726)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(889522727)
                    shared = scopeArg.sharedElement(0, composer, sized, Texts.concat("icon-", icon.name))
                    composer.end(false)
                }
                val finalModifier = if (shared != null) shared else sized
                composer.end(false)
                // (descriptionFlags and 0x70) moves description's slot 2 into slot 1, and tint
                // keeps slot 3, matching the icon's parameters.
                IconViews.icon(painter, description, finalModifier, tint, composer, (descriptionFlags and 0x70) or (dirty and 0x1c00))
            } else {
                composer.skipToGroupEnd()
                scopeArg = scope
            }
            // The restart block receives the resolved modifier, description, scope and onClick, so
            // defaults are not derived again on restart.
            composer.endRestartGroup()?.updateBlock =
                IconImageRestart(modifierArg, icon, description, tint, size, scopeArg, onClickArg, changed, defaults)
        }

        /**
         * Heart toggle built on ToggleIconButton, with the outline heart as the unselected icon
         * and a fixed selected background and tint.
         */
        @JvmStatic
        fun FavoriteToggle(
            selected: Boolean,
            size: IconButtonSize,
            background: Long,
            onToggle: Callback0,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(800150784)
            // Only selected and onToggle are compared. 0x80 marks background's slot as unchanged,
            // and size never enters the mask.
            val dirty = changed or (if (composer.changedBoolean(selected)) 4 else 2) or 0x80 or
                    (if (composer.changedInstance(onToggle)) 2048 else 1024)
            var backgroundArg = background
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                val resolvedDirty: Int
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    resolvedDirty = dirty and 0x380.inv()
                } else {
                    // A fresh default pass replaces the passed background with
                    // ToggleColors.BACKGROUND. The caller's value is kept only on a pass that
                    // skips defaults.
                    backgroundArg = ToggleColors.BACKGROUND
                    resolvedDirty = dirty and 0x380.inv()
                }
                composer.endDefaults()
                val icon = IconKind.HEART_FULL
                val outline = IconKind.HEART_OUTLINE
                val label = (composer.consume(AppLocals.STRINGS) as StringTable).toggleLabel()
                val selectedBackground = ToggleColors.SELECTED_BACKGROUND
                val tint = Palette.PRIMARY_CONTENT
                // When onToggle's slot 3 reads 2048, onToggle has changed and the wrapping handler
                // is rebuilt; otherwise the remembered handler is reused.
                val toggleChanged = (resolvedDirty and 0x1c00) == 2048
                var handler = composer.rememberedValue()
                if (toggleChanged || handler === ComposerSentinels.EMPTY) {
                    handler = ToggleHandler(11, onToggle)
                    composer.updateRememberedValue(handler)
                }
                // (resolvedDirty shl 6) and 0x380 moves selected's slot 0 into slot 2, which is
                // ToggleIconButton's selected position. defaults 256 leaves pressState defaulted.
                ToggleIconButton(
                    icon, label, selected, selectedBackground, backgroundArg, tint, size, outline, null,
                    handler as Callback1, composer, ((resolvedDirty shl 6) and 0x380) or 0xd80006, 256
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = FavoriteRestart(selected, size, backgroundArg, onToggle, changed)
        }

        /**
         * Pin toggle with the same structure as FavoriteToggle, but with a fixed MEDIUM size and
         * the caller's background used as given.
         */
        @JvmStatic
        fun PinToggle(changed: Int, background: Long, onToggle: Callback0, composer: UiComposer, selected: Boolean) {
            composer.startRestartGroup(463667921)
            // Parameters are compared in slot order selected, background and onToggle, using slots
            // 0, 2 and 3. Slot 1 is left to the caller's bits.
            val dirty = changed or (if (composer.changedBoolean(selected)) 4 else 2) or
                    (if (composer.changedLong(background)) 256 else 128) or
                    (if (composer.changedInstance(onToggle)) 2048 else 1024)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                val icon = IconKind.PIN_FULL
                val outline = IconKind.PIN_OUTLINE
                val label = (composer.consume(AppLocals.STRINGS) as StringTable).toggleLabel()
                val selectedBackground = ToggleColors.SELECTED_BACKGROUND
                val tint = Palette.PRIMARY_CONTENT
                val toggleChanged = (dirty and 0x1c00) == 2048
                var handler = composer.rememberedValue()
                if (toggleChanged || handler === ComposerSentinels.EMPTY) {
                    handler = ToggleHandler(10, onToggle)
                    composer.updateRememberedValue(handler)
                }
                val onToggleHandler = handler as Callback1
                val shifted = dirty shl 6
                // Shifting by 6 moves selected from slot 0 to slot 2, and background from slot 2
                // to slot 4, which is ToggleIconButton's background position.
                ToggleIconButton(
                    icon, label, selected, selectedBackground, background, tint, IconButtonSize.MEDIUM, outline, null,
                    onToggleHandler, composer, (shifted and 0xe000) or ((shifted and 0x380) or 0xc00006) or 0x180000, 256
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = PinRestart(selected, background, onToggle, changed)
        }

        /**
         * Bottom sheet for text entry. It remembers the entered text and a visibility flag,
         * observes the sheet state to update that flag, and passes everything to the sheet's
         * content lambda.
         */
        @JvmStatic
        fun TextInputSheet(
            scope: TransitionScope?,
            title: String,
            hint: String?,
            actionLabel: String,
            state: SheetState,
            onSubmit: Callback0?,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(35726556)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(hint)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(actionLabel)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                // Bit 0x8000 of changed selects changedInstance over changed for comparing state,
                // so the caller decides between identity and equality.
                dirty = dirty or (if (if ((0x8000 and changed) == 0) composer.changed(state) else composer.changedInstance(state)) 16384 else 8192)
            }
            val fullDirty = if ((0x30000 and changed) == 0) dirty or (if (composer.changedInstance(onSubmit)) 131072 else 65536) else dirty
            if (composer.shouldExecute(fullDirty and 1, (0x12493 and fullDirty) != 74898)) {
                // The text starts empty and the visibility flag starts false; each state is
                // created once. The visibility handler writes into that same flag.
                var text = composer.rememberedValue()
                val empty = ComposerSentinels.EMPTY
                if (text === empty) {
                    text = StateOps.mutableStateOf("")
                    composer.updateRememberedValue(text)
                }
                val textState = text as MutableStateRef
                var visible = composer.rememberedValue()
                if (visible === empty) {
                    visible = StateOps.mutableStateOf(false)
                    composer.updateRememberedValue(visible)
                }
                val visibleState = visible as MutableStateRef
                var onVisibility = composer.rememberedValue()
                if (onVisibility === empty) {
                    onVisibility = VisibilityHandler(visibleState, 15)
                    composer.updateRememberedValue(onVisibility)
                }
                // (fullDirty shr 12) and 0xe moves state's slot 4 into slot 0 for the observer.
                SheetEffects.observe(state, onVisibility as Callback1, composer, ((fullDirty shr 12) and 0xe) or 0x38)
                // Only scope's slot 0 and state's slot, moved from slot 4 to slot 1, are
                // forwarded. The content lambda captures the remembered text and visibility
                // states.
                BottomSheets.sheet(
                    scope, state, null, 0L, null, null, false, false, false,
                    ComposableLambdas.rememberLambda(
                        -1117696769,
                        InputSheetContent(onSubmit, title, hint, actionLabel, state, visibleState, textState),
                        composer
                    ),
                    composer, (fullDirty and 0xe) or 0x30000040 or ((fullDirty shr 9) and 0x70), 254
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock =
                InputSheetRestart(scope, title, hint, actionLabel, state, onSubmit, changed)
        }

        /**
         * Tab row and pager kept in step with the selected tab. Two effects sync the pager to
         * selected and report page changes through onSelect, and a divider is drawn beneath when
         * showDivider is set.
         */
        @JvmStatic
        fun TabPager(
            items: ArrayList<*>,
            selected: TabKind,
            onSelect: Callback1,
            showDivider: Boolean,
            animate: Boolean,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(1262308929)
            val dirty = changed or (if (composer.changed(items)) 4 else 2) or
                    (if (composer.changedInt(selected.ordinal)) 32 else 16) or
                    (if (composer.changedBoolean(showDivider)) 2048 else 1024) or
                    (if (composer.changedBoolean(animate)) 16384 else 8192)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // kinds holds each item's kind in item order; every item must be a TabItem.
                val kinds = ArrayList<Any?>(CollectionSizing.sizeOrDefault(items, 10))
                val size = items.size
                var index = 0
                while (index < size) {
                    val item = items[index]
                    index++
                    kinds.add((item as TabItem).kind)
                }
                // A selected kind that is not in the list gives index -1, which is passed straight
                // to the pager state.
                val selectedIndex = kinds.indexOf(selected)
                val itemsChanged = (dirty and 0xe) == 4
                var pageCount = composer.rememberedValue()
                val empty = ComposerSentinels.EMPTY
                // The page-count callback captures items and is rebuilt when items' slot reads
                // changed.
                if (itemsChanged || pageCount === empty) {
                    pageCount = PageCount(0, items)
                    composer.updateRememberedValue(pageCount)
                }
                val pagerState = PagerStates.remember(selectedIndex, pageCount as Callback0, composer, 2)
                var scope = composer.rememberedValue()
                if (scope === empty) {
                    scope = EffectOps.rememberCoroutineScope(composer)
                    composer.updateRememberedValue(scope)
                }
                val coroutineScope = scope as CoroutineScopeRef
                // The sync effect is rebuilt when the kind list instance, the selected kind or the
                // pager state changes. The launched effect is keyed on selected, so it restarts on
                // each new selection.
                val syncChanged = composer.changedInstance(kinds) or ((dirty and 0x70) == 32) or composer.changed(pagerState)
                var sync = composer.rememberedValue()
                if (syncChanged || sync === empty) {
                    val created = PagerSync(kinds, selected, pagerState, null, 27)
                    composer.updateRememberedValue(created)
                    sync = created
                }
                EffectOps.launchedEffect(sync as Callback2, composer, selected)
                val currentPage: Int = (pagerState.pageState.value as Number).toInt()
                val notifierChanged = composer.changed(pagerState) or composer.changedInstance(kinds)
                var notifier = composer.rememberedValue()
                if (notifierChanged || notifier === empty) {
                    val created = PageChangeNotifier(pagerState, kinds, onSelect, null, 5)
                    composer.updateRememberedValue(created)
                    notifier = created
                }
                // Keyed on the current page, so each page change relaunches the notifier that
                // reports through onSelect.
                EffectOps.launchedEffect(notifier as Callback2, composer, currentPage)
                val fillModifier = SizeModifiers.FILL_MAX_SIZE
                val policy = BoxPolicies.measurePolicy(Alignments.TOP_START, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, fillModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(NodeConstructors.LAYOUT_NODE)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(NodeSetters.SET_MEASURE_POLICY, composer, policy)
                UiRuntime.applySetter(NodeSetters.SET_LOCALS, composer, locals)
                UiRuntime.applySetter(NodeSetters.SET_HASH, composer, hash)
                UiRuntime.applyHashSetter(composer)
                UiRuntime.applySetter(NodeSetters.SET_MODIFIER, composer, materialized)
                val page = pagerState.currentPage()
                // The tab click handler captures the coroutine scope, the pager state and the
                // animate flag. It is rebuilt when animate's slot reads changed.
                val tabChanged = composer.changedInstance(coroutineScope) or ((0xe000 and dirty) == 16384) or composer.changed(pagerState)
                var onTab = composer.rememberedValue()
                if (tabChanged || onTab === empty) {
                    onTab = ComposeCallbacks(1, coroutineScope, pagerState, animate)
                    composer.updateRememberedValue(onTab)
                }
                PagerViews.tabRow(
                    kinds, page, onTab as Callback1,
                    ComposableLambdas.rememberLambda(-29644635, PageContent(15, pagerState, items), composer),
                    composer, 3072
                )
                // Both branches open a replace group with a different key, so toggling the divider
                // keeps later slots aligned.
                if (showDivider) {
                    composer.startReplaceGroup(422817676)
                    DividerViews.divider(0, composer)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(422843623)
                    composer.end(false)
                }
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock =
                TabPagerRestart(items, selected, onSelect, showDivider, animate, changed)
        }

        /**
         * Circular toggle button. It shows icon when selected and unselectedIcon otherwise, adds a
         * gradient border and selectedBackground when selected, scales with pressState when one is
         * given, and reports taps through onToggle.
         */
        @JvmStatic
        fun ToggleIconButton(
            icon: IconKind,
            label: String,
            selected: Boolean,
            selectedBackground: Long,
            background: Long,
            tint: Long,
            size: IconButtonSize,
            unselectedIcon: IconKind?,
            pressState: PressState?,
            onToggle: Callback1,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-361310869)
            var dirty = if ((changed and 6) == 0) (if (composer.changedInt(icon.ordinal)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(label)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedBoolean(selected)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedLong(selectedBackground)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedLong(background)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedLong(tint)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.changedInt(size.ordinal)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if ((defaults and 0x80) == 0 && composer.changedInt(unselectedIcon?.ordinal ?: -1)) 8388608 else 4194304)
            }
            // pressState uses slot 8 (bits 25 to 27). When it is defaulted, the slot is filled
            // with 0x6000000 so that it reads unchanged. Otherwise bit 0x8000000 of changed
            // chooses identity over equality comparison.
            val pressDefault = defaults and 0x100
            var pressFlags = 100663296
            if (pressDefault == 0) {
                if ((changed and 0x6000000) == 0) {
                    pressFlags = if (if ((changed and 0x8000000) == 0) composer.changed(pressState) else composer.changedInstance(pressState)) 67108864 else 33554432
                    dirty = dirty or pressFlags
                }
            } else {
                dirty = dirty or pressFlags
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.changedInstance(onToggle)) 536870912 else 268435456)
            }
            var resolvedUnselected = unselectedIcon
            val resolvedPress: PressState?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378)) {
                // This branch runs when the test above over 0x12492493, which covers bit 0 and the
                // low bit of slots 0 to 9, found bit 0 set or a slot that does not read unchanged.
                composer.startDefaults()
                val fallbackIcon: IconKind?
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    if ((defaults and 0x80) != 0) {
                        dirty = dirty and 0x1c00000.inv()
                    }
                    fallbackIcon = unselectedIcon
                    resolvedPress = pressState
                } else {
                    // A defaulted unselectedIcon falls back to icon, so the button shows the same
                    // icon in both states. A null unselectedIcon that is not defaulted reaches the
                    // !! below when the button is unselected and throws.
                    if ((defaults and 0x80) != 0) {
                        dirty = dirty and 0x1c00000.inv()
                        fallbackIcon = icon
                    } else {
                        fallbackIcon = unselectedIcon
                    }
                    resolvedPress = if (pressDefault != 0) null else pressState
                }
                composer.endDefaults()
                val buttonSize = size.buttonSize((dirty shr 15) and 0x70, composer)
                val shownIcon = if (selected) icon else fallbackIcon
                val sizeChanged = composer.changedLong(buttonSize)
                resolvedUnselected = fallbackIcon
                var border = composer.rememberedValue()
                val empty = ComposerSentinels.EMPTY
                // The gradient brush depends only on the button's width and height, so it is
                // rebuilt when buttonSize changes.
                if (sizeChanged || border === empty) {
                    val stops = Palette.GRADIENT_STOPS
                    border = Palette.gradientFor(DpPair.width(buttonSize), DpPair.height(buttonSize))
                    composer.updateRememberedValue(border)
                }
                val brush = border as BrushRef
                var baseModifier: UiModifier = EmptyModifier.INSTANCE
                // A press layer is added only when pressState exists. Later, the same base
                // modifier gets a second press layer for the icon, using the other transform
                // index.
                val scaled = if (resolvedPress != null) GraphicsOps.graphicsLayer(baseModifier, PressScaleTransform(resolvedPress, 0)) else null
                val pressedModifier: UiModifier = scaled ?: baseModifier
                val sized = SizeModifiers.size(buttonSize, pressedModifier)
                // A selected button gets a border of borderWidthFor(size) before clipping. The
                // background color is chosen by selection.
                val styled = MiscUtils.background(
                    UiOps.clip(
                        if (selected) BorderOps.border(sized, borderWidthFor(size), brush, Shapes.CIRCLE) else sized,
                        Shapes.CIRCLE
                    ),
                    if (selected) selectedBackground else background, RectShapes.RECTANGLE
                )
                val toggleChanged = (0x70000000 and dirty) == 536870912
                val selectedBits = dirty and 0x380
                val selectedChanged = selectedBits == 256
                var onClick = composer.rememberedValue()
                // The click handler captures selected, so it is rebuilt when selected's slot reads
                // 256 as well as when onToggle changed.
                if ((toggleChanged or selectedChanged) || onClick === empty) {
                    onClick = ToggleClick(onToggle, selected, 2)
                    composer.updateRememberedValue(onClick)
                }
                val clickModifier = clickableWithDefaults(15, onClick as Callback0, styled, null, false)
                val semanticsChanged = selectedBits == 256
                var semantics = composer.rememberedValue()
                if (semanticsChanged || semantics === empty) {
                    semantics = ToggleSemantics(2, selected)
                    composer.updateRememberedValue(semantics)
                }
                val semanticsModifier = SemanticsOps.semantics(clickModifier, false, semantics as Callback1)
                val policy = BoxPolicies.measurePolicy(Alignments.CENTER, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, semanticsModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(NodeConstructors.LAYOUT_NODE)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(NodeSetters.SET_MEASURE_POLICY, composer, policy)
                UiRuntime.applySetter(NodeSetters.SET_LOCALS, composer, locals)
                UiRuntime.applySetter(NodeSetters.SET_HASH, composer, hash)
                UiRuntime.applyHashSetter(composer)
                UiRuntime.applySetter(NodeSetters.SET_MODIFIER, composer, materialized)
                val painter = IconPainters.painter(shownIcon!!.drawableId, composer)
                // A selected icon draws with an unspecified tint, which leaves its own colors; an
                // unselected icon uses tint.
                val iconTint = if (selected) ColorOps.UNSPECIFIED else tint
                if (resolvedPress != null) {
                    val layered = GraphicsOps.graphicsLayer(baseModifier, PressScaleTransform(resolvedPress, 1))
                    if (layered != null) {
                        baseModifier = layered
                    }
                }
                IconViews.icon(
                    painter, label, SizeModifiers.size(iconSize(shownIcon, size, composer), baseModifier),
                    iconTint, composer, dirty and 0x70
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                resolvedPress = pressState
            }
            // The restart block receives the resolved unselected icon and press state.
            composer.endRestartGroup()?.updateBlock = ToggleButtonRestart(
                icon, label, selected, selectedBackground, background, tint, size,
                resolvedUnselected, resolvedPress, onToggle, changed, defaults
            )
        }

        /**
         * Builds shared-flow settings. Bit 1 of defaults gives replay 0 instead of 1, a clear bit
         * 2 adds 16 extra capacity, and bit 4 forces SUSPEND overflow. With defaults 1, replay is
         * 0, extra capacity is 16, overflow is as passed, and the buffer is 16.
         */
        @JvmStatic
        fun newSharedFlow(defaults: Int, overflow: BufferOverflowMode?): SharedFlowState? {
            var extraCapacity = 0
            val replay: Int
            if ((defaults and 1) != 0) {
                replay = 0
            } else {
                replay = 1
            }
            if ((defaults and 2) == 0) {
                extraCapacity = 16
            }
            val suspendMode = BufferOverflowMode.SUSPEND
            var mode = overflow
            if ((defaults and 4) != 0) {
                mode = suspendMode
            }
            // With no replay and no extra capacity, a non-suspend overflow strategy is rejected
            // and null is returned.
            if (replay <= 0 && extraCapacity <= 0 && mode != suspendMode) {
                ArgumentErrors.fail(mode, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ")
                return null
            }
            val total = extraCapacity + replay
            // A negative sum signals Int overflow and is replaced by Int.MAX_VALUE.
            val bufferCapacity = if (total < 0) Int.MAX_VALUE else total
            return SharedFlowState(replay, bufferCapacity, mode)
        }

        /**
         * Dialog wrapper that fills the width up to a responsive maximum built from 400, adds
         * responsive horizontal padding, and hosts content through a remembered slot lambda.
         */
        @JvmStatic
        fun DialogContainer(onDismiss: Callback0, content: ComposableBlock, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-1184933315)
            var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(onDismiss)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
            }
            // 0x13 checks bit 0 and the low bits of the onDismiss and content slots.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val props = DialogProps(3)
                val maxWidth = AppLocals.responsiveDp(400.0f, 0.0f, composer, 2)
                DialogViews.dialog(
                    onDismiss,
                    PaddingOps.paddingXY(
                        SizeModifiers.fillMaxWidth(SizeModifiers.widthAtMost(EmptyModifier.INSTANCE, maxWidth), 1.0f),
                        AppLocals.responsiveDp(20.0f, 40.0f, composer, 0), 0.0f, 2
                    ),
                    props,
                    ComposableLambdas.rememberLambda(-417121417, DialogContentSlot(content, 0), composer),
                    composer, (dirty and 0xe) or 0xd80
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = DialogContainerRestart(onDismiss, content, changed, 0)
        }

        /**
         * Search bottom sheet. It remembers query, selection, expansion, search-mode and results
         * states and passes them, with the list state, to the sheet content.
         */
        @JvmStatic
        fun SearchSheet(
            scope: TransitionScope?,
            model: SearchModel,
            onClose: Callback0,
            listState: ListState?,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(1727731632)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.changed(model) else composer.changedInstance(model)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClose)) 256 else 128)
            }
            // listState's slot is always set to 1024 and is never compared.
            if ((changed and 0xc00) == 0) {
                dirty = dirty or 0x400
            }
            val resolvedListState: ListState?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                val resolvedDirty: Int
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    resolvedDirty = dirty and 0x1c00.inv()
                    resolvedListState = listState
                } else {
                    // A fresh default pass creates a remembered list state and ignores the passed
                    // listState. The caller's list state is kept only on a pass that skips
                    // defaults.
                    resolvedListState = ListStates.remember(0, 3, composer)
                    resolvedDirty = dirty and 0x1c00.inv()
                }
                composer.endDefaults()
                var query = composer.rememberedValue()
                val empty = ComposerSentinels.EMPTY
                if (query === empty) {
                    query = StateOps.mutableStateOf("")
                    composer.updateRememberedValue(query)
                }
                val queryState = query as MutableStateRef
                var selection = composer.rememberedValue()
                if (selection === empty) {
                    selection = StateOps.mutableStateOf(null)
                    composer.updateRememberedValue(selection)
                }
                val selectionState = selection as MutableStateRef
                var expanded = composer.rememberedValue()
                if (expanded === empty) {
                    expanded = StateOps.mutableStateOf(false)
                    composer.updateRememberedValue(expanded)
                }
                val expandedState = expanded as MutableStateRef
                var mode = composer.rememberedValue()
                if (mode === empty) {
                    mode = StateOps.mutableStateOf(SearchMode.NONE)
                    composer.updateRememberedValue(mode)
                }
                val modeState = mode as MutableStateRef
                // Results are computed from the model for the initial empty query, once, when the
                // state is first remembered.
                var results = composer.rememberedValue()
                if (results === empty) {
                    results = StateOps.mutableStateOf(model.resultsFor(queryState.value as String))
                    composer.updateRememberedValue(results)
                }
                val resultsState = results as MutableStateRef
                BottomSheets.sheet(
                    scope, model, null, 0L, null, null, false, false, false,
                    ComposableLambdas.rememberLambda(
                        -1496064211,
                        SearchSheetContent(model, onClose, queryState, resultsState, resolvedListState, selectionState, expandedState, modeState),
                        composer
                    ),
                    composer, (resolvedDirty and 0xe) or 0x30000040 or (resolvedDirty and 0x70), 254
                )
            } else {
                composer.skipToGroupEnd()
                resolvedListState = listState
            }
            composer.endRestartGroup()?.updateBlock = SheetRestart(changed, 15, scope, model, onClose, resolvedListState)
        }

        /**
         * Panel sized by the scope's bounds modifier and hosting the breakdown content; only scope
         * and items are compared.
         */
        @JvmStatic
        fun BreakdownSheet(scope: TransitionScope, items: List<*>, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1509227124)
            val dirty = (if (composer.changed(scope)) 4 else 2) or changed or (if (composer.changed(items)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                BottomSheets.panel(
                    scope.boundsModifier(EmptyModifier.INSTANCE), null, null,
                    ComposableLambdas.rememberLambda(-869963641, BreakdownContent(scope, items), composer),
                    composer, 3072, 6
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = BreakdownSheetRestart(scope, items, changed, 2)
        }

        /**
         * Context for a new coroutine in scope. The scope's context and context are merged through
         * combineContexts. The default dispatcher is added when no interceptor is present and the
         * result is not already that dispatcher.
         */
        @JvmStatic
        fun newScopeContext(scope: CoroutineScopeRef, context: ContextSet): ContextSet {
            val combined = combineContexts(scope.scopeContext(), context, true)
            val dispatcher: DispatcherImpl = Dispatching.DEFAULT
            return if (combined !== dispatcher && combined.getElement(InterceptorKeys.KEY) == null) combined.plusContext(dispatcher) else combined
        }

        /**
         * Renders a breakdown of items: a title, a chart drawn from each item's share of the
         * total, and one row per item with its label, formatted amount and a proportional bar.
         * Spacing and chart size depend on the device class.
         */
        @JvmStatic
        fun PracticeBreakdown(
            scope: TransitionScope?,
            items: List<*>,
            modifier: UiModifier?,
            composer: UiComposer,
            changed: Int,
            defaults: Int
        ) {
            val setModifier = NodeSetters.SET_MODIFIER
            val setHash = NodeSetters.SET_HASH
            val setLocals = NodeSetters.SET_LOCALS
            val setPolicy = NodeSetters.SET_MEASURE_POLICY
            val centerHorizontally = Alignments.CENTER_HORIZONTALLY
            composer.startRestartGroup(940668708)
            val minCapacity = 16
            var dirty = if ((changed and 0x30) == 0) {
                (if (if ((changed and 0x40) == 0) composer.changed(items) else composer.changedInstance(items)) 32 else 16) or changed
            } else {
                changed
            }
            val modifierDefault = defaults and 2
            var modifierArg = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x91) != 144)) {
                val empty = EmptyModifier.INSTANCE
                if (modifierDefault != 0) {
                    modifierArg = empty
                }
                // total sums the item amounts as an Int; every item must be a
                // PracticeBreakdownItem.
                val iterator = items.iterator()
                var total = 0
                while (iterator.hasNext()) {
                    total += (iterator.next() as PracticeBreakdownItem).amount
                }
                val capacity = MapSizing.capacityFor(CollectionSizing.sizeOrDefault(items, 10))
                // The map is sized from the item count, with a capacity of at least 16.
                val shares = LinkedHashMap<Any?, Float>(if (capacity >= 16) capacity else minCapacity)
                val shareIterator = items.iterator()
                while (shareIterator.hasNext()) {
                    val item = shareIterator.next()
                    // Each share is amount over total as a Float; amounts 30 and 10 give 0.75 and
                    // 0.25. A total of 0 makes a zero amount's share NaN and a nonzero amount's
                    // share infinite. Equal items share a single key, so the later share wins.
                    shares[item] = (item as PracticeBreakdownItem).amount.toFloat() / total
                }
                val deviceClassKey = AppLocals.DEVICE_CLASS
                var listSpacing = 24.0f
                // Column spacing is 16 on device class 0 and 24 on class 1. Any other class
                // reports a missing branch and returns before any node is opened.
                val columnSpacing: Float = when ((composer.consume(deviceClassKey) as DeviceClass).ordinal) {
                    0 -> 16.0f
                    1 -> 24.0f
                    else -> {
                        Failures.noWhenBranch()
                        return
                    }
                }
                val columnPolicy = Columns.policy(SpacedArrangement(columnSpacing, true, SharedLambda(27)), centerHorizontally, composer, 0)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, modifierArg)
                composer.startReusableNode()
                val inserting = composer.inserting
                val layoutNode = NodeConstructors.LAYOUT_NODE
                if (inserting) {
                    composer.createNode(layoutNode)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(setPolicy, composer, columnPolicy)
                UiRuntime.applySetter(setLocals, composer, locals)
                NodeUpdates.setCompositeHash(hash, composer, setHash, composer)
                UiRuntime.applySetter(setModifier, composer, materialized)
                UiOps.bodyText(
                    (composer.consume(AppLocals.STRINGS) as StringTable).breakdownTitle(),
                    Palette.PRIMARY_CONTENT, null, 0, 0, null, null, composer, 0, 124
                )
                // The chart height is 160 on class 0 and 220 on class 1.
                val chartSize: Float = when ((composer.consume(deviceClassKey) as DeviceClass).ordinal) {
                    0 -> 160.0f
                    1 -> 220.0f
                    else -> {
                        Failures.noWhenBranch()
                        return
                    }
                }
                // With a single item, the chart callback receives true and the item's bar fills
                // its whole track.
                val single: Boolean
                if (items.size == 1) {
                    single = true
                } else {
                    single = false
                }
                val chartBox = SizeModifiers.fillMaxWidth(SizeModifiers.height(empty, chartSize), 1.0f)
                val chartPolicy = BoxPolicies.measurePolicy(Alignments.CENTER, false)
                val chartHash = composer.compoundKeyHash.hashCode()
                val chartLocals = composer.currentLocals()
                val chartMaterialized = ModifierMaterializer.materialize(composer, chartBox)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(layoutNode)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(setPolicy, composer, chartPolicy)
                UiRuntime.applySetter(setLocals, composer, chartLocals)
                NodeUpdates.setCompositeHash(chartHash, composer, setHash, composer)
                UiRuntime.applySetter(setModifier, composer, chartMaterialized)
                val chartModifier = SizeModifiers.squareSize(empty, chartSize)
                // When items' slot reads 32, items changed. When bit 0x40 is set, the instance is
                // compared again through changedInstance.
                val itemsChanged = (dirty and 0x70) == 32 || (dirty and 0x40) != 0 && composer.changedInstance(items)
                val drawChanged = composer.changedInstance(shares) or itemsChanged or composer.changedBoolean(single)
                var draw = composer.rememberedValue()
                if (drawChanged || draw === ComposerSentinels.EMPTY) {
                    draw = ComposeCallbacks(items, shares, single)
                    composer.updateRememberedValue(draw)
                }
                CanvasViews.canvas(chartModifier, draw as Callback1, composer, 0)
                composer.end(true)
                // List spacing starts at 24 and becomes 32 on class 1.
                val listOrdinal = (composer.consume(deviceClassKey) as DeviceClass).ordinal
                if (listOrdinal != 0) {
                    if (listOrdinal != 1) {
                        Failures.noWhenBranch()
                        return
                    }
                    listSpacing = 32.0f
                }
                val listPolicy = Columns.policy(SpacedArrangement(listSpacing, true, SharedLambda(27)), centerHorizontally, composer, 0)
                val listHash = composer.compoundKeyHash.hashCode()
                val listLocals = composer.currentLocals()
                val listMaterialized = ModifierMaterializer.materialize(composer, empty)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(layoutNode)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(setPolicy, composer, listPolicy)
                UiRuntime.applySetter(setLocals, composer, listLocals)
                NodeUpdates.setCompositeHash(listHash, composer, setHash, composer)
                UiRuntime.applySetter(setModifier, composer, listMaterialized)
                composer.startReplaceGroup(-1713023878)
                // Iterates the items in order. The cast is unchecked, so an element of another
                // type fails only when it is used.
                for (item in items as List<PracticeBreakdownItem>) {
                    // A missing share reads as 0.
                    val fraction = shares[item] ?: 0.0f
                    val rowSpacing: Float = when ((composer.consume(AppLocals.DEVICE_CLASS) as DeviceClass).ordinal) {
                        0 -> 8.0f
                        1 -> 12.0f
                        else -> {
                            Failures.noWhenBranch()
                            return
                        }
                    }
                    val entryPolicy = Columns.policy(SpacedArrangement(rowSpacing, true, SharedLambda(27)), centerHorizontally, composer, 0)
                    val entryHash = composer.compoundKeyHash.hashCode()
                    val entryLocals = composer.currentLocals()
                    val entryMaterialized = ModifierMaterializer.materialize(composer, empty)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(layoutNode)
                    } else {
                        composer.useNode()
                    }
                    UiRuntime.applySetter(setPolicy, composer, entryPolicy)
                    UiRuntime.applySetter(setLocals, composer, entryLocals)
                    NodeUpdates.setCompositeHash(entryHash, composer, setHash, composer)
                    UiRuntime.applySetter(setModifier, composer, entryMaterialized)
                    val rowModifier = SizeModifiers.fillMaxWidth(empty, 1.0f)
                    val rowPolicy = Rows.policy(EffectOps.SPACE_BETWEEN, Alignments.CENTER_VERTICALLY, composer, 6)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(layoutNode)
                    } else {
                        composer.useNode()
                    }
                    UiRuntime.applySetter(setPolicy, composer, rowPolicy)
                    UiRuntime.applySetter(setLocals, composer, rowLocals)
                    NodeUpdates.setCompositeHash(rowHash, composer, setHash, composer)
                    UiRuntime.applySetter(setModifier, composer, rowMaterialized)
                    val label = item.label
                    val textColor = Palette.PRIMARY_CONTENT
                    UiOps.bodyText(label, textColor, null, 0, 0, null, null, composer, 0, 124)
                    UiOps.captionText(
                        (composer.consume(AppLocals.STRINGS) as StringTable).formatAmount(item.amount),
                        Palette.SECONDARY_CONTENT, null, 0, 0, null, null, composer, 0, 124
                    )
                    composer.end(true)
                    val track = MiscUtils.background(
                        SizeModifiers.height(SizeModifiers.fillMaxWidth(empty, 1.0f), 6.0f),
                        ColorOps.withAlpha(0.16f, textColor), Shapes.pill()
                    )
                    val trackPolicy = BoxPolicies.measurePolicy(Alignments.TOP_START, false)
                    val trackHash = composer.compoundKeyHash.hashCode()
                    val trackLocals = composer.currentLocals()
                    val trackMaterialized = ModifierMaterializer.materialize(composer, track)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(layoutNode)
                    } else {
                        composer.useNode()
                    }
                    UiRuntime.applySetter(setPolicy, composer, trackPolicy)
                    UiRuntime.applySetter(setLocals, composer, trackLocals)
                    NodeUpdates.setCompositeHash(trackHash, composer, setHash, composer)
                    UiRuntime.applySetter(setModifier, composer, trackMaterialized)
                    val barFraction: Float
                    // A single item fills the whole track. Other items lose 0.02 to leave a gap,
                    // clamped at 0, so a share of 0.25 gives 0.23 and a share of 0.01 gives 0.
                    if (single) {
                        barFraction = 1.0f
                    } else {
                        val reduced = fraction - 0.02f
                        barFraction = if (reduced < 0.0f) 0.0f else reduced
                    }
                    // A single bar is pill-shaped; the other bars get the rounded shape built from
                    // 50, 0 and 50.
                    val bar = UiOps.clip(
                        SizeModifiers.fillMaxWidth(empty, barFraction).then(SizeModifiers.FILL_MAX_HEIGHT),
                        if (single) Shapes.pill() else Shapes.rounded(50.0f, 0.0f, 50.0f)
                    )
                    // The bar color uses the item's red, green and blue with a fixed alpha of 255.
                    val color: ColorResponse = item.color
                    BoxPolicies.emptyBox(
                        MiscUtils.background(bar, Colors.rgba(color.red, color.green, color.blue, 255), RectShapes.RECTANGLE),
                        composer, 0
                    )
                    composer.end(true)
                    composer.end(true)
                }
                // Closes the replace group and the list and outer column nodes that are still open
                // after the loop.
                GroupEnds.endAll(composer, false, true, true)
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = BreakdownRestart(scope, items, modifierArg, changed, defaults, 3)
        }

        /**
         * Bottom sheet driven by controller, with empty content. A launched effect runs for the
         * controller, and an observer passes results or dismissal to the callbacks.
         */
        @JvmStatic
        fun StateSheet(
            scope: TransitionScope?,
            controller: SheetController,
            onResult: Callback1,
            onDismiss: Callback0,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-1519235265)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.changed(controller) else composer.changedInstance(controller)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onResult)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onDismiss)) 2048 else 1024)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val controllerFlags = dirty and 0x70
                // When controller's slot reads 32, the controller changed. When bit 0x40 is set,
                // the instance is compared again.
                val controllerChanged = controllerFlags == 32 || ((dirty and 0x40) != 0 && composer.changedInstance(controller))
                var effect = composer.rememberedValue()
                val empty = ComposerSentinels.EMPTY
                if (controllerChanged || effect === empty) {
                    effect = SheetEffect(controller, null, 19)
                    composer.updateRememberedValue(effect)
                }
                // The effect is keyed on Unit, so a rebuilt remembered effect does not change the
                // launch key.
                EffectOps.launchedEffect(effect as Callback2, composer, Unit)
                // The visibility callback is rebuilt when onResult's slot reads 256 or onDismiss's
                // slot reads 2048.
                val callbacksChanged = ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048)
                var visibility = composer.rememberedValue()
                if (callbacksChanged || visibility === empty) {
                    visibility = SheetVisibility(onResult, onDismiss)
                    composer.updateRememberedValue(visibility)
                }
                SheetEffects.observe(controller, visibility as Callback1, composer, ((dirty shr 3) and 0xe) or 8)
                BottomSheets.sheet(
                    scope, controller, null, 0L, null, null, false, false, false,
                    PagerViews.EMPTY_CONTENT, composer, (dirty and 0xe) or 0x30000040 or controllerFlags, 254
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = SheetRestart(scope, controller, onResult, onDismiss, changed, 18)
        }

        /**
         * Appends an offset element with the given x and y.
         */
        @JvmStatic
        fun offsetBy(modifier: UiModifier, x: Float, y: Float): UiModifier {
            return modifier.then(OffsetElement(x, y))
        }

        /**
         * Forward icon button. It clears semantics on its modifier and delegates to
         * SimpleIconButton with the forward label and tint.
         */
        @JvmStatic
        fun ForwardButton(onClick: Callback0, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1430668595)
            val dirty = if ((changed and 6) == 0) (if (composer.changedInstance(onClick)) 4 else 2) or changed else changed
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                var semantics = composer.rememberedValue()
                if (semantics === ComposerSentinels.EMPTY) {
                    semantics = NoOpSemantics(26)
                    composer.updateRememberedValue(semantics)
                }
                val clearSemantics = semantics as Callback1
                val modifier = SemanticsOps.clearSemantics(EmptyModifier.INSTANCE, clearSemantics)
                val icon = IconKind.FORWARD
                val label = (composer.consume(AppLocals.STRINGS) as StringTable).forwardLabel()
                // (dirty shl 12) and 0xe000 moves onClick's slot 0 into slot 4, SimpleIconButton's
                // onClick position, and 0x30 fills the fixed icon's slot 1 with both bits.
                // defaults 0 means the modifier is used as given.
                SimpleIconButton(((dirty shl 12) and 0xe000) or 0x30, 0, Palette.FORWARD_TINT, onClick, composer, icon, modifier, label)
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = ForwardButtonRestart(onClick, changed, 1)
        }

        /**
         * Returns a compact view of the list: an empty list becomes the shared empty list, a
         * single element becomes a singleton list, and a larger list is returned as the same
         * instance.
         */
        @JvmStatic
        fun compactReadOnly(list: List<Any?>): List<Any?> {
            val size = list.size
            if (size != 0) {
                if (size != 1) {
                    return list
                }
                return singletonListOf(list[0])
            }
            return EmptyListImpl.INSTANCE
        }

        /**
         * Icon button without a circle. It forwards to IconImage with the icon sized for MEDIUM
         * and onClick as the click.
         */
        @JvmStatic
        fun SimpleIconButton(
            changed: Int,
            defaults: Int,
            tint: Long,
            onClick: Callback0,
            composer: UiComposer,
            icon: IconKind,
            modifier: UiModifier?,
            label: String
        ) {
            composer.startRestartGroup(608390914)
            val modifierDefault = defaults and 1
            var dirty: Int
            var modifierArg = modifier
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInt(icon.ordinal)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(label)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedLong(tint)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 16384 else 8192)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    modifierArg = if (modifierDefault != 0) EmptyModifier.INSTANCE else modifierArg
                }
                composer.endDefaults()
                // dirty and 0x1ffe keeps slots 0 to 3 (modifier, icon, label and tint) in place.
                // (dirty shl 6) and 0x380000 moves onClick from slot 4 to slot 6. defaults 32
                // leaves only scope defaulted.
                IconImage(
                    modifierArg, icon, label, tint, iconSize(icon, IconButtonSize.MEDIUM, composer), null, onClick, composer,
                    (dirty and 0x1ffe) or (0x380000 and (dirty shl 6)), 32
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = SimpleButtonRestart(modifierArg, icon, label, tint, onClick, changed, defaults)
        }

        /**
         * Panel with a remembered content lambda built from onClose and text; bit 1 of defaults
         * makes the modifier empty.
         */
        @JvmStatic
        fun TextSheet(changed: Int, defaults: Int, onClose: Callback0, composer: UiComposer, modifier: UiModifier?, text: String?) {
            composer.startRestartGroup(376992055)
            val modifierDefault = defaults and 1
            val dirty = (if (modifierDefault != 0) changed or 6 else (if (composer.changed(modifier)) 4 else 2) or changed) or
                    (if (composer.changed(text)) 32 else 16) or
                    (if (composer.changedInstance(onClose)) 256 else 128)
            var modifierArg = modifier
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                if (modifierDefault != 0) {
                    modifierArg = EmptyModifier.INSTANCE
                }
                BottomSheets.panel(
                    modifierArg, null, null,
                    ComposableLambdas.rememberLambda(-243838524, BreakdownContent(4, onClose, text), composer),
                    composer, (dirty and 0xe) or 0xc00, 6
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.updateBlock = TextSheetRestart(modifierArg, text, onClose, changed, defaults)
        }

        /**
         * Parses an AAC AudioSpecificConfig from the reader into a sample rate, a channel count
         * and a codecs string. When forceReadToEnd is set, the codec-specific fields are also
         * validated and skipped.
         */
        @JvmStatic
        fun parseAudioConfig(reader: BitReader, forceReadToEnd: Boolean): AacConfig? {
            var objectType = reader.readBits(5)
            // Object type 31 is an escape: six more bits follow and 32 is added to them, so escape
            // bits 000010 give 34.
            if (objectType == 31) {
                objectType = reader.readBits(6) + 32
            }
            var sampleRate = readSamplingRate(reader)
            var channelConfig = reader.readBits(4)
            // codecs is built from the first object type read, before any extension type replaces
            // it.
            val codecs = Texts.join(objectType, "")
            // Types 5 and 29 are followed by a second sampling rate, which replaces the first, and
            // by another object type. If that type is 22, the channel configuration is read again.
            if (objectType == 5 || objectType == 29) {
                sampleRate = readSamplingRate(reader)
                val extensionType = reader.readBits(5)
                objectType = if (extensionType == 31) reader.readBits(6) + 32 else extensionType
                if (objectType == 22) {
                    channelConfig = reader.readBits(4)
                }
            }
            // Only types 1 to 4, 6, 7, 17 and 19 to 23 pass this check; any other type throws
            // unsupported.
            if (forceReadToEnd) {
                if (objectType != 1 && objectType != 2 && objectType != 3 && objectType != 4 &&
                    objectType != 6 && objectType != 7 && objectType != 17
                ) {
                    when (objectType) {
                        19, 20, 21, 22, 23 -> {
                        }
                        else -> throw ContentParseException.unsupported("Unsupported audio object type: $objectType")
                    }
                }
                if (reader.readBit()) {
                    MiscUtils.logWarning("", "Unexpected frameLengthFlag = 1")
                }
                // A set flag means 14 more bits follow, and they are skipped.
                if (reader.readBit()) {
                    reader.skipBits(14)
                }
                val extensionFlag = reader.readBit()
                // A channel configuration of 0 calls SharedLambda.unsupported() and returns null.
                if (channelConfig == 0) {
                    SharedLambda.unsupported()
                    return null
                }
                if (objectType == 6 || objectType == 20) {
                    reader.skipBits(3)
                }
                // The extension flag adds fields by type: 16 bits for type 22, and 3 bits for
                // types 17, 19, 20 and 23. One more bit is then skipped for every type.
                if (extensionFlag) {
                    if (objectType == 22) {
                        reader.skipBits(16)
                    }
                    if (objectType == 17 || objectType == 19 || objectType == 20 || objectType == 23) {
                        reader.skipBits(3)
                    }
                    reader.skipBits(1)
                }
                // Types 17 and 19 to 23 carry a 2-bit epConfig, and values 2 and 3 are rejected.
                when (objectType) {
                    17, 19, 20, 21, 22, 23 -> {
                        val epConfig = reader.readBits(2)
                        if (epConfig == 2 || epConfig == 3) {
                            throw ContentParseException.unsupported("Unsupported epConfig: $epConfig")
                        }
                    }
                    else -> {
                    }
                }
            }
            // Every path that reaches here looks up the table, and an entry of -1 throws
            // malformed.
            val channelCount = CHANNEL_CONFIGS[channelConfig]
            if (channelCount == -1) {
                throw ContentParseException.malformed(null, null)
            }
            val config = AacConfig()
            config.sampleRate = sampleRate
            config.channelCount = channelCount
            config.codecs = codecs
            return config
        }

        /**
         * Tiny circular close button with the secondary tint. The body always builds the button
         * from an empty modifier.
         */
        @JvmStatic
        fun CloseButton(modifier: UiModifier?, onClose: Callback0, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1341583586)
            val dirty = changed or 6 or (if (composer.changedInstance(onClose)) 32 else 16)
            val resolvedModifier: UiModifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val icon = IconKind.CLOSE
                val size = IconButtonSize.TINY
                val buttonSize = size.buttonSize(48, composer)
                val empty: UiModifier = EmptyModifier.INSTANCE
                resolvedModifier = empty
                val buttonModifier = clickableWithDefaults(
                    15, onClose,
                    MiscUtils.background(
                        UiOps.clip(SizeModifiers.size(buttonSize, empty), Shapes.CIRCLE),
                        Palette.CLOSE_BACKGROUND, RectShapes.RECTANGLE
                    ),
                    null, false
                )
                val policy = BoxPolicies.measurePolicy(Alignments.CENTER, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocals()
                val materialized = ModifierMaterializer.materialize(composer, buttonModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(NodeConstructors.LAYOUT_NODE)
                } else {
                    composer.useNode()
                }
                UiRuntime.applySetter(NodeSetters.SET_MEASURE_POLICY, composer, policy)
                UiRuntime.applySetter(NodeSetters.SET_LOCALS, composer, locals)
                UiRuntime.applySetter(NodeSetters.SET_HASH, composer, hash)
                UiRuntime.applyHashSetter(composer)
                UiRuntime.applySetter(NodeSetters.SET_MODIFIER, composer, materialized)
                val painter = IconPainters.painter(icon.drawableId, composer)
                val label = (composer.consume(AppLocals.STRINGS) as StringTable).closeLabel()
                val tint = Palette.SECONDARY_CONTENT
                IconViews.icon(painter, label, SizeModifiers.size(iconSize(icon, size, composer), empty), tint, composer, 0)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            }
            composer.endRestartGroup()?.updateBlock = CloseButtonRestart(resolvedModifier, onClose, changed, 1)
        }

        /**
         * Adds value under key in a SlotMap used as a multimap, where each key holds either a
         * single value or a ValueSet.
         */
        @JvmStatic
        fun addToMultiMap(map: SlotMap, key: Any?, value: Any?) {
            // A negative index means the key is absent, and its bitwise inverse is the free slot;
            // -3, for example, inverts to slot 2.
            val index = map.findInsertIndex(key)
            val inserting: Boolean
            if (index < 0) {
                inserting = true
            } else {
                inserting = false
            }
            val existing: Any?
            if (inserting) {
                existing = null
            } else {
                existing = map.values[index]
            }
            var stored = value
            if (existing != null) {
                // An existing ValueSet takes the new value. A different single instance is
                // promoted to a new ValueSet holding both values. Adding the same instance again
                // leaves the entry unchanged.
                if (existing is ValueSet) {
                    existing.add(value)
                    stored = existing
                } else if (existing !== value) {
                    val set = ValueSet()
                    set.add(existing)
                    set.add(value)
                    stored = set
                } else {
                    stored = existing
                }
            }
            if (inserting) {
                val slot = index.inv()
                map.keys[slot] = key
                map.values[slot] = stored
                return
            }
            map.values[index] = stored
        }

        /**
         * Press state whose animatables start at 0, 1 and 1; it is created once and remembered.
         */
        @JvmStatic
        fun rememberPressState(composer: UiComposer): PressState {
            var state = composer.rememberedValue()
            if (state === ComposerSentinels.EMPTY) {
                state = PressState(Animatables.of(0.0f), Animatables.of(1.0f), Animatables.of(1.0f))
                composer.updateRememberedValue(state)
            }
            return state as PressState
        }

        /**
         * Removes one value for key and returns whether that value was present. A ValueSet left
         * empty also removes the key.
         */
        @JvmStatic
        fun removeFromMultiMap(map: SlotMap, key: Any?, value: Any?): Boolean {
            val existing = map.get(key) ?: return false
            if (existing is ValueSet) {
                val removed = existing.remove(value)
                if (removed && existing.isEmpty()) {
                    map.remove(key)
                }
                return removed
            }
            // A single value is matched with ==, while addToMultiMap tells single values apart by
            // identity. A different but equal instance therefore also removes the entry.
            if (existing == value) {
                map.remove(key)
                return true
            }
            return false
        }

        /** Returns the index of [value], or `-(insertionPoint + 1)` when it is absent. */
        @JvmStatic
        fun binarySearch(list: ArrayList<*>, value: Comparable<*>?): Int {
            // The list must be sorted in ascending order under compareNullable.
            val size = list.size
            checkRangeBounds(list.size, size)
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val comparison = Comparisons.compareNullable(list[mid] as Comparable<*>?, value)
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            // For [1, 3, 5] and 4: mid 1 (3 < 4) moves low to 2, then mid 2 (5 > 4) moves high to
            // 1. The loop ends with low 2, and the method returns -3.
            low++
            return -low
        }

        /**
         * Removes value from every key of the multimap. A key is dropped when its ValueSet becomes
         * empty or when its single value is that instance. The metadata is scanned eight control
         * bytes per Long.
         */
        @JvmStatic
        fun removeValueEverywhere(map: SlotMap, value: Any?) {
            val metadata = map.metadata
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var slots = metadata[group]
                    // Skip groups of eight control bytes that hold no full slot
                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                        // For every group before lastGroup, the count is 8. At lastGroup,
                        // (0).inv() ushr 31 is 1, so only 7 slots are scanned and the method
                        // returns after that group.
                        val count = 8 - ((group - lastGroup).inv() ushr 31)
                        for (offset in 0 until count) {
                            // A control byte below 128 marks a full slot, whose index is the group
                            // times 8 plus the byte's offset.
                            if ((0xffL and slots) < 128L) {
                                val index = (group shl 3) + offset
                                val key = map.keys[index]
                                val stored = map.values[index]
                                val emptied: Boolean
                                if (stored is ValueSet) {
                                    stored.remove(value)
                                    emptied = stored.isEmpty()
                                } else {
                                    emptied = stored === value
                                }
                                // Single values are matched by identity here.
                                if (emptied) {
                                    map.removeValueAt(index)
                                }
                            }
                            slots = slots shr 8
                        }
                        if (count != 8) {
                            return
                        }
                    }
                    if (group == lastGroup) {
                        return
                    }
                    group++
                }
            }
        }

        /**
         * Fails with a message when bits 32 to 39 of packed are all zero. Values from packInt and
         * packDoubleAsFloat carry bit 32, so they pass.
         */
        @JvmStatic
        fun requireSpecifiedUnit(packed: Long) {
            val kinds: Array<TextUnitKind> = TextUnitKinds.KINDS
            if ((packed and 0xff00000000L) == 0L) {
                InlineErrors.fail("Cannot perform operation for Unspecified type.")
            }
        }
    }
}
