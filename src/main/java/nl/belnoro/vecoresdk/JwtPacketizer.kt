/*
 * Builds small byte packets for a lock link: an 11-byte packet from two numeric IDs, and a list of
 * chunks that carry a JWT. buildPacket fills the payload and passes it to withChecksum, which
 * writes the length byte and an XOR byte at the front. splitJwt puts a length header only on its
 * first chunk.
 */
package nl.belnoro.vecoresdk

import android.util.Log
import kotlin.experimental.xor

object JwtPacketizer {
    fun buildPacket(ionlineId: Long, stappinId: Long): ByteArray {
        val STATIC_SALT = "_bt"

        val salt = "ionline_" + ionlineId + "_stappin_" + stappinId + STATIC_SALT

        // Sum of the salt's character codes, plus (stappinId * 19) xor ionlineId; for example,
        // stappinId 2 and ionlineId 5 add 38 xor 5 = 35.
        var checksum = 0L
        for (i in salt.indices) {
            checksum += salt[i].code
        }
        checksum += (stappinId * 19) xor ionlineId
        // For non-negative IDs this keeps the value in 0..65534, so it fits the two bytes at 9 and
        // 10.
        checksum %= 0xffff

        // Bytes 3 to 6 hold ionlineId big-endian, and bytes 7 to 8 hold the low 16 bits of
        // stappinId; the masks drop any higher bits.
        val result = ByteArray(11)
        // result[0] = 10 (size) is filled in last
        // result[1] = 0 (checksum) is filled in second to last
        result[2] = 0x01

        // result[3..6] = (u32) ionline id
        result[3] = (((ionlineId and 0xffffffL.inv()) shr 24).toInt()).toByte()
        result[4] = (((ionlineId and 0xff0000L) shr 16).toInt()).toByte()
        result[5] = (((ionlineId and 0xff00L) shr 8).toInt()).toByte()
        result[6] = (ionlineId and 0xffL).toInt().toByte()

        // result[7..8] = (u16) stappin id
        result[7] = (((stappinId and 0xff00L) shr 8).toInt()).toByte()
        result[8] = (stappinId and 0xffL).toInt().toByte()

        // result[9..10] = (u16) checksum
        result[9] = (((checksum and 0xff00L) shr 8).toInt()).toByte()
        result[10] = (checksum and 0xffL).toInt().toByte()

        // withChecksum overwrites bytes 0 and 1, so it has to run after every other byte is set.
        return withChecksum(result)
    }

    /**
     * Generates a checksum and applies it to the result bytearray. You can verify whether your
     * checksum result is correct by ensuring that all the bytes in your array XOR together is 0.
     *
     * @param result A packet whose size and checksum bytes are filled in here
     * @return the same packet
     */
    fun withChecksum(result: ByteArray): ByteArray {
        // The length byte counts every byte after itself, so an 11-byte packet gets 10.
        val size = result.size - 1

        result[0] = (size.toByte())
        // Zeroed first so a stale value does not enter the XOR; storing the total in byte 1 then
        // makes all bytes XOR to 0.
        result[1] = 0x00

        // Generate a checksum
        var checksum: Byte = 0
        for (b in result) {
            checksum = (checksum xor b)
        }
        result[1] = (checksum)

        return result
    }

    /**
     * Splits a JWT into packets. The first packet starts with a 3-byte header.
     *
     * @param jwt the token to split
     * @return A list of packets
     */
    fun splitJwt(jwt: String): List<ByteArray> {
        val content = jwt.toByteArray(Charsets.UTF_8)
        val splitPackets = ArrayList<ByteArray>()
        val sizePerPacket = 20

        // The header length is the string's character count plus one, not the UTF-8 byte count of
        // content.
        val size = jwt.length + 1

        // The first packet carries 17 data bytes after the 3-byte header
        var prevEnd = 1 + 1 + 1 + 1 + 13
        // content must have at least 17 bytes, or copyOfRange throws.
        val firstSlice = content.copyOfRange(0, prevEnd)
        val first = ByteArray(20)
        val dest = 3 // Data starts after the 3-byte header
        firstSlice.copyInto(first, dest)
        // Full size of JWT, MSB
        first[0] = ((size and 0xFF00) ushr 8).toByte()
        // Full size of JWT, LSB
        first[1] = (size and 0x00FF).toByte()
        // Number of data bytes in the first packet
        first[2] = prevEnd.toByte()
        splitPackets.add(first)

        // Append all data packets
        var pointer = prevEnd
        // Example for a 60-byte token: the first packet holds 17 bytes, then chunks of 20, 20 and
        // 3 follow, with no header and the last one short.
        while (pointer < content.size) {
            // Prevent going out-of-bounds
            val end =
                if (pointer + sizePerPacket < content.size) pointer + sizePerPacket else content.size
            val data = content.copyOfRange(pointer, end)
            val buffer = ByteArray(data.size)
            data.copyInto(buffer, 0)
            Log.d("JWT", "Constructed packet of ${buffer.size} bytes")
            Log.d("JWT", "Copied range: $pointer - $end (size = ${content.size})")
            splitPackets.add(buffer)

            pointer = end
        }

        return splitPackets.toList()
    }
}
