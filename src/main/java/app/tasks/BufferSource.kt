/*
 * Exposes a SegmentBuffer as ReadableData whose reads consume bytes from the front of that buffer,
 * so every read, skip, slice and writeTo shrinks it and lowers readableBytes. When the buffer runs
 * out of data, the caller gets IndexOutOfBoundsException rather than EOFException. writeTo skips
 * the buffer's read methods and walks its segment chain directly, updating head, pos and size by
 * hand.
 */
package app.tasks

import util.Outlined

import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

import segments.BufferChecks
import segments.SegmentBuffer
import segments.SegmentPool
import transport.ReadableData

class BufferSource(@JvmField val buffer: SegmentBuffer) : ReadableData() {
        override fun close() {
            buffer.clear()
        }

        /**
         * Moves length bytes out of this buffer into a fresh one, so the slice owns them and this
         * source no longer holds them.
         */
        override fun readSlice(length: Int): ReadableData {
            val result = SegmentBuffer()
            result.write(buffer, length.toLong())
            return BufferSource(result)
        }

        override fun readInto(offset: Int, bytes: ByteArray, length: Int) {
            var offset = offset
            var length = length
            // A single read may return fewer bytes than asked for, so the loop advances offset and
            // shrinks length until everything has arrived; -1 means the buffer ran dry, and the
            // error reports how many bytes were still missing.
            while (length > 0) {
                val read: Int = buffer.read(bytes, offset, length)
                if (read == -1) {
                    throw IndexOutOfBoundsException(Outlined.surround(length, "EOF trying to read ", " bytes"))
                }
                length -= read
                offset += read
            }
        }

        @Throws(IOException::class)
        override fun writeTo(out: OutputStream, length: Int) {
            val source = buffer
            var remaining: Long =
                length.toLong()
            BufferChecks.checkOffsetAndCount(source.size, 0L, remaining)
            var segment = source.head
            while (remaining > 0L) {
                // Each pass writes at most what is left in the head segment: with 10 bytes wanted
                // and a segment at pos 4, limit 8, it writes 4, and the emptied segment is
                // unlinked, made the new head's predecessor no longer, and recycled before moving
                // on.
                val count = Math.min(remaining, (segment!!.limit - segment.pos).toLong()).toInt()
                out.write(segment.data, segment.pos, count)
                segment.pos += count
                val position = segment.pos
                source.size -= count.toLong()
                remaining -= count.toLong()
                if (position == segment.limit) {
                    val next = segment.pop()
                    source.head = next
                    SegmentPool.recycle(segment)
                    segment = next
                }
            }
        }

        override fun readIntoBuffer(buffer: ByteBuffer) {
            throw UnsupportedOperationException()
        }

        override fun readUnsignedByte(): Int {
            val readByte: Byte
            try {
                readByte = buffer.readByte()
            } catch (e: EOFException) {
                throw IndexOutOfBoundsException(e.message)
            }
            // Masking gives a value from 0 to 255, so byte -1 reads as 255.
            return readByte.toInt() and 0xff
        }

        override fun readableBytes(): Int {
            return buffer.size.toInt()
        }

        override fun skipBytes(numBytes: Int) {
            try {
                buffer.skip(numBytes.toLong())
            } catch (e: EOFException) {
                throw IndexOutOfBoundsException(e.message)
            }
        }
    }
