package app.limits

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LimitsTest {
    @Test
    fun defaultDelegatesToThePlatformDefault() {
        assertTrue(Limits.getInstance() is DefaultLimits)
        assertEquals(0, Limits.getLimitFor(0))
        repeat(20) { assertTrue(Limits.getLimitFor(3) in 0..7) }
    }
}
