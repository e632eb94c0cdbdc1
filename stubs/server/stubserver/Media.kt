// Stand-in for the app's backend, in memory: the media it serves (generated sound and pictures).
package stubserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.OutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater

/**
 * A body the server can send whole or in part (HTTP range requests, which media players make).
 */
internal interface MediaBody {
    val contentType: String
    val length: Long

    /** Writes the bytes from [start] to [endInclusive]. */
    fun write(out: OutputStream, start: Long, endInclusive: Long)
}

/**
 * A mono 8-bit PCM WAV file of [seconds] length, generated on the fly: a quiet tone whose pitch
 * changes at each of [marks] (seconds), so that the parts of a practice sound apart.
 */
internal class WavBody(seconds: Double, private val marks: List<Double> = emptyList(), seed: Int = 0) : MediaBody {
    private val sampleRate = 8000
    private val dataLength: Long = (seconds.coerceAtLeast(0.0) * sampleRate).toLong()
    private val header: ByteArray = wavHeader(dataLength)
    private val basePeriod = 16 + Math.floorMod(seed, 8)

    override val contentType = "audio/wav"
    override val length: Long = header.size + dataLength

    private fun wavHeader(dataLength: Long): ByteArray {
        val bytes = ByteArrayOutputStream()
        fun int32(value: Long) = repeat(4) { bytes.write(((value shr (8 * it)) and 0xff).toInt()) }
        fun int16(value: Int) = repeat(2) { bytes.write((value shr (8 * it)) and 0xff) }
        bytes.write("RIFF".toByteArray())
        int32(36 + dataLength)
        bytes.write("WAVE".toByteArray())
        bytes.write("fmt ".toByteArray())
        int32(16)
        int16(1) // PCM
        int16(1) // mono
        int32(sampleRate.toLong())
        int32(sampleRate.toLong()) // bytes per second
        int16(1) // block align
        int16(8) // bits per sample
        bytes.write("data".toByteArray())
        int32(dataLength)
        return bytes.toByteArray()
    }

    // The sample index at which each part starts, in order
    private val markSamples: LongArray = marks.map { (it * sampleRate).toLong() }.sorted().toLongArray()

    private fun partAt(index: Long): Int {
        val found = java.util.Arrays.binarySearch(markSamples, index)
        return if (found >= 0) found + 1 else -found - 1
    }

    private fun sample(index: Long, part: Int): Int {
        val period = basePeriod + (part % 6) * 2
        return if ((index / (period / 2)) % 2 == 0L) 136 else 120
    }

    override fun write(out: OutputStream, start: Long, endInclusive: Long) {
        val buffer = ByteArray(8192)
        var position = start
        var filled = 0
        var part = partAt(maxOf(0L, start - header.size))
        while (position <= endInclusive) {
            if (position < header.size) {
                buffer[filled++] = header[position.toInt()]
            } else {
                val index = position - header.size
                while (part < markSamples.size && markSamples[part] <= index) part++
                buffer[filled++] = sample(index, part).toByte()
            }
            position++
            if (filled == buffer.size) {
                out.write(buffer, 0, filled)
                filled = 0
            }
        }
        if (filled > 0) out.write(buffer, 0, filled)
    }
}

/**
 * A small PNG of one colour taken from [name], so that each picture the server names looks its
 * own.
 */
internal class PngBody(name: String, size: Int = 32) : MediaBody {
    private val bytes: ByteArray = png(name.hashCode(), size)

    override val contentType = "image/png"
    override val length: Long = bytes.size.toLong()

    override fun write(out: OutputStream, start: Long, endInclusive: Long) {
        out.write(bytes, start.toInt(), (endInclusive - start + 1).toInt())
    }

    private fun png(colour: Int, size: Int): ByteArray {
        val red = (colour shr 16) and 0xff
        val green = (colour shr 8) and 0xff
        val blue = colour and 0xff
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0) // no filter
            repeat(size) {
                raw.write(red)
                raw.write(green)
                raw.write(blue)
            }
        }
        val deflater = Deflater()
        deflater.setInput(raw.toByteArray())
        deflater.finish()
        val compressed = ByteArrayOutputStream()
        val chunk = ByteArray(4096)
        while (!deflater.finished()) {
            compressed.write(chunk, 0, deflater.deflate(chunk))
        }
        deflater.end()

        val file = ByteArrayOutputStream()
        val data = DataOutputStream(file)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typeBytes = type.toByteArray()
            data.write(typeBytes)
            data.write(body)
            val crc = CRC32()
            crc.update(typeBytes)
            crc.update(body)
            data.writeInt(crc.value.toInt())
        }
        val header = ByteArrayOutputStream()
        DataOutputStream(header).apply {
            writeInt(size)
            writeInt(size)
            writeByte(8) // bit depth
            writeByte(2) // truecolour
            writeByte(0)
            writeByte(0)
            writeByte(0)
        }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", compressed.toByteArray())
        chunk("IEND", ByteArray(0))
        return file.toByteArray()
    }
}

/** A text body (the small pages the manifest's links point at). */
internal class TextBody(text: String, override val contentType: String) : MediaBody {
    private val bytes = text.toByteArray(Charsets.UTF_8)

    override val length: Long = bytes.size.toLong()

    override fun write(out: OutputStream, start: Long, endInclusive: Long) {
        out.write(bytes, start.toInt(), (endInclusive - start + 1).toInt())
    }
}
