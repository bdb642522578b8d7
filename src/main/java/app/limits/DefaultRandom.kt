/*
 * Implements Random on ThreadLocalRandom, and nextBits takes the top bits of one nextInt.
 */
package app.limits

import java.util.concurrent.ThreadLocalRandom

/**
 * Random values drawn from the calling thread's own random source, so threads never share state.
 */
class DefaultRandom : Random()
{
    override fun nextInt() : Int
    {
        return ThreadLocalRandom.current().nextInt()
    }

    // The top [bitCount] bits of a fresh value; 0 bits give 0.
    override fun nextBits(bitCount: Int): Int
    {
        // The JVM masks shift distances to five bits, so ushr(32) for 0 bits would keep the whole
        // value. The mask is 0 when bitCount is 0 and all ones for 1 to 32, which clears that
        // case. Example: bitCount 8 shifts by 24 and keeps bits 31 to 24.
        return nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }
}
