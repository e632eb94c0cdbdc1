/*
 * Serializes a Duration as a structure with one double element named seconds, using
 * kotlinx.serialization. serialize passes the value's seconds to encodeSeconds, which writes
 * element 0 between beginStructure and endStructure. deserialize reads that element back with
 * decodeSeconds and wraps the result with Duration.fromSeconds.
 */
package com.evradex

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationSerializer : KSerializer<Duration> {
    private val doubleSerializer = Double.serializer()

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("DurationSerializer") { element("seconds", doubleSerializer.descriptor) }

    fun decodeSeconds(decoder: Decoder): Double {
        val composite = decoder.beginStructure(DurationSerializer.descriptor)
        // If the input never supplies element 0, this default of 0.0 is what gets normalized and
        // returned.
        var seconds = 0.0
        while (true) {
            // Reads element indices until the decoder reports DECODE_DONE.
            val index = composite.decodeElementIndex(DurationSerializer.descriptor)
            when (index) {
                // The structure is closed before returning, and the value passes through
                // Duration.normalize first.
                CompositeDecoder.DECODE_DONE -> {
                    composite.endStructure(DurationSerializer.descriptor)
                    return Duration.normalize(seconds).seconds
                }
                // The descriptor declares only index 0; any other index makes error throw
                // IllegalStateException.
                0 -> seconds = composite.decodeSerializableElement(DurationSerializer.descriptor, index, doubleSerializer)
                else -> error("Unexpected index: $index")
            }
        }
    }

    fun encodeSeconds(encoder: Encoder, seconds: Double) {
        val composite = encoder.beginStructure(DurationSerializer.descriptor)
        composite.encodeSerializableElement(DurationSerializer.descriptor, 0, doubleSerializer, seconds)
        composite.endStructure(DurationSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder) = Duration.fromSeconds(decodeSeconds(decoder))

    override fun serialize(encoder: Encoder, value: Duration) {
        encodeSeconds(encoder, value.seconds)
    }
}
