/*
 * Checks that Random defaults to DefaultRandom and that nextBits(n) stays in 0..2^n−1, e.g. 0..7
 * for 3 bits.
 */
package app.limits

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomTest {
    @Test
    fun defaultDelegatesToThePlatformDefault() {
        assertTrue(Random.getInstance() is DefaultRandom)
        assertEquals(0, Random.nextBits(0))
        repeat(20) { assertTrue(Random.nextBits(3) in 0..7) }
    }
}
