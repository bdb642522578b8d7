/*
 * Checks a SynchronizedPool with room for one instance. Releasing the same object twice throws
 * IllegalStateException, and a second object is refused with false once the pool is full. acquire
 * then returns the first object.
 */
package pool

import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SynchronizedPoolTest {
    @Test
    fun aSecondReleaseOfOneInstanceIsRefused() {
        val pool = SynchronizedPool<StringBuilder>(1)
        val first = StringBuilder()
        assertTrue(pool.release(first))
        assertThrows(IllegalStateException::class.java) { pool.release(first) }
        // A full pool turns a further instance away.
        assertFalse(pool.release(StringBuilder()))
        assertSame(first, pool.acquire())
    }
}
