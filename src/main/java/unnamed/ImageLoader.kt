/*
 * Decodes a byte channel into one of three image forms chosen by kind: a bitmap result, an
 * animated image, or a vector image built from XML. The type property reports the result class for
 * the same kind. The vector path installs a shared XML streaming factory on first use. It then
 * deserializes the text into an SVG element tree and feeds that tree to a builder.
 */
package unnamed

import android.graphics.BitmapFactory
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import java.io.StringReader
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

class ImageLoader(val kind: Int) : Transformer {
    /**
     * Kind 0 reaches the else branch and reports ImageResult.
     */
    override val type: KClass<*> = when (kind) {
        1 -> AnimatedImage::class
        2 -> VectorImage::class
        else -> ImageResult::class
    }

    override suspend fun decode(channel: ChannelSource, config: DecodeConfig): Any? = when (kind) {
        0 -> {
            val bytes = channel.readAllBytes()
            // decodeByteArray returns null when the bytes are not a decodable image, and the error
            // then dumps the bytes as text to help diagnosis.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw IllegalArgumentException(
                    "Failed to decode ${bytes.size} bytes to a bitmap. " +
                        "Decoded bytes:\n${bytes.toDebugString()}\n",
                )
            ImageResult(bitmap)
        }
        1 -> {
            // Older platforms go to PlatformSupport.fail instead, so decodeAnimated never runs
            // where AnimatedImageDrawable is unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                decodeAnimated(channel)
            } else {
                PlatformSupport.fail("Animated images are supported only on Android P (API 28) and above.")
            }
        }
        else -> {
            val bytes = channel.readAllBytes()
            // The whole payload is read into memory as text before parsing, and density later
            // turns the width and height strings into sizes.
            val xmlText = bytes.toDebugString()
            val density = config.density
            val deserializer = serializerFor(SerializerModules.EMPTY, typeOf<SvgElement>()) as Deserializer
            val xml = XmlFormat.Default
            // Pick the XML streaming factory once: service loader first, then the known implementations.
            if (StreamingFactories.current == null) {
                var factory: StreamingFactory? = null
                try {
                    val loader = ServiceLoader.load(StreamingFactory::class.java, StreamingFactory::class.java.classLoader)
                    factory = firstOrNullOf(loader)
                } catch (e: ServiceConfigurationError) {
                    // no registered factory, try the next option
                }
                if (factory == null) {
                    try {
                        factory = Class.forName("nl.adaptivity.xmlutil.StAXStreamingFactory")
                            .getConstructor().newInstance() as StreamingFactory
                    } catch (e: ClassNotFoundException) {
                        // not on the classpath, try the next option
                    }
                }
                if (factory == null) {
                    try {
                        factory = Class.forName("nl.adaptivity.xmlutil.AndroidStreamingFactory")
                            .getConstructor().newInstance() as StreamingFactory
                    } catch (e: ClassNotFoundException) {
                        // not on the classpath, use the default factory
                    }
                }
                // If neither the service loader nor either named class yields a factory, a plain
                // StreamingFactory is installed, so current is non-null afterwards.
                StreamingFactories.current = factory ?: StreamingFactory()
            }
            val source = XmlTextReader(StringReader(xmlText))
            val readDocument = { xml.decodeFromReader(deserializer, source) }
            // The read runs through the format's configured executor, and the cast throws if the
            // root does not deserialize to SvgElement.
            val svg = xml.config.executor.execute { readDocument() } as SvgElement
            val options = ParseContext()
            // Missing viewportWidth or viewportHeight attributes become 0f.
            val picture = VectorImageBuilder(
                defaultWidth = RatioUtil.parseDimension(SvgParser.attribute(svg, "width"), density),
                defaultHeight = RatioUtil.parseDimension(SvgParser.attribute(svg, "height"), density),
                viewportWidth = SvgParser.attribute(svg, "viewportWidth")?.toFloat() ?: 0.0f,
                viewportHeight = SvgParser.attribute(svg, "viewportHeight")?.toFloat() ?: 0.0f,
            )
            // The builder must be filled from the element tree before build is called.
            SvgParser.populate(svg, picture, options)
            picture.build()
        }
    }

    suspend fun decodeAnimated(channel: ChannelSource): Any {
        // When no drawable loads, the channel's bytes are read only to build the error message.
        val drawable = DrawableLoader.loadOrNull { channel }
        if (drawable != null) {
            return AnimatedImage(drawable as AnimatedImageDrawable)
        }
        val bytes = channel.readAllBytes()
        throw IllegalArgumentException(
            "Failed to decode ${bytes.size} bytes to an animated drawable. " +
                "Decoded bytes:\n${bytes.toDebugString()}\n",
        )
    }
}
