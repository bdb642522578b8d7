/*
 * Adds one suppressed exception through PlatformDefaults.current and then another through
 * SuppressionStrategy. It checks that both end up on the cause in that order, so
 * SuppressionStrategy's addition keeps the one already attached.
 */
package util.throwable

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.PlatformDefaults

// Under Robolectric: read off the sandbox, Build.VERSION fails for every later test in the JVM.
@RunWith(RobolectricTestRunner::class)
class SuppressionStrategyTest {
    @Test
    fun suppressedExceptionIsAttached() {
        val cause = IllegalStateException("first")
        val platform = RuntimeException("platform")
        val reflective = RuntimeException("reflective")
        PlatformDefaults.current.addSuppressed(cause, platform)
        SuppressionStrategy().addSuppressed(cause, reflective)
        assertArrayEquals(arrayOf(platform, reflective), cause.suppressed)
    }
}
